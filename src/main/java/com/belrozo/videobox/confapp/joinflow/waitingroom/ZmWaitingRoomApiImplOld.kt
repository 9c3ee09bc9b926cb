/*
 * Implements the waiting-room API by reading the session from sdk (confInfo, confContext,
 * confStatus, joinApi) and turning that state into preview status, meeting-time text and waiting
 * messages. Actions reach other parts of the app through the event bus, the message dispatcher and
 * singleton helpers, and no state is kept between calls. getMeetingTime and getWaitingMessage each
 * test conditions in a fixed order and return on the first match, so reordering their branches
 * changes which string the user sees. The preview data source it hands out is built fresh on each
 * call and shares the same sdk.
 */
package com.belrozo.videobox.confapp.joinflow.waitingroom

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.confapp.ConfAppProtos
import com.belrozo.videobox.confapp.meeting.chat.ZmChatMultiInstHelper
import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr
import com.belrozo.videobox.ptapp.MeetingInfoProtos
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation
import kotlinx.coroutines.CoroutineScope
import us.zoom.component.blbase.blcore.messenger.messages.platform.IZmPTAwareMessage
import us.zoom.component.businessline.meeting.events.ZmMeetingPopupEvent
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.proguard.AppPreferences
import us.zoom.proguard.AudioTypeHelper
import us.zoom.proguard.AvPreviewDataSource
import us.zoom.proguard.BoSettingsHelper
import us.zoom.proguard.ChatLauncher
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.ConfMgr
import us.zoom.proguard.DirectShareHub
import us.zoom.proguard.DurationFormatter
import us.zoom.proguard.EventBus2
import us.zoom.proguard.LeaveMeetingCapable
import us.zoom.proguard.LeaveMeetingHelper
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.MeetingTracker
import us.zoom.proguard.MeetingUtils
import us.zoom.proguard.MessageDispatcher
import us.zoom.proguard.MessageParams
import us.zoom.proguard.NetworkUtils
import us.zoom.proguard.PipHelper
import us.zoom.proguard.PlayerHolder
import us.zoom.proguard.WaitingRoomApi
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R

class ZmWaitingRoomApiImplOld(
    private val appCtx: Context,
    private val mainScope: CoroutineScope,
    private val eventBus: EventBus2,
    private val sdk: MeetingSdk,
) : WaitingRoomApi {
    companion object {
        val TAG = "ZmWaitingRoomApiImplOld"
    }

    /**
     * The audio type changes only while audioStatus is 0. Current type 2 becomes 3. Current type 3
     * follows the connection type: connection 1 sets 2 and connection 2 sets 3. Any other
     * connection type or current type leaves it as it is.
     */
    override fun checkAudioType() {
        val confInfo = sdk.conf().session().confInfo()
        val confContext = sdk.conf().session().confContext()

        val type = AudioTypeHelper.instance.currentType()
        if (type == 2) {
            if (confContext.audioStatus(confInfo) == 0) {
                confContext.setAudioType(confInfo, 3)
            }
        } else if (type == 3) {
            if (confContext.audioStatus(confInfo) == 0) {
                val conType = NetworkUtils.connectionType(appCtx)
                if (conType == 1) {
                    confContext.setAudioType(confInfo, 2)
                } else if (conType == 2) {
                    confContext.setAudioType(confInfo, 3)
                }
            }
        }
    }

    override fun enterPipMode(activity: FragmentActivity) {
        PipHelper.enterPip(activity)
    }

    override fun getAVPreviewStatus(isJBH: Boolean): ConfAppProtos.AVPreviewStatus {
        // This logs at error level on every call, not only on failure.
        Logger2.e(TAG, "getAVPreviewStatus is called, isJBH=[$isJBH]")
        val confInfo = sdk.conf().session().confInfo()
        return sdk.conf().session().confStatus().avPreviewStatus(confInfo, isJBH)
    }

    /**
     * Each call builds a new data source; none is reused.
     */
    override fun getAvPreviewDataSource(): AvPreviewDataSource =
        ZmWaitingRoomAVPreviewDataSourceOld(sdk)


    override fun getMeetingItemProtoData(): MeetingInfoProtos.MeetingInfoProto {
        val confInfo = sdk.conf().session().confInfo()
        val confContext = sdk.conf().session().confContext()
        return confContext.meetingItemProto(confInfo)
    }

    /**
     * Times are stored in seconds and multiplied by 1000 before formatting. A missing default
     * context or an unset third-party schedule time gives an empty string before any label is
     * chosen.
     */
    override fun getMeetingTime(meetingInfo: MeetingInfoProtos.MeetingInfoProto): String {
        val instance = ConfMgr.instance().defaultContext()

        val joinStatus = sdk.conf().session()
        val confInfo = joinStatus.confInfo()
        val confContext = joinStatus.confContext()

        if (instance == null) {
            return ""
        }
        if (instance.is3rdNotSetScheduleTime()) {
            return ""
        }
        // This branch applies to REPEAT meetings unless isRecurringExceptNoFixTime is true. An
        // extendMeetingType of 1 returns an empty string; otherwise the webinar preference chooses
        // between the two recurring labels.
        if (meetingInfo.type == MeetingInfoProtos.MeetingInfoProto.MeetingType.REPEAT && !instance.isRecurringExceptNoFixTime()) {
            if (meetingInfo.extendMeetingType == 1) {
                return ""
            }
            return if (AppPreferences.instance.isWebinar()) {
                appCtx.getString(R.string.zm_recurring_webinar_lbl_634751)
            } else {
                appCtx.getString(R.string.zm_lbl_time_recurring)
            }
        }

        // Simulive meetings take their time from the context's scheduleSeconds instead of
        // meetingInfo.startTime.
        if (MeetingUtils.isSimulive(meetingInfo) && MeetingUtils.isSimuliveEnabled()) {
            val secondsSchedule = confContext.scheduleSeconds(confInfo)
            val secondsDelay = confContext.simuliveDelaySeconds(confInfo)
            // A positive delay adds a second line, giving "label: time date\ndelay"; a delay of
            // zero or less gives the single-line form below.
            if (secondsDelay > 0) {
                val delay = formatSimuliveDelay(secondsDelay)
                return appCtx.getString(
                    R.string.zm_lbl_notification_scheduled_19898
                ) + ": " + DurationFormatter.formatTime(
                    appCtx,
                    secondsSchedule * 1000
                ) + " " + DurationFormatter.formatDate(
                    appCtx,
                    secondsSchedule * 1000,
                    false
                ) + "\n" + delay
            }
            return appCtx.getString(
                R.string.zm_lbl_notification_scheduled_19898
            ) + ": " + DurationFormatter.formatTime(
                appCtx,
                secondsSchedule * 1000
            ) + " " + DurationFormatter.formatDate(appCtx, secondsSchedule * 1000, false)
        }

        return appCtx.getString(
            R.string.zm_lbl_notification_scheduled_19898
        ) + ": " + DurationFormatter.formatTime(
            appCtx,
            meetingInfo.startTime * 1000
        ) + " " + DurationFormatter.formatDate(appCtx, meetingInfo.startTime * 1000, false)
    }

    /**
     * Delays under 60 seconds use the seconds string; 45 gives the seconds form with 45. Longer
     * delays are split into minutes and seconds: 120 gives the minutes-only form with 2, and 135
     * gives the minutes-and-seconds form with 2 and 15.
     */
    private fun formatSimuliveDelay(secondsDelay: Long): String {
        if (secondsDelay < 60) {
            return appCtx.getString(
                R.string.zm_simulive_delay_sec_967448,
                secondsDelay
            )
        }
        val minutes = secondsDelay / 60
        val seconds = secondsDelay % 60
        return if (seconds == 0L) {
            appCtx.getString(R.string.zm_simulive_delay_min_967448, minutes)
        } else {
            appCtx.getString(R.string.zm_simulive_delay_min_sec_967448, minutes, seconds)
        }
    }

    override fun getScreenName(userId: Long): String {
        // An unknown user id gives an empty string rather than null.
        return ConfMgr.instance().userManager().getUserById(userId)?.screenName ?: ""
    }

    override fun getUnreadChatMessage(): Long {
        // When chat is off, this reports 0 whatever the unread count is.
        return if (ZmChatMultiInstHelper.getInstance().isChatOff()) {
            0
        } else ZmChatMultiInstHelper.getInstance().getUnreadCount()
    }

    override fun getWaitingMessage(meetingInfo: MeetingInfoProtos.MeetingInfoProto, isJBH: Boolean): String {
        val joinStatus = sdk.conf().session()
        val confInfo = joinStatus.confInfo()
        val confStatus = joinStatus.confStatus()
        val confContext = joinStatus.confContext()
        val joinApi = joinStatus.joinApi()

        // With the waiting room on, this block always returns, so isJBH and the joinApi checks
        // below only apply when it is off.
        if (confContext.isWaitingRoomOn(confInfo)) {
            if (MeetingUtils.isWebinarStartPending()) {
                return appCtx.getString(R.string.zm_msg_waiting_webinear_start)
            } else if (meetingInfo.progressingMeetingCount > 0) {
                return appCtx.getString(R.string.zm_msg_waiting_for_has_in_meeting)
            } else if (!MeetingUtils.isWebinarSchedulerMode() &&
                !MeetingUtils.isSimuliveEnabled()
            ) {
                return appCtx.getString(R.string.zm_msg_webinar_waiting_for_scheduler_632574)
            } else if (MeetingUtils.isSimulive(meetingInfo)) {
                return appCtx.getString(R.string.zm_simulive_waiting_room_warn_msg_for_host_967448)
            } else if (confStatus.isUnmanualNotify(confInfo)) {
                return appCtx.getString(R.string.zm_msg_waiting_meeting_nitification_unmanual_375907)
            }
            return appCtx.getString(R.string.zm_simulive_waiting_room_warn_msg_for_attendee_632574)
        }
        if (isJBH) {
            return appCtx.getString(
                R.string.zm_msg_waiting_host_start_meeting_375907
            )
        }
        // Host-connecting takes priority over auto sign-on, and both take priority over manual
        // notification.
        if (joinApi.isHostConnecting(confInfo)) {
            return appCtx.getString(R.string.zm_msg_host_lot_connection_801295)
        } else if (joinApi.isAutoSignOn(confInfo)) {
            return appCtx.getString(R.string.zm_autosign_wr_on_msg_638321)
        } else if (confContext.isManualNotify(confInfo)) {
            // Under manual notification, the unmanual flag from confStatus still chooses which of
            // the two notification strings is shown.
            return if (confStatus.isUnmanualNotify(confInfo)) {
                appCtx.getString(R.string.zm_msg_waiting_meeting_nitification_unmanual_375907)
            } else appCtx.getString(
                R.string.zm_msg_waiting_meeting_nitification_manual_375907
            )
        }

        // This fallback applies when no waiting-room, JBH, host, sign-on or notification condition
        // matched.
        return appCtx.getString(
            R.string.zm_msg_you_are_in_silent_mode
        )
    }

    override fun getWaitingRoomSplashData(): ConfAppProtos.CmmWaitingRoomSplashData {
        val confInfo = sdk.conf().session().confInfo()
        return sdk.conf().session().confStatus().waitingRoomSplashData(confInfo)
    }

    override fun hideWaitingRoom() {
        // The dismiss event is keyed by the current meeting id, so it reaches the popup of the
        // current meeting only.
        eventBus.post(
            ConfAppHub.instance.meetingApp().currentMeetingId(),
            ZmMeetingPopupEvent
                .WaitingRoom(ZmMeetingPopupEvent.Action.DISMISS)
        )
    }

    override fun initializePlayer() {
        PlayerHolder.instance().player().initialize()
    }

    override fun isJBH(): Boolean {
        // The status code is read only for the log line. The result is the negation of the
        // silent-mode preference, so this is true whenever silent mode is off.
        val isMobileLowPowerAudioEnabled = AppPreferences.instance.isInSilentMode()
        val confInfo = sdk.conf().session().confInfo()
        val confStatus = sdk.conf().session().confStatus().confStatusCode(confInfo)
        Logger2.e(TAG, "isJBH is called, confStatus=[$confStatus], isInSilentMode=[$isMobileLowPowerAudioEnabled]")

        return !isMobileLowPowerAudioEnabled
    }

    override fun isReportIssueEnabled(): Boolean {
        val confInfo = sdk.conf().session().confInfo()
        return sdk.conf().session().confContext().isReportEnabled(confInfo)
    }

    override fun isTabletUiMode(): Boolean {
        return ZmDeviceUtils.isTabletNew()
    }

    /**
     * This posts an end-meeting tracking message first. For a direct-share client it then stops
     * presenting to the room and returns false; in every other case it returns true.
     */
    private fun leave(): Boolean {
        MessageDispatcher.instance().post(
            IZmPTAwareMessage.ACTION_END_MEETING_EVENT_TRACK.ordinal,
            MessageParams.of(45)
        )

        val dataModel = DirectShareHub.instance.di
        if (dataModel.share().isDirectShareClient) {
            PTAppDelegation.getInstance().stopPresentToRoom(true)
            return false
        }
        return true
    }

    override fun leaveMeeting(activity: FragmentActivity?) {
        MeetingTracker.track(162, 130, 46)
        // Activities that implement LeaveMeetingCapable leave through the host path. A null
        // activity or any other type goes through BoSettingsHelper.
        when (activity) {
            is LeaveMeetingCapable -> LeaveMeetingHelper.leaveMeetingFromHost(activity)
            else -> BoSettingsHelper.instance.leaveMeeting()
        }
    }

    override fun notifyPTStartLogin(reason: String?) {
        // The login start is recorded in conf status, with the reason, before the app-level login
        // helper is started.
        val confInfo = sdk.conf().session().confInfo()
        sdk.conf().session().confStatus().startPtLogin(confInfo, reason)
        sdk.conf().ptApp().loginHelper().startLogin()
    }

    override fun onClickChat(activity: FragmentActivity, chatCount: Long) {
        // Activities that are not a ZMActivity are ignored, so no chat opens for them.
        if (activity is ZMActivity) {
            ChatLauncher.open(activity)
        }
    }

    override fun onClickReportIssue(activity: FragmentActivity, isJBH: Boolean) {
        ZmInMeetingReportMgr.getInstance()
            .startReportFromWaitingRoom(activity, isJBH)
    }

    override fun requestToDownloadWaitingRoomVideo() {
        ConfMgr.instance().downloads().requestToDownloadWaitingRoomVideo()
    }

    override fun showSignBtn(): Boolean {
        // The sign button is never shown, whatever the session state.
        return false
    }
}
