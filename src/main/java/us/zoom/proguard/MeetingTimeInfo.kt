package us.zoom.proguard

/** When a listed meeting takes place, as the list shows it. */
data class MeetingTimeInfo(
    val timeText: String = "",
    val upcomingTimeText: String = "",
    val isRecurring: Boolean = false,
)
