package us.zoom.proguard

/** A meeting as the transfer list names it. */
data class MeetingItemSummary(
    val meetNumber: Long,
    val topic: String,
)
