package us.zoom.component.businessline.settings

import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.belrozo.videobox.conference.ui.ZmConfActivity
import com.belrozo.videobox.dialog.conf.ConfDialogHelper
import com.belrozo.videobox.util.ZMPolicyDataHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import us.zoom.proguard.PolicyHelper
import us.zoom.videomeetings.R
import start.composeNodes as nodes
import start.texts
import start.click

/** In a meeting that offers the Zoom Rooms settings, More → Settings → Rooms opens their page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ZoomRoomsSettingsPageTest.RoomsOffered::class])
class ZoomRoomsSettingsPageTest {

    /** The engine offers the settings' Zoom Rooms section. */
    @Implements(ConfDialogHelper::class)
    class RoomsOffered {
        companion object {
            @JvmStatic
            @Implementation
            fun nativeIsZoomRoomSettingsSectionVisible(): Boolean = true
        }
    }

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    @Test
    fun roomsPageShowsItsRowsAndSendsToTheDeviceSettings() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = controller.get()
        val toolbar = screen.findViewById<View>(R.id.confToolbar)
        nodes(toolbar).click("More")
        nodes(toolbar).click("Settings")
        shadowOf(Looper.getMainLooper()).idle()
        val page = screen.supportFragmentManager.findFragmentById(R.id.confPageContainer)!!.requireView()
        nodes(page).click("Rooms")
        // Without the microphone, a row sends the user to grant it; the pair-icon rows need the conference app's API.
        assertEquals(listOf("Rooms", "Close", "Back", "Detect nearby Zoom Rooms Uses the microphone to find rooms nearby",
            "Allow the microphone in the device settings", "Show pair room icon", "Device connection behavior"),
            nodes(page).texts())

        // Turning detection on keeps the policy's 1 and asks for the microphone; with the pair icon on too, the page
        // offers when to show it. A second tap turns detection off again.
        nodes(page).click("Detect nearby Zoom Rooms")
        assertEquals(1, ZMPolicyDataHelper.getInstance().queryIntPolicy(100).result)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(PolicyHelper.PERMISSION), shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())
        nodes(page).click("Show pair room icon")
        assertTrue(nodes(page).texts().containsAll(listOf("Always", "Only when a room is nearby")))
        nodes(page).click("Detect nearby Zoom Rooms")
        assertEquals(0, ZMPolicyDataHelper.getInstance().queryIntPolicy(100).result)

        nodes(page).click("Allow the microphone in the device settings")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
        controller.destroy()
    }
}
