/*
 * Forwards each call to Logger2.write at a fixed level: info and i at INFO, log and d at DEBUG,
 * error at ERROR. Each has a form taking a Throwable, whose stack trace goes under the message.
 */
package us.zoom.proguard;

import android.util.Log;

import java.util.function.Supplier;

/**
 * Log of the audio modules; writes like {@link Logger2}.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void info(String tag, String msg, Object... args) {
        Logger2.write(Log.INFO, tag, null, msg, args);
    }

    /**
     * Stays at INFO even with a Throwable, unlike LogHelper, which logs that form at ERROR.
     */
    public static void info(String tag, Throwable t, String msg, Object... args) {
        Logger2.write(Log.INFO, tag, t, msg, args);
    }

    /** The message is built only when the line is written. */
    public static void info(String tag, Supplier<String> msg) {
        // get() runs on every call, and the text is passed with no arguments, so no formatting
        // happens: "100%" logs as "100%".
        Logger2.write(Log.INFO, tag, null, msg.get());
    }

    public static void i(String tag, String msg, Object... args) {
        Logger2.write(Log.INFO, tag, null, msg, args);
    }

    public static void i(String tag, Throwable t, String msg, Object... args) {
        Logger2.write(Log.INFO, tag, t, msg, args);
    }

    /**
     * log is DEBUG here, while LogHelper.log is INFO.
     */
    public static void log(String tag, String msg, Object... args) {
        Logger2.write(Log.DEBUG, tag, null, msg, args);
    }

    public static void log(String tag, Throwable t, String msg, Object... args) {
        Logger2.write(Log.DEBUG, tag, t, msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        Logger2.write(Log.DEBUG, tag, null, msg, args);
    }

    public static void d(String tag, Throwable t, String msg, Object... args) {
        Logger2.write(Log.DEBUG, tag, t, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        Logger2.write(Log.ERROR, tag, null, msg, args);
    }

    public static void error(String tag, Throwable t, String msg, Object... args) {
        Logger2.write(Log.ERROR, tag, t, msg, args);
    }
}
