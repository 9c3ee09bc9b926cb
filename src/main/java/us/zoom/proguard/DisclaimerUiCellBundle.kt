/*
 * Bundle helpers that store and read an RtmsUiCell as a Parcelable, plus a Fragment helper that
 * fills a container with a web view showing given HTML.
 */
package us.zoom.proguard

import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import us.zoom.hybrid.safeweb.core.ZmSafeWebView

fun Bundle.putDisclaimerUiCell(key: String, cell: RtmsUiCell) {
    putParcelable(key, cell)
}

/**
 * From Android 13 (TIRAMISU) the typed getParcelable is used. Earlier versions use the deprecated
 * untyped call, whose result is cast to RtmsUiCell?.
 */
fun Bundle.getDisclaimerUiCell(key: String): RtmsUiCell? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(key, RtmsUiCell::class.java) else @Suppress("DEPRECATION") getParcelable(key)

/** A web view in container showing the HTML text html; null when the fragment has no context. */
fun Fragment.createSafeWebView(container: FrameLayout, html: String): ZmSafeWebView? {
    val ctx = context ?: return null
    val webView = ZmSafeWebView(ctx)
    // Earlier children, including a previous web view, are removed so only this one shows.
    container.removeAllViews()
    container.addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    // With a null base URL, relative links in the HTML have nothing to resolve against.
    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    return webView
}
