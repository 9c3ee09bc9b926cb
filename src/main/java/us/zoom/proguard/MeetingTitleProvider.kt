package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.videomeetings.R

/** The title the meeting's top bar shows when the conference app gives none. */
object MeetingTitleProvider {
    @JvmStatic
    fun getDefaultTitle(): String = ZmMeetingSDKMgr.appCtx.getString(R.string.zm_topbar_default_title_786528)
}
