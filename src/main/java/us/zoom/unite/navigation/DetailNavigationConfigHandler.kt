/*
 * Applies detail-page top bar settings sent by the web page to the native ZMPrismDefaultTopBar,
 * and reports user taps on that bar back to the page as JS messages. Each setter finds the top bar
 * through getTopBarView and skips the view work when there is none. Menu and right-item data are
 * written to the data store first, so a rebuild always reads from the store. Back and cancel taps
 * reach the page as onBackButtonClick, right-item taps as onNavRightItemClick, and more-menu
 * choices as onDetailMoreMenuClick with the chosen actionID. Each outbound message is dropped with
 * a warning when there is no web view.
 */
package us.zoom.unite.navigation

import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import org.json.JSONObject
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.AppContextHolder4
import us.zoom.proguard.JsMessageBuilder
import us.zoom.proguard.Logger2
import us.zoom.proguard.LogicHook
import us.zoom.proguard.MenuItem2
import us.zoom.proguard.PopupMenu2
import us.zoom.proguard.PopupMenuItem
import us.zoom.proguard.ViewVisibilityListener
import us.zoom.videomeetings.R

class DetailNavigationConfigHandler(
    private val logicHook: LogicHook,
    private val dataStore: NavigationDataStore,
    private val viewVisibilityListener: ViewVisibilityListener
) :
    DetailNavigationConfig {

    companion object {
        private const val TAG = "DefaultDetailNavigationConfigHandler"
    }

    override fun onSetIsNavigatingToNewPage(isNavigatingToNewPage: Boolean) {
        Logger2.info(
            TAG,
            "onSetIsNavigatingToNewPage, ${isNavigatingToNewPage}"
        )
        // Only true moves accessibility focus; false leaves the bar as it is.
        doOnTopBarView("onSetIsNavigatingToNewPage") {
            animateNavigationHint(isNavigatingToNewPage, it)
        }
    }

    override fun onShowDetailNavigationBar(show: Boolean) {
        Logger2.info(TAG, "onShowDetailNavigationBar, show=${show}")
        doOnTopBarView("onShowDetailNavigationBar") {
            applyShowDetailBar(show, it)
        }
        // The listener is told of the change even when the top bar view could not be found.
        viewVisibilityListener.onTopBarVisibilityChanged(show)
    }

    private fun applyShowDetailBar(show: Boolean, topBar: ZMPrismDefaultTopBar) {
        // Visibility is changed through the UI host rather than through the passed view, but this
        // still runs only when doOnTopBarView found a top bar.
        logicHook.getUniteUi()?.setTopBarVisible(show)
    }

    private fun doOnTopBarView(function: String, action: (ZMPrismDefaultTopBar) -> Unit) {
        val topBar = getTopBarView()
        if (topBar == null) {
            Logger2.debug(TAG, "doOnTopBarView, $function, but can't find TopBarView!!!")
            return
        }
        action(topBar)
    }

    private fun getTopBarView(): ZMPrismDefaultTopBar? {
        // Returns null both when there is no UI host and when its top bar is not a
        // ZMPrismDefaultTopBar.
        return logicHook.getUniteUi()?.getTopBar() as? ZMPrismDefaultTopBar
    }

    private fun notifyBackButtonClick() {
        val webView = logicHook.getWebView()
        if (webView == null) {
            Logger2.warn(TAG, "notifyBackButtonClick, but can't find webview!!!")
            return
        }
        // The message carries no payload, so the page learns only that back or cancel was tapped.
        webView.sendJs(JsMessageBuilder.buildMessage("onBackButtonClick"))
    }

    override fun onSetBackButtonStyle(style: Int) {
        Logger2.info(TAG, "onSetBackButtonStyle, style=${style}")
        doOnTopBarView("onSetBackButtonStyle") {
            applyBackButtonStyle(style, it)
        }
    }

    private fun applyBackButtonStyle(style: Int, topBar: ZMPrismDefaultTopBar) {
        // Each style change installs a fresh listener bound to this handler before the style is
        // applied.
        topBar.setActionListener(DetailTopBarListener(this))
        topBar.setNavigationAction(style)
    }

    /**
     * Back and cancel both map to the same onBackButtonClick message, so the page cannot tell them
     * apart.
     */
    class DetailTopBarListener(private val handler: DetailNavigationConfigHandler) :
        ZMPrismDefaultTopBar.TopBarActionListener {
        override fun onBack() {
            Logger2.info(TAG, "user click back")
            handler.notifyBackButtonClick()
        }

        override fun onCancel() {
            Logger2.info(TAG, "user click cancel")
            handler.notifyBackButtonClick()
        }

    }

    override fun onSetNavBarTitle(title: String) {
        Logger2.info(TAG, "onSetNavBarTitle, title=${title}")
        doOnTopBarView("onSetNavBarTitle") {
            applyNavBarTitle(title, it)
        }
    }

    private fun applyNavBarTitle(title: String, topBar: ZMPrismDefaultTopBar) {
        topBar.setTitle(title)
    }

    override fun onSetMoreMenuContentOrNavBarRightItems(
        moreMenuContent: List<List<MenuItem2>>?,
        navBarRightItems: List<NavigationModels.NavBarItem>?
    ) {
        Logger2.info(
            TAG,
            "onSetMoreMenuContentOrNavBarRightItems, hasMoreMenuContent=${moreMenuContent != null}, hasNavBarRightItems=${navBarRightItems != null}"
        )
        // A null argument leaves that part of the store untouched, while an empty list replaces it
        // and still triggers a rebuild. When only one argument is given, the rebuild combines it
        // with the other part already stored.
        var needRebuild = false
        if (moreMenuContent != null) {
            dataStore.updateMoreMenuContent(moreMenuContent)
            needRebuild = true
        }
        if (navBarRightItems != null) {
            dataStore.updateNavBarRightItems(navBarRightItems)
            needRebuild = true
        }
        if (needRebuild) {
            // If the top bar is missing, the store is still updated, so the next successful
            // rebuild shows the new items.
            doOnTopBarView("onSetMoreMenuContentOrNavBarRightItems") {
                rebuildRightItems(it)
            }
        }
    }

    private fun rebuildRightItems(topBar: ZMPrismDefaultTopBar) {
        // Rebuilds from scratch. Existing right buttons are removed and re-added in store order,
        // and the more button, when present, comes last.
        topBar.clearRightItems()
        dataStore.navBarRightItems().forEach { item ->
            val button = when {
                // 没有图片url，展示自定义图标
                item.imageUrl == null && item.darkImageUrl == null -> {
                    // An item with no URLs and no icon gets no button and no click listener.
                    item.icon?.let {
                        topBar.addCustomButton(it)
                    }
                }
                // 按url加载图标，深色模式下优先使用深色url
                else -> {
                    // Example: in dark mode with imageUrl "a" and darkImageUrl "b", "b" is loaded.
                    // In dark mode with darkImageUrl null, the empty check falls back to "a".
                    // Outside dark mode, takeIf yields null, so imageUrl is used.
                    val imageUrl = item.imageUrl.orEmpty()
                    val darkImageUrl = item.darkImageUrl.orEmpty().takeIf { ActivityUtils.isDarkMode() }
                    val bitmap =
                        JsMessageBuilder.loadBitmap(if (darkImageUrl.isNullOrEmpty()) imageUrl else darkImageUrl)
                    val resources = logicHook.getNavigationFragment()?.resources
                    // A failed bitmap load or a fragment without resources yields no button, so
                    // the item is skipped.
                    if (bitmap != null && resources != null) {
                        topBar.addDrawableButton(BitmapDrawable(resources, bitmap)).also {
                            it.contentDescription = item.contentDescription
                            if (!item.isTintEnabled) {
                                // 标记不支持动态着色，不着色
                                it.iconTint = null
                            }
                        }
                    } else {
                        // 需要展示资源，但没有资源，就不处理了
                        null
                    }
                }
            }
            // Only buttons that were actually added get a listener, and it sends the clicked
            // item's actionId.
            button?.setOnClickListener {
                onNavBarRightItemClick(item, it)
            }
        }
        // 存在更多菜单内容，就展示更多icon
        if (dataStore.moreMenuContent().isNotEmpty()) {
            // The more button is added only when the stored menu content is non-empty. Its content
            // description is set only when the fragment's resources are available.
            topBar.addResourceButton(R.drawable.detail_nav_bar_more_icon).also { button ->
                logicHook.getNavigationFragment()?.resources?.let { resources ->
                    button.contentDescription = resources.getString(
                        R.string.zm_top_bar_more_content_description_921726
                    )
                }
                button.setOnClickListener {
                    onMoreButtonClick(button, it)
                }
            }
        }
    }

    private fun onNavBarRightItemClick(clickItem: NavigationModels.NavBarItem, view: View) {
        val webView = logicHook.getWebView()
        if (webView == null) {
            Logger2.warn(TAG, "click NavBarRightItem, but can't find webview!!!")
            return
        }
        webView.sendJs(JsMessageBuilder.buildMessage("onNavRightItemClick") {
            fillNavBarItemData(clickItem, it)
        })
    }

    private fun fillNavBarItemData(
        clickItem: NavigationModels.NavBarItem,
        res: JSONObject
    ) {
        res.put("actionID", clickItem.actionId)
    }

    private fun onMoreButtonClick(button: ZMPrismButton, view: View) {
        Logger2.info(TAG, "click detail nav bar more")
        // Without a fragment context the tap is ignored and no menu is shown.
        val context = logicHook.getNavigationFragment()?.context ?: return
        PopupMenu2.PopupMenuShower.show(context, button) {
            configureMoreMenu(this)
        }
    }

    private fun configureMoreMenu(menuShower: PopupMenu2) {
        // The menu gets both the flattened item list and the original groups, taken from the same
        // stored content.
        menuShower.setMenuItems(JsMessageBuilder.flattenMenuItems(dataStore.moreMenuContent()))
        menuShower.setMenuGroups(dataStore.moreMenuContent())
        menuShower.setGravity(Gravity.END)
        // +4dp with offset
        menuShower.setHorizontalOffset(AppContextHolder4.dpToPx(4))
        menuShower.setVerticalOffset(AppContextHolder4.dpToPx(4))
        menuShower.setAutoDismiss(true)
        menuShower.setOnMenuItemClickListener { onMoreMenuItemClick(it) }
    }

    private fun onMoreMenuItemClick(menuItem: PopupMenuItem) {
        val webView = logicHook.getWebView()
        if (webView == null) {
            Logger2.warn(TAG, "click MoreMenuIcon, but can't find webview!!!")
            return
        }
        webView.sendJs(JsMessageBuilder.buildMessage("onDetailMoreMenuClick") {
            fillMoreMenuItemData(menuItem, it)
        })
    }

    private fun fillMoreMenuItemData(
        menuItem: PopupMenuItem,
        res: JSONObject
    ) {
        res.put("actionID", menuItem.actionId)
    }


    private fun animateNavigationHint(show: Boolean, topBar: ZMPrismDefaultTopBar) {
        if (show) {
            // The navigation view is looked up by id on each call rather than kept, so it always
            // comes from the top bar passed in.
            val navigation = topBar.findViewById<View>(R.id.navigation)
            AccessibilityHelper.requestAccessibilityFocus(navigation, 500L)
        }
    }
}
