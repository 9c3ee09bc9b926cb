package us.zoom.proguard;

import android.content.Context;
import android.content.res.Configuration;

import us.zoom.libtools.ZmBaseApplication;

/** Helpers about the app's activities and their look. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Whether the app shows in the night (dark) theme. */
    public static boolean isDarkMode() {
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            return false;
        }
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }
}
