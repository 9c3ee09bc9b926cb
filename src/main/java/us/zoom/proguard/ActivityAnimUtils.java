package us.zoom.proguard;

import android.app.Activity;

/** Sets the animation of an activity's next transition. */
public final class ActivityAnimUtils {
    private ActivityAnimUtils() {
    }

    public static void applyTransition(Activity activity, int enterAnim, int exitAnim) {
        if (activity != null) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
