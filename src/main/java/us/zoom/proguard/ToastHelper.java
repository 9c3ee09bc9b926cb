package us.zoom.proguard;

import androidx.annotation.Nullable;

/** Toasts by text or by string resource (duration 0 short, 1 long). */
public class ToastHelper {
    public static void showToast(@Nullable CharSequence text, int duration) {
        ToastUtil2.showToast(text, duration);
    }

    public static void showToastRes(int resId, int duration) {
        ToastUtil2.show(resId, duration);
    }
}
