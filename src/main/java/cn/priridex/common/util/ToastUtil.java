/*
 * Shows short and long toasts through one shared context, so callers pass no Context.
 */
package cn.priridex.common.util;

import android.widget.Toast;

import com.prj.sdk.app.AppContext;

/** Toasts shown through AppContext.mMainContext. */
public class ToastUtil {
    public static void show(String text) {
        // AppContext.mMainContext must be set before any call, and the call needs a thread with a
        // Looper.
        Toast.makeText(AppContext.mMainContext, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Toast.makeText(AppContext.mMainContext, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String text) {
        Toast.makeText(AppContext.mMainContext, text, Toast.LENGTH_LONG).show();
    }
}
