package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr

/** Where the meeting's feature pages reach the conference app: the host's SDK APIs. */
class ConfAppHub {

    /** The conference app's APIs, or null until it registers them. */
    @Volatile
    private var hostSdkApi: HostSdkApi? = null

    fun getHostSdkApi(): HostSdkApi? = hostSdkApi

    /** Called by the conference app when it registers (or, with null, drops) its APIs. */
    fun setHostSdkApi(api: HostSdkApi?) {
        hostSdkApi = api
    }

    companion object {
        val instance = ConfAppHub()

        /** The conference service of the meeting SDK. */
        fun getConfService(): MeetingSdkService = ZmMeetingSDKMgr.service()
    }
}
