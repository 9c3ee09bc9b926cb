/*
 * Dialog hosting the web view registered under an id, created by showWebViewDialog, which stores
 * the id and the serialized param in its arguments. onCreate reads the id and subscribes the close
 * listener. onCreateView lays out an optional title above a frame holding the web view and, when
 * asked for, a spinner hidden once the page draws. Dismissing it finishes a launch activity that
 * hosts it, and onDestroy unsubscribes the listener.
 */
package us.zoom.unite.delegate

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import us.zoom.proguard.Logger2
import us.zoom.proguard.WebViewInstanceManager
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.unify.webview.UnifyWebViewData

/**
 * A dialog showing the registered web view of one id: an optional title bar, the page between
 * the param's minimum and maximum heights, and a loading indicator until the page is drawn. A
 * close request on the id's channel dismisses it; dismissed in its launching activity, it
 * finishes that activity too.
 */
class ZmUniteWebViewDialog : ZMDialogFragment() {
    private var webViewId = ""
    /**
     * Same lambda instance is needed for removal in onDestroy; the state-loss variant keeps a
     * close request arriving after state was saved from throwing.
     */
    private val closeListener: () -> Unit = { dismissAllowingStateLoss() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webViewId = arguments?.getString(KEY_WEBVIEW_ID) ?: ""
        ZmUniteEventChannels.observeClose(webViewId, closeListener)
    }

    /**
     * A missing or wrong-typed param falls back to a default one.
     */
    @Suppress("DEPRECATION")
    private fun dialogParam(): UnifyWebViewData.UnifyWebViewDialogParam =
        arguments?.getSerializable(KEY_DIALOG_PARAM) as? UnifyWebViewData.UnifyWebViewDialogParam
            ?: UnifyWebViewData.UnifyWebViewDialogParam()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = requireContext()
        val webView = WebViewInstanceManager.getInstance().getWebView(webViewId)
        if (webView == null) {
            Logger2.error(TAG, "no web view for $webViewId")
            // With no web view there is nothing to show, so the dialog dismisses itself and
            // creates no view.
            dismissAllowingStateLoss()
            return null
        }
        val param = dialogParam()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        if (param.isShowTitleBar) {
            val title = TextView(context)
            title.text = param.title
            title.gravity = Gravity.CENTER
            // Padding values are raw pixels, not density-scaled.
            title.setPadding(0, 24, 0, 24)
            root.addView(title)
        }
        val page = FrameLayout(context)
        // Only a positive minimum is applied; 0 keeps the frame's default.
        if (param.minHeight > 0) page.minimumHeight = param.minHeight
        (webView.parent as? ViewGroup)?.removeView(webView)
        page.addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The spinner is added only when asked for and the page is not yet fully loaded; at
        // progress 100 it would never be hidden.
        if (param.isNeedShowLoading && webView.progress < 100) {
            val loading = ProgressBar(context)
            page.addView(loading, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            // Fires once the content present at posting time is ready to draw, then hides the
            // spinner; request id 0 is not used.
            webView.postVisualStateCallback(0, object : android.webkit.WebView.VisualStateCallback() {
                override fun onComplete(requestId: Long) {
                    loading.visibility = View.GONE
                }
            })
        }
        // A positive maxHeight fixes the page frame at exactly that height (600 gives 600 pixels);
        // otherwise it fills the dialog.
        val height = if (param.maxHeight > 0) param.maxHeight else ViewGroup.LayoutParams.MATCH_PARENT
        root.addView(page, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        return root
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        // Only a ZmUniteWebViewLaunchActivity not already finishing is closed; other host
        // activities stay open.
        activity?.takeIf { it is ZmUniteWebViewLaunchActivity && !it.isFinishing }?.finish()
    }

    override fun onDestroy() {
        ZmUniteEventChannels.removeCloseObserver(webViewId, closeListener)
        super.onDestroy()
    }

    companion object {
        private const val TAG = "ZmUniteWebViewDialog"
        private const val KEY_WEBVIEW_ID = "key_webview_id"
        private const val KEY_DIALOG_PARAM = "key_dialog_param"

        @JvmStatic
        fun showWebViewDialog(
            fragmentManager: FragmentManager,
            webViewId: String,
            dialogParam: UnifyWebViewData.UnifyWebViewDialogParam
        ) {
            val dialog = ZmUniteWebViewDialog()
            dialog.arguments = Bundle().apply {
                putString(KEY_WEBVIEW_ID, webViewId)
                putSerializable(KEY_DIALOG_PARAM, dialogParam)
            }
            // The tag includes the id, so dialogs for different ids get different tags.
            dialog.show(fragmentManager, "$TAG-$webViewId")
        }
    }
}
