package us.zoom.proguard;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

/** Accessibility checks and announcements for the app's views. */
public final class AccessibilityHelper {
    private AccessibilityHelper() {
    }

    /** Whether an accessibility service (e.g. a screen reader) is on. */
    public static boolean isAccessibilityEnabled(Context context) {
        if (context == null) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled();
    }

    /** A screen reader reads the string [resId] out for [view]. */
    public static void announceView(View view, int resId) {
        if (view != null && isScreenReaderOn(view.getContext())) {
            view.announceForAccessibility(view.getContext().getString(resId));
        }
    }

    public static boolean isAccessibilityOn(Context context) {
        return isAccessibilityEnabled(context);
    }

    /** Whether a screen reader (touch exploration) is on. */
    public static boolean isScreenReaderOn(Context context) {
        if (context == null) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    public static boolean isTalkbackEnabled(Context context) {
        return isScreenReaderOn(context);
    }

    /** Announces the string {@code resId} from the view. */
    public static void announce(View view, int resId) {
        announceForAccessibility(view, view.getContext().getString(resId));
    }

    /** Whether touch exploration (a screen reader moving focus by touch) is on. */
    public static boolean isTouchExplorationEnabled(Context context) {
        return isScreenReaderOn(context);
    }

    /** Sends an accessibility event of {@code eventType} (e.g. 8 = TYPE_VIEW_FOCUSED) from the view. */
    public static void sendAccessibilityEvent(View view, int eventType) {
        if (view != null) {
            view.sendAccessibilityEvent(eventType);
        }
    }

    /** Tells accessibility services that the view took focus. */
    public static void sendAccessibilityFocusEvent(View view) {
        sendAccessibilityEvent(view, android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    /** Moves the accessibility focus (what a screen reader reads) to the view. */
    public static void requestAccessibilityFocus(View view) {
        if (view != null) {
            view.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }
    }

    /** Moves accessibility focus to the view after the delay (ms). */
    public static void requestAccessibilityFocus(View view, long delayMs) {
        if (view != null) {
            view.postDelayed(() -> requestAccessibilityFocus(view), delayMs);
        }
    }

    /** Gives the view focus after the delay (ms). */
    public static void requestFocusDelayed(View view, long delayMs) {
        if (view != null) {
            view.postDelayed(() -> requestFocus(view), delayMs);
        }
    }

    /** Has an accessibility service read the text out, from the view. */
    public static void announceForAccessibility(View view, CharSequence text) {
        if (view != null && text != null) {
            view.announceForAccessibility(text);
        }
    }

    /** Moves accessibility focus (a screen reader's cursor) to the view. */
    public static void requestFocus(View view) {
        if (view != null) {
            view.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }
    }

    /** A number as a screen reader should read it: digit by digit ("123" becomes "1 2 3"); "" for null. */
    public static String toAccessibilityText(String number) {
        if (number == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : number.toCharArray()) {
            if (Character.isWhitespace(c)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /** Sets the text a screen reader reads for the view. */
    public static void setContentDescription(View view, CharSequence text) {
        if (view != null) {
            view.setContentDescription(text);
        }
    }

    /** Tells accessibility services of the view: [eventType] is an AccessibilityEvent type (8: focused). */
    public static void setImportance(View view, int eventType) {
        if (view != null) {
            view.sendAccessibilityEvent(eventType);
        }
    }
}
