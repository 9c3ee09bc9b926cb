/*
 * Reads the screen size and language from a Context's current configuration.
 */
package cn.priridex.common.util;

import android.content.Context;
import android.content.res.Configuration;

public class SystemUtil {
    /** A large or extra-large screen. */
    public static boolean isTablet(Context context) {
        // The masked size runs from 1 (small) to 4 (extra-large), so a normal phone (2) gives
        // false.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The app shows Chinese. */
    public static boolean isZh(Context context) {
        // Only the first locale counts.
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage().startsWith("zh");
    }
}
