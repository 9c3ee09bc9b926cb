package us.zoom.proguard

import android.content.ComponentCallbacks2
import android.view.LayoutInflater
import android.view.View
import us.zoom.videomeetings.R
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.view.AppsContainerLayout
import us.zoom.zapp.view.AppsViewContainer

/** The apps' pages in a container: one layout per app, one of them displayed (in focus). */
class ZappViewManager(
    private val container: AppsViewContainer,
    private val appInst: ZappAppInst,
    private val callback: ZappViewManagerCallback = ZappViewManagerCallback()
) {
    private val layouts = mutableListOf<AppsContainerLayout>()
    private var focused: AppsContainerLayout? = null
    private val opened = mutableSetOf<String>()

    init {
        container.zappViewManager = this
    }

    fun getLayouts(): List<AppsContainerLayout> = layouts

    fun getFocusedLayout(): AppsContainerLayout? = focused

    fun displayedContainer(): AppsContainerLayout? = focused

    fun currentWebView(): ZappWebView? = focused?.zappWebView

    fun hasApp(appId: String): Boolean = layouts.any { it.getAppId() == appId }

    /** Loads url in the app's layout (a new one if it has none) and displays it. */
    fun createWebView(appId: String, url: String, headers: Map<String, String>): ZappWebView? {
        val layout = layouts.firstOrNull { it.getAppId() == appId } ?: (LayoutInflater.from(container.context)
            .inflate(R.layout.zm_zapp_apps_container_layout, container, false) as AppsContainerLayout).also {
            it.setZappAppInst(appInst)
            layouts.add(it)
            container.addView(it)
        }
        layout.zappWebView?.loadUrl(appId, url, headers)
        showContainer(layout)
        return layout.zappWebView
    }

    /** Shows layout alone; the callbacks hear the change. */
    fun showContainer(layout: AppsContainerLayout) {
        val old = focused
        layouts.forEach { it.visibility = if (it === layout) View.VISIBLE else View.GONE }
        focused = layout
        if (old !== layout) callback.dispatchDisplayedAppChanged(layout, old)
        layout.getAppId()?.let { opened.add(it) }
    }

    /** Whether the app was displayed here before. */
    fun hasOpened(appId: String): Boolean = appId in opened

    /** The files chosen for the displayed app's upload go to its page. */
    fun onUploadEvent(uploadEvent: ZappUploadEvent) {
        currentWebView()?.onUploadEvent(uploadEvent)
    }

    /** An authorization has ended: the pages are left as the engine's answer leads them. */
    fun onAuthFinished() {
        ZmLogger.info("ZappViewManager", "onAuthFinished")
    }

    /** When memory runs low, the apps out of sight are closed. */
    fun onTrimMemory(level: Int) {
        if (level < ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) return
        layouts.filter { it !== focused }.forEach { removeLayout(it) }
    }

    private fun removeLayout(layout: AppsContainerLayout) {
        val appId = layout.getAppId()
        layouts.remove(layout)
        appId?.let { opened.remove(it) }
        container.removeView(layout)
        layout.destroy()
        if (appId != null) callback.dispatchAppRemoved(appId)
    }

    fun destroy() {
        layouts.forEach { it.destroy() }
        layouts.clear()
        opened.clear()
        container.removeAllViews()
        focused = null
    }
}
