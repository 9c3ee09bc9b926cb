package us.zoom.component.sdk.meetingsdk

import android.content.Context

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren

import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingApis
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.MeetingSdkController
import us.zoom.proguard.MeetingSdkProvider
import us.zoom.proguard.MeetingSdkService
import us.zoom.proguard.MeetingSdkSession

object ZmMeetingSDKMgr : MeetingSdk {

    private const val TAG = "ZmMeetingSDKMgr"
    val isInitialized: Boolean
        get() = initialized

    /**
     * This reads the current sdkCore on every access, so after resetCore it returns the new
     * session's scope.
     */
    val scope: CoroutineScope
        get() = sdkCore.coroutineScope()

    private var sdkCore = MeetingSdkSession()
    private var initialized = false

    lateinit var appCtx: Context

    /**
     * Init app context
     *
     * @param context Application context
     */
    fun initContext(context: Context) {
        Logger2.info(TAG, "setAppContext called")
        ZmMeetingSDKMgr.appCtx = context
    }

    /**
     * Loads the native libraries and sets the meeting type once until [release] is called
     *
     * @param isNeonSupported Whether the CPU supports NEON, selects the NEON variants of the native libraries
     */
    fun initialize(isNeonSupported: Boolean, meetingType: Int) {
        // Later calls do nothing until release(), even if they pass a different meetingType.
        if (!initialized) {
            Logger2.info(
                TAG,
                "initialize called, isNeonSupported=$isNeonSupported, meetingType=$meetingType"
            )
            // The libraries must be loaded before the external call below. Otherwise it fails with
            // UnsatisfiedLinkError. If a load throws, initialized stays false.
            loadNativeLibs(isNeonSupported)
            setMeetingTypeImpl(meetingType)
            initialized = true
        }
    }

    private fun loadNativeLibs(isNeonSupported: Boolean) {
        System.loadLibrary("zPSApp")
        System.loadLibrary("crypto_sb")
        System.loadLibrary("ssl_sb")
        System.loadLibrary("cmmlib")
        System.loadLibrary("ZoomTask")
        System.loadLibrary("cmmbiz")
        System.loadLibrary("zoom_tp")
        System.loadLibrary("zReflection")
        System.loadLibrary("zNetUtils")
        System.loadLibrary("zNet")
        System.loadLibrary("ZoomTelemetry")
        System.loadLibrary("zWebService")
        System.loadLibrary("zlt")
        System.loadLibrary("zAudioSettingJNI")
        System.loadLibrary("nydus")
        System.loadLibrary("zVideoApp")
        System.loadLibrary("zVideoAppFrame")
        System.loadLibrary("zm_conf_universal_ui")
        System.loadLibrary("zVideoUI")
        System.loadLibrary("annotate")
        System.loadLibrary("zm2d")
        System.loadLibrary("zData")
        System.loadLibrary("zUnifyWebView")
        System.loadLibrary("ssb_sdk")
        System.loadLibrary("sodium")
        System.loadLibrary("zTelemetryBiz")
        System.loadLibrary("zTelemetryJNI")
        System.loadLibrary("zKBCrypto")
        // Exactly one variant of each pair is loaded, chosen by isNeonSupported.
        if (isNeonSupported) {
            System.loadLibrary("viper_neon")
            System.loadLibrary("mcm_neon")
        } else {
            System.loadLibrary("viper")
            System.loadLibrary("mcm")
        }
    }

    private external fun setMeetingTypeImpl(type: Int)

    /**
     * Release internal session resources, cancels coroutines launched in session scope
     */
    fun release() {
        if (initialized) {
            Logger2.info(TAG, "release called")
            // Cancel before resetCore, because `scope` points at the new session afterwards.
            scope.coroutineContext.cancelChildren()
            resetCore()
            // Native libraries stay loaded. A later initialize() loads them again and sets the
            // meeting type again.
            initialized = false
        }
    }

    /**
     * Calling this directly replaces the session without cancelling its coroutines and leaves
     * initialized unchanged.
     */
    fun resetCore() {
        sdkCore = MeetingSdkSession()
    }

    /**
     * These delegate to the current session. References kept across release() belong to the
     * discarded session.
     */
    override fun service(): MeetingSdkService {
        return sdkCore.service()
    }

    override fun controller(): MeetingSdkController {
        return sdkCore.controller()
    }

    override fun provider(): MeetingSdkProvider {
        return sdkCore.provider()
    }

    @JvmStatic
    fun getInstance(): ZmMeetingSDKMgr = this

    /** The engine's event sinks: conference status, my share (presenter) and sub conferences. */
    fun getEventCenter(): EventCenter = EventCenter

    object EventCenter {
        fun getConfStatusEmitter(): us.zoom.proguard.ObservableSink<us.zoom.proguard.ConfStatusListener> =
            us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink

        fun getPresenterEmitter(): us.zoom.proguard.ObservableSink<us.zoom.proguard.ShareUIObserver> =
            us.zoom.component.sdk.meetingsdk.sink.share.ZmShareUISink

        fun getSubConfEmitter(): us.zoom.proguard.ObservableSink<us.zoom.proguard.ConfSubListener> =
            us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMultiConfEventSink
    }

    /** The conference status events (ZmMeetingUISink). */
    fun confStatusObservable(): us.zoom.proguard.ObservableSink<us.zoom.proguard.ConfStatusListener> =
        us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink

    /** The meeting session now served (its conference instances and chat). */
    fun getMeetingSession(): MeetingSdkService = service()

    /** The meeting SDK that the feature pages are handed: this manager itself. */
    fun getMeetingSdk(): MeetingSdk = this

    /** The engine's captions module and conference objects. */
    fun getMeetingSDK(): us.zoom.proguard.MeetingSDKModules = us.zoom.proguard.MeetingSDKModules

    /** The session now served. */
    fun getCore(): MeetingSdkSession = sdkCore

    fun getSdkCore(): MeetingSdkSession = sdkCore

    /** The feature APIs of the meeting now joined (AI interpreter, the meeting's own user). */
    fun getApi(): MeetingApis = MeetingApis

    /** The engine's sinks, and the SDK's services and controllers, as the RTMS listeners reach them. */
    val sinkRegistry: us.zoom.proguard.MeetingSinkRegistry get() = us.zoom.proguard.MeetingSinkRegistry

    val api: us.zoom.proguard.MeetingServiceApis @JvmName("getServiceApis") get() = us.zoom.proguard.MeetingServiceApis

    val callControllerMgr: us.zoom.proguard.CallControllerMgr get() = us.zoom.proguard.CallControllerMgr

    /** The engine's modules as the AI companion dialogs reach them. */
    fun core(): us.zoom.proguard.MeetingCore = us.zoom.proguard.MeetingCore

    val core: us.zoom.proguard.MeetingCore @JvmName("getCoreModules") get() = us.zoom.proguard.MeetingCore

    fun getConfBeanProvider(): us.zoom.proguard.ConfBeanProvider = us.zoom.proguard.ConfBeanProvider

    fun getMeetingUiProvider(): us.zoom.proguard.MeetingUiProvider = us.zoom.proguard.MeetingUiProvider

    /** The conference APIs and events of the meeting now joined (encryption, duration, timer; status events). */
    fun getSdkApi(): us.zoom.proguard.MeetingSdkConfApis = us.zoom.proguard.MeetingSdkConfApis

    fun getSdkEvents(): us.zoom.proguard.MeetingSdkConfApis = us.zoom.proguard.MeetingSdkConfApis

    /** The AI Companion panel's events, as its start page hears them. */
    fun getEventSource(): us.zoom.proguard.AicPanelEvents = us.zoom.proguard.AicPanelEvents

    /** The AI Companion panel's events, as its stop page hears them. */
    fun getConfApi(): us.zoom.proguard.AicPanelEvents = us.zoom.proguard.AicPanelEvents
}
