package us.zoom.component.businessline.meeting.layout

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import java.time.Duration
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.click
import start.composeNodes
import start.texts
import us.zoom.component.businessline.MeetingParticipantsTest
import us.zoom.videomeetings.R

/** On a tablet the meeting screen holds the tablet layout: Participants opens the list in its right panel. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp", shadows = [MeetingParticipantsTest.Users::class])
class ZmTabletLayoutTest {

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    /**
     * The panel's page is made in a BoxWithConstraints, which Compose fills when it measures, on the next draw; nothing
     * draws under Robolectric, so the layout is measured and laid out here, then its frames run.
     */
    private fun drawn(container: FrameLayout) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val layout = container.getChildAt(0)
        layout.measure(
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
        )
        layout.layout(0, 0, 1280, 700)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    @Test
    fun participantsShowInTheRightPanelUntilClosed() {
        val conf = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = conf.get()
        composeNodes(screen.findViewById(R.id.confToolbar)).click("Participants")
        val container = screen.findViewById<FrameLayout>(R.id.confPageContainer)
        drawn(container)
        assertTrue(container.childCount == 1)  // the layout, no page over it
        assertTrue(composeNodes(container).texts().contains("Participants (2)"))

        composeNodes(container).click("Close")
        drawn(container)
        assertFalse(composeNodes(container).texts().contains("Participants (2)"))
        conf.destroy()
    }
}
