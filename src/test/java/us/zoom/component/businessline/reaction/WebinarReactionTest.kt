/*
 * Checks the webinar reaction path in two parts. The first is the director, which turns webinar
 * reaction events from the sink into a flow of EmojiItems. The second is the animation state that
 * holds floating reactions. The director's flow is collected on the main dispatcher and is fed
 * only between start and stop.
 */
package us.zoom.component.businessline.reaction

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import us.zoom.component.businessline.meeting.feature.reaction.webinar.compose.ZmWebinarReactionAnimationState
import us.zoom.component.businessline.meeting.feature.reaction.webinar.director.ZmWebinarReactionDirector
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.EmojiItem

@RunWith(RobolectricTestRunner::class)
class WebinarReactionTest {

    @Test
    fun webinarReactionsFromTheEngineBecomeOneItemPerCount() {
        val director = ZmWebinarReactionDirector()
        val received = mutableListOf<EmojiItem>()
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { director.getSource().getFlow().collect { received.add(it) } }
        // Idling lets the collector start before any event is sent.
        ShadowLooper.idleMainLooper()
        val conf = ConfInstCodec.encode(ConfInstInfo(1, 0))

        director.start()
        // Counts of 2, 5 and 1 for three emoji. The result below is two items of type 0 for the
        // first, none for the ?, and one of type 5 for the third.
        ZmMeetingUISink.OnEmojiReactionReceivedInWebinar(conf, arrayOf("\uD83D\uDC4F", "?", "\uD83C\uDF89"), intArrayOf(2, 5, 1), intArrayOf(0, 0, 0))
        ShadowLooper.idleMainLooper()
        // After stop, the next event adds nothing to the list.
        director.stop()
        ZmMeetingUISink.OnEmojiReactionReceivedInWebinar(conf, arrayOf("\uD83D\uDC4F"), intArrayOf(1), intArrayOf(0))
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(0, 0, 5), received.map { it.type })
        scope.cancel()
    }

    @Test
    fun atMostFiftyReactionsFloatInTheirLanes() {
        val state = ZmWebinarReactionAnimationState()
        // A scope whose job is already cancelled, so any coroutine the state launches in it is
        // cancelled at once.
        val idle = CoroutineScope(Job().apply { cancel() })
        // 51 reactions on a width of 1000 leave 50 kept, all started, each with a lane offset
        // between 150 and 850.
        repeat(51) { state.addReaction(idle, ColorPainter(Color.Red), 1000f) }

        assertEquals(50, state.reactions.size)
        assertTrue(state.reactions.all { it.hasStarted() })
        assertTrue(state.reactions.all { it.motion.offsetX in 150f..850f })
    }
}
