package us.zoom.libtools.utils;

import android.os.Build;

/** The Android release the app runs on. */
public final class ZmOsUtils {
    private ZmOsUtils() {
    }

    public static boolean isAtLeast(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }

    public static boolean isAtLeastM() {
        return isAtLeast(Build.VERSION_CODES.M);
    }

    public static boolean isAtLeastN() {
        return isAtLeast(Build.VERSION_CODES.N);
    }

    public static boolean isAtLeastO() {
        return isAtLeast(Build.VERSION_CODES.O);
    }

    public static boolean isAtLeastP() {
        return isAtLeast(Build.VERSION_CODES.P);
    }

    public static boolean isAtLeastQ() {
        return isAtLeast(Build.VERSION_CODES.Q);
    }

    public static boolean isAtLeastS() {
        return isAtLeast(Build.VERSION_CODES.S);
    }

    public static boolean isAtLeastU() {
        return isAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE);
    }

    /** Android 15 (API 35) and up. */
    public static boolean isAtLeast15() {
        return isAtLeast(35);
    }
}
