package us.zoom.proguard

/** The modules' logger, written to the client log through [Logger2]. */
object ZmLogger {
    @JvmStatic
    fun e(tag: String, message: String) {
        Logger2.e(tag, message)
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        Logger2.info(tag, message)
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        Logger2.i(tag, message)
    }
}
