package us.zoom.proguard

/**
 * Writes a message to a logger's log; the logger is an [AppLogger] or the AppLogger class itself
 * (its companion), which stands for [AppLogger.DEFAULT].
 */
object LogUtil2 {

    private fun loggerOf(logger: Any): AppLogger = logger as? AppLogger ?: AppLogger.DEFAULT

    fun log(logger: Any, message: String) = loggerOf(logger).log(message)

    fun logMessage(logger: Any, message: String) = loggerOf(logger).log(message)

    fun debug(logger: Any, message: String) = loggerOf(logger).logDebug(message)

    fun info(logger: Any, message: String) = loggerOf(logger).logInfo(message)

    fun warn(logger: Any, message: String) = loggerOf(logger).logWarn(message)
}
