package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.zapp.protos.ZappProtos

/** The apps' heads (name, icon) from the apps framework, and their owners and inviters from the engine. */
object RtmsAppInfoMgr {

    fun getZappHead(appId: String, block: (String, String, String) -> Unit): ZappProtos.ZappHead? =
        RTMSServiceUtils.getAppService()?.asyncGetIconDownloadPathAndDisplayNameOfZappHead(appId, block)

    /** Who invited the app (block gets null when the engine doesn't know). */
    fun fetchAppExtraInfo(appId: String, block: (String, String?) -> Unit) {
        block(appId, nativeGetAppInvitedByName(confInstType(), appId))
    }

    /** The user id that owns the app instance of the index, or null when none is in the meeting. */
    fun getOwnerUser(ownerIndex: Long): Long? = nativeGetUserIdByOwnerIndex(confInstType(), ownerIndex).takeIf { it != 0L }

    /** The owner's video tile shows its apps' state: the video list lays out again. */
    fun updateVideoTile(ownerIndex: Long) {
        ConfAppHub.centralUi.notifyEvent(ConfAppHub.scopeMeeting, MeetingEvent.VideoListChanged)
    }

    private fun confInstType(): Int = ZmMeetingSDKMgr.service().getCurrentConfInstInfo().confInstType

    private external fun nativeGetAppInvitedByName(confInstType: Int, appId: String): String?
    private external fun nativeGetUserIdByOwnerIndex(confInstType: Int, ownerIndex: Long): Long
}
