package us.zoom.proguard;

import android.util.Log;

/**
 * The app's log, written to Android's log under the caller's tag. A message given with arguments is
 * a format string; a throwable, when given, is logged with the message.
 */
public final class Logger2 {
    private Logger2() {
    }

    private static void write(int priority, String tag, Throwable t, String msg, Object... args) {
        String text = msg == null ? "" : msg;
        if (args != null && args.length > 0) {
            try {
                text = String.format(text, args);
            } catch (RuntimeException e) {
                // keep the message as given when it is no format string
            }
        }
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, tag == null ? "" : tag, text);
    }

    public static void debug(String tag, String msg, Object... args) {
        write(Log.DEBUG, tag, null, msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        write(Log.DEBUG, tag, null, msg, args);
    }

    public static void info(String tag, String msg, Object... args) {
        write(Log.INFO, tag, null, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        write(Log.INFO, tag, null, msg, args);
    }

    public static void logInfo(String tag, String msg, Object... args) {
        write(Log.INFO, tag, null, msg, args);
    }

    public static void print(String tag, String msg, Object... args) {
        write(Log.INFO, tag, null, msg, args);
    }

    public static void log(String tag, String msg, Object... args) {
        write(Log.INFO, tag, null, msg, args);
    }

    public static void warn(String tag, String msg, Object... args) {
        write(Log.WARN, tag, null, msg, args);
    }

    public static void w(String tag, String msg, Object... args) {
        write(Log.WARN, tag, null, msg, args);
    }

    public static void w(String tag, Throwable t, String msg, Object... args) {
        write(Log.WARN, tag, t, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        write(Log.ERROR, tag, null, msg, args);
    }

    public static void error(String tag, Throwable t, String msg, Object... args) {
        write(Log.ERROR, tag, t, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        write(Log.ERROR, tag, null, msg, args);
    }

    public static void e(String tag, Throwable t, String msg, Object... args) {
        write(Log.ERROR, tag, t, msg, args);
    }

    public static void logError(String tag, String msg, Object... args) {
        write(Log.ERROR, tag, null, msg, args);
    }

    public static void logError(String tag, Throwable t, String msg, Object... args) {
        write(Log.ERROR, tag, t, msg, args);
    }
}
