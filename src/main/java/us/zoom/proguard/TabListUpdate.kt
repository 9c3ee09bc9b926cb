package us.zoom.proguard

/** Tells the team-chat tab bar that its tab list changed; with [skipRefresh] it keeps the tabs it shows. */
data class TabListUpdate(val skipRefresh: Boolean = false)
