package us.zoom.aicplus

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import us.zoom.aicplus.conf.dialog.receive.ZmAicReceiveAccessQueryRequestDialogFragment
import us.zoom.component.sdk.meetingsdk.jni.aicplus.ZmAICPlusNative
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.proguard.AicController
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo

/** A participant's request to use AI questions reaches the host in the meeting as a dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AicRequestDialogsTest.AccessSetting::class, AicRequestDialogsTest.StartSetting::class])
class AicRequestDialogsTest {

    /** The engine keeps whether attendees may ask to access AI questions, and whether they may ask to start the AI companion. */
    @Implements(AicController::class)
    class AccessSetting { @Implementation fun nativeSetAllowAttendeeRequestQueryAccess(type: Int, allowed: Boolean) { accessAllowed = allowed } }

    @Implements(ZmAICPlusNative::class)
    class StartSetting { @Implementation fun setAllowAttendeeRequestAICompanion(confInst: ConfInstInfo, allowed: Boolean) { startAllowed = allowed } }

    companion object {
        var accessAllowed: Boolean? = null
        var startAllowed: Boolean? = null
    }

    @Before
    fun reset() {
        accessAllowed = null
        startAllowed = null
    }

    @Test
    fun accessRequestOpensOnceOnTheMeetingScreenAndDenyAllClosesIt() {
        start.AppStarter.freeComposeFrames()
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = controller.get()
        val tag = ZmAicReceiveAccessQueryRequestDialogFragment::class.java.name

        ZmMeetingUISink.OnReceiveChangeQueryPrivilegeSettingReqMsg(ConfInstCodec.encode(ConfInstInfo(1, 0)), "req-1", 7L, 2)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (screen.supportFragmentManager.findFragmentByTag(tag) as ZmAicReceiveAccessQueryRequestDialogFragment)
            .dialog as AlertDialog
        assertEquals("Participants can ask AI Companion about the meeting.",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Allow", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())

        // A second request while the first is open opens no second dialog.
        ZmMeetingUISink.OnReceiveChangeQueryPrivilegeSettingReqMsg(ConfInstCodec.encode(ConfInstInfo(1, 0)), "req-2", 8L, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, screen.supportFragmentManager.fragments.count { it is ZmAicReceiveAccessQueryRequestDialogFragment })

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.supportFragmentManager.findFragmentByTag(tag))
        // Deny all stops asks to access AI questions; asks to start the AI companion stay as they were.
        assertEquals(false, accessAllowed)
        assertNull(startAllowed)
        controller.destroy()
    }
}
