package us.zoom.proguard;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/** Whether a screen reader or other accessibility service is on. */
public final class AccessibilityHelper {
    private AccessibilityHelper() {
    }

    public static boolean isAccessibilityEnabled(Context context) {
        if (context == null) {
            return false;
        }
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am != null && am.isEnabled();
    }
}
