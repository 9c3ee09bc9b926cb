/*
 * Forwards each call straight to Logger2. @JvmStatic lets Java code call ZmLogger.e and the other
 * methods without going through INSTANCE.
 */
package us.zoom.proguard

/** The modules' logger, written to the client log through [Logger2]. */
object ZmLogger {
    @JvmStatic
    fun e(tag: String, message: String) {
        Logger2.e(tag, message)
    }

    /**
     * log writes at info level through Logger2.info, not through a separate log method.
     */
    @JvmStatic
    fun log(tag: String, message: String) {
        Logger2.info(tag, message)
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        Logger2.i(tag, message)
    }

    /**
     * The format string and its args are passed to Logger2 unchanged.
     */
    @JvmStatic
    fun info(tag: String, format: String, vararg args: Any?) {
        Logger2.info(tag, format, *args)
    }

    @JvmStatic
    fun debug(tag: String, format: String, vararg args: Any?) {
        Logger2.debug(tag, format, *args)
    }

    @JvmStatic
    fun warn(tag: String, format: String, vararg args: Any?) {
        Logger2.warn(tag, format, *args)
    }

    @JvmStatic
    fun error(tag: String, format: String, vararg args: Any?) {
        Logger2.error(tag, format, *args)
    }
}
