/*
 * Starts the meeting screen, sends emoji reactions through the meeting UI sink, and reads the
 * floating reaction views added to the reaction container. Sender names come from the Users shadow
 * on CaptionsUtil, which knows only user 7. After each reaction, main-thread tasks run one at a
 * time until a view appears, so the view is read before its animation moves it off. Advancing four
 * seconds then shows the view removed.
 */
package us.zoom.component.businessline.reaction

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import us.zoom.component.businessline.meeting.feature.reaction.floating.view.ZmFloatingReactionItemView
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.proguard.CaptionsUtil
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.videomeetings.R
import java.util.concurrent.TimeUnit

/** The meeting screen floats up each reaction the engine reports, with its sender's name. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FloatingReactionTest.Users::class])
class FloatingReactionTest {

    /** The meeting's participants, as the engine knows them: user 7 is Ann. */
    @Implements(CaptionsUtil::class)
    class Users {
        /**
         * Static, to match the shadowed native method; any id but 7 gets null.
         */
        companion object {
            @JvmStatic
            @Implementation
            fun nativeGetUserName(confInstType: Int, userID: Long): String? = if (userID == 7L) "Ann" else null
        }
    }

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    @Test
    fun engineReactionFloatsUpOnTheMeetingScreen() {
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val reactions = screenController.get().findViewById<FrameLayout>(R.id.confFloatingReactionView)
        val conf = ConfInstCodec.encode(ConfInstInfo(1, 0))

        val looper = shadowOf(Looper.getMainLooper())
        ZmMeetingUISink.OnEmojiReactionReceived(conf, 7L, "\uD83C\uDF89", 0)
        // Stops as soon as the view is added, or when no task is left, so the view is caught while
        // it is still floating.
        while (reactions.childCount == 0 && !looper.isIdle) looper.runOneTask()
        val item = reactions.getChildAt(0) as ZmFloatingReactionItemView
        // The emoji is shown by the first child of the text reaction container, a TextView holding
        // the same string that was sent.
        val emoji = item.findViewById<FrameLayout>(R.id.text_reaction_container).getChildAt(0) as TextView
        assertEquals("\uD83C\uDF89", emoji.text.toString())
        assertEquals("Ann", item.findViewById<TextView>(R.id.item_name).text.toString())

        // It floats up and is gone once its animation ends.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertEquals(0, reactions.childCount)

        // A reaction with no known sender floats without a name.
        ZmMeetingUISink.OnEmojiReactionReceived(conf, 9L, "\uD83D\uDC4D", 0)
        while (reactions.childCount == 0 && !looper.isIdle) looper.runOneTask()
        // User 9 has no name, so the whole name panel is GONE.
        assertEquals(View.GONE, reactions.getChildAt(0).findViewById<View>(R.id.panel_name).visibility)
        screenController.destroy()
    }
}
