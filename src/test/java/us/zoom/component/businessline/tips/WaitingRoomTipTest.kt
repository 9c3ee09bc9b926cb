/*
 * Drives the meeting screen with a shadowed waiting room. The test puts a user into the shared
 * waiting map, fires the engine's batch status callback and idles the main looper, then reads the
 * tip views. The shadows read and write companion-object collections of the test class, so the
 * screen's queries see what the test added and its user commands land in commands. One user gets a
 * named tip with an admit button; a second user turns it into a count with the button hidden.
 */
package us.zoom.component.businessline.tips

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.proguard.ConfDataImpl
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.WaitingRoomPromptFeature
import us.zoom.videomeetings.R

/** The meeting screen tells the host who entered the waiting room, and admits them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WaitingRoomTipTest.PromptOn::class, WaitingRoomTipTest.WaitingRoom::class])
class WaitingRoomTipTest {

    /** This test's meeting prompts for the waiting room. */
    @Implements(WaitingRoomPromptFeature::class)
    class PromptOn {
        companion object {
            @JvmStatic
            @Implementation
            fun nativeIsEnabled(): Boolean = true
        }
    }

    /** The engine's waiting room: [waiting] (id to name); the user commands it is asked for are kept. */
    @Implements(ConfDataImpl::class)
    class WaitingRoom {
        /**
         * Ids come back in insertion order because waiting is a linked map.
         */
        @Implementation
        fun nativeGetWaitingRoomUserIds(confInstType: Int): LongArray = waiting.keys.toLongArray()

        /**
         * Returns null for an id that was never added.
         */
        @Implementation
        fun nativeGetUserName(confInstType: Int, userID: Long): String? = waiting[userID]

        @Implementation
        fun nativeHandleUserCmd(confInstType: Int, cmd: Int, userID: Long): Boolean {
            // Records the command and user id and reports success without touching waiting, so an
            // admitted user stays in the map.
            commands.add(cmd to userID)
            return true
        }
    }

    companion object {
        /**
         * Shared by the shadow instances and the test, which is why it sits in this companion
         * object rather than in the shadow.
         */
        val waiting = linkedMapOf<Long, String>()
        val commands = mutableListOf<Pair<Int, Long>>()
    }

    /**
     * Encoded conference instance passed with every sink call in this test.
     */
    private val conf = ConfInstCodec.encode(ConfInstInfo(1, 0))

    private fun engineReportsWaitingRoomJoin(id: Long, name: String) {
        // The name is stored before the callback fires, so the screen finds the user when it looks
        // up ids and names while handling it.
        waiting[id] = name
        ZmMeetingUISink.OnBatchUserStatusChanged(conf, 2, longArrayOf(id), longArrayOf(id), intArrayOf(0), booleanArrayOf(false))
        // UI updates the callback posts run only once the main looper is idled, and the assertions
        // come after.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theTipNamesOnePersonWithAnAdmitButtonAndCountsSeveral() {
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = screenController.get()
        // Lets work posted during setup finish before the tip views are looked up.
        ShadowLooper.idleMainLooper()
        val tip = screen.findViewById<TextView>(R.id.txtMeetingTip)
        val admit = screen.findViewById<Button>(R.id.btnMeetingTipMain)

        engineReportsWaitingRoomJoin(16778240L, "Ada")
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.meetingTipTop).visibility)
        assertEquals("Ada entered the waiting room", tip.text.toString())
        admit.performClick()
        // One tap sends exactly one command, for Ada's id.
        assertEquals(listOf(52 to 16778240L), commands)

        engineReportsWaitingRoomJoin(16779264L, "Bo")
        // Ada is still in waiting after the tap, so with Bo the map holds two ids and the tip
        // counts 2.
        assertEquals("2 people entered the waiting room", tip.text.toString())
        assertEquals(View.GONE, admit.visibility)
        screenController.destroy()  // the engine's sinks outlive a test: the screen stops listening
    }
}
