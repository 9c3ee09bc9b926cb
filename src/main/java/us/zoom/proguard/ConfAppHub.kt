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

        /** The form of the meeting's screens: a tablet's (smallest width 600 dp and up) or a phone's. */
        val uiMode: us.zoom.component.businessline.meeting.ZmMeetingUIMode
            get() = if ((us.zoom.libtools.ZmBaseApplication.getAppContext()?.resources?.configuration?.smallestScreenWidthDp ?: 0) >= 600) {
                us.zoom.component.businessline.meeting.ZmMeetingUIMode.TABLET
            } else {
                us.zoom.component.businessline.meeting.ZmMeetingUIMode.PHONE
            }

        /** The conference service of the meeting SDK. */
        fun getConfService(): MeetingSdkService = ZmMeetingSDKMgr.service()
    }
}
