/*
 * Drives the meeting screen through the engine's universal-UI sink and checks the transcription
 * dialogs by their compose semantics. Each sink call is followed by idling the main looper. The
 * dialog fragment is then found by tag and its window's compose nodes are read. texts lists their
 * text, and click invokes the click action of the first node with a given text. One test follows
 * the transcript sheet to the ask-host dialog; the other opens the stop-request dialog, declines
 * it, reopens it and lets the engine hide it.
 */
package us.zoom.component.features.transcription

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.component.sdk.meetingsdk.sink.universalui.ZmAicUniversalUiSink

/**
 * On the meeting screen, the engine's transcript page shows as the transcription sheet, and a participant's
 * request to stop the transcription reaches the host as a dialog.
 */
@RunWith(RobolectricTestRunner::class)
class TranscriptionStopRequestTest {

    /**
     * Nodes without a Text property are skipped; a node with several text parts gives one string
     * joined by spaces.
     */
    private fun texts(nodes: List<SemanticsNode>) =
        nodes.mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { t -> t.text } }

    /**
     * Matches exact text on the first node that has it, so the earlier of two equal labels wins.
     * It throws if no node matches, and the !! throws if that node has no click action.
     */
    private fun click(nodes: List<SemanticsNode>, text: String) =
        nodes.first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            .config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun transcriptPageShowsTheSheetWhoseStopAsksTheHost() {
        start.AppStarter.freeComposeFrames()
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val fm = controller.get().supportFragmentManager

        // The engine reports the transcript page as refreshed, which the screen shows as the
        // transcription sheet.
        ZmAicUniversalUiSink.onTranscriptPageRefreshed()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = fm.findFragmentByTag("TranscriptionBottomSheetFragment") as DialogFragment
        val nodes = start.composeNodes(sheet.dialog!!.window!!.decorView)
        // Not the host: the button asks the host to stop; the ask-host dialog opens and the sheet closes.
        assertEquals(listOf("Transcription", "Close", "Ask host to stop transcription"), texts(nodes))
        click(nodes, "Ask host to stop transcription")
        shadowOf(Looper.getMainLooper()).idle()
        // Asking the host closed the sheet.
        assertNull(fm.findFragmentByTag("TranscriptionBottomSheetFragment"))
        // The confirm button repeats the title, so that text appears twice in this dialog.
        val ask = fm.findFragmentByTag("AskHostStopDialogFragment") as DialogFragment
        assertEquals(listOf("Ask host to stop transcription", "The host will be asked to stop transcribing the meeting.",
            "Cancel", "Ask host to stop transcription"), texts(start.composeNodes(ask.dialog!!.window!!.decorView)))
        controller.destroy()
    }

    @Test
    fun requestOpensTheDialogDeclineClosesItAndTheEngineHidesIt() {
        start.AppStarter.freeComposeFrames()
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = controller.get()
        // Looks the fragment up again on each call, so it sees the current state, and gives null
        // once the dialog is gone.
        val shown = { screen.supportFragmentManager.findFragmentByTag("RequestReceivedDialogFragment") as DialogFragment? }

        ZmAicUniversalUiSink.onStopTranscriptionReqReceived(7L)
        shadowOf(Looper.getMainLooper()).idle()
        val nodes = start.composeNodes(shown()!!.dialog!!.window!!.decorView)
        // The engine knows no name for the requester here.
        assertEquals(listOf("A participant asks to stop the transcription", "Also delete the transcript", "Decline", "Stop transcription"),
            texts(nodes))

        // Declining closes the dialog.
        click(nodes, "Decline")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shown())

        // A new request opens it again; the engine hiding the stop dialogs closes it.
        ZmAicUniversalUiSink.onStopTranscriptionReqReceived(8L)
        // The reopened dialog's content is not checked; only that the hide call leaves none shown.
        shadowOf(Looper.getMainLooper()).idle()
        ZmAicUniversalUiSink.onHideStopTranscriptDialog()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shown())
        controller.destroy()
    }
}
