/*
 * Tests the floating colour and line-width panel of the screen-share draw bar. A fake
 * ShareDrawCallback on the AnnoDrawManager singleton supplies the current tool, colour and width
 * and logs each pick as a string. The panel reads those values when shown and writes picks back to
 * the callback. In the test, showAt with its last argument false shows the upward arrow and with
 * true the downward one, and tool 3 hides the width row. tearDown clears the callback so the fake
 * does not reach other tests.
 */
package us.zoom.feature.annotate.sharescreendrawbar.colorview

import android.view.View
import android.view.ViewGroup
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import us.zoom.feature.annotate.toolbar.popup.toolbarpopup.ShapePopupChildView
import us.zoom.proguard.AnnoDrawManager
import us.zoom.proguard.DrawColorConfig
import us.zoom.proguard.ShareDrawCallback
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
class ShareScreenDrawColorFloatViewTest {

    /** The screen-share drawing session: pen (1) in red at width 4; records the panel's picks. */
    private class Session : ShareDrawCallback {
        var tool = 1
        val picks = ArrayList<String>()
        override fun getCurrentToolType() = tool
        /**
         * Every tool reports the first palette colour, which the colour row marks as current when
         * shown.
         */
        override fun getToolColor(toolType: Int) = DrawColorConfig.PHONE_COLORS[0][0]
        override fun getToolLineWidth(toolType: Int) = 4
        /**
         * Logs the colour with the value passed beside it, which for a colour cell is its index,
         * for example "#3" for the fourth cell.
         */
        override fun onColorChanged(color: Int, value: Int) { picks += "color $color #$value" }
        override fun onLineWidthChanged(lineWidth: Int) { picks += "width $lineWidth" }
        override fun onTouchOutside() { picks += "outside" }
    }

    private val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()

    @After
    fun tearDown() {
        AnnoDrawManager.getInstance().setShareDrawCallback(null)
        controller.destroy()
    }

    @Test
    fun panelShowsTheToolsColourAndWidthAndSendsPicksToTheSession() {
        val activity = controller.get()
        val session = Session()
        AnnoDrawManager.getInstance().setShareDrawCallback(session)
        val panel = ShareScreenDrawColorFloatView(activity)
        panel.attachToWindow(activity.windowManager)
        // Shows the panel at (100, 200) with the flag false: the upward arrow is shown and the
        // downward one hidden.
        panel.showAt(activity.windowManager, 100, 200, false)
        ShadowLooper.idleMainLooper()

        val colors = panel.findViewById<ShapePopupChildView>(R.id.mColorView)
        val widths = panel.findViewById<ShapePopupChildView>(R.id.mWidthView)
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.showArrowUp).visibility)
        assertEquals(View.GONE, panel.findViewById<View>(R.id.showArrowDown).visibility)
        assertEquals(DrawColorConfig.PHONE_COLORS[0][0], colors.getCurrentData()!!.bgColor)
        // The width row keeps its value in bgColor too, so 4 here is the session's line width.
        assertEquals(4, widths.getCurrentData()!!.bgColor)

        // The cells are the list row of each view (after its title row).
        val blue = DrawColorConfig.PHONE_COLORS[3][0]
        (colors.getChildAt(1) as ViewGroup).getChildAt(3).performClick()
        (widths.getChildAt(1) as ViewGroup).getChildAt(2).performClick()
        // The fourth colour cell reports PHONE_COLORS[3][0] with index 3, and the third width cell
        // reports a width of 8.
        assertEquals(listOf("color $blue #3", "width 8"), session.picks)
        // The colour row moves its current mark to the picked cell.
        assertEquals(blue, colors.getCurrentData()!!.bgColor)

        // The spotlight (tool 3) draws no line: shown above the bar, the panel offers colours only.
        session.tool = 3
        // Showing again rereads the tool: with tool 3 and the flag true, the width row is hidden
        // and the downward arrow shown.
        panel.showAt(activity.windowManager, 100, 200, true)
        assertEquals(View.GONE, widths.visibility)
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.showArrowDown).visibility)
        // isShown checks the whole parent chain, so the colour row is on screen and not merely
        // marked visible.
        assertTrue(colors.isShown)
        panel.detachFromWindow(activity.windowManager)
    }
}
