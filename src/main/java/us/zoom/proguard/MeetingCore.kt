package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr

/** The meeting's core as the toolbar reads it: the conference now joined and its polls and live streams. */
object MeetingCore {

    val confCore = ConfCore

    /** The engine's events of my share. */
    val shareStatus: ObservableSink<ShareUIObserver>
        get() = us.zoom.component.sdk.meetingsdk.sink.share.ZmShareUISink

    /** The engine's modules as the AI companion dialogs reach them (AicEngineApis.kt). */
    fun conf(): AicConfModule = AicConfModule

    fun aicApi(): AicApi = AicApi

    fun participantComponent(): AicUserModule = AicUserModule

    fun featureComponent(): AicFeatureModule = AicFeatureModule

    object ConfCore {
        /** The conference instance the user is in now (a breakout room's, or the main one). */
        val currentConfInfo: ConfInstInfo
            get() = ZmMeetingSDKMgr.service().getCurrentConfInstInfo()

        /** The main conference instance. */
        val defaultConfInfo: ConfInstInfo
            get() = MeetingSessionImpl.MAIN_CONF_INST

        val pollingApi = PollingApi

        val confApp = ConfApp
    }

    object PollingApi {
        /** Whether the poll open in the instance is a quiz. */
        fun isQuizPolling(confInstInfo: ConfInstInfo): Boolean = nativeIsQuizPolling(confInstInfo.confInstType)

        @JvmStatic
        private external fun nativeIsQuizPolling(confInstType: Int): Boolean
    }

    /** One live-stream channel the meeting may stream to: its key, its name and whether it is live. */
    class LiveStreamChannel(val channelKey: String, val channelName: String?, val isChannelIsLive: Boolean)

    object ConfApp {
        /**
         * The live-stream channels of the instance, or null when the engine offers none. The engine
         * gives keys, names and live flags as three arrays of one length.
         */
        fun getLiveStreamChannels(confInstInfo: ConfInstInfo): List<LiveStreamChannel>? {
            val keys = nativeGetLiveStreamChannelKeys(confInstInfo.confInstType) ?: return null
            val names = nativeGetLiveStreamChannelNames(confInstInfo.confInstType)
            val live = nativeGetLiveStreamChannelLive(confInstInfo.confInstType)
            return keys.mapIndexed { i, key -> LiveStreamChannel(key, names?.getOrNull(i), live?.getOrNull(i) ?: false) }
        }

        @JvmStatic
        private external fun nativeGetLiveStreamChannelKeys(confInstType: Int): Array<String>?

        @JvmStatic
        private external fun nativeGetLiveStreamChannelNames(confInstType: Int): Array<String>?

        @JvmStatic
        private external fun nativeGetLiveStreamChannelLive(confInstType: Int): BooleanArray?
    }
}
