/*
 * Starts the meeting screen, reports users to the meeting UI sink, and checks which video stream
 * the speaker render view binds. joinAsUser sends one batch status change holding user 7 and the
 * given user, then idles the main looper so the change reaches the view before anything is
 * checked. The second test keeps the same render unit across pause, stop, start and resume to see
 * it unbind and bind again.
 */
package us.zoom.component.businessline.meeting.feature.scene.speaker

import android.os.Looper
import android.view.View
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.component.businessline.meeting.feature.scene.speaker.ui.ZmSpeakerRenderView
import us.zoom.component.businessline.meeting.render.unit.ZmVideoStreamRenderUnit
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.StreamId
import us.zoom.videomeetings.R

/** The meeting screen's speaker scene shows my video once the engine names my user. */
@RunWith(RobolectricTestRunner::class)
class SpeakerSceneTest {
    /**
     * Conference instance 1, 0. Both the sink events and the expected StreamId use it, so the two
     * must stay the same.
     */
    private val mainConf = ConfInstInfo(1, 0)

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    private fun joinAsUser(userId: Long) {
        // The four arrays are read index by index, one entry per user. Only the last flag differs
        // between the two users, and it is true for the given user.
        ZmMeetingUISink.OnBatchUserStatusChanged(ConfInstCodec.encode(mainConf), 0, longArrayOf(7L, userId),
            longArrayOf(7L, userId), intArrayOf(0, 0), booleanArrayOf(false, true))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun speakerSceneShowsMyVideo() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val speaker = controller.get().findViewById<ZmSpeakerRenderView>(R.id.speakerRenderView)
        // The view is already visible before any user is known.
        assertEquals(View.VISIBLE, speaker.visibility)

        joinAsUser(16778240L)

        val mine = StreamId(mainConf, 16778240L)
        assertEquals(mine, speaker.getCurrentStreamID())
        // The render unit must be a video stream unit, and it binds the same stream that the view
        // reports.
        assertEquals(mine, (speaker.mRenderingUnit as ZmVideoStreamRenderUnit).boundStream)
        controller.destroy()
    }

    @Test
    fun leavingTheScreenStopsMyVideoAndComingBackShowsItAgain() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val speaker = controller.get().findViewById<ZmSpeakerRenderView>(R.id.speakerRenderView)
        joinAsUser(16778240L)
        // Taken once, so the asserts below show the same unit losing its stream on stop and
        // getting it back on resume.
        val unit = speaker.mRenderingUnit as ZmVideoStreamRenderUnit

        controller.pause().stop()
        assertNull(unit.boundStream)

        controller.start().resume()
        assertEquals(StreamId(mainConf, 16778240L), unit.boundStream)
        controller.destroy()
    }
}
