package us.zoom.proguard

/** Who has joined a meeting through another client: their count and names. */
data class MeetingJoinInfo(
    val interopJoinedMeetingCount: Int = 0,
    val interopJoinedMeetings: List<String> = emptyList(),
)
