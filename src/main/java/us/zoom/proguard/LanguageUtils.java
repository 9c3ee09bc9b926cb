package us.zoom.proguard;

import java.util.Locale;

/** The language the app runs in. */
public final class LanguageUtils {
    private LanguageUtils() {
    }

    /** The default locale as a language tag, e.g. "en-US". */
    public static String getLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    /** The app's language as sent to web pages: getLanguage. */
    public static String getGlobalLanguage() {
        return getLanguage();
    }
}
