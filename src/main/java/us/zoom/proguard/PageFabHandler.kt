package us.zoom.proguard

import android.graphics.drawable.Drawable
import us.zoom.unite.navigation.NavigationDataStore

/**
 * The floating action button of the tab page that hosts a unite page: the web page sets it, a
 * click goes back to the web page as onFloatingActionButtonClick.
 */
class PageFabHandler(
    private val page: NavigationPageBase,
    private val logicHook: LogicHook,
    private val dataStore: NavigationDataStore
) : FabHandler {

    companion object {
        private const val TAG = "PageFabHandler"
    }

    var icon: Drawable? = null
        private set

    override fun setShow(show: Boolean) {
        dataStore.setFloatingActionButtonShown(show)
    }

    override fun setAxLabel(axLabel: String) {
        dataStore.setFabContentDescription(axLabel)
    }

    override fun setIcon(icon: Drawable) {
        this.icon = icon
    }

    override fun onFloatingActionClicked() {
        val webView = logicHook.getWebView()
        if (webView == null) {
            Logger2.w(TAG, "onFloatingActionClicked, but can't find webview, page=${page.getName()}")
            return
        }
        webView.sendJs(JsMessageBuilder.buildMessage("onFloatingActionButtonClick"))
    }
}
