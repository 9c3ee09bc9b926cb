package us.zoom.component.businessline

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.proguard.CaptionsUtil
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.VideoStatusMgr

/** The meeting screen starts and stops my video as the meeting, the host and the camera permission say. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MyVideoTest.Video::class, MyVideoTest.KnowsMe::class])
class MyVideoTest {

    /** The engine's video switch; what it is asked is kept. */
    @Implements(VideoStatusMgr::class)
    class Video {
        companion object {
            @JvmStatic
            @Implementation
            fun nativeSwitchVideo(start: Boolean) {
                switches.add(start)
            }
        }
    }

    /** The engine knows every user of this meeting as "Me". */
    @Implements(CaptionsUtil::class)
    class KnowsMe {
        companion object {
            @JvmStatic
            @Implementation
            fun nativeGetUserName(confInstType: Int, userID: Long): String = "Me"
        }
    }

    companion object {
        val switches = mutableListOf<Boolean>()
    }

    private val conf = ConfInstCodec.encode(ConfInstInfo(1, 0))

    @Test
    fun videoStartsOnceTheCameraIsAllowedAndFollowsTheHost() {
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = screenController.get()

        // The join screen goes away (cmd 7): without the camera permission the screen asks for it first.
        ZmMeetingUISink.OnConfStatusChanged(conf, 7, 0L)
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        assertEquals(emptyList<Boolean>(), switches)
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf(true), switches)

        // The host stops my video (28), then asks me to start it (29): a dialog asks, and I accept.
        ZmMeetingUISink.OnUserStatusChanged(conf, 28, 16778240L, 0, true)
        ZmMeetingUISink.OnUserStatusChanged(conf, 29, 16778240L, 0, true)
        ShadowLooper.idleMainLooper()
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(true, false, true), switches)
        screenController.destroy()  // the engine's sinks outlive a test: the screen stops listening
    }
}
