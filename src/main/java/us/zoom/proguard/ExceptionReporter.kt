package us.zoom.proguard

/** Reports a failure that was caught: it goes to the log. */
object ExceptionReporter {
    @JvmStatic
    fun report(t: Throwable) {
        ZmLogger.error("ExceptionReporter", t.toString())
    }
}
