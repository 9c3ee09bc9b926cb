/*
 * Builds the OnZoom title bar as a top bar holding a back button and a fixed title, and keeps the
 * button's visibility in step with the page's web view. createView must run first: it stores the
 * fragment and the button that every later call reads, so performAction and reset do nothing
 * before it. The web view is never held; each lookup searches the fragment's current view tree and
 * uses the first WebView it finds.
 */
package us.zoom.zapp.onzoom.titlebar

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.videomeetings.R

/**
 * The OnZoom title bar: a back chevron, which goes back in the page's web view, and the page's
 * title.
 */
class OnZoomTitleBarController : AbsOnZoomTitleBar() {

    private var page: Fragment? = null
    private var chevron: View? = null

    override fun createView(fragment: Fragment): View {
        page = fragment
        val context = fragment.requireContext()
        val back = ImageButton(context).apply {
            setImageResource(R.drawable.icon_topbar_back)
            contentDescription = context.getString(R.string.zm_btn_back)
            setOnClickListener {
                // Goes back only when there is history, then checks again, so the chevron hides
                // once the first page is reached.
                webView()?.takeIf { it.canGoBack() }?.goBack()
                performAction(Action.UPDATE_CHEVRON)
            }
        }
        chevron = back
        return ZMPrismDefaultTopBar(context).apply {
            addView(back)
            setTitle(context.getString(R.string.zm_onzoom_events_title))
        }
    }

    override fun performAction(action: Action) {
        when (action) {
            Action.UPDATE_CHEVRON ->
                chevron?.visibility = if (webView()?.canGoBack() == true) View.VISIBLE else View.GONE
        }
    }

    override fun reset() {
        chevron?.visibility = View.GONE
    }

    /**
     * Null while the fragment has no view, as before its view is created or after it is destroyed;
     * UPDATE_CHEVRON then hides the chevron.
     */
    private fun webView(): WebView? = page?.view?.let { findWebView(it) }

    /**
     * Depth-first in child order, so a WebView nested in an earlier child wins over one in a later
     * sibling.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
