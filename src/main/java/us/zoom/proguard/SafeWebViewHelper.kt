package us.zoom.proguard

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import us.zoom.hybrid.safeweb.core.ZmSafeWebView

/** Puts a safe web view showing a page into a dialog's container. */
object SafeWebViewHelper {

    /** A web view [heightDp] high in [container], loading [url]; null without a context or URL. */
    @JvmStatic
    fun createWebView(fragment: Fragment, container: FrameLayout, url: String?, heightDp: Int): ZmSafeWebView? {
        val context = fragment.context ?: return null
        if (url.isNullOrEmpty()) return null
        val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp.toFloat(), context.resources.displayMetrics)
        val webView = ZmSafeWebView(context)
        container.addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height.toInt()))
        webView.safeLoadUrl(url)
        return webView
    }
}
