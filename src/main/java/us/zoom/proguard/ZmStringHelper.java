package us.zoom.proguard;

/** The chat pages' name for the null-safe string checks (ZmStringUtils). */
public final class ZmStringHelper {
    private ZmStringHelper() {
    }

    public static boolean isEmptyOrNull(String s) {
        return ZmStringUtils.isEmptyOrNull(s);
    }
}
