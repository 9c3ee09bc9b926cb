package us.zoom.proguard

/** The share label's log, as it names it (the app's log). */
typealias LoggerApi = Logger2
