package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr

/** Where the meeting's feature pages reach the conference app: the host's SDK APIs. */
class ConfAppHub {

    /** The conference app's APIs, or null until it registers them. */
    @Volatile
    private var hostSdkApi: HostSdkApi? = null

    fun getHostSdkApi(): HostSdkApi? = hostSdkApi

    /** The meeting's caption status (language identification). */
    fun confStatus(): ConfCaptionStatus = ConfCaptionStatus

    /** Called by the conference app when it registers (or, with null, drops) its APIs. */
    fun setHostSdkApi(api: HostSdkApi?) {
        hostSdkApi = api
    }

    /** True while the engine reloads the conference (failover). */
    @Volatile
    var isReloading: Boolean = false
        private set

    fun onBeforeReload() {
        isReloading = true
    }

    fun onAfterReload() {
        isReloading = false
    }

    /** The meeting's UI features (video effects) for the settings pages. */
    fun getUiApi(): MeetingUiApi = MeetingUiApi

    /** The meeting's feature components (the host tools). */
    fun getMeetingComponent(): ZmMeetingComponent = ZmMeetingComponent

    /** Posts the meeting's UI events (by scope) on the conference app's event bus. */
    object CentralUi {
        fun notifyEvent(scope: String, event: MeetingEvent) = eventBus().post(scope, event)
    }

    /** The meeting the conference app is in. */
    fun meetingApp(): MeetingApp = MeetingApp

    /** Posts the meeting's events on the conference app's event bus. */
    fun meetingEventDispatcher(): MeetingEventDispatcher = MeetingEventDispatcher

    object MeetingEventDispatcher {
        fun dispatch(owner: CoroutineScope, event: MeetingEvent) = eventBus().post(owner, event)
    }

    object MeetingApp {
        /** The current meeting's id (its meeting item's), the key of its popups on the event bus. */
        fun currentMeetingId(): String =
            ConfJoinModule.session().confContext().meetingItemProto(ConfJoinModule.session().confInfo()).id
    }

    /** The conference app's components: the share component's configuration. */
    fun getComponents(): Components = Components

    object Components {
        fun getShareComponent(): ShareComponent = ShareComponent

        fun layoutControllers(): LayoutControllers = LayoutControllers
    }

    /** The controllers of the tablet meeting layout's pages; the side panels' are one each for the meeting screen. */
    object LayoutControllers {
        private val rightSide = TabletSidePageController()
        private val bottomSide = TabletSidePageController()

        fun tabletRightSideController(): TabletSidePageController = rightSide

        fun tabletBottomSideController(): TabletSidePageController = bottomSide

        fun tabletRootPageController(): TabletRootPageController = TabletRootPageController()

        fun meetingControlPageController(): MeetingControlPageController = MeetingControlPageController()

        fun meetingTipPageController(): MeetingTipPageController = MeetingTipPageController()
    }

    object ShareComponent {
        fun getShareConfig(): ShareConfig = ShareConfig
    }

    /** How this build shares its screen, as the conference engine sets it up. */
    object ShareConfig {
        /** Whether a screen share needs the permission to draw over other apps (its floating bar). */
        fun needDrawOverlaysPermission(): Boolean = nativeNeedDrawOverlaysPermission()

        /** Whether a screen share always shares one app's window. */
        fun needForceEnableSingleAppShare(): Boolean = nativeNeedForceEnableSingleAppShare()

        /** Whether a screen share may share the device's audio too. */
        fun isShareAudioEnabled(): Boolean = nativeIsShareAudioEnabled()

        /** Whether my screen share shares the device's audio now. */
        fun isAudioSharing(): Boolean = nativeIsAudioSharing()

        /** Asks the engine to share the device's audio or not; false when it refused. */
        fun setAudioSharing(on: Boolean): Boolean = nativeSetAudioSharing(on)

        @JvmStatic
        private external fun nativeIsShareAudioEnabled(): Boolean

        @JvmStatic
        private external fun nativeIsAudioSharing(): Boolean

        @JvmStatic
        private external fun nativeSetAudioSharing(on: Boolean): Boolean

        @JvmStatic
        private external fun nativeNeedDrawOverlaysPermission(): Boolean

        @JvmStatic
        private external fun nativeNeedForceEnableSingleAppShare(): Boolean
    }

    companion object {
        val instance = ConfAppHub()

        @JvmField
        val INSTANCE: ConfAppHub = instance

        private val mainScope: CoroutineScope = MainScope()
        private val eventBus = EventBus2()

        /** The scope of the meeting's central UI events. */
        const val scopeMeeting = "meeting"

        /** The meeting's central UI: events for the meeting's components, on the conference app's event bus. */
        val centralUi: CentralUi get() = CentralUi

        /** The conference app's main-thread scope. */
        fun scope(): CoroutineScope = mainScope

        /** The conference app's event bus (popups of the meeting, keyed by its id). */
        fun eventBus(): EventBus2 = eventBus

        /** The form of the meeting's screens: a tablet's (smallest width 600 dp and up) or a phone's. */
        val uiMode: us.zoom.component.businessline.meeting.ZmMeetingUIMode
            get() = if ((us.zoom.libtools.ZmBaseApplication.getAppContext()?.resources?.configuration?.smallestScreenWidthDp ?: 0) >= 600) {
                us.zoom.component.businessline.meeting.ZmMeetingUIMode.TABLET
            } else {
                us.zoom.component.businessline.meeting.ZmMeetingUIMode.PHONE
            }

        /** The conference app's modules (its settings). */
        fun getSdk(): ConfAppSdk = ConfAppSdk

        /** The caption UI's shared state (translation host, request dialog). */
        fun captionUi(): CaptionUi = CaptionUi

        /** The conference app's APIs, or null until it registers them. */
        fun getConf(): HostSdkApi? = instance.getHostSdkApi()

        /** The conference service of the meeting SDK. */
        fun getConfService(): MeetingSdkService = ZmMeetingSDKMgr.service()
    }
}
