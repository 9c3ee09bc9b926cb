package us.zoom.proguard;

import android.util.Log;

/** The app's log, written to Android's log under the caller's tag. */
public final class Logger2 {
    private Logger2() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg, Object... args) {
        Log.e(tag, args.length == 0 ? msg : String.format(msg, args));
    }

    public static void warn(String tag, String msg, Object... args) {
        Log.w(tag, args.length == 0 ? msg : String.format(msg, args));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** Assertion-level: a state that should not happen. */
    public static void a(String tag, String msg) {
        Log.wtf(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
