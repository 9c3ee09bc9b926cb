/*
 * Builds the meeting screen, tells the UI sink for conference (1, 0) that the meeting waits for
 * its host, and reads the Compose semantics nodes of the join flow page. One test invokes the
 * Leave node's click action and expects the screen to finish. The other idles and checks that a
 * waiting-room handler exists. It then sends status 7 and expects the page gone and the handler
 * cleared, with the screen still open. Each test destroys its activity at the end.
 */
package com.belrozo.videobox.confapp.joinflow

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.JoinFlowManager
import us.zoom.videomeetings.R
import start.composeNodes as nodes

/** Joining a meeting whose host is not there yet: the meeting screen shows the join flow's waiting room. */
@RunWith(RobolectricTestRunner::class)
class JoinFlowTest {
    /**
     * Encoded once and passed as the conference id to every sink call here.
     */
    private val mainConf = ConfInstCodec.encode(ConfInstInfo(1, 0))

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    /**
     * A node's Text property is a list of strings, so a node matches when any of its entries
     * equals the text. Returns null when no node matches.
     */
    private fun List<SemanticsNode>.withText(text: String) =
        firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    @Test
    fun waitingForHostShowsWaitingRoomAndLeaveClosesMeeting() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = controller.get()
        // The first test reads the page right after this call with no idle, so the page is already
        // in the view tree when the sink returns.
        ZmMeetingUISink.OnRequestWaitingForHost(mainConf)

        val page = screen.findViewById<View>(R.id.confJoinFlowPage)
        val shown = nodes(page)
        assertNotNull(shown.withText("Waiting for the host to start this meeting."))
        // Invokes the node's click action directly instead of sending a touch. The !! operators
        // fail the test when there is no Leave node or it has no action.
        shown.withText("Leave")!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(screen.isFinishing)
        controller.destroy()
    }

    @Test
    fun hostStartingHidesWaitingRoomAndReleasesJoinFlow() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = controller.get()
        ZmMeetingUISink.OnRequestWaitingForHost(mainConf)
        shadowOf(Looper.getMainLooper()).idle()
        // The handler exists only after the looper has run, which is why this test idles before
        // checking.
        assertNotNull(JoinFlowManager.getWaitingRoomHandler())

        // The engine's status 7: the join-before-host screen goes.
        ZmMeetingUISink.OnConfStatusChanged(mainConf, 7, 0L)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.findViewById<View>(R.id.confJoinFlowPage))
        assertNull(JoinFlowManager.getWaitingRoomHandler())
        // The screen stays open: status 7 closes only the waiting room, not the meeting.
        assertEquals(false, screen.isFinishing)
        controller.destroy()
    }
}
