/*
 * Every engine call here reads only the instance's type from the ConfInstInfo it is given, and
 * ignores its room id. Callers first take the current instance from Session.confInfo() and then
 * pass it to the Status, Context and JoinApi queries. Each accessor returns a singleton object, so
 * repeated calls share that one object. Engine answers that come as proto bytes are parsed on each
 * call, and the module caches nothing between calls.
 */
package us.zoom.proguard

import com.belrozo.videobox.confapp.ConfAppProtos
import com.belrozo.videobox.ptapp.MeetingInfoProtos

/**
 * The conference while I join it: its status (preset audio and video, waiting room), its context
 * (the meeting item, schedule, notify mode) and the join's state, and the PT app's login, as the
 * engine keeps them.
 */
object ConfJoinModule {

    /**
     * Session, Status, Context and JoinApi are stateless, so there is nothing to set up before
     * calling them.
     */
    fun session(): Session = Session

    fun ptApp(): PtApp = PtApp

    /** The video layout: its users in layout order. */
    fun video(): Video = Video

    /** The conference instances bound to render units. */
    fun instInfo(): LayoutCalculator = LayoutCalculator

    object Video {
        fun layoutCalculator(): LayoutCalculator = LayoutCalculator
    }

    object Session {
        /**
         * Asks ConfAppHub's conference service on each call, so the result follows whichever
         * instance the user is in at that moment.
         */
        fun confInfo(): ConfInstInfo = ConfAppHub.getConfService().getCurrentConfInstInfo()

        fun confStatus(): Status = Status

        fun confContext(): Context = Context

        fun joinApi(): JoinApi = JoinApi
    }

    /**
     * isUnmanualNotify here and Context.isManualNotify are separate engine queries; neither method
     * is computed from the other.
     */
    object Status {
        fun presetVideo(info: ConfInstInfo, lowPowerAudio: Boolean, videoOn: Boolean): Boolean =
            nativePresetVideo(info.confInstType, lowPowerAudio, videoOn)

        fun presetAudio(info: ConfInstInfo, lowPowerAudio: Boolean, audioOn: Boolean, joinVoip: Boolean): Boolean =
            nativePresetAudio(info.confInstType, lowPowerAudio, audioOn, joinVoip)

        fun canJoinVoip(info: ConfInstInfo, lowPowerAudio: Boolean): Boolean =
            nativeCanJoinVoip(info.confInstType, lowPowerAudio)

        /**
         * When the engine returns no bytes, this yields the proto's default instance instead of
         * null, so callers never get null. The same fallback applies to waitingRoomSplashData and
         * Context.meetingItemProto.
         */
        fun avPreviewStatus(info: ConfInstInfo, isJBH: Boolean): ConfAppProtos.AVPreviewStatus =
            nativeGetAVPreviewStatus(info.confInstType, isJBH)?.let { ConfAppProtos.AVPreviewStatus.parseFrom(it) }
                ?: ConfAppProtos.AVPreviewStatus.getDefaultInstance()

        fun isUnmanualNotify(info: ConfInstInfo): Boolean = nativeIsUnmanualNotify(info.confInstType)

        fun waitingRoomSplashData(info: ConfInstInfo): ConfAppProtos.CmmWaitingRoomSplashData =
            nativeGetWaitingRoomSplashData(info.confInstType)?.let { ConfAppProtos.CmmWaitingRoomSplashData.parseFrom(it) }
                ?: ConfAppProtos.CmmWaitingRoomSplashData.getDefaultInstance()

        fun confStatusCode(info: ConfInstInfo): Int = nativeGetConfStatus(info.confInstType)

        /**
         * A null reason is passed on as an empty string, so the native call always gets a non-null
         * string. This call concerns one instance, unlike LoginHelper.startLogin, which takes
         * none.
         */
        fun startPtLogin(info: ConfInstInfo, reason: String?) = nativeNotifyPTStartLogin(info.confInstType, reason ?: "")

        private external fun nativePresetVideo(confInstType: Int, lowPowerAudio: Boolean, videoOn: Boolean): Boolean
        private external fun nativePresetAudio(confInstType: Int, lowPowerAudio: Boolean, audioOn: Boolean, joinVoip: Boolean): Boolean
        private external fun nativeCanJoinVoip(confInstType: Int, lowPowerAudio: Boolean): Boolean
        private external fun nativeGetAVPreviewStatus(confInstType: Int, isJBH: Boolean): ByteArray?
        private external fun nativeIsUnmanualNotify(confInstType: Int): Boolean
        private external fun nativeGetWaitingRoomSplashData(confInstType: Int): ByteArray?
        private external fun nativeGetConfStatus(confInstType: Int): Int
        private external fun nativeNotifyPTStartLogin(confInstType: Int, reason: String)
    }

    /**
     * These are per-instance queries like Status. setAudioType is the only one that changes engine
     * state.
     */
    object Context {
        fun audioStatus(info: ConfInstInfo): Int = nativeGetAudioStatus(info.confInstType)

        fun setAudioType(info: ConfInstInfo, audioType: Int) = nativeSetAudioType(info.confInstType, audioType)

        /**
         * The meeting item comes as proto bytes that are parsed on every call. With no bytes, it
         * falls back to the default proto, so reading fields never hits null.
         */
        fun meetingItemProto(info: ConfInstInfo): MeetingInfoProtos.MeetingInfoProto =
            nativeGetMeetingItem(info.confInstType)?.let { MeetingInfoProtos.MeetingInfoProto.parseFrom(it) }
                ?: MeetingInfoProtos.MeetingInfoProto.getDefaultInstance()

        fun scheduleSeconds(info: ConfInstInfo): Long = nativeGetScheduleSeconds(info.confInstType)

        fun simuliveDelaySeconds(info: ConfInstInfo): Long = nativeGetSimuliveDelaySeconds(info.confInstType)

        fun isWaitingRoomOn(info: ConfInstInfo): Boolean = nativeIsWaitingRoomOn(info.confInstType)

        fun isManualNotify(info: ConfInstInfo): Boolean = nativeIsManualNotify(info.confInstType)

        fun isReportEnabled(info: ConfInstInfo): Boolean = nativeIsReportIssueEnabled(info.confInstType)

        private external fun nativeGetAudioStatus(confInstType: Int): Int
        private external fun nativeSetAudioType(confInstType: Int, audioType: Int)
        private external fun nativeGetMeetingItem(confInstType: Int): ByteArray?
        private external fun nativeGetScheduleSeconds(confInstType: Int): Long
        private external fun nativeGetSimuliveDelaySeconds(confInstType: Int): Long
        private external fun nativeIsWaitingRoomOn(confInstType: Int): Boolean
        private external fun nativeIsManualNotify(confInstType: Int): Boolean
        private external fun nativeIsReportIssueEnabled(confInstType: Int): Boolean
    }

    /**
     * These are join-time flags for the given instance; both are read straight from the engine
     * without caching.
     */
    object JoinApi {
        fun isHostConnecting(info: ConfInstInfo): Boolean = nativeIsHostConnecting(info.confInstType)

        fun isAutoSignOn(info: ConfInstInfo): Boolean = nativeIsAutoSignOn(info.confInstType)

        private external fun nativeIsHostConnecting(confInstType: Int): Boolean
        private external fun nativeIsAutoSignOn(confInstType: Int): Boolean
    }

    object PtApp {
        fun loginHelper(): LoginHelper = LoginHelper
    }

    /**
     * The native call takes no instance type, so it acts on the PT app's login as a whole, not on
     * any single conference.
     */
    object LoginHelper {
        /** The PT app starts signing in (the conference asked for it). */
        fun startLogin() = nativeStartLogin()

        private external fun nativeStartLogin()
    }
}
