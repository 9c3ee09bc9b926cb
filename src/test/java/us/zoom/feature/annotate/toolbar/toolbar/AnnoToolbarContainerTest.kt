/*
 * Walks the annotation toolbar through a full session: hidden, then a floating entry point, then
 * the expanded bar and back to the point. One fake object serves as both the ToolbarHostCallback
 * and the BizCallback on the AnnoDrawManager singleton, recording the calls the toolbar makes and
 * holding the tool and colour. An AnnoPageNumState supplies the LiveData the toolbar observes:
 * entryPointVisible shows the point and annoEvent carries engine events. The toolbar is bound to
 * the activity with attachLifecycleOwner before any state changes, and every step is followed by
 * settle() so queued UI work finishes before the checks.
 */
package us.zoom.feature.annotate.toolbar.toolbar

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.annotate.protos.AnnotationProtos
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import us.zoom.feature.annotate.toolbar.enums.ToolbarViewName
import us.zoom.proguard.AnnoDrawManager
import us.zoom.proguard.AnnoPageNumState
import us.zoom.proguard.BizCallback
import us.zoom.proguard.DrawColorConfig
import us.zoom.proguard.ToolbarHostCallback
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AnnoToolbarContainerTest {

    /** The annotation session as the toolbar sees it: it records what the toolbar asks of it. */
    private class Session : ToolbarHostCallback, BizCallback {
        /**
         * Names of the actions the toolbar asked for, in order; the checks use containsAll, so
         * order and extra entries do not matter.
         */
        val calls = ArrayList<String>()
        var tool = 0
        /**
         * Starts at the first palette colour; setDrawColor overwrites it when the palette is used.
         */
        var color = DrawColorConfig.PHONE_COLORS[0][0]
        override fun isLargeScreen() = false
        override fun isPresenter() = false
        override fun isMultiDeleteEnabled() = false
        /**
         * Hides only the spotlight, so the spotlight must be absent from the bar's items.
         */
        override fun isToolVisible(name: ToolbarViewName) = name != ToolbarViewName.spotLightBtn
        override fun onClickPoint() { calls += "point" }
        override fun onClickClose() { calls += "close" }
        override fun onBarShown() {}
        override fun onClickSave(context: Context) { calls += "save" }
        /**
         * Keeps the chosen tool so getLastToolType reports it back; the byUser flag is ignored.
         */
        override fun setToolType(toolType: Int, byUser: Boolean) { tool = toolType }
        override fun getLastToolType() = tool
        override fun setDrawColor(color: Int) { this.color = color }
        override fun updateColor(color: Int) {}
        override fun getCurrentColor() = color
        override fun setThickness(thickness: Int) {}
        override fun getThickness() = 2
        /**
         * Records the delete mode, for example "clear1" when the clear button removes everything
         * at once.
         */
        override fun deleteAnnotations(type: Int) { calls += "clear$type" }
        override fun undo() { calls += "undo" }
        override fun redo() { calls += "redo" }
        override fun isAnnoAvailable() = true
        override fun onShowBar() { calls += "bar" }
        override fun onShowPoint() { calls += "pointShown" }
        override fun onShowNone() {}
        override fun onPointClicked() {}
        override fun onPointMoved(view: View) {}
        override val menuInfo = null
        override val bounds = null
        override val textLayoutMetrics = null
        /**
         * Returns the size unchanged, so no font conversion affects the test.
         */
        override fun convertFontSize(px: Int) = px
        override fun submitText(text: ShortArray, info: AnnotationProtos.AnnoTextDataInfo) {}
    }

    private val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()

    @After
    fun tearDown() {
        // release() ends the manager's session, and pageNumState is set back to null as well, so
        // neither leaks into other tests.
        AnnoDrawManager.getInstance().release()
        AnnoDrawManager.getInstance().pageNumState = null
        controller.destroy()
    }

    /**
     * Idles the main looper in three one-second steps, so work the toolbar queued, including tasks
     * delayed up to three seconds, has run before the checks.
     */
    private fun settle() {
        repeat(3) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
    }

    /**
     * Finds the on-screen item view of a toolbar button by its position in the adapter's data; if
     * the button is not in the data, the position is -1, no holder is found and the !! throws.
     */
    private fun RecyclerView.itemFor(name: ToolbarViewName, toolbar: AnnoToolbarContainer): View {
        @Suppress("UNCHECKED_CAST")
        val adapter = adapter as us.zoom.uicommon.widget.recyclerview.ZMBaseRecyclerViewAdapter<us.zoom.proguard.ToolbarItem, *>
        val position = adapter.data.indexOfFirst { it.getViewName() == name }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun pointOpensTheBarWhoseToolsColoursUndoRedoAndClearReachTheSession() {
        val activity = controller.get()
        val session = Session()
        val state = AnnoPageNumState()
        AnnoDrawManager.getInstance().callback = session
        AnnoDrawManager.getInstance().bizCallback = session
        AnnoDrawManager.getInstance().pageNumState = state
        val toolbar = AnnoToolbarContainer(activity)
        // Added to the content view at full size so the RecyclerView lays out its items and their
        // view holders exist.
        activity.addContentView(toolbar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        toolbar.attachLifecycleOwner(activity)
        settle()
        // While the entry point is not yet visible, the whole toolbar stays hidden.
        assertEquals(View.GONE, toolbar.visibility)

        // The session's entry point shows: the toolbar shows its point.
        state.entryPointVisible.setValue(true)
        settle()
        assertEquals(View.VISIBLE, toolbar.visibility)
        assertEquals(View.VISIBLE, toolbar.binding.btnEntrance.visibility)
        assertEquals(View.GONE, toolbar.binding.mRecyclerView.visibility)

        // Tapping the point opens the bar, which starts with the pen (the default tool) chosen.
        toolbar.binding.btnEntrance.performClick()
        settle()
        val list = toolbar.binding.mRecyclerView
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, toolbar.binding.btnEntrance.visibility)
        // Opening the bar reports both the point click and the bar being shown to the session.
        assertTrue(session.calls.containsAll(listOf("point", "bar")))
        // The bar sets tool 1 on the session when it opens.
        assertEquals(1, session.tool)
        assertTrue(list.itemFor(ToolbarViewName.penBtn, toolbar).isSelected)

        // The eraser takes the selection from the pen; the hidden spotlight is not on the bar.
        list.itemFor(ToolbarViewName.eraserBtn, toolbar).performClick()
        settle()
        // The eraser click sets tool type 7 on the session and moves the selection to the eraser.
        assertEquals(7, session.tool)
        assertTrue(list.itemFor(ToolbarViewName.eraserBtn, toolbar).isSelected)
        assertTrue(!list.itemFor(ToolbarViewName.penBtn, toolbar).isSelected)
        // indexOfFirst gives -1: the spotlight was never put into the adapter's data, rather than
        // being there but hidden.
        assertEquals(-1, (list.adapter as us.zoom.uicommon.widget.recyclerview.ZMBaseRecyclerViewAdapter<us.zoom.proguard.ToolbarItem, *>)
            .data.indexOfFirst { it.getViewName() == ToolbarViewName.spotLightBtn })

        // The colour button opens the palette; picking blue sets the session's colour and closes it.
        list.itemFor(ToolbarViewName.pickColorBtn, toolbar).performClick()
        settle()
        // The palette is a PopupWindow, found as the latest one the application showed.
        val palette = org.robolectric.Shadows.shadowOf(activity.application).latestPopupWindow
        assertTrue(palette.isShowing)
        val blue = DrawColorConfig.PHONE_COLORS[3][0]
        val grid = palette.contentView as ViewGroup
        // Cell 3 of the palette grid maps to PHONE_COLORS[3][0], as the next assertion shows.
        grid.getChildAt(3).performClick()
        settle()
        assertEquals(blue, session.color)
        assertTrue(!palette.isShowing)

        list.itemFor(ToolbarViewName.undoBtn, toolbar).performClick()
        list.itemFor(ToolbarViewName.redoBtn, toolbar).performClick()
        // Without multi-delete, clear removes all drawings at once.
        list.itemFor(ToolbarViewName.deleBtn, toolbar).performClick()
        // Undo, redo and clear go straight to the session; clear reports mode 1 because
        // isMultiDeleteEnabled returns false.
        assertTrue(session.calls.containsAll(listOf("undo", "redo", "clear1")))

        // An engine event choosing the rectangle shows it on the pen button.
        state.annoEvent.setValue(
            AnnotationProtos.AnnoEventInfo.newBuilder().setEventType(0).setToolType(6)
                .setColorValid(true).setColor(blue).build()
        )
        // The event's tool 6 lands on the pen button, so it is selected again after the eraser.
        settle()
        assertTrue(list.itemFor(ToolbarViewName.penBtn, toolbar).isSelected)

        // Close folds the bar back into the point.
        list.itemFor(ToolbarViewName.closeBtn, toolbar).performClick()
        settle()
        // Closing tells the session and restores the collapsed state from before the point was
        // tapped.
        assertTrue(session.calls.contains("close"))
        assertEquals(View.VISIBLE, toolbar.binding.btnEntrance.visibility)
        assertEquals(View.GONE, list.visibility)
    }
}
