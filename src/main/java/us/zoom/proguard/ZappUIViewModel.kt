package us.zoom.proguard

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import com.belrozo.videobox.confapp.meeting.buddy.ConfSelectedBuddyInfo
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.protos.ZappProtos
import us.zoom.zmsg.model.ZmBuddyMetaInfo

/**
 * An apps page's requests to the engine (the launcher's page, an app's details page) and, on an app
 * page, its apps: the opened ones, the one shown (the page state) and the actions on it.
 */
class ZappUIViewModel : ViewModel() {
    private var callBack: ZappCallBackViewModel? = null
    private var commonViewModel: CommonViewModel? = null
    private val apps = LinkedHashMap<String, ZappActionAppInfo>()
    private val pageState = MutableStateFlow<ZappPageState?>(null)
    private var currentAppId: String? = null

    fun bind(callBack: ZappCallBackViewModel?) {
        this.callBack = callBack
    }

    /** Asks the engine for the launcher's context; it goes to commonViewModel's context events. */
    fun showLauncherPage(commonViewModel: CommonViewModel) {
        ZappFrameworkHelper.getInstance().getCommonZapp()?.getLauncherContext()?.let { commonViewModel.postZappContext(it) }
    }

    /** Opens the app's details page (its invitation "detail" link) when the engine has one. */
    fun openApp(appId: String) {
        val url = ZappFrameworkHelper.getInstance().getCommonZapp()?.GetAppInvitationInfoUrl(appId)?.get("detail") ?: return
        callBack?.requestOpenDetail(ZappProtos.ZappContext.newBuilder().setAppId(appId).setHomeUrl(url).build())
    }

    fun getPageStateFlow(): Flow<ZappPageState> = pageState.filterNotNull()

    fun getPageState(): ZappPageState? = pageState.value

    fun resetPageState() {
        pageState.value = null
    }

    fun setHomeUrl(appId: String, homeUrl: String) {
        apps[appId] = (apps[appId] ?: ZappActionAppInfo(appId)).copy(homeUrl = homeUrl)
    }

    /**
     * Makes the app the page's current one and checks its home URL; the result comes as the common
     * view model's verify result (after this call returns). Apps pages load only https pages.
     */
    fun loadApp(appId: String, commonViewModel: CommonViewModel) {
        this.commonViewModel = commonViewModel
        val homeUrl = apps.getOrPut(appId) { ZappActionAppInfo(appId) }.homeUrl
        setCurrentAppId(appId)
        viewModelScope.launch(Dispatchers.Main) {
            commonViewModel.postVerifyUrlResult(ZappVerifyUrlResult(appId, homeUrl, Uri.parse(homeUrl).scheme == "https"))
        }
    }

    fun updateZappContext(zappContext: ZappProtos.ZappContext) {
        apps[zappContext.appId] = (apps[zappContext.appId] ?: ZappActionAppInfo(zappContext.appId))
            .copy(appName = zappContext.displayName, homeUrl = zappContext.homeUrl)
        setCurrentAppId(zappContext.appId)
    }

    fun updateAppInfo(appId: String, appName: String) {
        val app = apps[appId] ?: return
        apps[appId] = app.copy(appName = appName)
        if (appId == currentAppId) setCurrentAppId(appId)
    }

    fun setCurrentAppId(appId: String) {
        currentAppId = appId
        pageState.value = ZappPageState(ZappPageCategory.App, apps[appId] ?: ZappActionAppInfo(appId))
    }

    fun selectApp(appId: String) = setCurrentAppId(appId)

    fun getCurrentApp(): ZappActionAppInfo? = currentAppId?.let { apps[it] }

    fun getOpenedApps(): List<ZappActionAppInfo> = apps.values.toList()

    /** The apps someone invited me to: the page's apps other than the one shown. */
    fun getInvitedApps(): List<ZappActionAppInfo> = apps.values.filter { it.appId != currentAppId }

    fun removeApp(appId: String, reason: String?) {
        apps.remove(appId)
        if (appId == currentAppId) {
            currentAppId = null
            resetPageState()
        }
    }

    /** The app's page asks to be made small: the app page closes and the app stays open. */
    fun collapse() {
        callBack?.requestCollapse()
    }

    /** Reloads the app shown. */
    fun reload() {
        commonViewModel?.reloadCurrentApp()
    }

    /** Reloads the current app's page. */
    fun refresh() {
        currentAppId?.let { commonViewModel?.reloadApp(it) }
    }

    /** Closes the app shown (as its page's close request would). */
    fun closeApp() {
        currentAppId?.let { callBack?.requestCloseApp(ZappAppInst.CONF_INST, it) }
    }

    /** The More menu: outside a meeting an app can also start a meeting or go to a room. */
    fun getMoreActions(isConf: Boolean): List<IActionSheetAction>? {
        val app = getCurrentApp() ?: return null
        val outside = if (isConf) emptyList() else listOf(ZappAppAction.StartMeeting(app), ZappAppAction.OpenInZoomRoom(app))
        return outside + listOf(ZappAppItemAction.Refresh(app), ZappAppAction.Reload(app), ZappAppAction.Close(app))
    }

    /** The Send app menu: the app's link, copied or shared. */
    fun getSendActions(isConf: Boolean): List<IActionSheetAction>? {
        val app = getCurrentApp() ?: return null
        return listOf(ZappAppItemAction.CopyLink(app), ZappAppItemAction.Share(app))
    }

    fun sendAppToBuddies(personList: List<ZmBuddyMetaInfo>) {
        val app = getCurrentApp() ?: return
        ZappFrameworkHelper.getInstance().getCommonZapp()?.sendApp(app.appId, personList.mapNotNull { it.jid })
    }

    fun sendAppInConf(info: ConfSelectedBuddyInfo) {
        val app = getCurrentApp() ?: return
        ZappFrameworkHelper.getInstance().getCommonZapp()?.sendApp(app.appId, listOfNotNull(info.nameValue))
    }
}

/** What the engine and other pages ask an apps page to show. */
class ZappCallBackViewModel : ViewModel() {
    private val detailContext = MutableSharedFlow<ZappProtos.ZappContext>(extraBufferCapacity = 1)
    private val openDetail = MutableSharedFlow<ZappProtos.ZappContext>(extraBufferCapacity = 1)
    private val authResult = MutableSharedFlow<ZappProtos.ZappAuthorizeResult>(extraBufferCapacity = 1)
    private val openAppRequest = MutableSharedFlow<ZappOpenAppResult>(extraBufferCapacity = 1)
    private val appInfo = MutableSharedFlow<Pair<String, String>>(extraBufferCapacity = 1)
    private val closeApp = MutableSharedFlow<String>(extraBufferCapacity = 1)
    private val selectApp = MutableSharedFlow<String>(extraBufferCapacity = 1)

    fun detailContextFlow(): SharedFlow<ZappProtos.ZappContext> = detailContext

    fun openDetailFlow(): SharedFlow<ZappProtos.ZappContext> = openDetail

    fun authResultFlow(): SharedFlow<ZappProtos.ZappAuthorizeResult> = authResult

    /** An app page's requests (ZappOpenAppResult's actions). */
    fun getOpenAppRequestFlow(): SharedFlow<ZappOpenAppResult> = openAppRequest

    /** An app's (id, name), when the engine has it. */
    fun getAppInfoFlow(): SharedFlow<Pair<String, String>> = appInfo

    fun getCloseAppFlow(): SharedFlow<String> = closeApp

    fun getSelectAppFlow(): SharedFlow<String> = selectApp

    fun requestOpenDetail(zappContext: ZappProtos.ZappContext) {
        openDetail.tryEmit(zappContext)
    }

    fun requestCloseApp(appInst: ZappAppInst, appId: String) {
        closeApp.tryEmit(appId)
    }

    fun requestCollapse() {
        openAppRequest.tryEmit(ZappOpenAppResult("", 3))
    }
}

/** An apps page's title bar: the actions its buttons send, and the title the page state gives. */
class ZappTitleBarViewModel : ViewModel() {
    private val actions = MutableSharedFlow<ZappTitleBarAction>(extraBufferCapacity = 1)
    private val title = MutableStateFlow("")

    fun actionFlow(): SharedFlow<ZappTitleBarAction> = actions

    fun titleFlow(): StateFlow<String> = title

    fun onAction(action: ZappTitleBarAction) {
        actions.tryEmit(action)
    }

    /** The title bar's buttons are fixed (Close); nothing to refresh. */
    fun refreshActions() {}

    /** The title shows the app the page shows. */
    fun updateByPageState(state: ZappPageState, animate: Boolean) {
        title.value = state.appInfo?.appName?.takeIf { it.isNotEmpty() } ?: ""
    }

    /** The title bar has one style. */
    fun applyPTLauncherStyle() {}
}
