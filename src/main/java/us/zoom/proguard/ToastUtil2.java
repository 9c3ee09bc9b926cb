/*
 * Shows Android toasts on the application context, so callers need no context of their own. The
 * text overloads funnel into show(text) or showToast(text, duration), which skip the toast when
 * there is no app context or isEmptyOrNull reports the text empty. The resource overloads end in
 * show(resId, duration).
 */
package us.zoom.proguard;

import android.content.Context;
import android.widget.Toast;

import us.zoom.libtools.ZmBaseApplication;

/** Short toasts from code that has no context at hand (the app's context is used). */
public final class ToastUtil2 {
    /**
     * Only the static calls are used; no instance is made.
     */
    private ToastUtil2() {
    }

    public static void show(CharSequence text) {
        Context context = ZmBaseApplication.getAppContext();
        // A null text is passed on as null instead of calling toString on it.
        if (context == null || StringUtils.isEmptyOrNull(text == null ? null : text.toString())) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(CharSequence text, int duration) {
        showToast(text, duration);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    /** duration: Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public static void showToast(CharSequence text, int duration) {
        Context context = ZmBaseApplication.getAppContext();
        if (context == null || StringUtils.isEmptyOrNull(text == null ? null : text.toString())) {
            return;
        }
        Toast.makeText(context, text, duration).show();
    }

    public static void showToast(int resId) {
        Context context = ZmBaseApplication.getAppContext();
        if (context != null) {
            // The string is resolved first, so the empty-text check in show(text) also applies to
            // resources.
            show(context.getString(resId));
        }
    }

    /** duration: 0 short, 1 long. */
    public static void show(int resId, int duration) {
        Context context = ZmBaseApplication.getAppContext();
        if (context != null) {
            // Any duration other than 1 falls back to short; for example, 2 gives LENGTH_SHORT.
            // The text overload instead passes its duration through unchanged.
            Toast.makeText(context, resId, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    /** A toast of the string resource; resId shown short. */
    public static void show(int resId) {
        show(resId, 0);
    }

    /** duration: 0 short, 1 long. */
    public static void showWithDuration(int resId, int duration) {
        show(resId, duration);
    }
}
