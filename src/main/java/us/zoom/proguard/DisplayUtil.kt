package us.zoom.proguard

/** The display's measures, as the in-person meeting page names them. */
typealias DisplayUtil = ActivityUtils
