package us.zoom.proguard;

/** String helpers shared by the app's screens. */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for null and "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** True for null and text of only white space. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The string itself, or "" when it is null. */
    /** The address that source stands for (its text), empty for null. */
    public static String toUrl(Object source) {
        return source == null ? "" : String.valueOf(source);
    }

    /** A meeting number in groups as invitations show it: "123 456 7890", "123 4567 8901" (11 digits). */
    public static String formatMeetingNumber(long number) {
        String s = String.valueOf(number);
        if (s.length() < 9) {
            return s;
        }
        int middle = s.length() == 11 ? 7 : 6;
        return s.substring(0, 3) + " " + s.substring(3, middle) + " " + s.substring(middle);
    }

    /** The text as a screen reader is to speak it; "" for none. */
    public static String toSpeakable(CharSequence s) {
        return s == null ? "" : s.toString();
    }

    public static String safeString(String s) {
        return s == null ? "" : s;
    }

    /** A session id as the engine keys it: trimmed and lower case ("" for null). */
    public static String normalizeSessionId(String sessionId) {
        return sessionId == null ? "" : sessionId.trim().toLowerCase(java.util.Locale.ROOT);
    }

    /** Whether the string holds a non-blank character. */
    public static boolean hasText(String s) {
        return s != null && !s.trim().isEmpty();
    }

    public static boolean isEmptyOrNull(String s) {
        return s == null || s.isEmpty();
    }

    /** As isEmptyOrNull(String), for a view's text. */
    public static boolean isEmptyOrNull(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** True when s is null or holds only white space. */
    public static boolean isEmptyOrBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** True when both are null or empty, or both hold the same text. */
    /** The parts joined with the separator; "" for none. */
    public static String join(String[] parts, String separator) {
        return parts == null ? "" : String.join(separator, parts);
    }

    /** Equal strings, null equal to null. */
    public static boolean isEqual(String a, String b) {
        return java.util.Objects.equals(a, b);
    }

    /** As isEqual: equal strings, null equal to null. */
    public static boolean isEqualNullable(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean isSameString(String a, String b) {
        return safeString(a).equals(safeString(b));
    }

    /** True for null and empty text (an Editable's too). */
    public static boolean isEmptyText(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Equal strings, null equal to null (as isEqual). */
    public static boolean isSame(String a, String b) {
        return isEqual(a, b);
    }

    /** As isEqual (the name some lists call it by). */
    public static boolean b(String a, String b) {
        return isEqual(a, b);
    }

    /** The same as isSameString: both empty, or the same text. */
    public static boolean isSameText(String a, String b) {
        return isSameString(a, b);
    }

    /** The spans of type kind over the whole text, in text order; empty for no text. */
    @androidx.annotation.NonNull
    public static <T> T[] getSpans(@androidx.annotation.Nullable android.text.Spanned text, @androidx.annotation.NonNull Class<T> kind) {
        if (text == null) {
            return (T[]) java.lang.reflect.Array.newInstance(kind, 0);
        }
        T[] spans = text.getSpans(0, text.length(), kind);
        java.util.Arrays.sort(spans, (a, b) -> Integer.compare(text.getSpanStart(a), text.getSpanStart(b)));
        return spans;
    }
}
