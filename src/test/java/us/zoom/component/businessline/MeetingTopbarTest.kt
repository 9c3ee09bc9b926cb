/*
 * Drives the meeting screen's top bar through its Compose semantics tree: topbarNodes idles the
 * main looper and collects merged nodes from the confTopbar ComposeView, and descriptions keeps
 * each node's first content description. Three static shadows stand in for the engine's AI
 * Companion, audio route and topic, and read the companion fields aicAvailable and
 * audioSourceType. Tests change those fields before sending a status change through
 * ZmMeetingUISink, and resetEngine puts both back after each test because shadows and companion
 * state outlive a single test.
 */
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
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.proguard.AicSessionMgr
import us.zoom.proguard.AudioApi
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfMeetingHelper
import us.zoom.videomeetings.R

/** The meeting screen's top bar shows the conference app's title and audio route (the app's ZmCommonAPIImpl), and minimizes the meeting. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MeetingTopbarTest.Aic::class, MeetingTopbarTest.Audio::class, MeetingTopbarTest.Topic::class])
class MeetingTopbarTest {

    /** The engine's AI Companion: available (and on) once the test says so. */
    @Implements(AicSessionMgr::class)
    class Aic {
        companion object {
            @JvmStatic
            @Implementation
            fun nativeIsAicAvailable(confInstType: Int): Boolean = aicAvailable

            /**
             * Returns the same field as availability, so a test cannot make the companion
             * available but off.
             */
            @JvmStatic
            @Implementation
            fun nativeIsAicEnabled(confInstType: Int): Boolean = aicAvailable
        }
    }

    /** The engine's audio output: bluetooth until the test moves it. */
    @Implements(AudioApi::class)
    class Audio {
        companion object {
            @JvmStatic
            @Implementation
            fun nativeGetAudioSourceType(confInstType: Int): Int = audioSourceType
        }
    }

    /** The engine's meeting topic. */
    @Implements(ConfMeetingHelper::class)
    class Topic {
        companion object {
            @JvmStatic
            @Implementation
            fun nativeGetMeetingTopic(confInstType: Int): String = "Weekly sync"
        }
    }

    /**
     * Shared by the shadows and the tests; the asserts below show 3 as Bluetooth selected and 0 as
     * Speaker phone selected.
     */
    companion object {
        var aicAvailable = false
        var audioSourceType = 3
    }

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    @After
    fun resetEngine() {
        aicAvailable = false
        audioSourceType = 3
    }

    /**
     * Idles first so pending recompositions land before the tree is read; the ComposeView's first
     * child is cast to RootForTest to reach its semantics owner.
     */
    private fun ZmConfActivity.topbarNodes(): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idle()
        val root = (findViewById<ComposeView>(R.id.confTopbar).getChildAt(0) as RootForTest).semanticsOwner
        return root.getAllSemanticsNodes(mergingEnabled = true)
    }

    /**
     * Nodes without a content description are dropped, so the list holds only the labelled
     * buttons, in tree order.
     */
    private fun List<SemanticsNode>.descriptions() =
        mapNotNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() }

    @Test
    fun topbarShowsTitleAndAudioRouteAndMinimizes() {
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = screenController.get()

        var nodes = screen.topbarNodes()
        val texts = nodes.mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text }
        assertTrue(texts.contains("Weekly sync"))
        assertEquals(listOf("Minimize meeting button", "Speaker button", "Room button"), nodes.descriptions())
        // The speaker button's state description carries the selected route, so it is read off the
        // node found by its description.
        val speaker = nodes.first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() == "Speaker button" }
        assertEquals("Bluetooth selected", speaker.config[SemanticsProperties.StateDescription])

        // The audio moves to the speaker phone; the meeting's next refresh (cmd 8) shows it.
        audioSourceType = 0
        // The changed field is read only when the meeting refreshes, so this status change is what
        // makes the new route show.
        ZmMeetingUISink.OnConfStatusChanged(ConfInstCodec.encode(ConfInstInfo(1, 0)), 8, 0L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))  // refreshes come at most every 2 s
        nodes = screen.topbarNodes()
        assertEquals("Speaker phone selected", nodes.first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() == "Speaker button" }
            .config[SemanticsProperties.StateDescription])

        // Invokes the node's click action directly rather than a touch, then idles so the minimize
        // runs; moving the activity's task to the back is what minimizing means here.
        nodes.first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() == "Minimize meeting button" }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(screen).isTaskMovedToBack)
        screenController.destroy()
    }

    @Test
    fun aicButtonTakesItsPlaceAmongTheRightButtonsWhenTheCompanionComes() {
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = screenController.get()
        assertEquals(listOf("Minimize meeting button", "Speaker button", "Room button"), screen.topbarNodes().descriptions())

        // The AI Companion becomes available (cmd 279): its button alone is added, after the room button, at once.
        aicAvailable = true
        // Unlike the cmd 8 refresh, no idleFor follows: the next topbarNodes call only idles the
        // looper without moving the clock, and the button is already there.
        ZmMeetingUISink.OnConfStatusChanged(ConfInstCodec.encode(ConfInstInfo(1, 0)), 279, 0L)
        assertEquals(listOf("Minimize meeting button", "Speaker button", "Room button", "AI Companion button"),
            screen.topbarNodes().descriptions())
        screenController.destroy()
    }
}
