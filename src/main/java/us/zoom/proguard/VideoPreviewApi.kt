/*
 * Pairs reads the preview page renders from (status, names, meeting data, URLs, virtual-background
 * download) with actions it triggers (join, leave, dismiss, sign-in). Audio and video choices go
 * through the separate avPreviewDataSource.
 */
package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.confapp.CmmUserNameTag
import com.belrozo.videobox.confapp.ConfAppProtos
import com.belrozo.videobox.ptapp.MeetingInfoProtos

/** What the video preview page (name, camera and microphone before joining) asks of the conference app. */
interface VideoPreviewApi {
    /**
     * Audio and video choices pass through here rather than through the methods below.
     */
    val avPreviewDataSource: AvPreviewDataSource

    fun checkAudioType()

    fun dismiss(host: PageHost)

    /**
     * Null when no preview status is available.
     */
    fun getAVPreviewStatus(): ConfAppProtos.AVPreviewStatus?

    fun getDisplayedName(): String

    fun getDownloadVBDesc(): String

    fun getLaunchReason(): Int

    fun getMeetingItemProtoData(): MeetingInfoProtos.MeetingInfoProto?

    fun getNeedDownloadVBItemStatus(): Int

    fun getPrivacyPolicyUrl(): String

    fun getTermsofServiceUrl(): String

    fun getUserNameTag(): CmmUserNameTag

    fun isAlwaysShowPreview(): Boolean

    /**
     * Join gets the page's final values together: the always-show choice, the typed name, camera
     * and microphone.
     */
    fun joinMeetingClick(isAlwaysShow: Boolean, screenName: String, isVideoOn: Boolean, isAudioOn: Boolean)

    fun needPromptInputScreenName(): Boolean

    fun notifyPTStartLogin(reason: String)

    fun refreshMyVideoBackground(renderInfo: Long)

    fun requestLeaveMeeting(activity: FragmentActivity)

    fun setInterceptVB(intercept: Boolean)

    fun showVBDownloadPanel(): Boolean

    fun showSignBtn(): Boolean
}
