package us.zoom.proguard;

import android.app.Activity;
import android.view.View;

/** Reads the system-bar flags that an activity's window has now, so a new status-bar colour keeps them. */
public final class StatusBarStyleResolver {
    private StatusBarStyleResolver() {
    }

    public static int resolve(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        return activity.getWindow().getDecorView().getSystemUiVisibility();
    }
}
