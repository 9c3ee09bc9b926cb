package us.zoom.zapp.onzoom.eventslist

import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belrozo.videobox.SimpleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStarter
import us.zoom.android.navigation.NavigationViewModel
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.prism.indicators.ZMPrismProgressIndicatorView
import us.zoom.videomeetings.R
import us.zoom.zapp.onzoom.FixedSwipeRefreshLayout

/** The Events tab's page: a web page in the tab (its load on the tab's progress bar), or on its own under a title bar. */
@RunWith(RobolectricTestRunner::class)
class EventsListPageTest {

    private val app = AppStarter()

    private fun home() {
        PreferenceUtil.saveBooleanValue("first_login", false)
        app.launch()
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in")
    }

    @Test
    fun theEventsTabShowsThePageAndItsLoadOnTheTabsProgressBar() {
        home()
        app.act("click:Events")
        val page = ViewModelProvider(app.current() as FragmentActivity)[NavigationViewModel::class.java]
            .getCurrentPage2()!!.getContentFragment() as ZMEventsEntryFragment
        // In the tab the page has no title bar of its own, and its web view scrolls with the tab's page.
        assertEquals(0, page.requireView().findViewById<FrameLayout>(R.id.zapp_common_title_bar).childCount)
        val webView = AppStarter.find(page.requireView(), ZmSafeWebView::class.java)!!
        assertTrue(webView.isNestedScrollingEnabled)

        val bar = AppStarter.find(page.requireParentFragment().requireView(), ZMPrismProgressIndicatorView::class.java)!!
        shadowOf(webView).webViewClient.onPageStarted(webView, "https://events.example/list", null)
        assertEquals(View.VISIBLE, bar.visibility)
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 100)
        assertEquals(View.GONE, bar.visibility)
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 40)
        assertEquals(View.VISIBLE, bar.visibility)
    }

    @Test
    fun onItsOwnTheChevronGoesBackInThePageAndAPullReloadsOnlyFromTheTop() {
        home()
        SimpleActivity.show(app.current(), ZMEventsEntryFragment::class.java.name, bundleOf("url" to "https://events.example/list"), 0)
        app.settle()
        val page = (app.current() as SimpleActivity).supportFragmentManager.fragments.single() as ZMEventsEntryFragment
        assertTrue(app.texts().contains("Events"))
        val webView = AppStarter.find(page.requireView(), ZmSafeWebView::class.java)!!
        val web = shadowOf(webView)
        assertEquals("https://events.example/list", web.lastLoadedUrl)

        // The chevron shows only while the page has somewhere to go back to.
        val chevron = AppStarter.find(page.requireView().findViewById(R.id.zapp_common_title_bar), android.widget.ImageButton::class.java)!!
        assertEquals(View.GONE, chevron.visibility)
        web.setCanGoBack(true)
        web.webViewClient.doUpdateVisitedHistory(webView, "https://events.example/e/1", false)
        assertEquals(View.VISIBLE, chevron.visibility)
        chevron.performClick()
        assertEquals(1, web.goBackInvocations)
        // The render process is lost: the chevron is checked again, and the loss is not handled here.
        web.setCanGoBack(false)
        assertFalse(web.webViewClient.onRenderProcessGone(webView, object : RenderProcessGoneDetail() {
            override fun didCrash() = true
            override fun rendererPriorityAtExit() = 0
        }))
        assertEquals(View.GONE, chevron.visibility)

        // A pull reloads the loaded page; a page scrolled down stops the pull.
        val refresh = page.requireView().findViewById<FixedSwipeRefreshLayout>(R.id.zm_ze_refresh_layout)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener
        listener.onRefresh()
        assertEquals(1, web.reloadInvocations)
        assertFalse(refresh.isRefreshing)
        assertFalse(refresh.canChildScrollUp())
        webView.scrollY = 50
        assertTrue(refresh.canChildScrollUp())
    }
}
