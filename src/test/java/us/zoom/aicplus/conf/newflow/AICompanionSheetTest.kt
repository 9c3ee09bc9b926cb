/*
 * Drives the AI Companion sheet through the meeting top bar, with the engine's session calls
 * replaced by a Robolectric shadow. Each test sets the panel info the shadow serves and opens the
 * sheet by tapping the top-bar button. It then reads the sheet's Compose semantics tree and taps
 * nodes by text or content description. The shadow appends each start or stop request to a shared
 * list, so tests can check exactly which calls reached the engine. The list, the panel info and
 * the status helper are reset after every test.
 */
package us.zoom.aicplus.conf.newflow

import android.os.Looper
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.belrozo.videobox.confapp.ConfAppProtos.AICompanionPanelInfo
import com.belrozo.videobox.confapp.ConfAppProtos.AskButtonNotClickableReason
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowToast
import us.zoom.proguard.AicPlusStatusHelper
import us.zoom.proguard.AicSessionMgr
import us.zoom.videomeetings.R

/** The meeting's top-bar AI Companion button opens the AI Companion sheet: start the companion, or stop it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AICompanionSheetTest.Engine::class])
class AICompanionSheetTest {

    /** The engine's AI Companion: available, with the panel info the test sets; it records what it is asked. */
    @Implements(AicSessionMgr::class)
    class Engine {
        companion object {
            @JvmStatic @Implementation
            fun nativeIsAicAvailable(confInstType: Int): Boolean = true

            @JvmStatic @Implementation
            fun nativeIsAicEnabled(confInstType: Int): Boolean = true

            /**
             * Serves the panel info the test set, serialized to bytes; with none set, it returns
             * null.
             */
            @JvmStatic @Implementation
            fun nativeGetPageInfo(confInstType: Int): ByteArray? = panelInfo?.toByteArray()

            /**
             * Records the three feature flags in the order questions, summary, transcript, for
             * example "start true false false".
             */
            @JvmStatic @Implementation
            fun nativeStartCompanion(confInstType: Int, questions: Boolean, summary: Boolean, transcript: Boolean) {
                asked += "start $questions $summary $transcript"
            }

            @JvmStatic @Implementation
            fun nativeStopCompanion(confInstType: Int) {
                asked += "stop"
            }
        }
    }

    /**
     * Shared by the shadow and the tests: panelInfo is read when the sheet asks for page info, and
     * asked collects the requests.
     */
    companion object {
        var panelInfo: AICompanionPanelInfo? = null
        val asked = mutableListOf<String>()
    }

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    /**
     * Clears the shared state and the companion status after each test, because both live in
     * static objects that outlast a single test.
     */
    @After
    fun reset() {
        panelInfo = null
        asked.clear()
        AicPlusStatusHelper.onAicStatusChanged(started = false, canStop = false)
    }

    /**
     * Runs the main looper first so recomposition settles. It then reads the merged semantics
     * nodes from the Compose root, which is the view's first child.
     */
    private fun ComposeView.nodes(): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idle()
        return (getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    }

    /**
     * Taps the first node whose first text or first content description equals the label. first
     * throws if no node matches, and the !! fails if that node has no click action. The looper
     * runs afterwards so the tap's effects land.
     */
    private fun List<SemanticsNode>.click(label: String) {
        first {
            it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text == label ||
                it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() == label
        }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Joins each node's text segments with the default comma separator; nodes without text are
     * skipped.
     */
    private fun List<SemanticsNode>.texts() = mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } }

    /** Taps the top bar's AI Companion button and answers the sheet's page. */
    private fun openSheet(screen: ZmConfActivity): ComposeView {
        // The top bar is also read through its semantics, so its button is tapped the same way as
        // the sheet's nodes.
        screen.findViewById<ComposeView>(R.id.confTopbar).nodes().click("AI Companion button")
        // The sheet is a fragment added under this tag; its root view is the ComposeView that
        // later calls read.
        val sheet = screen.supportFragmentManager.findFragmentByTag("AICompanionBottomSheet") as AICompanionBottomSheet
        return sheet.requireView() as ComposeView
    }

    @Test
    fun hostStartsTheCompanionWithTheFeaturesPicked() {
        // Host view with Start shown and all three features visible and clickable.
        panelInfo = AICompanionPanelInfo.newBuilder().setIsHostCohost(true).setIsStartAiCompanionBtnVisible(true)
            .setIsQueryVisible(true).setIsQueryClickable(true).setIsSummaryVisible(true).setIsSummaryClickable(true)
            .setIsNewTranscriptVisible(true).setIsNewTranscriptClickable(true).build()
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val sheet = openSheet(controller.get())
        val nodes = sheet.nodes()
        assertTrue(nodes.texts().containsAll(listOf("AI Companion", "Questions", "Meeting summary", "Transcript", "Start")))

        // Transcript is asked for only together with the summary.
        nodes.click("Transcript")
        // Transcript and then Meeting summary are tapped from the first snapshot. The start
        // request that follows carries questions on, with summary and transcript both off.
        nodes.click("Meeting summary")
        // A fresh snapshot is read before Start, because the earlier list holds the nodes as they
        // were before the taps.
        sheet.nodes().click("Start")
        assertEquals(listOf("start true false false"), asked)
        controller.destroy()
    }

    @Test
    fun participantSeesWhyTheHostCannotBeAsked() {
        // Participant view with the ask button shown but marked not clickable, because no host is
        // present.
        panelInfo = AICompanionPanelInfo.newBuilder().setIsHostCohost(false).setIsAskHostToStartBtnVisible(true)
            .setAskButtonNotClickableReason(AskButtonNotClickableReason.ASK_BUTTON_NOT_CLICKABLE_NO_HOST_IN_MEETING).build()
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        openSheet(controller.get()).nodes().click("Ask host to start")
        // Tapping it shows the reason as a toast, and no start or stop request reaches the engine.
        assertEquals("No host is in the meeting to start AI Companion", ShadowToast.getTextOfLatestToast())
        assertTrue(asked.isEmpty())
        controller.destroy()
    }

    @Test
    fun hostStopsTheRunningCompanion() {
        // Status is set to running and stoppable before the activity is built, so the router
        // resolves the STOP page.
        AicPlusStatusHelper.onAicStatusChanged(started = true, canStop = true)
        panelInfo = AICompanionPanelInfo.newBuilder().setIsHostCohost(true).setIsStopAiCompanionBtnVisible(true)
            .setIsSummaryStarted(true).setIsSummaryVisible(true).build()
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        openSheet(controller.get()).nodes().click("Stop AI Companion")
        assertEquals(listOf("stop"), asked)
        controller.destroy()
    }
}
