package us.zoom.proguard

import us.zoom.hybrid.safeweb.core.ZmSafeWebView

/** Reaches the web view of a unite page, or null while the page has none. */
interface WebLogicHook {
    fun getWebView(): ZmSafeWebView?
}
