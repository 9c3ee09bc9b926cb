package us.zoom.proguard;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;

/** The window style of a chat page: drawn edge to edge, and resized by the keyboard. */
public final class WindowStyleUtils {
    private WindowStyleUtils() {
    }

    public static void apply(Context context, boolean edgeToEdge, boolean adjustResize) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (edgeToEdge) {
            WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        }
        if (adjustResize) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
