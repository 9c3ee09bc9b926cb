/*
 * Opens the conference screen under Robolectric and works its Compose parts through their
 * semantics tree, running OnClick actions in place of touch events. The toolbar's Participants
 * entry fills the page container with the participants list. Its Invite raises an AlertDialog
 * listing the kinds of invite. Picking the second kind starts InviteActivity, which the test
 * builds from the captured intent and checks with an empty list.
 */
package com.belrozo.videobox

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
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
import org.robolectric.shadows.ShadowDialog
import us.zoom.videomeetings.R

/** The participants list's Invite asks whom to invite and opens the invite page of that kind (the conference app's ZmInviteAPIImpl). */
@RunWith(RobolectricTestRunner::class)
class InviteActivityTest {

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    /**
     * Idles the main looper first so that pending composition finishes, then reads the merged
     * semantics nodes from the first child, which must implement RootForTest; merging puts a
     * button's text on the button's own node.
     */
    private fun ComposeView.nodes(): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idle()
        return (getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    }

    /**
     * Runs the OnClick action of the first node whose first text or first content description
     * equals the label; first throws when nothing matches, and !! throws when the action is null.
     * Idling afterwards lets the click's effects land.
     */
    private fun List<SemanticsNode>.click(label: String) {
        first {
            it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text == label ||
                it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() == label
        }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun inviteFromTheParticipantsListOpensTheZoomRoomsPage() {
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = screenController.get()
        screen.findViewById<ComposeView>(R.id.confToolbar).nodes().click("Participants")
        // The participants page is the container's first child, a ComposeView.
        val container = screen.findViewById<FrameLayout>(R.id.confPageContainer)
        (container.getChildAt(0) as ComposeView).nodes().click("Invite")

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val choices = dialog.listView
        // Three kinds are offered; position 1 in the click below is the second.
        assertEquals(3, choices.adapter.count)
        // getChildAt(1) is null when no rows are laid out, and then the list itself is passed as
        // the view; position 1 still picks the second choice.
        choices.performItemClick(choices.getChildAt(1) ?: choices, 1, 1L)
        shadowOf(Looper.getMainLooper()).idle()

        // The intent comes from the screen's shadow and is used to build the page, so the page
        // gets whatever extras the screen set.
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(InviteActivity::class.java.name, started.component!!.className)
        val page = Robolectric.buildActivity(InviteActivity::class.java, started).setup().get()
        assertEquals("Invite Zoom Rooms", page.findViewById<TextView>(R.id.txtInviteTitle).text.toString())
        // The stand-in engine knows no rooms: the page says so, and Invite sends nothing and closes.
        assertEquals(0, page.findViewById<ListView>(R.id.inviteList).adapter.count)
        assertTrue(page.findViewById<TextView>(R.id.txtInviteEmpty).isShown)
        page.findViewById<Button>(R.id.btnInvite).performClick()
        // Invite on an empty list finishes the page with RESULT_OK.
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // Destroys the screen so that its lifecycle ends before the next test.
        screenController.destroy()
    }
}
