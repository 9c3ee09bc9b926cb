package us.zoom.proguard

/** Reports a caught fault (the app's crash reporter, looked up in the service locator; none is registered here, so it is logged). */
interface CrashReporter {
    fun reportCrash(thread: Thread, e: Throwable, message: String)

    companion object {
        private const val TAG = "CrashReporter"

        @JvmStatic
        fun report(e: Throwable) {
            val reporter = ServiceLocator3.getInstance().getService(CrashReporter::class.java)
            if (reporter != null) reporter.reportCrash(Thread.currentThread(), e, e.toString())
            else Logger2.error(TAG, "report: $e")
        }
    }
}
