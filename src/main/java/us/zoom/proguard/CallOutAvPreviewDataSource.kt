package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr

/** The call-out page's audio and video choices: the audio goes by phone, so not over the internet. */
class CallOutAvPreviewDataSource : AvPreviewDataSource by VideoPreviewDataSource(ZmMeetingSDKMgr) {
    override val canJoinVoIP: Boolean
        get() = false
}
