/*
 * Drives ShareOutJobHelper.shareOutFileByPath against a fake ShareCommandRepository that logs each
 * alert, discard, command and flush in call order. The assertions then read that ordered log. An
 * unsupported path should produce a discard followed by the unsupported-format alert. A PDF passed
 * with grab callbacks should first post only a grab alert, and queue the PDF command and a flush
 * only when that alert's positive click runs.
 */
package us.zoom.component.businessline.share

import android.content.Context
import android.content.Intent
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.component.businessline.meeting.feature.share.outer.helper.ShareOutJobHelper
import us.zoom.proguard.ShareAlertActions
import us.zoom.proguard.ShareAlertMessage
import us.zoom.proguard.ShareCommand
import us.zoom.proguard.ShareCommandRepository
import us.zoom.videomeetings.R

/** Sharing a file: an unsupported one is dropped with an alert; a PDF is queued with its password, after my confirm when it takes over another share. */
@RunWith(RobolectricTestRunner::class)
class ShareOutJobRulesTest {

    /** The share engine's queue as the test sees it. */
    private class Engine : ShareCommandRepository {
        /**
         * Holds alerts, "discard <path>" strings, commands and "flush" in the order the helper
         * calls them, so one list shows the sequence.
         */
        val events = mutableListOf<Any>()
        override fun getAppCtx(): Context? = null
        /**
         * Dispatchers.Unconfined starts any launched coroutine on the calling thread, so its
         * events are in the log once the helper returns.
         */
        override fun getLifecycleScope(): CoroutineScope = CoroutineScope(Dispatchers.Unconfined)
        override fun setLoading(loading: Boolean) {}
        override fun showAlert(alert: ShareAlertMessage) { events += alert }
        override fun discardPath(path: String) { events += "discard $path" }
        override fun clearCommands() {}
        override fun reset() {}
        override fun addCommand(command: ShareCommand) { events += command }
        override fun flush() { events += "flush" }
        override fun startScreenShare(resultData: Intent) {}
        override fun stopShare() {}
        override fun getCaptureValue(): Int = 0
        override fun sendScreenFrame(orientation: Int, rotation: Int, stride: Int, x: Int, y: Int, dstWidth: Int, dstHeight: Int, buffer: ByteBuffer) {}
        override fun beginForceStop() {}
        override fun endForceStop() {}
        override fun onOrientationChanged() {}
        override fun isConfServiceAlive(): Boolean = true
        override fun onShareStarted() {}
        override fun onShareStopped() {}
        override fun resetShareState() {}
        override fun isCustomScreenHandlerDisabled(): Boolean = true
    }

    /**
     * Passed as the helper's third argument, the alert used for a file it will not share.
     */
    private val invalid = ShareAlertMessage.ResourceAlert(R.string.zm_alert_unsupported_format)

    @Test
    fun unsupportedFileIsDroppedWithAnAlert() {
        val engine = Engine()
        // A .txt path with no password and no grab callbacks.
        ShareOutJobHelper(engine).shareOutFileByPath("/tmp/notes.txt", null, invalid, null)
        assertEquals(listOf("discard /tmp/notes.txt", ShareAlertMessage.ResourceAlert(R.string.zm_alert_unsupported_format)), engine.events)
    }

    @Test
    fun pdfTakingOverAShareWaitsForMyConfirm() {
        val engine = Engine()
        var confirmed = false
        // The third argument is the positive-click handler; setting confirmed shows that the
        // helper's own click handling also reaches it.
        val grab = ShareAlertActions.AlertCallbacks(R.string.zm_alert_unsupported_format, null, { confirmed = true }, null)
        // The extension is upper case here, yet the file is expected to go through as a PDF.
        ShareOutJobHelper(engine).shareOutFileByPath("/tmp/Report.PDF", "pw", invalid, grab)

        // single() requires the grab alert to be the only event so far, so nothing is queued
        // before the confirm.
        val alert = engine.events.single() as ShareAlertMessage.GrabAlertMessage
        // Confirming is what queues the work, so after this the log reads alert, PdfFileCommand,
        // flush.
        alert.alert.onPositiveClick!!.invoke()
        val command = engine.events[1] as ShareCommand.PdfFileCommand
        assertEquals("/tmp/Report.PDF" to "pw", command.path to command.password)
        // The flush comes after the command it sends on.
        assertEquals("flush", engine.events[2])
        assertTrue(confirmed)
    }
}
