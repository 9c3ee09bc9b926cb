package us.zoom.zmsg.util

/** Whether [appId] names an app (not blank). */
fun isValidAppId(appId: String): Boolean = appId.isNotBlank()
