/*
 * Builds the events-list screen: a web view inside a pull-to-refresh layout, with an optional
 * title bar. createView inflates the layout and stores the refresh layout, so insertWebViewLayout
 * can then link the web view's scroll position to the refresh gesture; if no refresh layout was
 * found, that linking is skipped. The web view's page start, progress and finish callbacks drive a
 * navigation progress bar from 0 to complete. A swipe refresh reaches a listener only when the
 * builder is a RefreshCallbackHolder.
 */
package us.zoom.zapp.onzoom.eventslist

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import us.zoom.android.navigation.NavigationViewModel
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.proguard.NavigationItemScope
import us.zoom.proguard.StringUtils
import us.zoom.proguard.workWithNavigationItem
import us.zoom.unite.logic.UniteUi
import us.zoom.unite.logic.ZmEasyUi
import us.zoom.videomeetings.R
import us.zoom.zapp.onzoom.FixedSwipeRefreshLayout
import us.zoom.zapp.onzoom.titlebar.AbsOnZoomTitleBar
import us.zoom.zapp.onzoom.titlebar.OnZoomTitleBarController

class EventsListUi(fragment: ZMEventsEntryFragment, builder: UniteUi.Extensions<ZMEventsEntryFragment>) :
    ZmEasyUi<ZMEventsEntryFragment>(fragment, builder) {

    private var refreshLayout: FixedSwipeRefreshLayout? = null
    private var titleBar: OnZoomTitleBarController? = null

    /**
     * Looks the fragment up in the activity-scoped NavigationViewModel; with no activity it
     * returns false, so the screen keeps its own title bar.
     */
    private fun isNavigationHandled(): Boolean {
        val activity = mAttachedFragment.activity ?: return false
        return ViewModelProvider(activity)[NavigationViewModel::class.java].isFragmentInNavigation(mAttachedFragment)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.zm_fragment_ze_common_layout, container, false)

        val fragment = mAttachedFragment
        rootView.setBackgroundColor(fragment.resources.getColor(R.color.zm_white, null))

        mWebViewContainer = rootView.findViewById(R.id.ze_common_webview_container)

        val titleBarContainer = rootView.findViewById<FrameLayout>(R.id.zapp_common_title_bar)
        // A fragment hosted by navigation gets no title bar here, leaving titleBar null so that
        // updateChevron returns false.
        if (titleBarContainer != null && !isNavigationHandled()) {
            titleBar = OnZoomTitleBarController()
            val view = titleBar?.createView(mAttachedFragment)
            if (view != null) {
                titleBarContainer.addView(view, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ))
                titleBar?.onViewAttached()
            }
        }
        refreshLayout = rootView.findViewById(R.id.zm_ze_refresh_layout)

        return rootView
    }

    fun setSwipeEnabled(enable: Boolean) {
        refreshLayout?.isEnabled = enable
    }

    fun updateChevron(): Boolean {
        val titleBarController = titleBar ?: return false
        titleBarController.performAction(AbsOnZoomTitleBar.Action.UPDATE_CHEVRON)
        return true
    }

    override fun insertWebViewLayout(safeWebView: ZmSafeWebView?) {
        super.insertWebViewLayout(safeWebView)

        safeWebView?.setBackgroundResource(R.color.zm_white)

        if (isNavigationHandled() && safeWebView != null) {
            safeWebView.isNestedScrollingEnabled = true
        }

        safeWebView?.setRequestDisallowInterceptTouchEventOfView(FixedSwipeRefreshLayout::class.java)

        val layout = refreshLayout ?: return

        // Evaluated on every intercepted touch: with the page at its top, canScrollVertically(-1)
        // is false, so the gesture may start a refresh.
        layout.canSwipeRefresh = { safeWebView.allowsSwipeRefresh() }

        layout.setOnRefreshListener {
            // The spinner stops at once instead of waiting for the reload to finish.
            layout.isRefreshing = false
            // No web view or no loaded URL means the swipe does nothing beyond stopping the
            // spinner.
            if (!StringUtils.isEmptyOrNull(safeWebView?.url)) {
                (mBuilder as? RefreshCallbackHolder)?.refreshListener?.onRefresh()
            }
        }

        // A positive scrollY counts as content scrolled away from the top: for example, 120 blocks
        // a refresh, while 0 allows one.
        layout.setOnChildScrollUpCallback { _, _ -> safeWebView != null && safeWebView.scrollY > 0 }
    }

    fun resetTitleBar() {
        titleBar?.reset()
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)

        mAttachedFragment.workWithNavigationItem("EventsListUniteUi.onPageFinished") {
            clearNavigationItems(navigationItem = this)
        }
    }

    override fun onPageStart(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStart(view, url, favicon)
        mAttachedFragment.workWithNavigationItem("EventsListUniteUi.onPageStart") {
            resetNavigationPosition(navigationItem = this)
        }
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Progress values are passed on unchanged; onPageStart resets the bar to 0, and
        // onPageFinished marks it complete.
        mAttachedFragment.workWithNavigationItem("EventsListUniteUi.onProgressChanged") {
            applyNavigationPosition(progress = newProgress, navigationItem = this)
        }
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        // The result of updateChevron is ignored, and the base class decides whether the crash was
        // handled.
        updateChevron()
        return super.onRenderProcessGone(view, detail)
    }

    private companion object {
        private fun clearNavigationItems(navigationItem: NavigationItemScope) {
            navigationItem.progressBar().complete()
        }

        private fun applyNavigationPosition(progress: Int, navigationItem: NavigationItemScope) {
            navigationItem.progressBar().setProgress(progress)
        }

        private fun resetNavigationPosition(navigationItem: NavigationItemScope) {
            navigationItem.progressBar().setProgress(0)
        }

        // Swipe refresh is allowed when there is no web view or the web view cannot scroll up any further.
        private fun ZmSafeWebView?.allowsSwipeRefresh(): Boolean {
            return this == null || !this.canScrollVertically(-1)
        }
    }

    /**
     * This builder type carries the refresh listener; with any other builder, a swipe only stops
     * the spinner.
     */
    class RefreshCallbackHolder(
        fragment: ZMEventsEntryFragment,
        val refreshListener: SwipeRefreshLayout.OnRefreshListener?,
    ) : UniteUi.Extensions<ZMEventsEntryFragment>(fragment)
}
