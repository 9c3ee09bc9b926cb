/*
 * Declares what the waiting-room page needs from the conference app: meeting info and its texts,
 * preview and splash data, the unread chat count, and actions to chat, report an issue, enter
 * picture-in-picture, hide the waiting room or leave. Several calls take an isJBH flag of the kind
 * isJBH() returns.
 */
package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.confapp.ConfAppProtos
import com.belrozo.videobox.ptapp.MeetingInfoProtos

/** What the waiting-room page (waiting for the host or to be admitted) asks of the conference app. */
interface WaitingRoomApi {
    fun checkAudioType()

    fun enterPipMode(activity: FragmentActivity)

    fun getAVPreviewStatus(isJBH: Boolean): ConfAppProtos.AVPreviewStatus

    fun getAvPreviewDataSource(): AvPreviewDataSource

    fun getMeetingItemProtoData(): MeetingInfoProtos.MeetingInfoProto

    /**
     * Formats the time of the meeting it is given, such as the proto getMeetingItemProtoData
     * returns.
     */
    fun getMeetingTime(meetingInfo: MeetingInfoProtos.MeetingInfoProto): String

    fun getScreenName(userId: Long): String

    fun getUnreadChatMessage(): Long

    /**
     * The text depends on both the meeting info and the isJBH flag passed in.
     */
    fun getWaitingMessage(meetingInfo: MeetingInfoProtos.MeetingInfoProto, isJBH: Boolean): String

    fun getWaitingRoomSplashData(): ConfAppProtos.CmmWaitingRoomSplashData

    fun hideWaitingRoom()

    fun initializePlayer()

    fun isJBH(): Boolean

    fun isReportIssueEnabled(): Boolean

    fun isTabletUiMode(): Boolean

    fun leaveMeeting(activity: FragmentActivity?)

    fun notifyPTStartLogin(reason: String?)

    fun onClickChat(activity: FragmentActivity, chatCount: Long)

    fun onClickReportIssue(activity: FragmentActivity, isJBH: Boolean)

    fun requestToDownloadWaitingRoomVideo()

    fun showSignBtn(): Boolean
}
