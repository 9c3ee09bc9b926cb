package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr

/** The call-in page's audio and video choices: the audio goes by phone, so not over the internet. */
class CallInAvPreviewDataSource : AvPreviewDataSource by VideoPreviewDataSource(ZmMeetingSDKMgr) {
    override val canJoinVoIP: Boolean
        get() = false
}
