/*
 * Test of the meeting chat's thread list and its comments page, with the chat session and message
 * shadows standing in for the engine. It builds a thread message m1 and a comment c1 tied to m1,
 * starts the conference activity and clicks Chat in its Compose toolbar through the semantics
 * tree. Robolectric records started activities instead of launching them, so each intent is taken
 * with nextStartedActivity and built by hand with buildActivity. The local texts helper gathers
 * the TextViews that are shown. The thread page must show only the thread, while the comments page
 * must show both the thread and the comment.
 */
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
import start.click
import us.zoom.component.sdk.messagesdk.jni.message.ShadowZmMessengerNative
import us.zoom.videomeetings.R
import us.zoom.zmsg.ptapp.jnibean.ShadowZoomChatSession
import us.zoom.zmsg.ptapp.jnibean.ShadowZoomMessage

/** In a meeting, Chat opens the meeting chat: the engine's threads show, and a tap on one opens its comments page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowZoomChatSession::class, ShadowZoomMessage::class])
class MeetingChatThreadsTest {

    companion object {
        /**
         * One channel id serves as the session, the meeting channel and the sessionId expected in
         * the comments page's arguments.
         */
        const val CHANNEL = "meeting-channel@conference.example"
        /**
         * An alias for the message shadow's static list, so appending here feeds the engine's
         * messages.
         */
        val messages = ShadowZoomMessage.messages
    }

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    @After
    fun clearTheEngine() {
        ShadowZmMessengerNative.reset()
        ShadowZoomChatSession.reset()
    }

    /**
     * Walks the views depth first and counts a TextView only when isShown, so text under hidden
     * parents is skipped; Compose draws text without TextViews, so text inside a ComposeView is
     * not collected.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun chatShowsTheMeetingsThreadsAndAThreadOpensItsComments() {
        ShadowZmMessengerNative.sessions.add(CHANNEL)
        ShadowZmMessengerNative.meetingChannel = CHANNEL
        messages += ShadowZoomMessage.Msg("m1", "bob@example.com", "Bob", "Agenda for today?", null)
        // c1's last argument is "m1", which ties it to m1: the test expects it on m1's comments
        // page and not in the thread list.
        messages += ShadowZoomMessage.Msg("c1", "amy@example.com", "Amy", "Item one: the budget", "m1")
        // The engine's session of the meeting's channel: a group holding the messages.
        ShadowZoomChatSession.group = true
        // Set after both messages are added, so the count is 2.
        ShadowZoomChatSession.messageCount = messages.size

        // setup moves the activity through create, start and resume; idling then runs the work it
        // posted.
        val conf = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The toolbar is Compose, so its first child is read as a RootForTest and Chat is clicked
        // by semantics node text with the click helper from the start package.
        val toolbar = (conf.get().findViewById<ComposeView>(R.id.confToolbar).getChildAt(0) as RootForTest).semanticsOwner
        toolbar.getAllSemanticsNodes(mergingEnabled = true).click("Chat")
        shadowOf(Looper.getMainLooper()).idle()

        // nextStartedActivity also removes the intent from the queue, so the call after the row
        // click returns the comments intent.
        val chatIntent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MeetingThreadsFragment::class.java.name, chatIntent.getStringExtra(SimpleActivity.ARG_FRAGMENT_PATH))
        val chat = Robolectric.buildActivity(SimpleActivity::class.java, chatIntent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = texts(chat.get().window.decorView)
        // The thread shows with its sender; its comment belongs to its comments page.
        assertTrue(shown.containsAll(listOf("Meeting chat", "Bob", "Agenda for today?")))
        assertFalse(shown.contains("Item one: the budget"))

        var row = chat.get().window.decorView.findViewsWithText("Agenda for today?")
        // findViewsWithText returns the matching TextView, and climbing parents reaches the first
        // clickable ancestor, which is the row's click target.
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val commentsIntent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MeetingCommentsFragment::class.java.name, commentsIntent.getStringExtra(SimpleActivity.ARG_FRAGMENT_PATH))
        // !! makes a missing argument bundle fail here, before the key checks.
        val args = commentsIntent.getBundleExtra(SimpleActivity.ARG_FRAGMENT_ARGUMENT)!!
        assertEquals(CHANNEL, args.getString("sessionId"))
        assertEquals("m1", args.getString("threadId"))

        // The comments page shows the thread and its comment.
        val comments = Robolectric.buildActivity(SimpleActivity::class.java, commentsIntent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val thread = texts(comments.get().window.decorView)
        assertTrue(thread.containsAll(listOf("Replies", "Bob", "Agenda for today?", "Amy", "Item one: the budget")))
        // Destroys the activities in the reverse order of their creation.
        comments.destroy()
        chat.destroy()
        conf.destroy()
    }

    /**
     * A one-argument overload of the platform method: it matches views whose text contains the
     * string, ignoring case, and first() throws when nothing matches.
     */
    private fun View.findViewsWithText(text: String): View {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.first()
    }
}
