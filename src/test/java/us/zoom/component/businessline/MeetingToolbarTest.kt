package us.zoom.component.businessline

import android.os.Looper
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import com.belrozo.videobox.conference.ui.fragment.ZmHostToolsFragment
import org.junit.After
import us.zoom.proguard.CaptionsUtil
import us.zoom.videomeetings.R
import start.texts
import start.click

/** The meeting screen's bottom toolbar shows the meeting's buttons, and More opens the More panel. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MeetingToolbarTest.Role::class])
class MeetingToolbarTest {

    /** My role in the meeting, as the engine reports it: the host once the test says so. */
    @Implements(CaptionsUtil::class)
    class Role {
        companion object {
            @JvmStatic
            @Implementation
            fun nativeIsHostOrCoHost(): Boolean = host
        }
    }

    companion object {
        var host = false
    }

    @After
    fun resetRole() {
        host = false
    }

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    private fun ZmConfActivity.toolbarNodes(): List<SemanticsNode> {
        return start.composeNodes(findViewById<ComposeView>(R.id.confToolbar))  // with the More sheet over it
    }

    @Test
    fun startedMeetingShowsItsToolbarAndMoreOpensThePanel() {
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = screenController.get()

        // Not yet in the audio, not the host: join audio, video, chat, participants, share, then More and Leave.
        assertEquals(listOf("Join audio", "Start video", "Chat", "Participants", "Share", "More", "Leave"),
            screen.toolbarNodes().texts())

        // More opens the panel above the bar: raise hand, and the meeting info buttons the bar has no room for.
        screen.toolbarNodes().click("More")
        val panel = screen.toolbarNodes().texts()
        assertTrue(panel.containsAll(listOf("Raise hand", "Meeting info", "Settings")))

        // A choice in the panel closes it.
        screen.toolbarNodes().click("Raise hand")
        assertFalse(screen.toolbarNodes().texts().contains("Raise hand"))
        screenController.destroy()
    }

    @Test
    fun leaveMenuKeepsNoRoomForIconsItsItemsLack() {
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = screenController.get()

        // Leave opens its menu; its items have no start icon, so a title starts after the row's 12 dp and its own 8 dp.
        screen.toolbarNodes().click("Leave")
        repeat(200) { shadowOf(Looper.getMainLooper()).runOneTask() }  // a shown popup asks for frames without end
        val menu = (start.windowRoots().last() as android.view.ViewGroup).getChildAt(0) as RootForTest
        val titleLeft = menu.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .first { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text == "Leave" }.boundsInRoot.left
        menu.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).click("Cancel")
        repeat(200) { shadowOf(Looper.getMainLooper()).runOneTask() }
        assertEquals(20f * screen.resources.displayMetrics.density, titleLeft)
        screenController.destroy()
    }

    @Test
    fun hostOpensHostToolsFromTheMorePanel() {
        host = true
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = screenController.get()

        // The host's More panel holds the recording, captions and host tools buttons the bar has no room for.
        screen.toolbarNodes().click("More")
        assertTrue(screen.toolbarNodes().texts().containsAll(listOf("Record", "Show captions", "Meeting info", "Host tools", "Settings")))

        screen.toolbarNodes().click("Host tools")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.confPageContainer) is ZmHostToolsFragment)
        screenController.destroy()
    }
}
