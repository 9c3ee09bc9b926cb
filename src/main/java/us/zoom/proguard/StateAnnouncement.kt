package us.zoom.proguard

/** What a bottom sheet says to accessibility services when it settles in each state. */
interface StateAnnouncement {
    fun expandedAnnouncement(): String
    fun collapsedAnnouncement(): String
    fun hiddenAnnouncement(): String
    fun halfExpandedAnnouncement(): String
}
