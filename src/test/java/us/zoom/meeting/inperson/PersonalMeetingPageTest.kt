/*
 * Robolectric tests for the in-person meeting page under three shadows: FaceToFace reports every
 * conference type as voice-recorder, Ready reports every instance ready, and Engine answers the
 * meeting API from the companion's messages list and sets ended on endMeeting. The first test
 * signs in, starts a new meeting and feeds the page a status change and a caption through the SDK
 * sinks; the second drives the page controller directly to see transcript lines merge, change and
 * drop. reset clears the shared list and flag after each test.
 */
package us.zoom.meeting.inperson

import android.os.Looper
import com.belrozo.videobox.confapp.ConfAppProtos.CCMessage
import com.belrozo.videobox.conference.ui.ZmConfActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import start.AppStarter
import start.click
import start.composeNodes
import start.texts
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.component.sdk.meetingsdk.sink.ltt.ZmLTTTextSink
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.meeting.inperson.controller.ZmPersonalMeetingPageController
import us.zoom.proguard.ConfContextImpl
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfStatusApi
import us.zoom.proguard.TranscriptItem

/** The in-person meeting page: the meeting screen of a face-to-face conference, its transcript and its end. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PersonalMeetingPageTest.FaceToFace::class, PersonalMeetingPageTest.Ready::class, PersonalMeetingPageTest.Engine::class])
class PersonalMeetingPageTest {

    @Implements(ConfStatusApi::class)
    class FaceToFace {
        companion object {
            @JvmStatic
            @Implementation
            fun nativeIsVoiceRecorderConf(confInstType: Int): Boolean = true
        }
    }

    @Implements(ConfContextImpl::class)
    class Ready {
        @Implementation
        fun nativeIsConfInstReady(confInstType: Int): Boolean = true
    }

    /** The engine's in-person meeting: its topic, caption messages (all from Ana) and end. */
    @Implements(ZmPersonalMeetingApi::class)
    class Engine {
        @Implementation fun getMeetingTopic(): String? = "Design review"
        /**
         * Count and lookup read messages, so a caption exists for the page only once it is
         * appended there, and its list index is the caption index.
         */
        @Implementation fun getCloseCaptionMessageCount(): Int = messages.size
        @Implementation fun getCloseCaptionMessageAt(index: Int): ByteArray? = messages[index].toByteArray()
        @Implementation fun getNameByMsg(msgId: String, speakerId: Long): String? = "Ana"
        @Implementation fun canEditSpeakerTag(msgId: String?): Boolean = true
        /**
         * Any two messages count as one user, so in the transcript test only the time gap decides
         * whether a new header starts.
         */
        @Implementation fun isSameUser(msgId1: String?, msgId2: String?): Boolean = true
        @Implementation fun endMeeting() { ended = true }
    }

    companion object {
        val messages = mutableListOf<CCMessage>()
        var ended = false

        fun msg(id: String, time: Long, text: String): CCMessage =
            CCMessage.newBuilder().setId(id).setSpeakerId(7).setTime(time).setContent(text).build()
    }

    @After
    fun reset() {
        messages.clear()
        ended = false
    }

    /**
     * Encoded afresh from the SDK's current conference instance on each read, so each sink call
     * carries the instance as it is then.
     */
    private val confBytes get() = ConfInstCodec.encode(ZmMeetingSDKMgr.service().getCurrentConfInstInfo())

    @Test
    fun faceToFaceMeetingShowsItsTranscript() {
        val app = AppStarter()
        app.launch()
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in,click:Not now,click:Meetings")
        composeNodes(app.current().window.decorView).click("New meeting")
        // Robolectric records started activities without launching them, so the intent is taken
        // from the application shadow and the conference activity is built from it.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val conf = Robolectric.buildActivity(ZmConfActivity::class.java, started).setup()
        val screen = conf.get().window.decorView
        assertTrue(composeNodes(screen).texts().contains("In-person meeting"))

        ZmMeetingUISink.OnConfStatusChanged(confBytes, 8, 0L)  // the conference is ready
        messages += msg("1", 100, "Hello there")
        // The caption is appended first because the page reads captions back through the Engine
        // shadow.
        ZmLTTTextSink.OnLTTTextMessageReceived(confBytes, messages[0].toByteArray(), 1)
        val texts = composeNodes(screen).texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Design review", "Ana", "Hello there", "Pause", "Done")))

        conf.destroy()
    }

    @Test
    fun transcriptMergesUpdatesAndRemovesLines() {
        // Built straight on the SDK's conference context with no activity, so handlers can be
        // called and the state read directly.
        val page = ZmPersonalMeetingPageController(RuntimeEnvironment.getApplication(), ZmMeetingSDKMgr.getMeetingSdk().getConfContext())
        // Flattens the transcript: a speaker item gives its name and a content item its text, so
        // one header with its merged text makes two entries.
        fun lines() = page.speakerItemsState.value.map {
            when (it) {
                is TranscriptItem.SpeakerItem -> it.name
                is TranscriptItem.UnknownSpeakerItem -> it.name
                is TranscriptItem.ContentItem -> it.transcriptionMsg
            }
        }
        messages += msg("1", 100, "Hello.")
        page.handleLttTextMessageReceived(messages[0].toByteArray(), 1)
        messages += msg("2", 200, "world")
        page.handleLttTextMessageReceived(messages[1].toByteArray(), 1)
        assertEquals(listOf("Ana", "Hello. world"), lines())  // same speaker within 300: one line

        // From 200 to 500 is exactly 300, so a gap equal to the limit already breaks the group.
        messages += msg("3", 500, "Next")
        page.handleLttTextMessageReceived(messages[2].toByteArray(), 1)
        assertEquals(listOf("Ana", "Hello. world", "Ana", "Next"), lines())  // a gap of 300 starts a new header

        // Afterwards the first group's text is only id 2's new text "there": "world" was replaced
        // and id 1's "Hello." is gone.
        page.handleLttTextMessageReceived(msg("2", 200, "there").toByteArray(), 2)
        page.handleLttTextMessageReceived(msg("1", 100, "").toByteArray(), 3)
        page.handleLttTextMessageReceived(byteArrayOf(1, 2, 3), 1)  // unreadable: reported, nothing changes
        assertEquals(listOf("Ana", "there", "Ana", "Next"), lines())
        page.onDestroy()
        page.onClear()
    }
}
