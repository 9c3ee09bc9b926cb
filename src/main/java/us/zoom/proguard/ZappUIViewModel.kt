package us.zoom.proguard

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import us.zoom.zapp.protos.ZappProtos

/** An apps page's requests to the engine: the launcher's page, an app's details page. */
class ZappUIViewModel : ViewModel() {
    private var callBack: ZappCallBackViewModel? = null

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
}

/** What the engine and other pages ask an apps page to show. */
class ZappCallBackViewModel : ViewModel() {
    private val detailContext = MutableSharedFlow<ZappProtos.ZappContext>(extraBufferCapacity = 1)
    private val openDetail = MutableSharedFlow<ZappProtos.ZappContext>(extraBufferCapacity = 1)
    private val authResult = MutableSharedFlow<ZappProtos.ZappAuthorizeResult>(extraBufferCapacity = 1)

    fun detailContextFlow(): SharedFlow<ZappProtos.ZappContext> = detailContext

    fun openDetailFlow(): SharedFlow<ZappProtos.ZappContext> = openDetail

    fun authResultFlow(): SharedFlow<ZappProtos.ZappAuthorizeResult> = authResult

    fun requestOpenDetail(zappContext: ZappProtos.ZappContext) {
        openDetail.tryEmit(zappContext)
    }
}

/** An apps page's title bar: the actions its buttons send. */
class ZappTitleBarViewModel : ViewModel() {
    private val actions = MutableSharedFlow<ZappTitleBarAction>(extraBufferCapacity = 1)

    fun actionFlow(): SharedFlow<ZappTitleBarAction> = actions

    fun onAction(action: ZappTitleBarAction) {
        actions.tryEmit(action)
    }

    /** The title bar's buttons are fixed (Close); nothing to refresh. */
    fun refreshActions() {}
}
