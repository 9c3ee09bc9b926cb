/*
 * Opens the meeting activity with the web whiteboard reported as offered and taps Whiteboards in
 * the Compose toolbar. It checks that the share viewer container then holds a
 * ZMWbCanvasFragmentWrapper in the whiteboard inside scene, with the canvas fragment as its child.
 * A second tap must leave the container empty. The Offered shadow replaces the native feature
 * check, and freeComposeFrames runs before each test.
 */
package com.belrozo.videobox.webwb

import android.os.Looper
import android.view.View
import com.belrozo.videobox.conference.ui.ZmConfActivity
import com.belrozo.videobox.webwb.ui.canvas.ZMWbCanvasFragmentWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import start.click
import start.composeNodes
import start.texts
import us.zoom.component.features.webwhiteboard.ui.canvas.ZMWbCanvasFragmentKt
import us.zoom.proguard.ItemVisibility
import us.zoom.switchscene.ui.data.MainInsideScene
import us.zoom.videomeetings.R

/** The toolbar's Whiteboards shows the whiteboard scene with its canvas in the share area; a second tap takes it away. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WhiteboardSceneTest.Offered::class])
class WhiteboardSceneTest {

    /** The meeting offers the web whiteboard. */
    @Implements(ItemVisibility::class)
    class Offered {
        /**
         * Replaces the native static check. Only the web whiteboard feature reads as offered,
         * whatever the instance type, and every other feature reads as not offered.
         */
        companion object {
            @JvmStatic @Implementation
            fun nativeIsFeatureOffered(confInstType: Int, feature: Int): Boolean = feature == ItemVisibility.FEATURE_WEB_WHITEBOARD
        }
    }

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    /**
     * Whiteboards may sit behind the toolbar's More entry, so More is clicked first when the label
     * is not among the toolbar's Compose texts. Idling the looper then runs the work the click
     * posted.
     */
    private fun tapWhiteboards(toolbar: View) {
        if (!composeNodes(toolbar).texts().contains("Whiteboards")) composeNodes(toolbar).click("More")
        composeNodes(toolbar).click("Whiteboards")
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun whiteboardsShowsTheCanvasSceneAndASecondTapCloses() {
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = screenController.get()
        val toolbar = screen.findViewById<View>(R.id.confToolbar)

        tapWhiteboards(toolbar)
        // The cast fails the test if the container is empty or holds any other fragment after the
        // tap.
        val scene = screen.supportFragmentManager.findFragmentById(R.id.confShareViewerContainer) as ZMWbCanvasFragmentWrapper
        assertEquals(MainInsideScene.WhiteboardScene, scene.getCurrentInsideScene())
        assertTrue(scene.childFragmentManager.findFragmentById(R.id.canvasUiFragment) is ZMWbCanvasFragmentKt)

        tapWhiteboards(toolbar)
        // The second tap goes through the same helper, opening More again if needed, and must
        // remove the wrapper from the container.
        assertNull(screen.supportFragmentManager.findFragmentById(R.id.confShareViewerContainer))
        screenController.destroy()
    }
}
