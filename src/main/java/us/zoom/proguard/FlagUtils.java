package us.zoom.proguard;

/** Bit-set helpers for flag values such as the server's supported login types. */
public final class FlagUtils {
    private FlagUtils() {
    }

    /** True when every bit of flag is set in flags. */
    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
