/*
 * Opens the Meetings tab's date picker by clicking the node whose content description begins with
 * today's long date, taps day 15, and checks the picker closed and a description now names day 15.
 * views walks the view tree, nodes gathers merged Compose semantics nodes from every Compose root
 * in it, and described returns the first node whose description starts with the given text, or
 * null.
 */
package us.zoom.premeeting.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppStarter
import us.zoom.prism.datetimepicker.ZMPrismDatePickerView
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/** The Meetings tab's date picker over the engine's meetings (MeetingsTabJobsTest's engine shadow gives them). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MeetingsTabJobsTest.ShadowMeetingMgr::class])
class ZmMeetingListFragmentTest {

    /**
     * Depth-first, a parent before its children, all added to the one list passed down the
     * recursion.
     */
    private fun views(view: View, out: MutableList<View> = mutableListOf()): List<View> {
        out.add(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) views(view.getChildAt(i), out)
        }
        return out
    }

    private fun nodes(root: View) = views(root).filterIsInstance<ViewRootForTest>()
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    private fun described(root: View, start: String) = nodes(root).firstOrNull { node ->
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.any { it.startsWith(start) } == true
    }

    /** Compose redraws on the next frames, which come as the clock moves on. */
    private fun nextFrames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    @Test
    fun datePickerShowsThePickedDay() {
        val app = AppStarter()
        app.launch()
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in,click:Not now,click:Meetings")
        val root = app.current().window.decorView
        // Same full-date pattern and default locale the header's description is matched against.
        val today = SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.getDefault()).format(Date())

        described(root, today)!!.config[SemanticsActions.OnClick].action!!.invoke()
        nextFrames()
        // The host draws no frames here: the picker is laid out at its height on the page.
        val picker = views(root).first { it is ZMPrismDatePickerView }
        // 300 dp in pixels, used for both width and height with EXACTLY specs so the picker takes
        // that size.
        val size = (300 * root.resources.displayMetrics.density).toInt()
        picker.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY))
        picker.layout(0, 0, size, size)
        // A tap on day 15 of the picker's month, as a screen reader gives it.
        val month = views(root).first { it.javaClass.name == "android.widget.SimpleMonthView" && it.isShown }
        month.accessibilityNodeProvider.performAction(15, AccessibilityNodeInfo.ACTION_CLICK, null)
        nextFrames()

        assertTrue(views(root).none { it is ZMPrismDatePickerView })
        // With the picker gone, no node starts with today's date any more, so the header has moved
        // off today.
        assertNull(described(root, today))
        val header = nodes(root).flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        // The word boundary lets "15," match but not "115,".
        assertTrue(header.toString(), header.any { Regex("\\b15,").containsMatchIn(it) })
    }
}
