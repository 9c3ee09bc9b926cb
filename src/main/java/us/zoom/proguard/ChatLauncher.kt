package us.zoom.proguard

import com.belrozo.videobox.SimpleActivity
import us.zoom.uicommon.activity.ZMActivity

/** Opens the meeting chat (its threads page) over the meeting's screen. */
object ChatLauncher {
    private const val MEETING_CHAT_PAGE = "us.zoom.zmeetingmsg.fragment.MeetingThreadsFragment"

    @JvmStatic
    fun open(activity: ZMActivity) {
        SimpleActivity.show(activity, MEETING_CHAT_PAGE, null, 0)
    }
}
