package us.zoom.proguard

import androidx.fragment.app.Fragment
import us.zoom.videomeetings.R

/** Loads the apps' pages into a view manager. A URL "error:<reason>" stands for a page that can't be had. */
object ZappPageLoader {
    private const val ERROR_PREFIX = "error:"

    /** The app's page; for an error URL the app's layout shows the error tips instead (null returned). */
    @JvmStatic
    fun loadAppPage(manager: ZappViewManager, appId: String, url: String, headers: Map<String, String>): ZappWebView? {
        if (!url.startsWith(ERROR_PREFIX)) return manager.createWebView(appId, url, headers)
        manager.createWebView(appId, "about:blank", headers)
        manager.displayedContainer()?.let { it.showErrorTips(it.context.getString(R.string.zm_zapp_load_failed_tip_s16)) }
        return null
    }

    /** The details page of an app, in the app's layout. */
    @JvmStatic
    fun loadDetailPage(manager: ZappViewManager, type: Int, appId: String, url: String, headers: Map<String, String>): ZappWebView? =
        manager.createWebView(appId, url, headers)

    /** The app's install (authorization) page, with the page's https headers. */
    @JvmStatic
    fun loadInstallUrl(commonViewModel: CommonViewModel, manager: ZappViewManager, fragment: Fragment, appId: String, launchMode: Int, installUrl: String): ZappWebView? {
        if (!fragment.isAdded) return null
        return manager.createWebView(appId, installUrl, commonViewModel.getHttpsHeaders())
    }
}
