/*
 * Turns JSON commands from a web page into calls on swappable native navigation handlers, and
 * sends the native UI's menu and avatar clicks back to the web view as JavaScript messages. The
 * expected order is setLogicHook, then useDefaultCallback, which finds the navigation view model
 * through the hook's fragment and builds the top-bar, search, sub-navigation, FAB and detail
 * handlers. Each JSON entry point then runs a fixed sequence of check* steps. Each step reads only
 * the keys present and dispatches through an invoke* helper that logs and skips when its handler
 * is null. The shared isInDetail flag, switched by onContextChange, decides whether sub-navigation
 * commands go to the top-bar or the detail handler.
 */
package us.zoom.unite.navigation

import android.graphics.drawable.BitmapDrawable
import androidx.fragment.app.Fragment
import org.json.JSONObject
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.prism.badge.NotifierBadgeStyle
import us.zoom.prism.button.ZMPrismButton
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.AvatarResult
import us.zoom.proguard.DetailModeProvider
import us.zoom.proguard.ErrorReporter
import us.zoom.proguard.FabHandler
import us.zoom.proguard.FilterHeaderMenuItem
import us.zoom.proguard.HybridNavigationHandler
import us.zoom.proguard.Logger2
import us.zoom.proguard.MenuItem2
import us.zoom.proguard.NavigationContextListener
import us.zoom.proguard.NavigationJsonParser
import us.zoom.proguard.NavigationLogicHook
import us.zoom.proguard.PageFabHandler
import us.zoom.proguard.PopupMenu2
import us.zoom.proguard.PopupMenuItem
import us.zoom.proguard.SearchHandler
import us.zoom.proguard.SharedHandler
import us.zoom.proguard.UniteUiHost

/**
 * Acts as the hybrid navigation handler, its own context listener and its own detail-mode
 * provider. Per-page state lives in navigationConfig and isInDetail, and the handler fields below
 * can be replaced at any time by callers.
 */
class NavigationHandler :
    HybridNavigationHandler,
    NavigationContextListener,
    DetailModeProvider {

    /**
     * JSON keys read from the page's parameters, plus one handler slot held at class level.
     */
    companion object {
        private const val actionIdKey = "actionID"
        private const val badgeTypeKey = "badgeType"
        private const val badgeNumberKey = "badgeNumber"
        private const val featureTitleKey = "featureTitle"
        private const val userStatusKey = "userStatus"
        private const val axLabelKey = "axLabel"
        private const val itemKey = "item"
        private const val indexKey = "index"
        private const val itemsKey = "items"
        private const val showKey = "show"
        private const val darkIconBase64Key = "darkIconBase64"
        private const val iconBase64Key = "iconBase64"
        private const val sourceTypeKey = "sourceType"
        private const val localSearchKey = "localSearch"
        private const val searchKey = "search"
        private const val navBarTitleKey = "navBarTitle"
        private const val backButtonKey = "backButton"
        private const val styleKey = "style"
        private const val navBarRightItemsKey = "navBarRightItems"
        private const val showNavigationBarKey = "showNavigationBar"
        private const val itemsGroupKey = "itemsGroup"
        private const val groupTitleKey = "groupTitle"
        private const val moreMenuContentKey = "moreMenuContent"
        private const val isNavigatingToNewPageKey = "isNavigatingToNewPage"
        private const val primaryNavigationItemKey = "primaryNavigationItem"
        private const val textKey = "text"
        private const val showAicKey = "showAIC"
        private const val showNavBarRedDotBadgeKey = "showNavBarRedDotBadge"
        private const val userAvatarKey = "userAvatar"
        private const val userContentKey = "userContent"
        private const val titleKey = "title"
        private const val showSubNavigationKey = "showSubNavigation"
        private const val logTag = "NavigationHandler"
        /**
         * Held in the companion, so a single value is shared by every NavigationHandler instance;
         * the last setter call wins.
         */
        private var sharedHandler: SharedHandler? = null

        fun getSharedHandler(): SharedHandler? {
            return sharedHandler
        }

        fun setSharedHandler(handler: SharedHandler?) {
            sharedHandler = handler
        }

        /**
         * Does the same as setSharedHandler and stores into the same companion slot.
         */
        fun setHandler(handler: SharedHandler?) {
            setSharedHandler(handler)
        }
    }

    // Always delegates to the logic hook that is currently set
    private val logicHookProxy = object : NavigationLogicHook {
        override fun getNavigationFragment(): Fragment? {
            val realHook = logicHook
            return realHook?.getNavigationFragment()
        }

        override fun getUniteUi(): UniteUiHost? {
            val realHook = logicHook
            return realHook?.getUniteUi()
        }

        override fun getWebView(): ZmSafeWebView? {
            val reHook = logicHook
            return reHook?.getWebView()
        }
    }

    /**
     * Top-bar handler. It is used by invokeNavigation and by onContextChange, which shows or hides
     * its bar when the detail mode flips.
     */
    var navigationListener: NavigationListener? = null
    var searchHandler: SearchHandler? = null
    /**
     * Sub-navigation target while not in detail mode. invokeSubNavigation switches to
     * detailSubNavigationHandler once isInDetail is true.
     */
    var subNavigationHandler: SubNavigationCallback? = null
    var fabHandler: FabHandler? = null

    var detailNavigationHandler: DetailNavigationConfig? = null
    var detailSubNavigationHandler: SubNavigationCallback? = null
    /**
     * Receives onShowChanged events forwarded from this handler; nothing else is forwarded to it.
     */
    var contextListener: NavigationContextListener? = null

    private var logicHook: NavigationLogicHook? = null
    /**
     * Starts false, so the first onContextChange(false) returns early with no visibility changes.
     * Only onContextChange writes it.
     */
    private var isInDetail = false
    /**
     * Per-instance store that the created handlers share. shouldShow* and the menu builders read
     * from it.
     */
    val navigationConfig = NavigationDataStore()

    /**
     * Builds the default handler set for one module of the navigation view model. If anything in
     * the try block throws, all four top-level handlers are cleared together, even ones already
     * assigned, so a half-built set is never kept. The two detail handlers are created after the
     * try block and are therefore replaced even when the rest failed.
     */
    fun useDefaultCallback(module: String) {
        Logger2.d(logTag, "useDefaultCallback module=$module")
        try {
            // The fragment comes from the current hook, so setLogicHook must be called first. With
            // no hook set, the lookup receives null.
            val navigationViewModel =
                NavigationJsonParser.findNavigationViewModel(logicHook?.getNavigationFragment())
            if (navigationViewModel == null) {
                Logger2.e(logTag, "can't find NavigationViewModel!!!")
            }
            val isTablet = navigationViewModel?.isTablet ?: false
            // Global search is taken from the view model's hasCurrentItem flag and is false when
            // no view model is found.
            val isGlobalSearchEnable = navigationViewModel?.hasCurrentItem ?: false
            Logger2.d(logTag, "isTablet=$isTablet")
            Logger2.d(logTag, "isGlobalSearchEnable=$isGlobalSearchEnable")

            navigationConfig.setGlobalSearchEnabled(isGlobalSearchEnable)
            // A default search config is pushed only for non-tablets with global search on.
            // Tablets and the disabled case leave the stored search config unchanged.
            if (!isTablet && isGlobalSearchEnable) {
                Logger2.d(logTag, "load default search config")
                navigationConfig.setSearchConfigData(
                    NavigationModels.SearchConfig(true, "", false)
                )
            }

            // A module missing from the view model gives null here. That leaves the old
            // navigationListener, searchHandler and subNavigationHandler in place rather than
            // clearing them.
            val topBarHandler =
                navigationViewModel?.getItem(module)?.getTopBarConfigProvider()
            if (topBarHandler == null) {
                Logger2.w(logTag, "useDefaultCallback, but topBar is null!!!!")
            } else {
                navigationListener = TopBarNavigationListener(
                    topBarHandler,
                    logicHookProxy,
                    navigationConfig
                )
                searchHandler =
                    DefaultNavigationSearchHandler(topBarHandler, logicHookProxy, navigationConfig)
                subNavigationHandler =
                    TopBarSubNavigationCallback(topBarHandler, logicHookProxy, navigationConfig)
            }
            // getItem(module) is called a second time. A null page base keeps any earlier
            // fabHandler.
            val pageBase = navigationViewModel?.getItem(module)?.getPageBase()
            if (pageBase == null) {
                Logger2.w(logTag, "useDefaultCallback, but page is null!!!!")
            } else {
                fabHandler = PageFabHandler(pageBase, logicHookProxy, navigationConfig)
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
            navigationListener = null
            searchHandler = null
            subNavigationHandler = null
            fabHandler = null
        }
        // The detail config handler gets this instance as its third argument, alongside the proxy
        // and the shared store.
        detailNavigationHandler = DetailNavigationConfigHandler(logicHookProxy, navigationConfig, this)
        detailSubNavigationHandler = DetailSubNavigationCallback(logicHookProxy, navigationConfig)
        return
    }

    /**
     * Defaults mean setSearchConfig(true) shows search with an empty source type and non-local
     * search. If no search handler exists the call is logged and dropped.
     */
    fun setSearchConfig(show: Boolean, sourceType: String = "", isLocalSearch: Boolean = false) {
        Logger2.d(logTag, "biz set searchConfig")
        invokeSearch {
            it.applySearchConfig(show, sourceType, isLocalSearch)
        }
    }

    fun setLogicHook(logicHook: NavigationLogicHook?) {
        Logger2.d(logTag, "setLogicHook, is null: ${logicHook == null}")
        this.logicHook = logicHook
    }

    override fun shouldShowNavigationBar(): Boolean {
        return navigationConfig.isNavigationBarShown()
    }

    override fun shouldShowSearchBar(): Boolean {
        // With no search handler the search bar and the fake search bar are both reported hidden.
        searchHandler?.let {
            return it.isSearchBarShown()
        }
        return false
    }

    override fun shouldShowFakeSearchBar(): Boolean {
        searchHandler?.let {
            return it.isFakeSearchShown()
        }
        return false
    }

    override fun shouldShowMoreMenu(): Boolean {

        // The more menu is shown exactly when the stored group list is non-empty. An explicit null
        // moreMenuContent from the page therefore hides it by passing an empty list to
        // setMoreMenuItems.
        return navigationConfig.getMoreMenuItems().isNotEmpty()
    }

    override fun shouldShowFloatingActionButton(): Boolean {
        return navigationConfig.isFloatingActionButtonShown()
    }

    fun setShowAic(show: Boolean) {
        Logger2.d(logTag, "set showAIC, show=$show")
        invokeNavigation {
            it.setShowAic(show)
        }
    }

    /**
     * Goes through onContextChange, so an external mode switch gets the same bar and search side
     * effects as a page-driven one.
     */
    fun setDetailMode(isInDetail: Boolean) {
        Logger2.d(logTag, "setIsInDetail, isInDetail=$isInDetail")
        onContextChange(isInDetail)
    }

    override fun fabContentDescription(): String {
        return navigationConfig.getFabContentDescription()
    }

    /**
     * With no web view the click is logged and dropped. Otherwise a message named onAvatarClick is
     * sent with no extra fields.
     */
    override fun onAvatarViewClick() {
        val webView = logicHook?.getWebView()
        if (webView == null) {
            Logger2.w(logTag, "onAvatarViewClick, but can't find webview!!")
            return
        }
        webView.sendMessageToJs(
            NavigationJsonParser.buildJsMessage("onAvatarClick")
        )
    }

    fun onCancelSearch() {
        Logger2.i(logTag, "[Navigation_Web] onCancelSearch")
        resetSearch()
    }

    override fun onShowChanged(show: Boolean) {
        contextListener?.onShowChanged(show)
    }

    override fun isInDetailMode(): Boolean {
        return isInDetail
    }

    /**
     * Forwards the text field of param to the search handler, or an empty string when it is
     * missing.
     */
    fun onActiveSearch(param: JSONObject) {
        Logger2.i(logTag, "[Navigation_Web] onActiveSearch $param")
        checkSearchText(param)
    }

    /**
     * Needs both an index key and an item object; see checkInsertItem.
     */
    fun onInsertSubNavigationItem(param: JSONObject) {
        Logger2.i(logTag, "[Navigation_Web] onInsertSubNavigationItem $param")
        checkInsertItem(param)
    }

    /**
     * Reads actionID and asks the active sub-navigation handler to remove that item.
     */
    fun onRemoveSubNavigationItem(param: JSONObject) {
        Logger2.i(logTag, "[Navigation_Web] onRemoveSubNavigationItem $param")
        checkSelectedActionId(param)
    }

    /**
     * Switches to non-detail mode first, which shows the top bar and hides the detail bar if
     * detail was active. checkNavigationBarVisibility then runs, so an explicit showNavigationBar
     * value overrides that default. Each later step acts only if its own key is present. Search is
     * applied last.
     */
    fun setNavigationBarConfig(param: JSONObject) {
        Logger2.i(logTag, "[Navigation_Web]setNavigationBarConfig $param")
        onContextChange(false)
        checkNavigationBarVisibility(param)
        checkRedDotBadge(param)
        checkUserContent(param)
        checkNavigationBarPrimary(param)
        checkInsertMoreMenuPlaceholder(param)
        checkShowAic(param)
        checkNavigationBarSearch(param)
    }

    /**
     * Reads actionID and asks the active sub-navigation handler to select that item.
     */
    fun onSelectSubNavigationItem(param: JSONObject) {
        Logger2.i(logTag, "[Navigation_Web] onSetSelectedSubNavigationItem $param")
        checkRemovedActionId(param)
    }

    /**
     * Sent to the detail or top-bar sub-navigation handler depending on the mode at the time of
     * the call. When a detail config arrives first, this reaches the detail handler.
     */
    fun setSubNavigationConfig(param: JSONObject) {
        Logger2.i(logTag, "[Navigation_Web] setSubNavigationConfig $param")
        checkSubNavigationConfig(param)
    }

    fun updateSubNavigationItem(param: JSONObject) {
        Logger2.i(logTag, "[Navigation_Web] updateSubNavigationItem $param")
        checkSubNavigationUpdate(param)
    }

    /**
     * Enters detail mode first, which hides sub-navigation and the top bar and shows the detail
     * bar. The explicit showNavigationBar value is applied right after and can override that. The
     * remaining steps all go to detailNavigationHandler.
     */
    fun setDetailNavigationBarConfig(param: JSONObject) {
        Logger2.i(logTag, "[Navigation_Web] setDetailNavigationBarConfig $param")
        onContextChange(true)
        checkDetailNavigationBarVisibility(param)
        checkBackButton(param)
        checkNavBarTitle(param)
        checkDetailRight(param)
        checkNavigatingToNewPage(param)
    }

    /**
     * Each step is skipped when its key is absent. The icon step needs iconBase64 or
     * darkIconBase64.
     */
    fun setFloatingActionButtonConfig(param: JSONObject) {
        Logger2.i(logTag, "[Navigation_Web] setFloatingActionButtonConfig $param")
        checkFabShow(param)
        checkAxLabel(param)
        checkDetailIcon(param)
    }

    override fun onFloatingActionClicked() {
        invokeFab {
            it.onFloatingActionClicked()
        }
    }

    /**
     * Returns the same group list held in navigationConfig, and also hands the popup a model built
     * from those groups.
     */
    override fun onCreateMenuItems(
        fragment: Fragment,
        prismMenu: PopupMenu2
    ): List<List<MenuItem2>> {
        val menuItemGroups = navigationConfig.getMoreMenuItems()
        prismMenu.setMenuItems(
            NavigationJsonParser.buildMenuItemsModel(menuItemGroups)
        )
        return menuItemGroups
    }

    override fun onCreateIconMenu(iconMenuView: ZMPrismButton): PopupMenuItem? {
        return navigationConfig.getIconMenu()
    }

    /**
     * The action id must be a String. Any other type, or null, is logged and ignored.
     */
    override fun onMenuItemClick(fragment: Fragment, menuItem: PopupMenuItem) {
        val actionId = menuItem.getActionId()
        if (actionId !is String) {
            Logger2.w(
                logTag,
                "onMenuItemClick, but can't find actionId, current actionId=$actionId"
            )
            return
        }
        val webView = logicHook?.getWebView()
        if (webView == null) {
            Logger2.w(logTag, "onMenuItemClick, but can't find webview!!")
            return
        }

        // The reserved id "_primary_navigation_item_" is reported as a primary-item click with no
        // payload. Every other id is sent as onMoreMenuClick carrying it under actionID.
        webView.sendMessageToJs(
            if (actionId == "_primary_navigation_item_") {
                NavigationJsonParser.buildJsMessage("onPrimaryNavigationItemClick")
            } else {
                NavigationJsonParser.buildJsMessage("onMoreMenuClick") {
                    it.put(
                        "actionID", actionId
                    )
                }
            }
        )
    }

    override fun onSearchBegin() {
        invokeSearch {
            it.onSearchBegin()
        }
    }

    override fun onSearch(uniqueId: String) {
        invokeSearch {
            it.performSearch(uniqueId)
        }
    }

    override fun onSearchDone(searchText: CharSequence) {
        invokeSearch {
            it.onSearchDone(searchText)
        }
    }

    override fun onSearchTextChanged(searchText: CharSequence) {
        invokeSearch {
            it.onSearchTextChanged(searchText)
        }
    }

    override fun onSearchCancel() {
        invokeSearch {
            it.onSearchCancel()
        }
    }

    /**
     * Does nothing when the flag already matches, so repeated config calls don't re-hide or
     * re-show bars. Entering detail puts search in detail mode, clears sub-navigation with null
     * items, and swaps the two bars. Leaving detail swaps only the bars back; search mode and
     * sub-navigation are left for later commands to set.
     */
    override fun onContextChange(isInDetail: Boolean) {
        Logger2.d(logTag, "onContextChange, isInDetail=$isInDetail")
        if (this.isInDetail == isInDetail) {
            return
        }
        this.isInDetail = isInDetail
        if (isInDetail) {
            searchHandler?.setDetailSearchMode(true)
            subNavigationHandler?.setSubNavigation(false, null)
            navigationListener?.setNavigationBarVisible(false)
            detailNavigationHandler?.setNavigationBarVisible(true)
        } else {
            navigationListener?.setNavigationBarVisible(true)
            detailNavigationHandler?.setNavigationBarVisible(false)
        }
    }

    /**
     * show is false unless the key is given. items stays null when the key is absent or is not an
     * array, but becomes a list once an array is found. For example
     * {"showSubNavigation":true,"items":[{...},5]} yields show=true and a single parsed item,
     * because the 5 is logged and skipped.
     */
    private fun checkSubNavigationConfig(json: JSONObject) {
        var show = false
        if (json.has(showSubNavigationKey)) {
            show = json.optBoolean(showSubNavigationKey)
        }
        var items: List<NavigationModels.SubNavigationItem>? = null
        if (json.has(itemsKey)) {
            val itemArray = json.optJSONArray(itemsKey)
            if (itemArray == null) {
                Logger2.w(logTag, "checkSetSubNavigationConfig, parse items error")
            } else {
                items = mutableListOf()
                for (index in 0 until itemArray.length()) {
                    val item = itemArray.optJSONObject(index)
                    if (item != null) {
                        items.add(NavigationJsonParser.parseSubNavigationItem(item))
                    } else {
                        Logger2.w(
                            logTag,
                            "checkSetSubNavigationConfig, parse subNavigationItem index=$index error"
                        )
                    }
                }
            }
        }
        invokeSubNavigation {
            it.setSubNavigation(show, items)
        }
    }

    /**
     * A non-object userContent is logged and leaves the bar unchanged. Each of the four fields
     * stays null unless its own key is present, and all four are passed in one setUserContent
     * call.
     */
    private fun checkUserContent(json: JSONObject) {
        if (!json.has(userContentKey)) {
            return
        }
        val userContent = json.optJSONObject(userContentKey)
        if (userContent == null) {
            Logger2.w(logTag, "checkNavigationBarUserContent, parse user content error!!")
            return
        }
        var avatar: String? = null
        var featureTitle: String? = null
        var userStatus: AvatarResult? = null
        var axLabel: String? = null
        if (userContent.has(userAvatarKey)) {
            avatar = userContent.optString(userAvatarKey)
        }
        if (userContent.has(featureTitleKey)) {
            featureTitle = userContent.optString(featureTitleKey)
        }
        if (userContent.has(userStatusKey)) {
            val userStatusString = userContent.optString(userStatusKey)
            // The raw status string goes to the parser; its AvatarResult, which may be null, is
            // passed on as-is.
            userStatus = NavigationJsonParser.parseUserStatus(userStatusString)
        }
        if (userContent.has(axLabelKey)) {
            axLabel = userContent.optString(axLabelKey)
        }
        invokeNavigation {
            it.setUserContent(avatar, featureTitle, userStatus, axLabel)
        }
    }

    private fun checkRedDotBadge(json: JSONObject) {
        if (!json.has(showNavBarRedDotBadgeKey)) {
            return
        }
        val redDotBadge = json.optBoolean(showNavBarRedDotBadgeKey)
        invokeNavigation {
            it.setRedDotBadge(redDotBadge)
        }
    }

    /**
     * Missing fields inside the search object fall back to hidden, an empty source type and
     * non-local search. A non-object search value is logged and changes nothing.
     */
    private fun checkNavigationBarSearch(json: JSONObject) {
        if (!json.has(searchKey)) {
            return
        }
        val search = json.optJSONObject(searchKey)
        if (search == null) {
            Logger2.w(logTag, "checkNavigationBarSearch, search parse error!!")
            return
        }
        val show = search.optBoolean(showKey, false)
        val sourceString = search.optString(sourceTypeKey, "")
        val localSearch = search.optBoolean(localSearchKey, false)
        invokeSearch {
            it.applySearchConfig(show, sourceString, localSearch)
        }
    }

    private fun checkAxLabel(json: JSONObject) {
        if (!json.has(axLabelKey)) {
            return
        }
        val axLabel = json.optString(axLabelKey)
        invokeFab {
            it.setAxLabel(axLabel)
        }
    }

    private fun checkFabShow(json: JSONObject) {
        if (!json.has(showKey)) {
            return
        }
        val show = json.optBoolean(showKey)
        invokeFab {
            it.setShow(show)
        }
    }

    private fun checkShowAic(json: JSONObject) {
        if (!json.has(showAicKey)) {
            return
        }
        val show = json.optBoolean(showAicKey)
        invokeNavigation {
            it.setShowAic(show)
        }
    }

    /**
     * Runs when either icon key is present. The dark string is used only in dark theme and only
     * when non-empty; otherwise the light string is used, which is "" when only the dark key was
     * sent.
     */
    private fun checkDetailIcon(json: JSONObject) {
        if (!json.has(iconBase64Key) && !json.has(darkIconBase64Key)) {
            return
        }
        var iconBase64 = json.optString(iconBase64Key, "")
        val iconDarkBase64 = json.optString(darkIconBase64Key, "")
        if (ActivityUtils.isDarkTheme() && iconDarkBase64.isNotEmpty()) {
            iconBase64 = iconDarkBase64
        }
        val bmp = NavigationJsonParser.decodeBase64Bitmap(iconBase64)
        val resources = logicHook?.getNavigationFragment()?.resources
        // If decoding yields no bitmap or no resources are available, no icon is set and nothing
        // is logged.
        if (bmp != null && resources != null) {
            val drawable = BitmapDrawable(resources, bmp)
            invokeFab {
                it.setIcon(drawable)
            }
        }
    }

    /**
     * Three cases: a JSON null clears the menu with an empty list, a non-object value is logged
     * and leaves the menu unchanged, and an object is parsed into groups.
     */
    private fun checkInsertMoreMenuPlaceholder(json: JSONObject) {
        if (!json.has(moreMenuContentKey)) {
            return
        }
        if (json.isNull(moreMenuContentKey)) {
            Logger2.d(logTag, "checkNavigationBarMoreMenuContent, null content")

            invokeNavigation {
                it.setMoreMenuItems(emptyList())
            }
            return
        }
        val moreMenuContent = json.optJSONObject(moreMenuContentKey)
        if (moreMenuContent == null) {
            Logger2.w(logTag, "checkNavigationBarMoreMenuContent, parse MoreMenuContent error!!")
            return
        }

        val newMenuItems = parseMoreMenuGroups(moreMenuContent)
        invokeNavigation {
            it.setMoreMenuItems(newMenuItems)
        }
    }

    /**
     * Builds one list per itemsGroup entry: an optional header from a non-empty groupTitle
     * followed by the parsed items. For example,
     * [{"groupTitle":"A","items":[x,y]},{"groupTitle":""}] gives one group [header A, x, y]; the
     * second entry ends up empty and is dropped. A group with only a title is kept as a header
     * alone. A missing or non-array itemsGroup returns an empty list.
     */
    private fun parseMoreMenuGroups(moreMenuContent: JSONObject): List<List<MenuItem2>> {
        val newMenuItems = mutableListOf<List<MenuItem2>>()
        if (moreMenuContent.has(itemsGroupKey)) {
            val itemsGroup = moreMenuContent.optJSONArray(itemsGroupKey)
            if (itemsGroup == null) {
                Logger2.w(logTag, "parseMoreMenuGroup error, not has itemsGroup")
            } else {
                val itemsGroupSize = itemsGroup.length()
                for (index in 0 until itemsGroupSize) {
                    val newGroup = mutableListOf<MenuItem2>()
                    val newGroupJson = itemsGroup.optJSONObject(index)
                    if (newGroupJson == null) {
                        Logger2.w(
                            logTag,
                            "parseMoreMenuGroup error, newGroup index=$index is not JSON object!!"
                        )
                        continue
                    }
                    if (newGroupJson.has(groupTitleKey)) {
                        val groupTitle = newGroupJson.optString(groupTitleKey)
                        if (groupTitle.isNotEmpty()) {
                            val headerItem = FilterHeaderMenuItem(groupTitle)
                            newGroup.add(headerItem)
                        } else {
                            Logger2.d(
                                logTag,
                                "parseMoreMenuGroup, item title is empty, not show group title"
                            )
                        }
                    }
                    if (newGroupJson.has(itemsKey)) {
                        val groupItems = newGroupJson.optJSONArray(itemsKey)
                        if (groupItems != null) {
                            val groupItemSize = groupItems.length()
                            for (i in 0 until groupItemSize) {
                                val menuItemJsonObject = groupItems.optJSONObject(i)
                                if (menuItemJsonObject == null) {
                                    Logger2.w(
                                        logTag,
                                        "parseMoreMenuGroup, item index=$i is not JSON object!!"
                                    )
                                    continue
                                }
                                // The fragment's resources are looked up again for every item and
                                // may be null when there is no hook.
                                newGroup.add(
                                    NavigationJsonParser.parseMoreMenuItem(
                                        menuItemJsonObject,
                                        logicHook?.getNavigationFragment()?.resources
                                    )
                                )
                            }
                        }
                    }
                    // Dropping empty groups shifts later groups forward, so output indices need
                    // not match itemsGroup indices.
                    if (newGroup.isNotEmpty()) {
                        newMenuItems.add(newGroup)

                    } else {
                        Logger2.w(logTag, "parseMoreMenuGroup, newGroup is empty")
                    }
                }
            }
        }
        return newMenuItems
    }

    /**
     * A JSON null clears the primary item. A non-object value is logged and leaves the current
     * item unchanged.
     */
    private fun checkNavigationBarPrimary(json: JSONObject) {
        if (!json.has(primaryNavigationItemKey)) {
            return
        }
        if (json.isNull(primaryNavigationItemKey)) {
            Logger2.d(logTag, "checkNavigationBarPrimaryNavigationItem, null item")
            invokeNavigation {
                it.setPrimaryNavigationItem(null)
            }
            return
        }

        val primaryJson = json.optJSONObject(primaryNavigationItemKey)
        if (primaryJson == null) {
            Logger2.w(logTag, "checkNavigationBarPrimaryNavigationItem, parse primaryNavigationItem error!!")
            return
        }
        val primaryItem = NavigationJsonParser.parsePrimaryNavigationItem(primaryJson)
        invokeNavigation {
            it.setPrimaryNavigationItem(primaryItem)
        }
    }

    private fun checkNavigatingToNewPage(json: JSONObject) {
        if (!json.has(isNavigatingToNewPageKey)) {
            return
        }
        val isNavigatingToNewPage = json.optBoolean(isNavigatingToNewPageKey)
        invokeDetailNavigation {
            it.setNavigatingToNewPage(isNavigatingToNewPage)
        }
    }

    /**
     * No key check here. A missing text clears the search text to an empty string.
     */
    private fun checkSearchText(json: JSONObject) {
        val text = json.optString(textKey, "")
        invokeSearch {
            it.setSearchText(text)
        }
    }

    /**
     * optInt falls back to -1 when the index value is not numeric. A missing or non-object item
     * does nothing and is not logged.
     */
    private fun checkInsertItem(json: JSONObject) {
        if (json.has(indexKey)) {
            val index = json.optInt(indexKey, -1)
            val itemJson = json.optJSONObject(itemKey)
            if (itemJson != null) {
                invokeSubNavigation {
                    it.insertSubNavigationItem(
                        index,
                        NavigationJsonParser.parseSubNavigationItem(itemJson)
                    )
                }
            }
        }
    }

    /**
     * Needs actionID and an update object. Inside update, title, badge style and badge number are
     * each null when absent, and all three go through in one call. A badge number that is not
     * numeric becomes 0 through optInt.
     */
    private fun checkSubNavigationUpdate(json: JSONObject) {
        if (json.has(actionIdKey)) {
            val id = json.optString(actionIdKey, "")
            val updateJson = json.optJSONObject("update")
            if (updateJson != null) {
                val title = if (updateJson.has(titleKey)) {
                    updateJson.optString(titleKey)
                } else {
                    null
                }
                val type: NotifierBadgeStyle? = if (updateJson.has(badgeTypeKey)) {
                    NavigationJsonParser.parseBadgeStyle(updateJson.optString(badgeTypeKey))
                } else {
                    null
                }
                val count: Int? = if (updateJson.has(badgeNumberKey)) {
                    updateJson.optInt(badgeNumberKey)
                } else {
                    null
                }

                invokeSubNavigation {
                    it.updateSubNavigationItem(id, title, type, count)
                }
            }
        }
    }

    /**
     * Despite the method name, this removes the item with the given action id from the active
     * sub-navigation handler.
     */
    private fun checkSelectedActionId(json: JSONObject) {
        if (json.has(actionIdKey)) {
            val id = json.optString(actionIdKey)
            invokeSubNavigation {
                it.removeSubNavigationItem(id)
            }
        }
    }

    /**
     * Despite the method name, this selects the item with the given action id in the active
     * sub-navigation handler.
     */
    private fun checkRemovedActionId(json: JSONObject) {
        if (json.has(actionIdKey)) {
            val actionId = json.optString(actionIdKey)
            invokeSubNavigation {
                it.selectSubNavigationItem(actionId)
            }

        }
    }

    private fun checkNavigationBarVisibility(args: JSONObject) {
        if (args.has(showNavigationBarKey)) {
            val visible = args.optBoolean(showNavigationBarKey)
            invokeNavigation {
                it.setNavigationBarVisible(visible)
            }
        }
    }

    private fun checkDetailNavigationBarVisibility(args: JSONObject) {
        if (args.has(showNavigationBarKey)) {
            val visible = args.optBoolean(showNavigationBarKey)
            invokeDetailNavigation {
                it.setNavigationBarVisible(visible)
            }
        }
    }

    /**
     * Runs if either key is present and makes a single setNavBarItems call. An absent key passes
     * null, while an explicit null or a malformed value passes an empty list. For example
     * {"navBarRightItems":null} leads to setNavBarItems(null, []). Unlike the top-bar more menu, a
     * malformed moreMenuContent here clears the list.
     */
    private fun checkDetailRight(args: JSONObject) {
        if (args.has(moreMenuContentKey) || args.has(navBarRightItemsKey)) {
            var newMenuGroup: List<List<MenuItem2>>? = null
            var navBarRightItems: List<MenuItem2>? = null
            if (args.has(moreMenuContentKey)) {
                if (args.isNull(moreMenuContentKey)) {
                    Logger2.i(
                        logTag, "checkDetailRight, MoreMenuContent value is null, hide more menu"
                    )
                    newMenuGroup = emptyList()
                } else {
                    val moreMenuContent = args.optJSONObject(moreMenuContentKey)
                    if (moreMenuContent == null) {
                        Logger2.w(
                            logTag, "checkDetailRight, parse MoreMenuContent error!!"
                        )
                        newMenuGroup = emptyList()
                    } else {
                        newMenuGroup = parseMoreMenuGroups(moreMenuContent)
                    }
                }
            }

            if (args.has(navBarRightItemsKey)) {
                if (args.isNull(navBarRightItemsKey)) {
                    Logger2.i(
                        logTag, "checkDetailRight, NavBarRight value is null, hide items"
                    )
                    navBarRightItems = emptyList()
                } else {
                    val navBarRightItemsJson = args.optJSONArray(navBarRightItemsKey)
                    if (navBarRightItemsJson == null) {
                        Logger2.w(logTag, "checkDetailRight, parse NavBarRightItems error!!")
                        navBarRightItems = emptyList()
                    } else {
                        navBarRightItems = mutableListOf()
                        val size = navBarRightItemsJson.length()
                        // Entries that are not JSON objects are logged and skipped, so the
                        // right-item list can be shorter than the array.
                        for (index in 0 until size) {
                            val itemJson = navBarRightItemsJson.optJSONObject(index)
                            if (itemJson == null) {
                                Logger2.w(
                                    logTag,
                                    "checkDetailRight, parse nav bar right index=$index error!!"
                                )
                            } else {
                                navBarRightItems.add(NavigationJsonParser.parseNavBarRightItem(itemJson))
                            }
                        }
                    }
                }
            }
            invokeDetailNavigation {
                it.setNavBarItems(newMenuGroup, navBarRightItems)
            }
        }
    }

    private fun checkNavBarTitle(args: JSONObject) {
        if (args.has(navBarTitleKey)) {
            val title = args.optString(navBarTitleKey)
            invokeDetailNavigation {
                it.setNavBarTitle(title)
            }
        }
    }

    /**
     * The back button must be an object, otherwise nothing changes. A missing style key hands an
     * empty string to the style parser.
     */
    private fun checkBackButton(args: JSONObject) {
        if (args.has(backButtonKey)) {
            val backJson = args.optJSONObject(backButtonKey)
            if (backJson == null) {
                Logger2.w(logTag, "checkDetailBackButton, parse back button error!!")
                return
            }
            val styleString = backJson.optString(styleKey)
            val style = NavigationJsonParser.parseBackButtonStyle(styleString)
            invokeDetailNavigation {
                it.setBackButtonStyle(style)
            }
        }
    }

    /**
     * Calls setDetailSearchMode with no argument. It is reached only from onCancelSearch.
     */
    private fun resetSearch() {
        invokeSearch {
            it.setDetailSearchMode()
        }
    }

    /**
     * Copies the field into a local before the null check so the handler can't change between
     * check and call. A missing handler is logged, never thrown, and the action is dropped.
     */
    private fun invokeSearch(action: (SearchHandler) -> Unit) {
        val search = searchHandler
        if (search != null) {
            action(search)
        } else {
            Logger2.w(logTag, "NavigationSearchHandler not set!!!")
        }
    }

    private fun invokeNavigation(action: (NavigationListener) -> Unit) {
        val config = navigationListener
        if(config != null) {
            action(config)
        } else {
            Logger2.w(logTag, "NavigationHandler not set!!!")
        }
    }

    private fun invokeFab(action: (FabHandler) -> Unit) {
        val config = fabHandler
        if(config != null) {
            action(config)
        } else {
            Logger2.w(logTag, "FABConfigHandler not set!!!")
        }
    }

    /**
     * The target follows isInDetailMode() at call time. Detail mode uses
     * detailSubNavigationHandler and any other state uses subNavigationHandler, each with its own
     * log line when unset.
     */
    private fun invokeSubNavigation(action: (SubNavigationCallback) -> Unit) {
        if (isInDetailMode()) {
            val config = detailSubNavigationHandler
            if(config != null) {
                action(config)
            } else {
                Logger2.w(logTag, "Detail SubNavigationHandler not set!!!")
            }
        } else {
            val config = subNavigationHandler
            if(config != null) {
                action(config)
            } else {
                Logger2.w(logTag, "SubNavigationHandler not set!!!")
            }
        }
    }

    private fun invokeDetailNavigation(action: (DetailNavigationConfig) -> Unit) {
        val config = detailNavigationHandler
        if(config != null) {
            action(config)
        } else {
            Logger2.w(logTag, "DetailNavigationConfigHandler not set!!!")
        }
    }
}
