/*
 * Answers the video preview page's queries and carries out its actions. Per-meeting data such as
 * preview status, display name and launch reason comes from the MeetingSdk passed in. Config
 * context, VB download state, URLs and leaving come from static helpers. One
 * VideoPreviewDataSource is created lazily and receives the audio types that checkAudioType picks.
 * Joining goes through joinMeetingClick, and leaving through requestLeaveMeeting or dismiss.
 */
package com.belrozo.videobox.confapp.joinflow.videopreview

import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.confapp.CmmConfContext
import com.belrozo.videobox.confapp.CmmUserNameTag
import com.belrozo.videobox.confapp.ConfAppProtos
import com.belrozo.videobox.confapp.VideoSessionMgr
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext
import com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper
import com.belrozo.videobox.ptapp.MeetingInfoProtos
import us.zoom.proguard.AudioTypeMgr
import us.zoom.proguard.AvPreviewDataSource
import us.zoom.proguard.BoSettingsHelper
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfMgrAccess
import us.zoom.proguard.CurrentContextHolder
import us.zoom.proguard.LeaveMeetingCallback
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingLeaveHelper
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.NetworkUtils
import us.zoom.proguard.PageHost
import us.zoom.proguard.UiTracker
import us.zoom.proguard.UrlHelper
import us.zoom.proguard.VbDownloadMgr
import us.zoom.proguard.VideoBackgroundHelper
import us.zoom.proguard.VideoPreviewApi
import us.zoom.proguard.VideoPreviewDataSource
import us.zoom.videomeetings.R

class ZmVideoPreviewApiImplOld(private val sdk: MeetingSdk) : VideoPreviewApi {

    private val TAG = "ZmVideoPreviewApiOldImpl"

    /**
     * Built from sdk on first access and reused afterwards, so every userConfirmAudioType call
     * here reaches the same instance.
     */
    override val avPreviewDataSource: AvPreviewDataSource by lazy {
        VideoPreviewDataSource(sdk)
    }

    /**
     * Picks an audio type from AudioTypeMgr's current value. Values other than 2 and 3 do nothing.
     * Each handled branch logs the status it saw, even when it confirms nothing.
     */
    override fun checkAudioType() {
        val currentAudioType: Int = AudioTypeMgr.currentAudioType()

        when (currentAudioType) {
            // call me
            2 -> {
                val avPreviewStatus: ConfAppProtos.AVPreviewStatus? = getAVPreviewStatus()
                // Holds the status only when the phone option is available; a null status or one
                // with phoneAvailable false confirms nothing and logs null.
                val avPreviewStatus1: ConfAppProtos.AVPreviewStatus?
                if (avPreviewStatus != null && avPreviewStatus.getPhoneAvailable())
                    avPreviewStatus1 = avPreviewStatus
                else
                    avPreviewStatus1 = null
                if (avPreviewStatus1 != null) {
                    avPreviewDataSource.userConfirmAudioType(3)
                }
                Logger2.e(TAG, "[checkAudioType] CallMe, AVPreviewStatus=$avPreviewStatus1")
            }

            // auto select by network type
            3 -> {
                val networkType: Int = NetworkUtils.networkType(CurrentContextHolder.context())
                val avPreviewStatus: ConfAppProtos.AVPreviewStatus? = getAVPreviewStatus()
                // Network type 1 confirms type 2 when VoIP is available, and network type 2
                // confirms type 3 when the phone is available; any other network type, or a null
                // status, confirms nothing.
                if (avPreviewStatus != null) {
                    if (networkType != 1) {
                        if (networkType == 2 &&
                            avPreviewStatus.getPhoneAvailable()
                        ) {
                            avPreviewDataSource.userConfirmAudioType(3)
                        }
                    } else if (avPreviewStatus.getVoipAvailable()) {
                        avPreviewDataSource.userConfirmAudioType(2)
                    }
                }
                Logger2.e(TAG, "[checkAudioType] AutoSelect networkType= ${networkType}, AVPreviewStatus=${avPreviewStatus}")
            }
        }
    }

    override fun dismiss(host: PageHost) {
        host.requestClosePage(null)
    }

    /**
     * May return null, which checkAudioType treats as no option available.
     */
    override fun getAVPreviewStatus(): ConfAppProtos.AVPreviewStatus? {
        val confInstInfo: ConfInstInfo = sdk.api().confInst().getFirst()
        return sdk.api().confInst().avPreviewMgr().status(confInstInfo)
    }

    override fun getDisplayedName(): String {
        val confInstInfo: ConfInstInfo = sdk.api().confInst().getFirst()
        return sdk.api().confInst().nameMgr().displayName(confInstInfo)
    }

    /**
     * Chooses text from the VB download status and the two prompt flags, with the on-Zoom-summit
     * flag checked before branding: status 1 picks a downloading string, 2 a fail string, and 3 a
     * success string.
     */
    override fun getDownloadVBDesc(): String {
        val status: Int = getNeedDownloadVBItemStatus()
        // A null context counts as both flags false.
        val confContext: IDefaultConfContext? = ZmVideoMultiInstHelper.getDefaultConfContext()
        val onZoomSummit: Boolean = confContext?.needPromptOnZoomSummitPreview() ?: false
        val brandingPreview: Boolean = confContext?.needPromptBrandingPreview() ?: false
        var resId = 0
        if (status != 1) {
            if (status != 2) {
                if (status == 3) {
                    if (onZoomSummit) {
                        resId = R.string.zm_lbl_start_preview_host_select_vb_download_success_onzoom_270155
                    } else if (brandingPreview) {
                        resId = R.string.zm_lbl_start_preview_host_select_vb_download_success_branding_270155
                    }
                }
            } else if (onZoomSummit) {
                resId = R.string.zm_lbl_start_preview_host_select_vb_download_fail_onzoom_270155
            } else if (brandingPreview) {
                resId = R.string.zm_lbl_start_preview_host_select_vb_download_fail_branding_270155
            }
        } else if (onZoomSummit) {
            resId = R.string.zm_lbl_start_preview_host_select_vb_downloading_onzoom_270155
        } else if (brandingPreview) {
            resId = R.string.zm_lbl_start_preview_host_select_vb_downloading_branding_270155
        }

        // Any other status, or neither flag set, falls back to the unknown-error text; for
        // example, status 3 with both flags false returns it.
        if (resId == 0) {
            resId = R.string.zm_alert_unknown_error
        }
        val desc: String = VideoBoxApplication.getNonNullInstance().getString(resId)
        return desc
    }

    override fun getLaunchReason(): Int {
        val confInstInfo: ConfInstInfo = sdk.api().confInst().getFirst()
        val reason: Int = sdk.api().confInst().nameMgr().launchReason(confInstInfo)
        Logger2.e(TAG, "getLaunchReason=$reason")
        return reason
    }

    override fun getMeetingItemProtoData(): MeetingInfoProtos.MeetingInfoProto? {
        // Null when ConfMgrAccess has no config context.
        return ConfMgrAccess.instance().helper().getConfContext()?.meetingItem
    }

    override fun getNeedDownloadVBItemStatus(): Int {
        return VbDownloadMgr.status(0)
    }

    override fun getPrivacyPolicyUrl(): String {
        return UrlHelper.getZmUrlPrivacyPolicy()
    }

    override fun getTermsofServiceUrl(): String {
        return UrlHelper.getZmUrlTermsofService()
    }

    override fun getUserNameTag(): CmmUserNameTag {
        // With no config context, returns a default-constructed tag instead of null.
        val confContext: CmmConfContext = ConfMgrAccess.instance().helper().getConfContext() ?: return CmmUserNameTag()
        return confContext.myNameTag
    }

    override fun isAlwaysShowPreview(): Boolean {
        // Reads getCurrent(), while the other sdk queries in this class read getFirst().
        val confInstInfo: ConfInstInfo = sdk.api().confInst().getCurrent()
        return sdk.api().settings().previewSettings().isAlwaysShow(confInstInfo)
    }

    /**
     * Stores the inverse of isAlwaysShow as the never-confirm flag, then confirms the preview with
     * the name and the on/off choices. With no VideoSessionMgr, both steps are skipped, but the
     * click is still logged and tracked.
     */
    override fun joinMeetingClick(isAlwaysShow: Boolean, screenName: String, isVideoOn: Boolean, isAudioOn: Boolean) {
        Logger2.e(TAG, "joinMeeting isAlwaysShow=$isAlwaysShow, videoOn==$isVideoOn audioOn==$isAudioOn")
        UiTracker.track(3, 29)
        val videoSessionMgr: VideoSessionMgr? = ZmVideoMultiInstHelper.getVideoSessionMgr()
        if (videoSessionMgr != null) {
            videoSessionMgr.setNeverConfirmVideoPrivacyWhenJoinMeeting(!isAlwaysShow);
            ZmVideoMultiInstHelper.getConfInstance().userConfirmAVPreview(screenName, isVideoOn, isAudioOn, false)
        }
    }

    override fun needPromptInputScreenName(): Boolean {
        // False when no config context exists.
        return ConfMgrAccess.instance().helper().getConfContext()?.needPromptInputScreenName() ?: false
    }

    override fun notifyPTStartLogin(reason: String) {
        val confInstInfo: ConfInstInfo = sdk.api().confInst().getFirst()
        sdk.api().confInst().avPreviewMgr().notifyLogin(confInstInfo, reason)
    }

    override fun refreshMyVideoBackground(renderInfo: Long) {
        VideoBackgroundHelper.refresh(renderInfo, true)
    }

    /**
     * Activities that implement LeaveMeetingCallback leave through MeetingLeaveHelper; any other
     * activity falls back to BoSettingsHelper.requestLeave(), which is not given the activity.
     */
    override fun requestLeaveMeeting(activity: FragmentActivity) {
        UiTracker.track(63, 29)
        if (activity is LeaveMeetingCallback) {
            MeetingLeaveHelper.leaveMeeting(activity)
        } else {
            BoSettingsHelper.requestLeave()
        }
    }

    override fun setInterceptVB(intercept: Boolean) {
        VbDownloadMgr.setIntercept(intercept)
    }

    override fun showVBDownloadPanel(): Boolean {
        val confContext: IDefaultConfContext? = ZmVideoMultiInstHelper.getDefaultConfContext()
        // Elvis binds tighter than ||, so each flag defaults to false separately; the result is
        // true when either flag is set and false when the context is missing.
        return confContext?.needPromptOnZoomSummitPreview() ?: false || confContext?.needPromptBrandingPreview() ?: false
    }

    override fun showSignBtn(): Boolean {
        // Constant false whatever the conference state.
        return false
    }
}
