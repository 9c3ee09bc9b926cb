package us.zoom.proguard

import android.app.Activity

/** Leaves the meeting from the meeting screen: the screen closes and the user is back where the meeting began. */
object MeetingLeaveHelper {

    private const val TAG = "MeetingLeaveHelper"

    @JvmStatic
    fun leaveMeeting(confActivity: IConfActivity) {
        Logger2.info(TAG, "leaveMeeting called")
        val activity = confActivity as? Activity ?: return
        if (!activity.isFinishing) {
            activity.finish()
        }
    }
}
