package us.zoom.proguard;

import android.util.Log;

/**
 * The app's log, written to Android's log under the caller's tag. A message with arguments is a
 * format string (String.format).
 */
public final class Logger {

    private Logger() {
    }

    private static void write(int priority, String tag, Throwable t, String msg, Object... args) {
        String text = msg;
        if (msg != null && args != null && args.length > 0) {
            try {
                text = String.format(msg, args);
            } catch (RuntimeException e) {
                text = msg;
            }
        }
        if (t != null) {
            text = text + "\n" + Log.getStackTraceString(t);
        }
        Log.println(priority, tag, String.valueOf(text));
    }

    public static void v(String tag, String msg, Object... args) {
        write(Log.VERBOSE, tag, null, msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        write(Log.DEBUG, tag, null, msg, args);
    }

    public static void d(String tag, Throwable t, String msg, Object... args) {
        write(Log.DEBUG, tag, t, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        write(Log.INFO, tag, null, msg, args);
    }

    public static void i(String tag, Throwable t, String msg, Object... args) {
        write(Log.INFO, tag, t, msg, args);
    }

    public static void w(String tag, String msg, Object... args) {
        write(Log.WARN, tag, null, msg, args);
    }

    public static void w(String tag, Throwable t, String msg, Object... args) {
        write(Log.WARN, tag, t, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        write(Log.ERROR, tag, null, msg, args);
    }

    public static void e(String tag, Throwable t, String msg, Object... args) {
        write(Log.ERROR, tag, t, msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        d(tag, msg, args);
    }

    public static void info(String tag, String msg, Object... args) {
        i(tag, msg, args);
    }

    public static void info(String tag, Throwable t, String msg, Object... args) {
        i(tag, t, msg, args);
    }

    public static void warn(String tag, String msg, Object... args) {
        w(tag, msg, args);
    }

    public static void warn(String tag, String msg, Throwable t) {
        w(tag, t, msg);
    }

    public static void error(String tag, String msg, Object... args) {
        e(tag, msg, args);
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, t, msg);
    }

    public static void error(String tag, Throwable t, String msg, Object... args) {
        e(tag, t, msg, args);
    }

    /** An info line, written as given. */
    public static void log(String tag, String msg) {
        write(Log.INFO, tag, null, msg);
    }

    /** An info line from a format string. */
    public static void logf(String tag, String format, Object... args) {
        write(Log.INFO, tag, null, format, args);
    }
}
