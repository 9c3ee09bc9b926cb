/*
 * Shows the web view registered under the argument's id, full size in a plain frame, as a page of
 * its own. The page's activity finishes when a close request arrives on that id's channel. The
 * close listener is added in onCreate and removed in onDestroy.
 */
package us.zoom.unite.delegate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import us.zoom.proguard.Logger2
import us.zoom.proguard.WebViewInstanceManager
import us.zoom.uicommon.fragment.ZMFragment

/**
 * A page (in SimpleActivity) showing the registered web view of one id as a window of its own. A
 * close request on the id's channel (the page's window.close) closes the page.
 */
class ZmUnifyWebViewNewWindow : ZMFragment() {
    private var webViewId = ""
    /**
     * Kept as one field because removal matches this same lambda instance; a new lambda would
     * never be removed.
     */
    private val closeListener: () -> Unit = { activity?.finish() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webViewId = arguments?.getString(KEY_WEBVIEW_ID) ?: ""
        ZmUniteEventChannels.observeClose(webViewId, closeListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(requireContext())
        val webView = WebViewInstanceManager.getInstance().getWebView(webViewId)
        // An unknown id leaves an empty frame rather than failing.
        if (webView == null) {
            Logger2.error(TAG, "no web view for $webViewId")
            return root
        }
        (webView.parent as? ViewGroup)?.removeView(webView)
        root.addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return root
    }

    override fun onDestroy() {
        ZmUniteEventChannels.removeCloseObserver(webViewId, closeListener)
        super.onDestroy()
    }

    companion object {
        private const val TAG = "ZmUnifyWebViewNewWindow"
        private const val KEY_WEBVIEW_ID = "key_webview_id"
    }
}
