package us.zoom.proguard

import androidx.fragment.app.Fragment

/** Opens a web page (a feature's "learn more") from a page, in the browser. */
object WebPageOpener {

    @JvmStatic
    fun open(fragment: Fragment, url: String?, title: String?) {
        if (url.isNullOrEmpty()) return
        ActivityUtils.openUrl(fragment.context, url)
    }
}
