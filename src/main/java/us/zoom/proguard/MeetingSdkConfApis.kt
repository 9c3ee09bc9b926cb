package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink

/** The meeting SDK's APIs and events under the names the meeting status uses. */
object MeetingSdkConfApis {
    fun getConfApi(): MeetingSdkConfApis = this

    fun getConfContext(): ConfContext = ZmMeetingSDKMgr.getMeetingSdk().confContext()

    fun getMeetingService(): MeetingService = MeetingService()

    fun getMeetingStatusApi(): MeetingStatusApi = MeetingStatusApi()

    fun getConfInstInfo(): ConfInstInfo = ZmMeetingSDKMgr.service().getCurrentConfInstInfo()

    fun getConfInstType(): Int = getConfInstInfo().confInstType

    /** The answers of the meeting's RTMS/AAN app dialogs to the engine. */
    fun getAanRtmsApi(): AanRtmsApi = AanRtmsApi

    object AanRtmsApi {
        fun sendDisclaimerResult(confInstType: Int, agree: Boolean, disclaimerId: String): Boolean =
            RtmsDisclaimerHelper.recordAgreement(confInstType, agree, disclaimerId)
    }

    /** Conference status events, as the meeting UI sink hears them. */
    fun getConfStatusEvent(): ObservableSink<ConfStatusListener> = ZmMeetingUISink
}
