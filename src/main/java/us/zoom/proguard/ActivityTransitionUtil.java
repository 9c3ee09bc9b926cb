package us.zoom.proguard;

import android.app.Activity;

/** Sets the animations of the activity change that was just started or finished. */
public final class ActivityTransitionUtil {
    private ActivityTransitionUtil() {
    }

    @SuppressWarnings("deprecation")
    public static void overridePendingTransition(Activity activity, int enterAnim, int exitAnim) {
        if (activity != null) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
