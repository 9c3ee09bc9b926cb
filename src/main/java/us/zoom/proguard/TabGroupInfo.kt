package us.zoom.proguard

/** The title string of a group of team-chat tabs. */
data class TabGroupInfo(val titleRes: Int)
