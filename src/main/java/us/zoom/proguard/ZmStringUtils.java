/*
 * Static helpers that treat null as a value of its own: emptiness, a non-null default, and
 * equality that matches null only with null.
 */
package us.zoom.proguard;

/** Null-safe string checks. */
public final class ZmStringUtils {

    private ZmStringUtils() {
    }

    public static boolean isEmptyOrNull(String s) {
        return s == null || s.isEmpty();
    }

    public static String safeString(String s) {
        return s == null ? "" : s;
    }

    /** Two nulls are the same; null and "" are not. */
    public static boolean isSameString(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            // Reached when either is null: true only when both are, so isEqual(null, "", true) is
            // false.
            return a == b;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }
}
