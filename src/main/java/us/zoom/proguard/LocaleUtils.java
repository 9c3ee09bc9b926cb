package us.zoom.proguard;

import java.util.Locale;

/** The locale lists sort and lower-case by (LocaleProvider's). */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    public static Locale getLocale() {
        return LocaleProvider.getLocale();
    }
}
