package us.zoom.proguard

import android.util.Log

/** The log of the navigation parent fragment and its pages. */
val NavigationLogger = AppLogger("NavigationLogger")

/** The log of the navigation supervisor (tabs added, reordered, foldable screens). */
val NavigationLog = AppLogger("NavigationLog")

fun AppLogger.log(message: String) = Logger2.write(Log.DEBUG, tag, null, message)

fun AppLogger.logVerbose(message: String) = Logger2.write(Log.VERBOSE, tag, null, message)

fun AppLogger.logDebug(message: String) = Logger2.write(Log.DEBUG, tag, null, message)

fun AppLogger.logInfo(message: String) = Logger2.write(Log.INFO, tag, null, message)

fun AppLogger.logWarn(message: String) = Logger2.write(Log.WARN, tag, null, message)
