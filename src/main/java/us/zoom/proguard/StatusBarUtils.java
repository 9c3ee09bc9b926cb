package us.zoom.proguard;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

/** Colours the status bar of an activity. */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /** The status bar's height in px (the system's dimension; 0 without one). */
    public static int getStatusBarHeight(android.content.Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Sets the status bar to colorRes; lightBar asks for dark icons on it (ignored in a dark theme,
     * where the icons stay light).
     */
    @SuppressWarnings("deprecation")
    public static void setStatusBar(Activity activity, boolean lightBar, int colorRes, boolean darkTheme) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (lightBar && !darkTheme) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** setStatusBar in the app's current theme. */
    public static void setStatusBarColor(Activity activity, boolean lightBar, int colorRes) {
        setStatusBar(activity, lightBar, colorRes, ActivityUtils.isDarkTheme());
    }
}
