package cn.priridex.BVUltra.common.util;

public class TempUtil {
    /** Drops the characters outside the basic plane (emoji) that the backend may send back. */
    public static String replaceStrangeStrings(String text) {
        if (text == null) return null;
        StringBuilder out = new StringBuilder(text.length());
        text.codePoints().filter(c -> c <= 0xFFFF).forEach(out::appendCodePoint);
        return out.toString();
    }
}
