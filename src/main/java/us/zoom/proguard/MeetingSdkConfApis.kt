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

    /** Conference status events, as the meeting UI sink hears them. */
    fun getConfStatusEvent(): ObservableSink<ConfStatusListener> = ZmMeetingUISink
}
