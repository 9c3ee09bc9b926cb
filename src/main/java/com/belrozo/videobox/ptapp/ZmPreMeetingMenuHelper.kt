package com.belrozo.videobox.ptapp

import android.app.Activity
import androidx.fragment.app.Fragment
import com.belrozo.videobox.conference.ui.ZmConfActivity
import us.zoom.proguard.Logger2
import us.zoom.proguard.PreMeetingMenuHelper
import us.zoom.uicommon.activity.ZMActivity

/**
 * The meeting service of the Meetings tab (set in MeetingServiceHolder at the app's start). It
 * starts meetings through the client app (ZmPTApp); the rooms, PMI and recurring-meeting entries
 * need engine features this build doesn't have, so they stay off and their actions do nothing.
 */
object ZmPreMeetingMenuHelper : PreMeetingMenuHelper {
    private const val TAG = "ZmPreMeetingMenuHelper"

    override fun isPmiMenuEnabled(): Boolean = false

    override fun isCallRoomEnabled(): Boolean = false

    override fun isRoomControllerEnabled(): Boolean = false

    override fun isRoomConnected(): Boolean = false

    override fun isRecurringMeetingEnabled(): Boolean = false

    override fun showRoomController(source: Int) {}

    override fun callRoom(fragment: Fragment) {}

    override fun scanQrCode(fragment: Fragment) {}

    override fun startCalendarEvent(activity: Activity?, event: PTAppProtos.GoogCalendarEvent, checkAudio: Boolean) {}

    override fun openLobby() {}

    override fun launchMeeting(activity: ZMActivity) {}

    /** A meeting in progress is shown again; otherwise an instant meeting starts. */
    override fun startMeeting(activity: ZMActivity) {
        val confApp = ZmPTApp.getInstance().confApp
        if (confApp.hasActiveCall()) {
            openMeetingPage(activity)
            return
        }
        val started = confApp.startInstantMeeting()
        Logger2.info(TAG, "startMeeting, started=$started")
    }

    /** Back to the meeting in progress, if there is one. */
    override fun openMeetingPage(activity: ZMActivity) {
        if (ZmPTApp.getInstance().confApp.hasActiveCall()) {
            ZmConfActivity.show(activity)
        }
    }

    override fun showMeetingOptions(activity: ZMActivity) {}

    override fun showPreMeetingMenu(activity: ZMActivity) {}

    override fun showMeetingSettings(activity: ZMActivity) {}

    override fun switchToMyPhone(meetingNumber: String) {}

    override fun onCompanionClick(resId: String, deviceId: String, activity: ZMActivity) {}

    override fun onTransferClick(resId: String, deviceId: String, activity: ZMActivity) {}
}
