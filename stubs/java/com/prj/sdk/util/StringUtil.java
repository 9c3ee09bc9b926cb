/* Stand-in for the prj sdk utility library that App 1 is built with (not on Maven Central): the members App 1 calls, doing their work. */
package com.prj.sdk.util;

public class StringUtil {
    /** Null, empty, only blanks, or the text "null". */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty() || "null".equalsIgnoreCase(text.trim());
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
