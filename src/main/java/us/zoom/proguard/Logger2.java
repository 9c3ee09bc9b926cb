/*
 * Every public method is one call to write with a fixed priority, passing tag, Throwable, message
 * and arguments unchanged, so the many names differ only in level: VERBOSE, DEBUG, INFO, WARN or
 * ERROR. write is package-private, and Logger, LogUtil and LogHelper route through it as well, so
 * its rules on formatting, a trailing Throwable and null text hold for all of them.
 */
package us.zoom.proguard;

import android.util.Log;

/**
 * The client's log: each call writes one tagged line to android.util.Log at the level its name gives.
 * A message with arguments is formatted with them (String.format); a Throwable, given before the message
 * or as the last argument, is logged with its stack trace.
 */
public final class Logger2 {

    private Logger2() {
    }

    /**
     * Works in order: defaults the text, picks a Throwable from the arguments, formats, then
     * appends the stack trace, so the trace never passes through String.format.
     */
    static void write(int priority, String tag, Throwable t, String msg, Object... args) {
        // A null message becomes "", so String.format and Log.println never get null text.
        String text = msg == null ? "" : msg;
        // With no arguments the text is left as it is, so a literal "%" or "%d" logs unchanged.
        if (args != null && args.length > 0) {
            // An explicit t wins. Example: ("failed %s", ex) with t null sets t to ex; %s still
            // prints ex's toString, and the trace is appended below it.
            if (t == null && args[args.length - 1] instanceof Throwable) {
                t = (Throwable) args[args.length - 1];
            }
            try {
                // Extra arguments are ignored: ("done", ex) formats to "done" and then gains ex's
                // stack trace.
                text = String.format(text, args);
            } catch (java.util.IllegalFormatException ex) {
                // A bad pattern or argument never throws out of logging: "x=%d" with "abc" gives
                // "x=%d [abc]".
                text = text + " " + java.util.Arrays.toString(args);
            }
        }
        if (t != null) {
            // getStackTraceString includes the cause chain and follows the message on new lines.
            text = text + "\n" + Log.getStackTraceString(t);
        }
        // One println call at the given priority; a null tag is logged as "".
        Log.println(priority, tag == null ? "" : tag, text);
    }

    /**
     * info, i, logInfo and print all write at INFO.
     */
    public static void info(String tag, String msg, Object... args) {
        write(Log.INFO, tag, null, msg, args);
    }

    public static void info(String tag, Throwable t, String msg, Object... args) {
        write(Log.INFO, tag, t, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        write(Log.INFO, tag, null, msg, args);
    }

    public static void i(String tag, Throwable t, String msg, Object... args) {
        write(Log.INFO, tag, t, msg, args);
    }

    public static void logInfo(String tag, String msg, Object... args) {
        write(Log.INFO, tag, null, msg, args);
    }

    public static void logInfo(String tag, Throwable t, String msg, Object... args) {
        write(Log.INFO, tag, t, msg, args);
    }

    public static void print(String tag, String msg, Object... args) {
        write(Log.INFO, tag, null, msg, args);
    }

    public static void print(String tag, Throwable t, String msg, Object... args) {
        write(Log.INFO, tag, t, msg, args);
    }

    /**
     * log, logFormat, a, debug and d all write at DEBUG; logFormat formats no differently from
     * log.
     */
    public static void log(String tag, String msg, Object... args) {
        write(Log.DEBUG, tag, null, msg, args);
    }

    public static void log(String tag, Throwable t, String msg, Object... args) {
        write(Log.DEBUG, tag, t, msg, args);
    }

    public static void logFormat(String tag, String msg, Object... args) {
        write(Log.DEBUG, tag, null, msg, args);
    }

    public static void logFormat(String tag, Throwable t, String msg, Object... args) {
        write(Log.DEBUG, tag, t, msg, args);
    }

    public static void a(String tag, String msg, Object... args) {
        write(Log.DEBUG, tag, null, msg, args);
    }

    public static void a(String tag, Throwable t, String msg, Object... args) {
        write(Log.DEBUG, tag, t, msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        write(Log.DEBUG, tag, null, msg, args);
    }

    public static void debug(String tag, Throwable t, String msg, Object... args) {
        write(Log.DEBUG, tag, t, msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        write(Log.DEBUG, tag, null, msg, args);
    }

    public static void d(String tag, Throwable t, String msg, Object... args) {
        write(Log.DEBUG, tag, t, msg, args);
    }

    /**
     * The two forms of v are the only VERBOSE writers here.
     */
    public static void v(String tag, String msg, Object... args) {
        write(Log.VERBOSE, tag, null, msg, args);
    }

    public static void v(String tag, Throwable t, String msg, Object... args) {
        write(Log.VERBOSE, tag, t, msg, args);
    }

    /**
     * warn, w, warning and b all write at WARN.
     */
    public static void warn(String tag, String msg, Object... args) {
        write(Log.WARN, tag, null, msg, args);
    }

    public static void warn(String tag, Throwable t, String msg, Object... args) {
        write(Log.WARN, tag, t, msg, args);
    }

    public static void w(String tag, String msg, Object... args) {
        write(Log.WARN, tag, null, msg, args);
    }

    public static void w(String tag, Throwable t, String msg, Object... args) {
        write(Log.WARN, tag, t, msg, args);
    }

    public static void warning(String tag, String msg, Object... args) {
        write(Log.WARN, tag, null, msg, args);
    }

    public static void warning(String tag, Throwable t, String msg, Object... args) {
        write(Log.WARN, tag, t, msg, args);
    }

    public static void b(String tag, String msg, Object... args) {
        write(Log.WARN, tag, null, msg, args);
    }

    public static void b(String tag, Throwable t, String msg, Object... args) {
        write(Log.WARN, tag, t, msg, args);
    }

    /**
     * error, e, logError and errorWithThrowable all write at ERROR.
     */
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

    /**
     * This form takes no Throwable parameter; a stack trace is logged only when the last argument
     * is a Throwable.
     */
    public static void errorWithThrowable(String tag, String msg, Object... args) {
        write(Log.ERROR, tag, null, msg, args);
    }

    public static void errorWithThrowable(String tag, Throwable t, String msg, Object... args) {
        write(Log.ERROR, tag, t, msg, args);
    }
}
