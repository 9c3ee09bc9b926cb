/*
 * Checks the fragment-hosting compose page. A test subclass names its fragment tag, fragment and
 * arguments, and its MainPage composes FragmentContent. pageOn wires a controller and a host to a
 * real activity. The page is set as that activity's content, and the main looper is run ahead so
 * composition and the fragment transaction happen. The tests then look the fragment up by tag in
 * the activity's fragment manager, after the page is shown and again after it is detached or taken
 * out of composition.
 */
package us.zoom.component.clientbase

import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.component.clientbase.uicore.compose.ZmAbsFragmentComposePage
import us.zoom.proguard.PageHost

/**
 * A fragment page puts its fragment into its container once shown, with its arguments, and takes it out on detach or
 * when it leaves composition.
 */
@RunWith(RobolectricTestRunner::class)
class FragmentComposePageTest {

    private class Page(controller: ZmAbsComposePageController, host: PageHost) :
        ZmAbsFragmentComposePage(controller, host, null) {
        /**
         * The tag the tests look the fragment up by.
         */
        override fun getFragmentTag() = "settings"
        override fun createFragment(): Fragment = Fragment()
        /**
         * A fresh bundle on each call; the first test reads tab back from the added fragment.
         */
        override fun getFragmentArguments() = Bundle().apply { putString("tab", "audio") }

        @Composable
        override fun MainPage() {
            super.MainPage()
            // Calling super first keeps the base page's content; FragmentContent is what puts the
            // fragment into a container.
            FragmentContent(Modifier)
        }
    }

    /** The page, with a controller and a host on the given activity. */
    private fun pageOn(activity: FragmentActivity): Page {
        val controller = object : ZmAbsComposePageController() {
            override fun getContext(): Context = activity
        }
        val host = object : PageHost {
            // Returns the test's activity, whose supportFragmentManager is the one the tests
            // search.
            override fun getAttachedActivity(): FragmentActivity = activity
            override fun requestClosePage(data: Any?) {}
        }
        return Page(controller, host)
    }

    @Test
    fun fragmentAddedWhenShownAndRemovedOnDetach() {
        start.AppStarter.freeComposeFrames()  // a frame an earlier test left scheduled is forgotten
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = pageOn(activity)
        activity.setContent { page.Content() }
        // Idling for 500 ms moves the looper clock on, so composition frames and the fragment
        // commit run before the lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        val fragment = activity.supportFragmentManager.findFragmentByTag("settings")
        assertNotNull(fragment)
        assertEquals("audio", fragment!!.requireArguments().getString("tab"))

        // Detaching alone, with no composition change, is expected to remove the fragment.
        page.onFragmentDetach()
        // The removal is committed only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("settings"))
    }

    @Test
    fun fragmentRemovedWhenThePageLeavesComposition() {
        start.AppStarter.freeComposeFrames()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = pageOn(activity)
        // Compose state, so changing it recomposes the content without the page being told
        // directly.
        val shown = mutableStateOf(true)
        activity.setContent { if (shown.value) page.Content() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("settings"))

        shown.value = false
        // The page leaves composition on the next frame; 100 ms of idling lets that frame and the
        // removal run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertNull(activity.supportFragmentManager.findFragmentByTag("settings"))
    }
}
