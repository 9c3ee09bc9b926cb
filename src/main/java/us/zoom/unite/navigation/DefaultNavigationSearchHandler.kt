/*
 * Bridges the native top-bar search box and a web page. Search lifecycle callbacks become JS
 * messages sent to the web view, and the page sets up search through onSetSearchConfig and can
 * start or cancel it. Every outbound message passes through sendJsMessage, which drops it while
 * blockNotifyWeb is set or while searchVisible is false. The search config lives in the data store
 * and is reread on each access. cancelSearch can set blockNotifyWeb to silence messages, and
 * onSearchCancel or a coroutine that runs 200 ms later clears it.
 */
package us.zoom.unite.navigation

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import us.zoom.proguard.JsMessageBuilder
import us.zoom.proguard.Logger2
import us.zoom.proguard.LogicHook
import us.zoom.proguard.NavigationTopBarConfigProvider
import us.zoom.proguard.SearchHandler

open class DefaultNavigationSearchHandler(
    private val topBar: NavigationTopBarConfigProvider,
    private val logicHook: LogicHook,
    private val dataStore: NavigationDataStore
) : SearchHandler {

    companion object {
        private const val TAG = "DefaultNavigationSearchHandler"
    }

    /**
     * Gates all outbound JS messages. It stays false until onSetSearchConfig receives a config
     * that differs from the stored one, and then it follows that config's show flag.
     */
    private var searchVisible = false
    /**
     * While true, every outbound JS message is dropped. cancelSearch sets it when the page asks
     * not to be notified, and onSearchCancel or the delayed coroutine clears it.
     */
    private var blockNotifyWeb = false
    /**
     * Read from the data store on every access, so this class holds no copy of the config.
     */
    private val searchConfig: NavigationModels.SearchConfig
        get() = dataStore.currentSearchConfig()

    override fun onSearchBegin() {
        Logger2.debug(TAG, "onSearchBegin")
        sendJsMessage("onSearchBegin") { buildSearchBeginMsg() }
    }

    override fun onSearchCancel() {
        Logger2.debug(TAG, "onSearchCancel")
        sendJsMessage("onSearchCancel") { buildSearchCancelMsg() }
        // The cancel message above is sent or dropped before the flag is cleared, so while a block
        // is pending it is the cancel notification that gets suppressed, and the block is used up
        // here.
        if (blockNotifyWeb) {
            Logger2.info(TAG, "onSearchCancel, clear notify web")
            blockNotifyWeb = false
        }
    }

    override fun onSearchDone(text: CharSequence) {
        Logger2.debug(TAG, "onSearchDone length=${text.length}")
        sendJsMessage("onSearchDone") { buildSearchDoneMsg(text) }
    }


    override fun onSearchTextChanged(text: CharSequence) {
        Logger2.debug(TAG, "onSearchTextChanged length=${text.length}")
        sendJsMessage("onSearchTextChanged") { buildSearchTextChangedMsg(text) }
    }

    override fun onSetSearchConfig(show: Boolean, sourceType: String, isLocalSearch: Boolean) {
        Logger2.info(TAG, "onSetSearchConfig, show=${show}, sourceType=$sourceType, isLocalSearch=${isLocalSearch}")
        val config = NavigationModels.SearchConfig(show, sourceType, isLocalSearch)
        // Equal configs are ignored, so repeating the same call neither exits search nor refreshes
        // the bar.
        if (searchConfig != config) {
            // 搜索行为发生变化，更新搜索栏
            Logger2.info(TAG, "onSetSearchConfig, change, refresh search bar")
            // searchVisible is updated before the bar is reset, and the store is updated before
            // topBar.updateSearchBar runs, so the store already holds the new config at that
            // point.
            searchVisible = config.show
            refreshSearchBar()
            dataStore.updateSearchConfig(config)
            topBar.updateSearchBar()
        }
    }

    override fun isGlobalSearchEnabled(): Boolean {
        // Global and local search exclude each other. With show=true and isLocalSearch=true, only
        // isLocalSearchEnabled is true. With isLocalSearch=false, global search also needs the
        // data store's support flag.
        return searchConfig.show && !searchConfig.isLocalSearch && dataStore.isGlobalSearchSupported()
    }

    override fun activeSearch(searchText: String) {
        Logger2.debug(TAG, "activeSearch")
        topBar.startSearch()
        // Empty text only opens the search box and does not fill it.
        if (searchText.isNotEmpty()) {
            topBar.setSearchText(searchText)
        }
    }

    override fun isLocalSearchEnabled(): Boolean {
        return searchConfig.show && searchConfig.isLocalSearch
    }

    override fun onGlobalSearch(uid: String) {
        Logger2.debug(TAG, "onGlobalSearch $uid, sourceType=${searchConfig.sourceType}")
        val handler = NavigationHandler.getSharedHandler()
        // Without a shared handler, the request is only logged and dropped.
        if (handler != null) {
            handler.startGlobalSearch(logicHook.getNavigationFragment(), searchConfig.sourceType, uid)
        } else {
            Logger2.warn(TAG, "onGlobalSearch, handler not set")
        }
    }

    override fun cancelSearch(notNotifyWeb: Boolean) {
        Logger2.debug(TAG, "cancelSearch, blockNotifyWeb: $notNotifyWeb, isInSearch: ${topBar.isInSearch()}")
        // 如果需要block一次web的通知，且还未block
        if (notNotifyWeb && !blockNotifyWeb) {
            blockNotifyWeb = true
            // 在200ms后，如果blockNotifyWeb还存在，自动去掉block
            logicHook.getNavigationFragment()?.lifecycleScope?.launch {
                delay(200)
                if (blockNotifyWeb) {
                    Logger2.warn(TAG, "after 200ms, but still block notifyWeb, auto clear")
                    blockNotifyWeb = false
                }
            }
        }
        // 取消搜索
        topBar.exitSearch()
    }

    private fun buildSearchBeginMsg() = JsMessageBuilder.buildMessage("onSearchBegin")

    private fun buildSearchCancelMsg() = JsMessageBuilder.buildMessage("onSearchCancel")

    private fun buildSearchDoneMsg(text: CharSequence) = JsMessageBuilder.buildMessage("onSearchDone") {
        fillSearchDoneData(text, it)
    }

    private fun buildSearchTextChangedMsg(text: CharSequence): String {
        return JsMessageBuilder.buildMessage("onSearchTextChanged") {
            fillSearchTextChangedData(text, it)
        }
    }

    private fun fillSearchTextChangedData(
        text: CharSequence,
        res: JSONObject
    ) {
        val textData = JSONObject()
        textData.put("text", text.toString())
        res.put("data", textData)
    }

    private fun refreshSearchBar() {
        topBar.exitSearch()
    }

    private fun fillSearchDoneData(
        text: CharSequence,
        res: JSONObject
    ) {
        val textData = JSONObject()
        textData.put("text", text.toString())
        res.put("data", textData)
    }

    /**
     * The message text is built lazily, only after all three checks pass, so nothing is serialized
     * for dropped messages.
     */
    private fun sendJsMessage(functionName: String, jsMsgBuild: () -> String) {
        if (blockNotifyWeb) {
            Logger2.info(TAG, "block notify web now")
            return
        }
        if (!searchVisible) {
            Logger2.info(TAG, "search not show, not notify $functionName")
            return
        }
        val webView = logicHook.getWebView()
        if (webView == null) {
            Logger2.warn(TAG, "sendJs, $functionName, but webview is null!!!")
            return
        }
        webView.sendJs(jsMsgBuild())
    }
}
