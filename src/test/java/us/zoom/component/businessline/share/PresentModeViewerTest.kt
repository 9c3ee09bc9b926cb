package us.zoom.component.businessline.share

import android.os.Looper
import android.view.View
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.component.businessline.meeting.feature.scene.shareviewer.present_mode.ui.PurePresentModeViewerFragment
import us.zoom.component.businessline.meeting.feature.share.pressentmode.fragment.PresentModeViewerFragment
import us.zoom.component.sdk.meetingsdk.sink.share.ZmShareUISink
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.PresentModeViewerViewModel
import us.zoom.proguard.RenderArea
import us.zoom.proguard.ShareContentRenderUnit
import us.zoom.videomeetings.R

/** When someone shares in the meeting, the meeting screen shows the share in the present-mode viewer. */
@RunWith(RobolectricTestRunner::class)
class PresentModeViewerTest {

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    @Test
    fun engineShareShowsInThePresentModeViewer() {
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = screenController.get()
        val conf = ConfInstCodec.encode(ConfInstInfo(1, 0))

        ZmShareUISink.OnNewShareSourceViewable(conf, 5L)
        ZmShareUISink.OnStartReceivingShareContent(conf, 5L)
        shadowOf(Looper.getMainLooper()).idle()

        // The speaker view gives way to the viewer, which renders the engine's share source 5.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.speakerRenderView).visibility)
        val scene = screen.supportFragmentManager.fragments.filterIsInstance<PurePresentModeViewerFragment>().single()
        val viewer = scene.childFragmentManager.fragments.single() as PresentModeViewerFragment
        val renderView = viewer.requireView().findViewById<us.zoom.common.render.views.ZmAbsRenderView>(R.id.mainGLRenderView)
        assertEquals(View.VISIBLE, renderView.visibility)
        val unit = renderView.getAttachedUnits().single() as ShareContentRenderUnit
        assertEquals(1 to 5L, unit.confInstType to unit.shareSourceId)

        // When the share closes, the meeting goes back to the speaker.
        ZmShareUISink.OnShareSourceClosed(conf, 5L)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.supportFragmentManager.findFragmentByTag("PurePresentModeViewerFragment"))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.speakerRenderView).visibility)
        screenController.destroy()
    }

    @Test
    fun zoomedShareTakesHorizontalScrollsUntilItsEdge() {
        val viewer = PresentModeViewerViewModel()
        val share = ShareContentRenderUnit(1, 5L).apply { area = RenderArea(0, 0, 1000, 500) }

        // Fitted, the share lets a horizontal scroll go on to the screen around it.
        viewer.onMotionEventStarted(500f, 250f, share)
        assertFalse(viewer.onHorizontalScroll(10f))

        // Zoomed twice around its centre, it keeps the scroll while a drag is still short, then pans.
        viewer.onZooming(2f, 500f, 250f, share)
        viewer.onMotionEventFinished()
        viewer.onMotionEventStarted(500f, 250f, share)
        assertTrue(viewer.onHorizontalScroll(3f))
        viewer.onDragBegan(500f, 250f, share)
        viewer.onDragged(10f, 0f, share)
        assertTrue(viewer.onHorizontalScroll(10f))
        viewer.onDragFinished()
        viewer.onMotionEventFinished()

        // Once its left edge reaches the view's, a scroll further right goes on to the screen.
        viewer.onMotionEventStarted(500f, 250f, share)
        viewer.onDragBegan(500f, 250f, share)
        viewer.onDragged(600f, 0f, share)
        assertFalse(viewer.onHorizontalScroll(600f))
    }
}
