/*
 * Opens the booking fragment inside SimpleActivity, started from a meeting activity, and checks
 * which jump URLs its web view loads. An https jump URL is loaded, and a plain http one is not.
 */
package us.zoom.booking

import android.os.Bundle
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZmBookingFragmentTest {

    /**
     * Captures the intent the meeting activity started and builds SimpleActivity from it. The jump
     * URL is delivered after create but before start and resume, and then the check block runs.
     * The finally block destroys the meeting activity even if a check fails.
     */
    private fun openBooking(jumpUrl: String, block: (ZmBookingFragment) -> Unit) {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        try {
            SimpleActivity.show(controller.get(), ZmBookingFragment::class.java.name, null, 0, false)
            val intent = shadowOf(controller.get()).nextStartedActivity
            val page = Robolectric.buildActivity(SimpleActivity::class.java, intent).create()
            // single() fails unless the page holds exactly one fragment.
            val fragment = page.get().supportFragmentManager.fragments.single() as ZmBookingFragment
            // The jump URL arrives before the page is first shown; it loads when the page lazily loads.
            fragment.onNewNavigationExtra(Bundle().apply { putString("booking_jump_url", jumpUrl) })
            page.start().resume()
            block(fragment)
            page.destroy()
        } finally {
            controller.destroy()
        }
    }

    @Test
    fun aJumpUrlOpensInTheBookingPage() {
        openBooking("https://scheduler.example/book/42") { fragment ->
            assertEquals("https://scheduler.example/book/42", shadowOf(fragmentWebView(fragment)).lastLoadedUrl)
        }
    }

    @Test
    fun aPlainHttpJumpUrlIsNotLoaded() {
        // A null last URL means no URL reached the web view.
        openBooking("http://scheduler.example/book/42") { fragment ->
            assertNull(shadowOf(fragmentWebView(fragment)).lastLoadedUrl)
        }
    }

    /**
     * Searches the fragment's views depth-first for the first ZmSafeWebView; the !! fails the test
     * if none is found.
     */
    private fun fragmentWebView(fragment: ZmBookingFragment) =
        fragment.requireView().let { root ->
            fun find(v: android.view.View): us.zoom.hybrid.safeweb.core.ZmSafeWebView? =
                v as? us.zoom.hybrid.safeweb.core.ZmSafeWebView
                    ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            find(root)!!
        }
}
