package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;

/** Starts activities; a start the system refuses is logged instead of thrown. */
public final class ActivityLauncher2 {
    private static final String TAG = "ActivityLauncher2";

    private ActivityLauncher2() {
    }

    public static boolean startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Logger2.error(TAG, e, "startActivity failed: %s", intent);
            return false;
        }
    }

    /** Starts the activity from the fragment's activity; nothing happens while the fragment is detached. */
    public static boolean startActivity(androidx.fragment.app.Fragment fragment, Intent intent) {
        return fragment != null && startActivity(fragment.getActivity(), intent);
    }

    /** Starts the activity for a result; a refused start is logged. */
    public static boolean startActivityForResult(android.app.Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (RuntimeException e) {
            Logger2.error(TAG, e, "startActivityForResult failed: %s", intent);
            return false;
        }
    }

    /**
     * Called where a flow hands on to its next page after the ones it launched: this launcher keeps
     * no launch state between calls, so there is nothing to drop.
     */
    public static void reset() {
    }
}
