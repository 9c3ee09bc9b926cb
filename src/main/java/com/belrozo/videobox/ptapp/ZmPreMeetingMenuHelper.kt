package com.belrozo.videobox.ptapp

import android.app.Activity
import android.net.Uri
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import com.google.zxing.client.android.ScanQRCodeFragment
import com.belrozo.videobox.conference.ui.ZmConfActivity
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.module.api.meeting.IZmMeetingService
import us.zoom.proguard.ConfActivityHolder
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener
import us.zoom.proguard.Logger2
import us.zoom.proguard.MultitaskingManager
import us.zoom.proguard.PreMeetingMenuHelper
import us.zoom.proguard.ScanSettingItem
import us.zoom.proguard.ZappAppOpener
import us.zoom.component.sdk.commonsdk.jni.foundation.ZmFoundationNative
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R

/**
 * The meeting service of the Meetings tab (set in MeetingServiceHolder at the app's start) and of the
 * other modules (IZmMeetingService in ServiceLocator3). It
 * starts and joins meetings through the client app (ZmPTApp) and the engine's link call; the rooms and
 * PMI entries need engine features this build doesn't have, so they stay off and their actions do nothing.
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

    /** The recurring meetings and transfer pages list the meeting list's data. */
    override fun isRecurringMeetingEnabled(): Boolean = true

    override fun showRoomController(source: Int) {}

    override fun callRoom(fragment: Fragment) {}

    /** The QR scanner; its result (request 1010) comes back to [fragment], which opens the scanned link. */
    override fun scanQrCode(fragment: Fragment) = ScanQRCodeFragment.show(fragment, ScanSettingItem.REQUEST_SCAN_QR_CODE)

    override fun startCalendarEvent(activity: Activity?, event: PTAppProtos.GoogCalendarEvent, checkAudio: Boolean) {}

    override fun openLobby() {}

    /**
     * Join: asks for the meeting's number or link and the name to show, then joins as [joinMeeting] does.
     * Join stays off while the number is empty.
     */
    override fun launchMeeting(activity: ZMActivity) {
        val number = EditText(activity).apply {
            id = R.id.login_join_id
            setHint(R.string.zm_hint_meeting_number)
            isSingleLine = true
        }
        val name = EditText(activity).apply {
            id = R.id.login_join_name
            setHint(R.string.login_join_name)
            isSingleLine = true
        }
        val fields = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(number)
            addView(name)
        }
        val dialog = AlertDialog.Builder(activity).setTitle(R.string.login_join_meeting).setView(fields)
            .setPositiveButton(R.string.zm_btn_join) { _, _ -> joinMeeting(number.text.toString(), name.text.toString()) }
            .setNegativeButton(R.string.zm_btn_cancel_160917, null)
            .show()
        val join = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        join.isEnabled = false
        number.doAfterTextChanged { join.isEnabled = !it.isNullOrBlank() }
    }

    /**
     * Joins through the engine's link call (which opens the meeting screen, as for New meeting): a link as it
     * is, a number (spaces and dashes dropped) by its join link; false for an empty number.
     */
    fun joinMeeting(numberOrLink: String, name: String): Boolean {
        val input = numberOrLink.trim()
        if (input.isEmpty()) return false
        val link = if (input.contains("://")) {
            Uri.parse(input).buildUpon()
        } else {
            Uri.parse("videobox://meeting/join").buildUpon().appendQueryParameter("confno", input.replace(Regex("[\\s-]"), ""))
        }
        if (name.isNotBlank()) link.appendQueryParameter("uname", name.trim())
        return ZmFoundationNative().joinMeetingByURL(link.build().toString(), false)
    }

    /** A meeting in progress is shown again; otherwise an instant meeting starts. */
    override fun startMeeting(activity: ZMActivity) {
        val confApp = ZmPTApp.getInstance().confApp
        if (confApp.hasActiveCall()) {
            openMeetingPage(activity)
            return
        }
        val started = confApp.startInstantMeeting()
        Logger2.info(TAG, "startMeeting, started=$started")
        if (!started && zappToOpen != null) {
            zappToOpen = null
            ZmMeetingUISink.unobserve(this)
        }
    }

    /** Back to the meeting in progress, if there is one. */
    override fun openMeetingPage(activity: ZMActivity) {
        if (ZmPTApp.getInstance().confApp.hasActiveCall()) {
            ZmConfActivity.show(activity)
        }
    }

    /** Schedule: nothing in this client schedules a meeting (its button stays off). */
    override fun showMeetingOptions(activity: ZMActivity) {
        Logger2.info(TAG, "showMeetingOptions: no scheduler in this client")
    }

    override fun showPreMeetingMenu(activity: ZMActivity) {}

    override fun showMeetingSettings(activity: ZMActivity) {}

    override fun switchToMyPhone(meetingNumber: String) {}

    override fun onCompanionClick(resId: String, deviceId: String, activity: ZMActivity) {}

    override fun onTransferClick(resId: String, deviceId: String, activity: ZMActivity) {}
}
