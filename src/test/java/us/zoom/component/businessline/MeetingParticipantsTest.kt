/*
 * Opens the conference activity with ConfPListApi shadowed to report two users, then clicks the
 * toolbar's Participants through Compose semantics and reads the page placed in confPageContainer.
 * nodes idles the main looper, then gathers the merged semantics tree from the ComposeView's root
 * child. texts keeps the first Text entry of each node. The test checks the counts, the order of
 * me first with initials and a (Me) tag followed by the others, and that Close empties the
 * container.
 */
package us.zoom.component.businessline

import android.os.Looper
import android.widget.FrameLayout
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.belrozo.videobox.conference.ui.ZmConfActivity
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
import us.zoom.proguard.ConfPListApi
import us.zoom.videomeetings.R
import start.click

/** The toolbar's Participants opens the participants list with the meeting's users, me first; Close takes it away. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MeetingParticipantsTest.Users::class])
class MeetingParticipantsTest {

    /** The engine's users: me (1, Ann Lee, muted) and Bob Stone (2, talking). */
    @Implements(ConfPListApi::class)
    class Users {
        companion object {
            @JvmStatic @Implementation
            fun nativeGetInMeetingUserIds(confInstType: Int): LongArray = longArrayOf(2, 1)

            @JvmStatic @Implementation
            fun nativeGetMyselfUserId(confInstType: Int): Long = 1

            @JvmStatic @Implementation
            fun nativeGetUserName(confInstType: Int, userID: Long): String = if (userID == 1L) "Ann Lee" else "Bob Stone"

            @JvmStatic @Implementation
            fun nativeHasAudio(confInstType: Int, userID: Long): Boolean = true

            @JvmStatic @Implementation
            fun nativeIsAudioMuted(confInstType: Int, userID: Long): Boolean = userID == 1L
        }
    }

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    /**
     * Idling first lets recomposition finish; child 0 is the Compose root that implements
     * RootForTest.
     */
    private fun ComposeView.nodes(): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idle()
        return (getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    }

    /**
     * Nodes without Text are dropped, and a merged node only contributes its first text.
     */
    private fun List<SemanticsNode>.texts() = mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text }

    @Test
    fun participantsButtonOpensTheListOfTheMeetingsUsers() {
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = screenController.get()
        screen.findViewById<ComposeView>(R.id.confToolbar).nodes().click("Participants")
        shadowOf(Looper.getMainLooper()).idle()

        val container = screen.findViewById<FrameLayout>(R.id.confPageContainer)
        val texts = (container.getChildAt(0) as ComposeView).nodes().texts()
        // Both counts read 2 because two user ids are reported.
        assertTrue(texts.containsAll(listOf("Participants (2)", "In the meeting (2)")))
        // Me first, marked as me; then the others.
        assertEquals(listOf("AL", "Ann Lee", "(Me)", "BS", "Bob Stone"),
            texts.dropWhile { !it.startsWith("In the meeting") }.drop(1))

        (container.getChildAt(0) as ComposeView).nodes().click("Close")
        shadowOf(Looper.getMainLooper()).idle()
        // Close removes the participants page from the container and leaves it empty.
        assertEquals(0, container.childCount)
        screenController.destroy()
    }
}
