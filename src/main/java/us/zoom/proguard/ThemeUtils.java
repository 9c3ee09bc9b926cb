/*
 * Reports whether a context is in dark mode by reading the night bits of its current UI mode; a
 * null context counts as light.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.res.Configuration;

/** The theme a screen shows in. */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static boolean isDarkTheme(Context context) {
        if (context == null) {
            return false;
        }
        // The mask keeps only the night bits, so undefined or no both give false.
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }
}
