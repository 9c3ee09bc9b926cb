/*
 * Covers how starting and stopping an annotation through CompatAnnoManager switches the layers of
 * an AnnoRenderViewContainer. The container holds three children in order: content, animation and
 * input, and their visibility follows the current annotation's draw type once the container is
 * bound to an activity lifecycle. The first test goes through the window overlay that wraps such a
 * container and also feeds a touch stroke to the input layer. The second uses a bare container to
 * check the whiteboard case and that stopAnno acts only on the config that is currently running.
 */
package us.zoom.feature.annotate.sharescreen

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import us.zoom.component.sdk.annotatedef.def.AnnoDrawType
import us.zoom.feature.annotate.core.info.AnnoDrawConfig
import us.zoom.feature.annotate.core.view.AnnoRenderViewContainer
import us.zoom.proguard.AnnoInstConfig
import us.zoom.proguard.CompatAnnoManager

@RunWith(RobolectricTestRunner::class)
class ShareScreenDrawContainerViewTest {

    /**
     * Builds a start config for the given draw type; each call makes a new object, which the
     * second test relies on to issue a stop for a config that is not current.
     */
    private fun config(type: AnnoDrawType) = AnnoInstConfig(
        AnnoDrawConfig(type, true, 0L, AnnoDrawConfig.AnnoPlatform.CLINET, null, null, 0),
        AnnoInstConfig.WbConfig(0),
    )

    @Test
    fun overlayShowsTheDrawingLayersWhileAnAnnotationRunsAndTakesStrokes() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val activity = controller.get()
        val overlay = ShareScreenDrawContainerView(activity)
        overlay.bindLifecycle(activity)
        overlay.attachToWindow(activity, activity.windowManager)
        // Lets the attach and lifecycle work queued on the main looper finish before the layers
        // are read.
        ShadowLooper.idleMainLooper()
        val layers = overlay.getChildAt(0) as AnnoRenderViewContainer
        // Splits the container's first three children into the layer order that the assertions
        // rely on.
        val (content, animation, input) = (0..2).map { layers.getChildAt(it) }

        val cfg = config(AnnoDrawType.SHAER_SCREEN)
        val inst = CompatAnnoManager.getInstance().startAnno(cfg)
        // A shared screen needs no content layer: the screen itself is under the overlay.
        assertEquals(View.GONE, content.visibility)
        assertEquals(View.VISIBLE, animation.visibility)
        assertEquals(View.VISIBLE, input.visibility)

        val t = SystemClock.uptimeMillis()
        // A DOWN at (10, 10) is consumed by the input layer, and a MOVE to (50, 40) ten
        // milliseconds later extends it into a stroke.
        assertTrue(input.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0)))
        input.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50f, 40f, 0))
        assertTrue(inst.viewDelegates.inputDelegate.hasStroke())
        // The UP ends the gesture, after which no stroke is in progress.
        input.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50f, 40f, 0))
        assertFalse(inst.viewDelegates.inputDelegate.hasStroke())

        // Stopping the running config hides both drawing layers and clears the manager's current
        // instance.
        CompatAnnoManager.getInstance().stopAnno(cfg)
        assertEquals(View.GONE, animation.visibility)
        assertEquals(View.GONE, input.visibility)
        assertNull(CompatAnnoManager.getInstance().currentAnnoInst)
        // Detaching takes the overlay out of the window before the activity is destroyed.
        overlay.detachFromWindow(activity.windowManager)
        controller.destroy()
    }

    @Test
    fun whiteboardShowsAnOpaqueContentLayerAndAStaleStopIsIgnored() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val activity = controller.get()
        val layers = AnnoRenderViewContainer(activity)
        layers.bindLifecycle(activity)
        val wb = config(AnnoDrawType.OLD_WB)
        // Unlike the shared screen, an OLD_WB annotation shows the content layer, and that layer
        // is opaque.
        CompatAnnoManager.getInstance().startAnno(wb)
        val content = layers.getChildAt(0)
        assertEquals(View.VISIBLE, content.visibility)
        assertTrue(content.isOpaque)

        // A stop for a config that is no longer current changes nothing.
        CompatAnnoManager.getInstance().stopAnno(config(AnnoDrawType.OLD_WB))
        assertEquals(View.VISIBLE, content.visibility)
        // Only the started object itself stops the annotation and hides the content layer.
        CompatAnnoManager.getInstance().stopAnno(wb)
        assertEquals(View.GONE, content.visibility)
        controller.destroy()
    }
}
