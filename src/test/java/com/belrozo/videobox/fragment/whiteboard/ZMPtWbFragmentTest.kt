/*
 * Runs the meeting screen as a host, taps More, Host tools and Whiteboards, and checks that the
 * started SimpleActivity hosts exactly one whiteboard fragment containing a web view, and that
 * back finishes the page. The Role shadow from MeetingToolbarTest is installed; its static host
 * flag is set in setUp and cleared after each test so it does not carry over. Clicks go through
 * composeNodes on the window's decor view, each followed by a main-looper idle.
 */
package com.belrozo.videobox.fragment.whiteboard

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import start.click
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.zoom.component.businessline.MeetingToolbarTest
import us.zoom.hybrid.safeweb.core.ZmSafeWebView

/** The host's Host tools → Whiteboards opens the whiteboard page: its web view; back closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MeetingToolbarTest.Role::class])
class ZMPtWbFragmentTest {
    @Before
    fun setUp() {
        start.AppStarter.freeComposeFrames()
        MeetingToolbarTest.host = true
    }

    @After
    fun resetRole() {
        MeetingToolbarTest.host = false
    }

    /**
     * Collects the view and all its descendants depth-first into one list, each parent before its
     * children.
     */
    private fun views(view: View, out: MutableList<View> = mutableListOf()): List<View> {
        out.add(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) views(view.getChildAt(i), out)
        }
        return out
    }

    /**
     * Clicks a compose node by its text, then idles the main looper so the click's effects land
     * before the next step.
     */
    private fun FragmentActivity.click(text: String) {
        start.composeNodes(window.decorView).click(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun hostOpensWhiteboards() {
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = screenController.get()
        screen.click("More")
        screen.click("Host tools")
        screen.click("Whiteboards")

        // Robolectric records the started intent but does not open the activity, so a
        // SimpleActivity is built from that intent by hand.
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(SimpleActivity::class.java.name, intent.component!!.className)
        val pageController = Robolectric.buildActivity(SimpleActivity::class.java, intent).setup()
        val page = pageController.get()
        shadowOf(Looper.getMainLooper()).idle()
        // single fails if the activity holds no whiteboard fragment or more than one.
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<ZMPtWbFragment>().single()
        assertTrue(views(fragment.requireView()).any { it is ZmSafeWebView })

        fragment.handleBackPress()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isFinishing)
        // Both controllers are destroyed so their activities are torn down at the end of the test.
        pageController.destroy()
        screenController.destroy()
    }
}
