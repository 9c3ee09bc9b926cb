/*
 * Static pass-throughs: each method forwards the tag, format string, arguments and any throwable
 * unchanged to the Logger2 method of the same name.
 */
package us.zoom.proguard;

/** Older name of the app's log; writes through Logger2. */
public final class ZMLog {
    /**
     * The private constructor keeps other classes from creating instances; only the static methods
     * are used.
     */
    private ZMLog() {
    }

    public static void debug(String tag, String msg, Object... args) {
        Logger2.debug(tag, msg, args);
    }

    public static void info(String tag, String msg, Object... args) {
        Logger2.info(tag, msg, args);
    }

    public static void warn(String tag, String msg, Object... args) {
        Logger2.warn(tag, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        Logger2.error(tag, msg, args);
    }

    public static void error(String tag, Throwable t, String msg, Object... args) {
        Logger2.error(tag, t, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        Logger2.e(tag, msg, args);
    }
}
