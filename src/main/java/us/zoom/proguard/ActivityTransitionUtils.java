package us.zoom.proguard;

import android.app.Activity;

/** Sets the animations of the activity change that was just started or finished. */
public final class ActivityTransitionUtils {
    private ActivityTransitionUtils() {
    }

    public static void overrideTransition(Activity activity, int enterAnim, int exitAnim) {
        ActivityTransitionUtil.overridePendingTransition(activity, enterAnim, exitAnim);
    }
}
