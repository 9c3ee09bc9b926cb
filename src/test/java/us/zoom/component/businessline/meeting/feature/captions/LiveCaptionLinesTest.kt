/*
 * Brings up the meeting screen, registers a caption listener on the caption service's dispatcher,
 * and feeds live transcription messages through the LTT text sink as serialized CCMessage protos.
 * Each list the dispatcher hands over is stored as its lines' texts, so the test can count how
 * many lists arrived and what each held. At the end the listener is removed and the screen
 * destroyed, after which the caption snapshot must be empty.
 */
package us.zoom.component.businessline.meeting.feature.captions

import android.os.Looper
import com.belrozo.videobox.confapp.ConfAppProtos
import com.belrozo.videobox.conference.ui.ZmConfActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.captions.ZmCaptionServiceImpl
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.component.sdk.meetingsdk.sink.ltt.ZmLTTTextSink
import us.zoom.proguard.CaptionListener
import us.zoom.proguard.CaptionMessage
import us.zoom.proguard.ConfInstCodec

/** While the meeting screen is up, the engine's live transcription lines reach the caption pages in one list a tick. */
@RunWith(RobolectricTestRunner::class)
class LiveCaptionLinesTest {

    @Test
    fun linesOfTheMeetingReachTheCaptionPagesAndARemovedLineGoes() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val captions = ZmCaptionServiceImpl.getInstance().captionDIContainer
        val lists = mutableListOf<List<String?>>()
        val page = object : CaptionListener {
            override fun onMessageListChanged(messages: List<CaptionMessage>) {
                lists += messages.map { it.contentText }
            }
        }
        captions.captionDispatcher.addListener(page)
        // Messages are tagged with the meeting's current conference instance, encoded through
        // ConfInstCodec.
        val inst = ConfInstCodec.encode(ZmMeetingSDKMgr.getMeetingSdk().service().getCurrentConfInstInfo())
        // Every message has speaker 7 and language 400; only the id, text and op vary between
        // calls.
        fun send(id: String, text: String, op: Int) = ZmLTTTextSink.OnLTTTextMessageReceived(inst,
            ConfAppProtos.CCMessage.newBuilder().setId(id).setSpeakerId(7).setContent(text).setLanguage(400).build().toByteArray(), op)

        send("a", "Hello", 1)
        send("a", "Hello all", 2)
        send("b", "Next", 1)
        // Three messages are sent before the clock moves. Advancing 500 ms lets the dispatcher
        // hand over its list, and the assertion below shows that all three became one list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Two lines, the first grown in its place, in one list.
        assertEquals(listOf(listOf("Hello all", "Next")), lists)

        // Op 4 with empty text for id a; afterwards the latest list keeps only line b.
        send("a", "", 4)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf("Next"), lists.last())
        captions.captionDispatcher.removeListener(page)
        controller.destroy()
        // Destroying the screen leaves the dispatcher's snapshot empty.
        assertEquals(0, captions.captionSnapshot.size())
    }
}
