package us.zoom.proguard

/** The name I am shown by in the instance (empty when the engine knows none). */
object AicUserNameHelper {
    @JvmStatic
    fun getCurrentUserName(confInst: ConfInstInfo): String =
        CaptionsUtil.getUser(confInst, MeetingApis.getMeetingApi().getMyUserId())?.displayName ?: ""
}
