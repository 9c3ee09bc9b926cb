package us.zoom.proguard

/**
 * The breakout rooms' settings: how participants and attendees are assigned (1 automatically, 2
 * manually), what they may choose, the room user limit, auto close and the closing countdown. The
 * numbers the user types stay text so that a field can be cleared.
 */
data class BoCreateConfigState(
    val maxRoomCount: Int = 200,
    val includeAttendees: Boolean = false,
    val includeWaitingRoom: Boolean = false,
    val participantAssignMode: Int = 1,
    val attendeeAssignMode: Int = 1,
    val participantSelectRoom: Boolean = false,
    val attendeeSelectRoom: Boolean = false,
    val allowChooseRoom: Boolean = false,
    val autoMoveAssigned: Boolean = false,
    val allowReturnToMain: Boolean = true,
    val roomUserLimitEnabled: Boolean = false,
    val roomUserLimit: String = "",
    val autoCloseEnabled: Boolean = false,
    val autoCloseMinutes: String = "",
    val countdownEnabled: Boolean = false,
    val countdownSeconds: String = "",
)
