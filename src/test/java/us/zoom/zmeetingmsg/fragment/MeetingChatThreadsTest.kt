package us.zoom.zmeetingmsg.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import start.click
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative
import us.zoom.videomeetings.R
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage

/** In a meeting, Chat opens the meeting chat: the engine's threads show, and a tap on one opens its comments page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MeetingChatThreadsTest.Session::class, MeetingChatThreadsTest.Message::class])
class MeetingChatThreadsTest {

    /** A message the engine holds for the meeting's channel; its handle is its place in [messages] + 1. */
    class Msg(val id: String, val senderJid: String, val sender: String, val body: String, val threadId: String?)

    /** The engine's session of the meeting's channel: a group holding [messages]. */
    @Implements(ZoomChatSession::class)
    class Session {
        @Implementation
        protected fun isGroupImpl(handle: Long): Boolean = true

        @Implementation
        protected fun getMessageCountImpl(handle: Long): Int = messages.size

        @Implementation
        protected fun getMessageAtImpl(handle: Long, index: Int): Long = if (index < messages.size) index + 1L else 0L
    }

    /** The engine's messages, read by their handle. */
    @Implements(ZoomMessage::class)
    class Message {
        @Implementation
        protected fun getMessageIDImpl(handle: Long): String = messages[handle.toInt() - 1].id

        @Implementation
        protected fun getBodyImpl(handle: Long): String = messages[handle.toInt() - 1].body

        @Implementation
        protected fun getSenderNameImpl(handle: Long): String = messages[handle.toInt() - 1].sender

        @Implementation
        protected fun getSenderIDImpl(handle: Long): String = messages[handle.toInt() - 1].senderJid

        @Implementation
        protected fun isCommentImpl(handle: Long): Boolean = messages[handle.toInt() - 1].threadId != null

        @Implementation
        protected fun getThreadIDImpl(handle: Long): String? = messages[handle.toInt() - 1].threadId
    }

    companion object {
        const val CHANNEL = "meeting-channel@conference.example"
        val messages = mutableListOf<Msg>()
    }

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    @After
    fun clearTheEngine() {
        messages.clear()
        ShadowZmMessengerNative.reset()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun chatShowsTheMeetingsThreadsAndAThreadOpensItsComments() {
        ShadowZmMessengerNative.sessions.add(CHANNEL)
        ShadowZmMessengerNative.meetingChannel = CHANNEL
        messages += Msg("m1", "bob@example.com", "Bob", "Agenda for today?", null)
        messages += Msg("c1", "amy@example.com", "Amy", "Item one: the budget", "m1")

        val conf = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val toolbar = (conf.get().findViewById<ComposeView>(R.id.confToolbar).getChildAt(0) as RootForTest).semanticsOwner
        toolbar.getAllSemanticsNodes(mergingEnabled = true).click("Chat")
        shadowOf(Looper.getMainLooper()).idle()

        val chatIntent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MeetingThreadsFragment::class.java.name, chatIntent.getStringExtra(SimpleActivity.ARG_FRAGMENT_PATH))
        val chat = Robolectric.buildActivity(SimpleActivity::class.java, chatIntent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = texts(chat.get().window.decorView)
        // The thread shows with its sender; its comment belongs to its comments page.
        assertTrue(shown.containsAll(listOf("Meeting chat", "Bob", "Agenda for today?")))
        assertFalse(shown.contains("Item one: the budget"))

        var row = chat.get().window.decorView.findViewsWithText("Agenda for today?")
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val commentsIntent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MeetingCommentsFragment::class.java.name, commentsIntent.getStringExtra(SimpleActivity.ARG_FRAGMENT_PATH))
        val args = commentsIntent.getBundleExtra(SimpleActivity.ARG_FRAGMENT_ARGUMENT)!!
        assertEquals(CHANNEL, args.getString("sessionId"))
        assertEquals("m1", args.getString("threadId"))

        // The comments page shows the thread and its comment.
        val comments = Robolectric.buildActivity(SimpleActivity::class.java, commentsIntent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val thread = texts(comments.get().window.decorView)
        assertTrue(thread.containsAll(listOf("Replies", "Bob", "Agenda for today?", "Amy", "Item one: the budget")))
        comments.destroy()
        chat.destroy()
        conf.destroy()
    }

    private fun View.findViewsWithText(text: String): View {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.first()
    }
}
