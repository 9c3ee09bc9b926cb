/*
 * Shows a web page through EventsEntryLogic, which builds the view and runs the web view, and
 * EventsListUi, which draws the page and its pull-to-refresh. Each lifecycle callback is passed to
 * the logic. When a url argument is present, onViewCreated resets the title bar and jumps to that
 * url. The two lazy fields refer to each other: building logic builds ui first, and ui's refresh
 * callback reads logic only when it runs, so creating them does not loop.
 */
package us.zoom.zapp.onzoom.eventslist

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import androidx.fragment.app.Fragment
import us.zoom.proguard.WebClient
import us.zoom.unite.logic.UniteFragmentLogic
import us.zoom.unite.logic.UniteLogicHandler

/**
 * The events list page: the web page its "url" argument names, as a navigation tab's page or on
 * its own under the OnZoom title bar. Pulling it down reloads the page.
 */
class ZMEventsEntryFragment : Fragment() {

    companion object {
        const val ROUTE = "/zapp/fragment/eventsEntry"
        const val ARG_URL = "url"
    }

    private val ui: EventsListUi by lazy {
        // Refresh reloads the logic's current web view; when getSafeWebView gives null, nothing
        // happens.
        EventsListUi(this, EventsListUi.RefreshCallbackHolder(this) { logic.getSafeWebView()?.reload() })
    }
    private val logic: EventsEntryLogic by lazy { EventsEntryLogic(this, ui) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logic.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        logic.onCreateView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The navigation business runs before any url jump, and it runs even when there is no url
        // argument.
        logic.executeBusinessForNavigate()
        arguments?.getString(ARG_URL)?.let {
            ui.resetTitleBar()
            logic.handleJumpUrl(it)
        }
    }

    override fun onResume() {
        super.onResume()
        logic.onResume()
    }

    override fun onPause() {
        // Pause, destroy-view and destroy reach the logic before super, while create and resume
        // reach it after super.
        logic.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        logic.onDestroyView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        logic.onDestroy()
        super.onDestroy()
    }

    /** Hands the web view's page start, history and render-process loss to the page's UI. */
    private class EventsEntryLogic(fragment: ZMEventsEntryFragment, private val eventsUi: EventsListUi) :
        UniteFragmentLogic<ZMEventsEntryFragment>(fragment, eventsUi) {

        /**
         * Extends the default client. Page start goes to the UI, and history updates keep the
         * default handling and then refresh the chevron. Render-process loss returns the UI's
         * answer, which tells the web view whether the loss was handled.
         */
        override fun getNewWebClient(): WebClient = object : UniteLogicHandler.DefaultWebClient(this, eventsUi) {
            override fun onPageStart(webView: WebView, url: String, favicon: Bitmap?) {
                eventsUi.onPageStart(webView, url, favicon)
            }

            override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                eventsUi.updateChevron()
            }

            override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean =
                eventsUi.onRenderProcessGone(view, detail)
        }
    }
}
