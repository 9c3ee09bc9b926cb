package us.zoom.proguard

/** One person in the meeting (or its waiting room): the engine's user id, the name shown and the instance (default: the current one). */
data class ParticipantInfo(
    val userID: Long,
    val displayName: String,
    val confInstInfo: ConfInstInfo = us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr.service().getCurrentConfInstInfo(),
)
