/*
 * Sends each call to Logger2.write with an Android log level, a tag, an optional throwable and the
 * message. The companion's helpers only choose the level and tag, and logException is the only one
 * that passes a throwable.
 */
package us.zoom.proguard

import android.util.Log

/** The app's log under a tag; [DEFAULT] is the logger of code that names none. */
class AppLogger(val tag: String = "AppLogger") {

    companion object {
        @JvmField
        val DEFAULT = AppLogger()

        /**
         * Takes the message before the tag, the reverse of info, and passes no format arguments.
         */
        fun i(message: String, tag: String) = Logger2.write(Log.INFO, tag, null, message)

        /**
         * Writes at debug level under DEFAULT's tag, "AppLogger".
         */
        fun log(message: String) = Logger2.write(Log.DEBUG, DEFAULT.tag, null, message)

        @JvmStatic
        fun info(tag: String?, message: String?, vararg args: Any?) = Logger2.write(Log.INFO, tag, null, message, *args)

        @JvmStatic
        fun warn(tag: String?, message: String?, vararg args: Any?) = Logger2.write(Log.WARN, tag, null, message, *args)

        @JvmStatic
        fun error(tag: String?, message: String?, vararg args: Any?) = Logger2.write(Log.ERROR, tag, null, message, *args)

        @JvmStatic
        fun logException(tag: String?, t: Throwable?, message: String?) = Logger2.write(Log.ERROR, tag, t, message)
    }
}
