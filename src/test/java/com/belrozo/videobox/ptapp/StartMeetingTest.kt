/*
 * Signs in, passes the Not now prompt and opens the Meetings tab through the AppStarter script,
 * then finds the Compose node labelled New meeting and invokes its click action directly. The
 * click must start ZmConfActivity. The test builds that activity from the started intent, checks
 * that ConfActivityHolder reports it as current, then destroys it.
 */
package com.belrozo.videobox.ptapp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStarter
import us.zoom.proguard.ConfActivityHolder

/** Starting a meeting from the Meetings tab: the engine reports the launch and the meeting screen opens. */
@RunWith(RobolectricTestRunner::class)
class StartMeetingTest {

    /**
     * Walks the view tree depth-first. At each Compose root it searches the merged semantics for a
     * node whose text matches exactly and that has a click action, and returns the first match.
     */
    private fun findNode(view: View, text: String): SemanticsNode? {
        if (view is ViewRootForTest) {
            // With merging enabled, child text is merged into its clickable parent, so a button's
            // label is found on the node that carries OnClick.
            view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).firstOrNull { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true &&
                    node.config.getOrNull(SemanticsActions.OnClick) != null
            }?.let { return it }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findNode(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    @Test
    fun newMeetingOpensTheMeetingScreen() {
        val app = AppStarter()
        app.launch()
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in,click:Not now,click:Meetings")

        val newMeeting = findNode(app.current().window.decorView, "New meeting")
        assertNotNull(newMeeting)
        // Invoking the semantics OnClick action runs the button's handler without a touch event;
        // idling the looper lets the posted work start the activity.
        newMeeting!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ZmConfActivity::class.java.name, started.component!!.className)
        val conf = Robolectric.buildActivity(ZmConfActivity::class.java, started).setup()
        assertSame(conf.get(), ConfActivityHolder.currentActivity())
        conf.destroy()  // the engine's sinks outlive a test: the screen stops listening
    }
}
