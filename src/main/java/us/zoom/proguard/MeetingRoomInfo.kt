package us.zoom.proguard

/** The room a listed meeting is held in. */
data class MeetingRoomInfo(
    val name: String = "",
)
