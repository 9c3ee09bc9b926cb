package us.zoom.proguard;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/** Colours an activity's status bar, with dark icons on a light bar. */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    /**
     * @param lightBar whether the bar is light, so its icons are drawn dark
     * @param style the window's system-bar flags to keep (StatusBarStyleResolver.resolve)
     */
    public static void applyStatusBarColor(Activity activity, boolean lightBar, @ColorRes int colorRes, int style) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        int flags = lightBar ? style | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : style & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /** Colours the status bar as applyStatusBarColor (keeping the window's flags) and the navigation bar navBarColor. */
    public static void applyColors(Activity activity, boolean lightBar, @ColorRes int colorRes, int navBarColor) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        applyStatusBarColor(activity, lightBar, colorRes, activity.getWindow().getDecorView().getSystemUiVisibility());
        activity.getWindow().setNavigationBarColor(navBarColor);
    }
}
