package com.belrozo.videobox.ptapp

import android.app.Activity
import androidx.fragment.app.Fragment
import com.belrozo.videobox.conference.ui.ZmConfActivity
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.module.api.meeting.IZmMeetingService
import us.zoom.proguard.ConfActivityHolder
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener
import us.zoom.proguard.Logger2
import us.zoom.proguard.MultitaskingManager
import us.zoom.proguard.PreMeetingMenuHelper
import us.zoom.proguard.ZappAppOpener
import us.zoom.uicommon.activity.ZMActivity

/**
 * The meeting service of the Meetings tab (set in MeetingServiceHolder at the app's start) and of the
 * other modules (IZmMeetingService in ServiceLocator3). It
 * starts meetings through the client app (ZmPTApp); the rooms, PMI and recurring-meeting entries
 * need engine features this build doesn't have, so they stay off and their actions do nothing.
 */
object ZmPreMeetingMenuHelper : PreMeetingMenuHelper, IZmMeetingService, ConfStatusListener {
    private const val TAG = "ZmPreMeetingMenuHelper"
    private const val CMD_CONF_READY = 8

    /** The app noted for a meeting (its id and home page), and the app that the started meeting opens. */
    private var notedZapp: Pair<String, String>? = null
    private var zappToOpen: String? = null

    override fun closeMultitaskingBottomSheet() = MultitaskingManager.getInstance().close()

    override fun writeZappOpenedInfo(appId: String, homeUrl: String) {
        notedZapp = appId to homeUrl
    }

    /** Starts a meeting (or shows the one in progress); its screen opens the app once the meeting is ready. */
    override fun startMeetingForZapp(activity: Activity, appId: String) {
        val zmActivity = activity as? ZMActivity ?: return
        val screen = ConfActivityHolder.currentActivity()
        zappToOpen = appId
        ZmMeetingUISink.observe(this)
        startMeeting(zmActivity)
        if (screen != null) openZapp()
    }

    override fun OnConfStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, ret: Long) {
        if (cmd == CMD_CONF_READY) openZapp()
    }

    private fun openZapp() {
        val appId = zappToOpen ?: return
        val screen = ConfActivityHolder.currentActivity() ?: return
        zappToOpen = null
        ZmMeetingUISink.unobserve(this)
        ZappAppOpener.openApp(screen, appId, notedZapp?.takeIf { it.first == appId }?.second)
    }

    /** No room module in this build takes an app to a room system (IZmZRService has no such call). */
    override fun openZoomAppOnZR(appId: String, appName: String, source: String, homeUrl: String, showTip: Boolean) {
        Logger2.info(TAG, "openZoomAppOnZR $appId from $source: no room module")
    }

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
