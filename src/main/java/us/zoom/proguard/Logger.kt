/*
 * Kotlin front to Logger2.write. Every function is @JvmStatic, so Java calls it as
 * Logger.info(...), and each maps to a fixed level: v VERBOSE; info and i INFO; log, logf, debug
 * and d DEBUG; warn and w WARN; error and e ERROR. Each name but v has a form taking a Throwable,
 * and a null tag or message is logged as "".
 */
package us.zoom.proguard

import android.util.Log

/** Log of the meeting modules; writes like [Logger2]. */
object Logger {

    @JvmStatic
    fun info(tag: String?, message: String?, vararg args: Any?) {
        // The spread operator hands the elements on as Logger2's own varargs; without it the whole
        // array would arrive as one argument, and "%s %s" would fail to format.
        Logger2.write(Log.INFO, tag, null, message, *args)
    }

    @JvmStatic
    fun info(tag: String?, t: Throwable?, message: String?, vararg args: Any?) {
        // The overload is chosen by the second argument: a Throwable there selects this form. A
        // Throwable passed last through args still reaches write, which takes it as the one to
        // log.
        Logger2.write(Log.INFO, tag, t, message, *args)
    }

    @JvmStatic
    fun i(tag: String?, message: String?, vararg args: Any?) {
        Logger2.write(Log.INFO, tag, null, message, *args)
    }

    @JvmStatic
    fun i(tag: String?, t: Throwable?, message: String?, vararg args: Any?) {
        Logger2.write(Log.INFO, tag, t, message, *args)
    }

    @JvmStatic
    fun log(tag: String?, message: String?, vararg args: Any?) {
        Logger2.write(Log.DEBUG, tag, null, message, *args)
    }

    @JvmStatic
    fun log(tag: String?, t: Throwable?, message: String?, vararg args: Any?) {
        Logger2.write(Log.DEBUG, tag, t, message, *args)
    }

    /**
     * logf writes at DEBUG exactly like log; formatting happens in write for every function, not
     * only this one.
     */
    @JvmStatic
    fun logf(tag: String?, message: String?, vararg args: Any?) {
        Logger2.write(Log.DEBUG, tag, null, message, *args)
    }

    @JvmStatic
    fun logf(tag: String?, t: Throwable?, message: String?, vararg args: Any?) {
        Logger2.write(Log.DEBUG, tag, t, message, *args)
    }

    @JvmStatic
    fun debug(tag: String?, message: String?, vararg args: Any?) {
        Logger2.write(Log.DEBUG, tag, null, message, *args)
    }

    @JvmStatic
    fun debug(tag: String?, t: Throwable?, message: String?, vararg args: Any?) {
        Logger2.write(Log.DEBUG, tag, t, message, *args)
    }

    @JvmStatic
    fun v(tag: String?, message: String?, vararg args: Any?) {
        // Although v has no Throwable form, it still logs a stack trace when the last argument is
        // a Throwable, because write picks that argument out.
        Logger2.write(Log.VERBOSE, tag, null, message, *args)
    }

    @JvmStatic
    fun d(tag: String?, message: String?, vararg args: Any?) {
        Logger2.write(Log.DEBUG, tag, null, message, *args)
    }

    @JvmStatic
    fun d(tag: String?, t: Throwable?, message: String?, vararg args: Any?) {
        Logger2.write(Log.DEBUG, tag, t, message, *args)
    }

    @JvmStatic
    fun warn(tag: String?, message: String?, vararg args: Any?) {
        Logger2.write(Log.WARN, tag, null, message, *args)
    }

    @JvmStatic
    fun warn(tag: String?, t: Throwable?, message: String?, vararg args: Any?) {
        Logger2.write(Log.WARN, tag, t, message, *args)
    }

    @JvmStatic
    fun w(tag: String?, message: String?, vararg args: Any?) {
        Logger2.write(Log.WARN, tag, null, message, *args)
    }

    @JvmStatic
    fun w(tag: String?, t: Throwable?, message: String?, vararg args: Any?) {
        Logger2.write(Log.WARN, tag, t, message, *args)
    }

    @JvmStatic
    fun error(tag: String?, message: String?, vararg args: Any?) {
        Logger2.write(Log.ERROR, tag, null, message, *args)
    }

    @JvmStatic
    fun error(tag: String?, t: Throwable?, message: String?, vararg args: Any?) {
        Logger2.write(Log.ERROR, tag, t, message, *args)
    }

    @JvmStatic
    fun e(tag: String?, message: String?, vararg args: Any?) {
        Logger2.write(Log.ERROR, tag, null, message, *args)
    }

    @JvmStatic
    fun e(tag: String?, t: Throwable?, message: String?, vararg args: Any?) {
        Logger2.write(Log.ERROR, tag, t, message, *args)
    }
}
