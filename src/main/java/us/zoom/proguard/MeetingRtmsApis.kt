package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMultiConfEventSink

/** The engine's sinks that the meeting's listeners observe: conference status, and sub-conferences (breakout rooms). */
object MeetingSinkRegistry {
    val confStatusSinks: ObservableSink<ConfStatusListener> get() = ZmMeetingUISink
    val multiConfSinks: ObservableSink<ConfSubListener> get() = ZmMultiConfEventSink
}

/** The SDK's conference and user services as the RTMS listeners reach them. */
object MeetingServiceApis {
    val confService: ConfServiceApi get() = ConfServiceApi
    val userService: UserServiceApi get() = UserServiceApi
}

object ConfServiceApi {
    val confHelper: ConfHelper get() = ConfHelper
}

object ConfHelper {
    /** A conference's events are ignored while the engine reloads it (failover). */
    fun shouldIgnoreConf(confInstInfo: ConfInstInfo): Boolean = ConfAppHub.instance.isReloading
}

object UserServiceApi {
    val userHelper: UserHelper get() = UserHelper
}

object UserHelper {
    /** The user's name in the current conference, or null when the engine knows none. */
    fun getUserInfo(userId: Long): String? =
        CaptionsUtil.getUser(ZmMeetingSDKMgr.service().getCurrentConfInstInfo(), userId)?.let { CaptionsUtil.getDisplayName(it) }

    /** 1 while the user is in the conference, else 0. */
    fun getUserState(userId: Long): Int = if (getUserInfo(userId) != null) 1 else 0
}

/** The conferences' controllers: the current conference and its AAN notice. */
object CallControllerMgr {
    fun getConfMgr(): CallConfMgr = CallConfMgr
}

object CallConfMgr {
    fun getCurrentConf(): ConfInstInfo? = ZmMeetingSDKMgr.service().getCurrentConfInstInfo()

    fun getConfInstance(): ConfInstInfo = ZmMeetingSDKMgr.service().getCurrentConfInstInfo()

    fun getAanController(): AanNoticeController = AanNoticeController
}

/** Whether the "apps access this meeting" tip shows: once apps access the conference. */
object AanNoticeController {
    private const val TAG = "AanNoticeController"

    fun shouldShowNoticeTip(conf: ConfInstInfo): Boolean = RTMSServiceUtils.hasAanActiveApps()

    fun onNoticeTipShown(conf: ConfInstInfo) {
        Logger2.info(TAG, "notice tip shown in conference ${conf.confInstType}")
    }
}

/** The main conference's controller: its instance, state and live streaming. */
object MainConfCtrl {
    val confInfo: ConfInstInfo get() = ZmMeetingSDKMgr.service().getCurrentConfInstInfo()
    val confState: MainConfCtrl get() = this
    val currentConfInfo: ConfInstInfo get() = confInfo
    val liveStreamStatusApi: LiveStreamApi get() = LiveStreamApi
    val liveStreamApi: LiveStreamApi get() = LiveStreamApi
}

/** The conference's live stream, as the engine runs it. */
object LiveStreamApi {
    fun isLivestreamMenuDisabled(confInfo: ConfInstInfo): Boolean = nativeIsLivestreamMenuDisabled(confInfo.confInstType)
    fun canStartLiveStream(confInfo: ConfInstInfo): Boolean = nativeCanStartLiveStream(confInfo.confInstType)
    fun isLiveStreaming(confInfo: ConfInstInfo): Boolean = nativeIsLiveStreaming(confInfo.confInstType)
    fun stopLiveStream(confInfo: ConfInstInfo): Boolean = nativeStopLiveStream(confInfo.confInstType)

    private external fun nativeIsLivestreamMenuDisabled(confInstType: Int): Boolean
    private external fun nativeCanStartLiveStream(confInstType: Int): Boolean
    private external fun nativeIsLiveStreaming(confInstType: Int): Boolean
    private external fun nativeStopLiveStream(confInstType: Int): Boolean
}

/** The conference instance's disclaimers and my user type, as the engine keeps them. */
object ConfInstApi {
    fun shouldShowDisclaimer(confInstInfo: ConfInstInfo, disclaimerId: String): Boolean =
        nativeShouldShowDisclaimer(confInstInfo.confInstType, disclaimerId)

    fun getDisclaimerIds(confInstInfo: ConfInstInfo): List<String?>? = nativeGetDisclaimerIds(confInstInfo.confInstType)?.toList()

    fun getDisclaimerInfo(confInstInfo: ConfInstInfo, disclaimerId: String): ByteArray? =
        nativeGetDisclaimerInfo(confInstInfo.confInstType, disclaimerId)

    /** My user type in the instance (0: a plain client user; others: H.323/SIP room devices). */
    fun getUserType(confInstInfo: ConfInstInfo): Int = nativeGetMyUserType(confInstInfo.confInstType)

    private external fun nativeShouldShowDisclaimer(confInstType: Int, disclaimerId: String): Boolean
    private external fun nativeGetDisclaimerIds(confInstType: Int): Array<String?>?
    private external fun nativeGetDisclaimerInfo(confInstType: Int, disclaimerId: String): ByteArray?
    private external fun nativeGetMyUserType(confInstType: Int): Int
}
