package us.zoom.proguard

/** One meeting of the meeting list. */
data class MeetingItem(
    val index: Int,
    val id: String,
    val topic: String,
    val startTime: Long,
    val endTime: Long,
    val meetNumber: Long,
    val timeInfo: MeetingTimeInfo,
    val hostInfo: MeetingHostInfo,
    val roomInfo: MeetingRoomInfo,
    val joinInfo: MeetingJoinInfo,
    val aiInfo: MeetingAiInfo,
    /** A tap joins the meeting as a guest; false: the user hosts it and a tap starts it. */
    val canJoin: Boolean = true,
    val password: String = "",
) {
    /** The AI Companion coach mark is for meetings that the AI companion serves. */
    fun shouldShowCoachMark(): Boolean = aiInfo.aiCompanionStatus != null
}
