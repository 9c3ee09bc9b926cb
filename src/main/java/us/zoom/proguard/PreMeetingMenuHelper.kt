package us.zoom.proguard

import android.app.Activity
import androidx.fragment.app.Fragment
import com.belrozo.videobox.ptapp.PTAppProtos
import us.zoom.uicommon.activity.ZMActivity

/** The meeting service as the pre-meeting page uses it: its menu entries and actions. */
interface PreMeetingMenuHelper {
    fun isPmiMenuEnabled(): Boolean
    fun isCallRoomEnabled(): Boolean
    fun isRoomControllerEnabled(): Boolean
    fun isRoomConnected(): Boolean
    fun isRecurringMeetingEnabled(): Boolean
    fun showRoomController(source: Int)
    fun callRoom(fragment: Fragment)
    fun scanQrCode(fragment: Fragment)
    fun startCalendarEvent(activity: Activity?, event: PTAppProtos.GoogCalendarEvent, checkAudio: Boolean)
    fun openLobby()
    fun launchMeeting(activity: ZMActivity)
    fun startMeeting(activity: ZMActivity)
    fun openMeetingPage(activity: ZMActivity)
    fun showMeetingOptions(activity: ZMActivity)
    fun showPreMeetingMenu(activity: ZMActivity)
    fun showMeetingSettings(activity: ZMActivity)
    fun switchToMyPhone(meetingNumber: String)
    fun onCompanionClick(resId: String, deviceId: String, activity: ZMActivity)
    fun onTransferClick(resId: String, deviceId: String, activity: ZMActivity)

    /** The meeting list's billing banner, or null when the service shows none. */
    fun createBillingBanner(context: android.content.Context): ZmViewHolder? = null
}
