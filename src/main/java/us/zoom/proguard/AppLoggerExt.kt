package us.zoom.proguard

/** Logs [message] at info level under the default tag. */
fun AppLogger.Companion.info(message: String) = info(AppLogger.DEFAULT.tag, message)
