/*
 * Hosts web-based apps inside a fragment and turns start arguments, view-model flows and web view
 * callbacks into opening, reloading, closing, sharing and sending apps held by a view manager. In
 * onCreateView the component registers itself with the view manager callback and opens the app
 * named in the start arguments. In onViewCreated it starts coroutines that collect the UI, title
 * bar, action sheet and callback view-model flows, and each flow feeds a handler that dispatches
 * with a `when`. initViewModels must run before those observers start, because the action sheet
 * view model is only assigned there. The registration made in onCreateView is undone in
 * onDestroyView.
 */
package us.zoom.zapp.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belrozo.videobox.confapp.meeting.buddy.ConfSelectedBuddyInfo
import kotlinx.coroutines.launch
import java.io.File
import us.zoom.libtools.utils.ZmMimeTypeUtils
import us.zoom.module.api.meeting.IZmMeetingService
import us.zoom.proguard.FileProviderHelper
import us.zoom.proguard.IActionSheetAction
import us.zoom.proguard.ZappActionAppInfo
import us.zoom.proguard.ZappActivityUtils
import us.zoom.proguard.ZappAppAction
import us.zoom.proguard.ZappAppItemAction
import us.zoom.proguard.ZappFrameworkHelper
import us.zoom.proguard.CommonViewModel
import us.zoom.proguard.ZappConfShareHelper
import us.zoom.proguard.ZappHomeNavigator
import us.zoom.proguard.ZappOpenAppAction
import us.zoom.proguard.ZappOpenAppResult
import us.zoom.proguard.ZappPageCategory
import us.zoom.proguard.ZappPageState
import us.zoom.proguard.ZappStartArguments
import us.zoom.proguard.ZappTitleBarAction
import us.zoom.proguard.ZappUploadEvent
import us.zoom.proguard.ZappVerifyUrlResult
import us.zoom.proguard.ZappPageLoader
import us.zoom.proguard.ZmActivityStarter
import us.zoom.proguard.ZmLogger
import us.zoom.proguard.ZmServiceLocator
import us.zoom.proguard.ZmToastUtils as ZmToast
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.unify.webview.UnifyWebView
import us.zoom.videomeetings.R
import us.zoom.zapp.customview.actionsheet.viewmodel.ZappActionSheetViewModel
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.data.ZappStartPageType
import us.zoom.zapp.jni.common.CommonZapp
import us.zoom.zapp.protos.ZappProtos
import us.zoom.zapp.view.AppsContainerLayout
import us.zoom.zmsg.model.ZmBuddyMetaInfo

/**
 * Receives callbacks both through CommonViewModel.Callback and through the overridden
 * base-component hooks below, and routes all of them into the shared view models and the view
 * manager.
 */
class ZappAppComponent(fragment: ZappAppFragment) : ZappBaseComponent<ZappAppFragment>(fragment),
    CommonViewModel.Callback {

    companion object {
        private const val TAG = "ZappAppComponent"
    }

    /**
     * Assigned only in initViewModels. Until then it is null, so every dismiss or show call on it
     * does nothing.
     */
    private var actionSheetViewModel: ZappActionSheetViewModel? = null

    /**
     * Read once when the component is built. When it is null, the JS event triggers below are
     * skipped.
     */
    private val commonZapp: CommonZapp? =
        ZappFrameworkHelper.getInstance().getCommonZapp()

    private fun getMeetingService(): IZmMeetingService? {
        return ZmServiceLocator.getInstance().getService(IZmMeetingService::class.java)
    }

    /**
     * repeatOnLifecycle cancels the collection when the view stops and restarts it on start, and
     * uiViewModel() is looked up again on each restart. The launch is scoped to the view
     * lifecycle, so it ends with the view.
     */
    private fun initUIViewModelOberver() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiViewModel()?.getPageStateFlow()?.collect(::onZappPageStateChanged)
            }
        }
    }

    private fun initCommonViewModelObserver() {
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        // Bound to the view lifecycle owner, so results only reach onOpenVerifiedZappPage while
        // the view exists.
        commonViewModel().getVerifyUrlResult().observeEvent(viewLifecycleOwner, ::onOpenVerifiedZappPage)
    }

    private fun initTitleBarViewModelObserver() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                titleBarViewModel()?.actionFlow()?.collect(::onHandleTitleBarAction)
            }
        }
    }

    private fun initActionSheetViewModelObserver() {
        val zappFragment = fragment
        zappFragment.viewLifecycleOwner.lifecycleScope.launch {
            zappFragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // actionSheetViewModel is read each time the block starts. If it is still null at
                // that point, nothing is collected until the next restart.
                actionSheetViewModel?.getActionFlow()?.collect(::onHandleActionSheetAction)
            }
        }
    }

    /**
     * Unlike reloadCurrentApp, this goes through the view model and also closes any open sheet, so
     * the sheet's items cannot act on the page being reloaded.
     */
    private fun reload() {
        uiViewModel()?.reload()
        actionSheetViewModel?.dismiss()
    }

    override fun reloadCurrentApp() {
        // Refreshes only the web view currently on screen, and does nothing when there is no
        // manager or no web view.
        viewManager?.currentWebView()?.refresh()
    }

    private fun refreshTitleBarStyle() {
        ZmLogger.info(TAG, "[refreshPTLauncherTitlebarStyle]")
        val pageState = uiViewModel()?.getPageState()
        // The title bar is only restyled for the PTLauncher category. Any other category leaves it
        // unchanged.
        if (pageState != null && pageState.category == ZappPageCategory.PTLauncher) {
            titleBarViewModel()?.applyPTLauncherStyle()
        }
    }

    /**
     * Used by the Refresh sheet item: the view model refreshes first, then the app's home is
     * opened through ZappHomeNavigator.
     */
    private fun refreshPage() {
        uiViewModel()?.refresh()
        openHomeInBrowser()
    }

    private fun onHandleTitleBarAction(action: ZappTitleBarAction) {
        ZmLogger.info(TAG, "Handle title bar action: $action.")
        when (action) {
            // The sheet is dismissed before the app closes so it does not outlive the app. Actions
            // that are not listed fall through to the empty branch.
            ZappTitleBarAction.Close -> {
                actionSheetViewModel?.dismiss()
                uiViewModel()?.closeApp()
            }
            ZappTitleBarAction.Refresh -> reload()
            ZappTitleBarAction.SendApp -> sendAppActionList()
            ZappTitleBarAction.More -> showMoreMenu()
            ZappTitleBarAction.OpenedApps -> showOpenedAppMenu()
            else -> {}
        }
    }

    private fun showMoreMenu() {
        // A null or empty list falls through to the error log. The log also fires when
        // actionSheetViewModel is still null, because the let block then yields null.
        uiViewModel()?.getMoreActions(appInst == ZappAppInst.CONF_INST)
            ?.takeIf { it.isNotEmpty() }
            ?.let { actionSheetViewModel?.showActions(it) }
            ?: ZmLogger.error(TAG, "More menu action list is null, can't show it.")
    }

    private fun showOpenedAppMenu() {
        // The list depends on how the page was started: an invited-app start page shows invited
        // apps, and every other start shows opened apps. Both branches log the same message when
        // the list is null or empty.
        if (getStartArguments().startPageInfo.pageType == ZappStartPageType.INVITED_APP_PAGE) {
            // Show invited apps when open invited app home page
            uiViewModel()?.getInvitedApps()
                ?.takeIf { it.isNotEmpty() }
                ?.let { actionSheetViewModel?.showAppList(it) }
                ?: ZmLogger.error(TAG, "Opened app list is null, can't show it.")
        } else {
            // Otherwise, show open apps
            uiViewModel()?.getOpenedApps()
                ?.takeIf { it.isNotEmpty() }
                ?.let { actionSheetViewModel?.showAppList(it) }
                ?: ZmLogger.error(TAG, "Opened app list is null, can't show it.")
        }
    }

    private fun openHomeInBrowser() {
        // The conference instance opens the navigator without a URL. Other instances pass the
        // current app's homeUrl, or an empty string when there is no current app, together with
        // launchSource().
        if (appInst == ZappAppInst.CONF_INST) {
            ZappHomeNavigator.open(fragment)
        } else {
            val homeUrl = uiViewModel()?.getCurrentApp()?.homeUrl ?: ""
            ZappHomeNavigator.open(fragment, homeUrl, launchSource())
        }
    }

    private fun startMeetingForZapp() {
        ZmLogger.info(TAG, "startMeeting.")
        // appId and homeUrl fall back to empty strings when the page state or its app info is
        // missing. The opened info is recorded before the meeting starts, and requireActivity
        // throws if the fragment is detached.
        val appId = uiViewModel()?.getPageState()?.appInfo?.appId ?: ""
        val homeUrl = uiViewModel()?.getPageState()?.appInfo?.homeUrl ?: ""
        getMeetingService()?.writeZappOpenedInfo(appId, homeUrl)
        getMeetingService()?.startMeetingForZapp(fragment.requireActivity(), appId)
    }

    private fun selectApp(appId: String) {
        uiViewModel()?.selectApp(appId)
        openHomeInBrowser()
    }

    /**
     * Each flow gets its own coroutine, because collect suspends and one collector would otherwise
     * block the others.
     */
    private fun initCallBackViewModelObserver() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModelCallBack()?.getOpenAppRequestFlow()?.collect(::onZappOpenRequestReceived)
            }
        }
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModelCallBack()?.getAppInfoFlow()?.collect(::onAppInfoReceived)
            }
        }
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Collected from CREATED rather than STARTED, so close requests are still handled
            // while the view is stopped but not destroyed.
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModelCallBack()?.getCloseAppFlow()?.collect(::onCloseAppRequested)
            }
        }
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModelCallBack()?.getSelectAppFlow()?.collect(::selectApp)
            }
        }
    }

    private fun onCloseAppRequested(appId: String) {
        // Action code 2 sends a close request through the same removal path that handleJsAppAction
        // uses for JS requests.
        handleJsAppAction(ZappOpenAppResult(appId, 2))
    }

    private fun onAppInfoReceived(info: Pair<String, String>) {
        // The pair is passed to updateAppInfo in order: first, then second.
        val (first, second) = info
        uiViewModel()?.updateAppInfo(first, second)
    }

    private fun refreshApp(appId: String) {
        // Calls reloadCurrentApp inside withViewManager, so whichever web view is displayed is
        // refreshed.
        withViewManager { logic, manager -> reloadCurrentApp() }
    }

    private fun openAppByAppId(appId: String, homeUrl: String?) {
        ZmLogger.info(TAG, "openAppByAppId: $appId, $homeUrl")
        // A pending context wins over the requested appId. It is applied and then cleared, so it
        // is used only once, and the appId is ignored for that call.
        if (externalViewModel()?.pendingContext != null) {
            onZappContextChanged(externalViewModel()?.pendingContext)
            externalViewModel()?.clearPendingContext()
            return
        }
        withViewManager { _, manager ->
            if (manager.hasApp(appId)) {
                ZmLogger.info(TAG, "Open opened zapp from cache.")
                fragment.requestTitleFocus()
                commonZapp?.triggerJsEventOnRunningContextChange(appId)
                showContainerPage()
                handler.removeCallbacks(onLoadingTimeout)
            } else {
                val viewModel = commonViewModel()
                // A non-null homeUrl is stored for the app before loadApp is called. A null one
                // keeps whatever URL the view model already has.
                if (homeUrl != null) {
                    uiViewModel()?.setHomeUrl(appId, homeUrl)
                }
                uiViewModel()?.loadApp(appId, viewModel)
            }
        }
    }

    override fun onZappContextChanged(zappContext: ZappProtos.ZappContext?) {
        // The page state is reset even when the context is null or gets rejected further down.
        uiViewModel()?.resetPageState()
        if (zappContext == null) return
        val mActivity = fragment.activity as? ZMActivity ?: return
        val externalViewModel = externalViewModel()
        // With no external view model the context is accepted without a check. Otherwise
        // checkZappContext must return true. homeUrl takes priority; when only installUrl is set,
        // the host activity is finished.
        if (externalViewModel == null || externalViewModel.checkZappContext(mActivity, zappContext)) {
            ZmLogger.info(TAG, "onZappContextChanged id: ${zappContext.appId}.")

            if (!zappContext.homeUrl.isNullOrBlank()) {
                loadHomeUrlByZappContext(zappContext)
            } else if (!zappContext.installUrl.isNullOrBlank()) {
                fragment.activity?.finish()
            } else {
                ZmLogger.warn(TAG, "homeUrl and installUrl are both empty.")
            }
        }
    }

    private fun loadHomeUrlByZappContext(zappContext: ZappProtos.ZappContext) {
        ZmLogger.info(TAG, "loadHomeUrlByZappContext id: ${zappContext.appId}.")
        withViewManager { commonViewModel, manager ->
            uiViewModel()?.updateZappContext(zappContext)
            // A cached app is reused only for purposes other than 2 and 5. For example, a cached
            // app opened with openPurpose 5 still goes through loadAppPage with the context's
            // homeUrl and headers.
            val isLocalHtml = zappContext.openPurpose == 2
            val isOfflineHtml = zappContext.openPurpose == 5
            val appId = zappContext.appId
            if (manager.hasApp(appId) && !isLocalHtml && !isOfflineHtml) {
                ZmLogger.info(TAG, "Load home url from cache.")
                commonZapp?.triggerJsEventOnRunningContextChange(zappContext.appId)
            } else {
                ZappPageLoader.loadAppPage(manager, appId, zappContext.homeUrl, zappContext.httpsHeadersMap)
            }
        }
    }

    private fun onHandleActionSheetAction(action: IActionSheetAction) {
        ZmLogger.info(TAG, "Handle action sheet action: $action.")
        // Dispatches by action subtype. Any other IActionSheetAction is logged and ignored.
        when (action) {
            is ZappAppItemAction -> handleSheetItem(action)
            is ZappAppAction -> handleAppAction(action)
            is ZappOpenAppAction -> openAppFromItem(action)
        }
    }

    override fun reloadApp(appId: String) {
        // Refreshes the first layout whose appId matches. With no match, or no web view, nothing
        // happens.
        withViewManager { _, manager ->
            manager.getLayouts().firstOrNull { it.appId == appId }?.zappWebView?.refresh()
        }
    }

    fun handleStartArguments(arguments: Bundle?) {
        if (arguments != null) {
            // The parcelable is only checked for its type. The appId and homeUrl that are used
            // come from getStartArguments(), and a null appId opens nothing.
            val parcelable = arguments.getParcelable<Parcelable>("ZAPP_START_ARGUMENTS")
            if (parcelable is ZappStartArguments) {
                val appId = getStartArguments().startPageInfo.appId
                if (appId != null) {
                    openAppByAppId(appId, getStartArguments().startPageInfo.homeUrl)
                }
            }
        }
    }

    private fun sendAppActionList() {
        // Uses the same pattern as showMoreMenu: a null or empty list, or a missing sheet view
        // model, ends in the error log.
        uiViewModel()?.getSendActions(appInst == ZappAppInst.CONF_INST)
            ?.takeIf { it.isNotEmpty() }
            ?.let { actionSheetViewModel?.showActions(it) }
            ?: ZmLogger.error(TAG, "Sent app action list is null, can't show it.")
    }

    /**
     * 操作动作类型
     */
    private fun handleAppAction(action: ZappAppAction) {
        // Close is requested through the callback view model with appInst, instead of removing the
        // app here. Unlisted actions are ignored.
        when (action) {
            is ZappAppAction.StartMeeting -> startMeetingForZapp()
            is ZappAppAction.Reload -> refreshApp(action.appInfo.appId)
            is ZappAppAction.Close -> viewModelCallBack()?.requestCloseApp(appInst, action.appInfo.appId)
            is ZappAppAction.OpenInZoomRoom -> openInZoomRoom(action.appInfo)
            else -> {}
        }
    }

    private fun openInZoomRoom(appInfo: ZappActionAppInfo) {
        val service = ZmServiceLocator.getInstance().getService(IZmMeetingService::class.java)
        // Passes the same launchSource() value that openHomeInBrowser uses. Nothing happens when
        // the meeting service is unavailable.
        service?.openZoomAppOnZR(appInfo.appId, appInfo.appName, launchSource(), appInfo.homeUrl, true)
    }

    private fun openAppFromItem(action: ZappOpenAppAction) {
        // Opening from a sheet item follows the same path as the start arguments, so a pending
        // context still takes priority.
        openAppByAppId(action.appInfo.appId, action.appInfo.homeUrl)
    }

    private fun onZappOpenRequestReceived(zappOpenAppResult: ZappOpenAppResult) {
        ZmLogger.info(TAG, "onZappOpenRequestReceived action:${zappOpenAppResult.action}.")
        handleJsAppAction(zappOpenAppResult)
    }

    private fun handleJsAppAction(result: ZappOpenAppResult) {
        ZmLogger.info(TAG, "handleJsAppAction action:${result.action}.")
        // Codes: 1 focuses the title, 2 removes the app, 3 collapses, and any other value is
        // ignored. For example, code 2 for appId "a" while "a" is displayed finishes the activity
        // and then removes "a".
        when (result.action) {
            1 -> fragment.requestTitleFocus()
            2 -> {
                // Close the host page when the app being removed is the one on screen
                withViewManager { logic, manager ->
                    val appId = manager.displayedContainer()?.appId
                    // Only the app on screen finishes the activity. Removing a background app
                    // leaves the host open.
                    if (result.appId == appId) {
                        fragment.activity?.finish()
                    }
                }
                // Runs whether or not finish was called, so the view model always drops the app.
                uiViewModel()?.removeApp(result.appId, null)
            }
            3 -> uiViewModel()?.collapse()
        }
    }

    /**
     * 操作sheet弹框里的item选项
     */
    private fun handleSheetItem(action: ZappAppItemAction) {
        // All three fields are read up front, and each branch uses only the ones it needs.
        val appName = action.appInfo.appName
        val iconPath = action.appInfo.iconPath
        val homeUrl = action.appInfo.homeUrl
        when (action) {
            is ZappAppItemAction.Refresh -> refreshPage()
            is ZappAppItemAction.CopyLink -> showLinkCopiedTip(appName, homeUrl)
            is ZappAppItemAction.Share -> shareApp(appName, homeUrl, iconPath)
        }
    }

    private fun showLinkCopiedTip(appName: String, homeUrl: String) {
        val context = fragment.context
        // The toast shows only when the copy succeeds. The message is formatted with the app name.
        if (ZmMimeTypeUtils.copyText(context, homeUrl)) {
            ZmToast.show(context?.getString(R.string.zm_zapp_link_copied_tip_341906, appName), 0)
        }
    }

    private fun shareApp(appName: String, homeUrl: String, iconPath: String) {
        // Returns early when the fragment is detached. An icon URI is built through FileProvider
        // only for a non-blank path.
        val context = fragment.context ?: return
        val icon = if (iconPath.isNotBlank()) {
            val authority = FileProviderHelper.getAuthority(context)
            FileProvider.getUriForFile(context, authority, File(iconPath))
        } else null

        // Share text
        val intent = Intent().apply {
            type = "text/html"
            action = Intent.ACTION_SEND
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(Intent.EXTRA_TEXT, homeUrl)
            putExtra(Intent.EXTRA_TITLE, appName)
            if (icon != null) {
                // When an icon is present, it becomes the intent data with the same type, and the
                // receiving app is granted read access to that URI.
                setDataAndType(icon, type)
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
        }
        // The chooser is created with a null title and started through ZmActivityStarter with the
        // fragment context.
        val targetIntent = Intent.createChooser(intent, null)
        ZmActivityStarter.startActivity(context, targetIntent)
    }

    override fun onDisplayedAppChanged(layout: AppsContainerLayout, oldLayout: AppsContainerLayout?) {
        // Layouts without an appId, or showing the app of the external context, are skipped
        // entirely.
        val appId = layout.appId ?: return
        if (appId == externalViewModel()?.zappContext()?.appId) return

        // The callback moves from the old web view to the new one, so only the displayed web view
        // reports to this component.
        oldLayout?.zappWebView?.removeCallback(this)
        layout.zappWebView?.bindArguments(getStartArguments())
        layout.zappWebView?.addCallback(this)

        showContainerPage()
        uiViewModel()?.setCurrentAppId(appId)
        viewManager?.let {
            // The open event fires only the first time an app is displayed. Later switches back to
            // it skip the event.
            if (!it.hasOpened(appId)) {
                commonZapp?.triggerJsEventOpenCloseApp(appId, layout.getWebviewId(), true)
            }
        }
    }

    private fun onOpenVerifiedZappPage(zappVerifyUrlResult: ZappVerifyUrlResult) {
        // A missing appId or URL drops the result. A failed verification is only logged.
        val appId = zappVerifyUrlResult.appId ?: return
        val url = zappVerifyUrlResult.url ?: return
        val verifyOk = zappVerifyUrlResult.verifyOk
        ZmLogger.info(TAG, "onZappVerifyUrlResultFetched: appId:$appId, url:$url. verifyOk: $verifyOk")
        if (verifyOk) {
            loadVerifiedUrl(appId, url)
        }
    }

    private fun loadVerifiedUrl(appId: String, redirectUrl: String) {
        ZmLogger.info(TAG, "Load verified url: $redirectUrl.")
        // Without common params nothing loads. The detail page is loaded with the fixed value 1
        // and the redirect URL.
        val commonParams = commonViewModel().getCommonParams() ?: return
        withViewManager { _, manager ->
            ZappPageLoader.loadDetailPage(manager, 1, appId, redirectUrl, commonParams)
        }
    }

    fun sendAppToBuddies(personList: List<ZmBuddyMetaInfo>) {
        val viewModel = uiViewModel() ?: return
        viewModel.sendAppToBuddies(personList)
        // The toast count is the list size. An empty list shows no toast because of the count
        // check.
        showInvitationCount(personList.size)
    }

    fun sendAppInConf(info: ConfSelectedBuddyInfo) {
        ZmLogger.info(TAG, "sendAppInConf")
        val nameValue = info.nameValue ?: return
        // Both the selected name and the current app's homeUrl are required; otherwise the share
        // is skipped.
        val homeUrl = uiViewModel()?.getCurrentApp()?.homeUrl ?: return
        ZappConfShareHelper.sendApp(fragment, homeUrl, nameValue) {
            // The view model is fetched again inside the completion callback, so the update is
            // skipped if it is gone by then.
            val viewModel = uiViewModel()
            if (viewModel != null) {
                viewModel.sendAppInConf(info)
                showInvitationSent(info.isAllSelected())
            }
        }
    }

    private fun onZappPageStateChanged(state: ZappPageState) {
        // Every page state change refreshes the title bar and closes any open sheet, whose actions
        // may belong to the previous state.
        titleBarViewModel()?.updateByPageState(state, false)
        actionSheetViewModel?.dismiss()
    }

    override fun shouldOverrideUrlLoading(view: UnifyWebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        // WebView treats true as "host handled it, do not load", so the result of
        // isUrlAllowed is inverted: when it returns true, the WebView loads the URL itself.
        return !isUrlAllowed(view, url)
    }

    private fun showInvitationSent(isEveryOne: Boolean) {
        // Sending to everyone uses its own string. Any other selection is reported as a single
        // invitation.
        if (isEveryOne) {
            val message = fragment.context?.getString(R.string.zm_zapp_invitation_sent_to_everyone_toast_341906) ?: return
            ZmToast.show(message, 0)
        } else {
            showInvitationCount(1)
        }
    }

    private fun showInvitationCount(count: Int) {
        if (count > 0) {
            // The count both picks the plural form and fills the format argument. For example, 3
            // selects the plural form for 3 with "3" substituted.
            val message = fragment.context?.resources?.getQuantityString(R.plurals.zm_zapp_invitation_sent_toast_341906, count, count) ?: return
            ZmToast.show(message, 0)
        }
    }

    fun getViewGroup(): ViewGroup? {
        // Returns null when containerLayout is not a ViewGroup.
        return containerLayout as? ViewGroup
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // super builds the view first. Registration happens before the app opens, so
        // display-change callbacks from that load reach this component.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        viewManagerCallback().register(this)

        // Without a start appId, the view is returned and nothing is loaded.
        val appId = getStartArguments().startPageInfo.appId ?: return view
        openAppByAppId(appId, getStartArguments().startPageInfo.homeUrl)
        return view
    }

    fun onUploadEvent(uploadEvent: ZappUploadEvent) {
        viewManager?.onUploadEvent(uploadEvent)
    }

    override fun onViewCreated() {
        // All observers are scoped to the view lifecycle owner, which exists only after the view
        // is created.
        initUIViewModelOberver()
        initCommonViewModelObserver()
        initTitleBarViewModelObserver()
        initActionSheetViewModelObserver()
        initCallBackViewModelObserver()
    }

    override fun initViewModels(provider: ViewModelProvider) {
        // super runs first so the base view models exist before the title bar is logged and the
        // action sheet instance for appInst is fetched.
        super.initViewModels(provider)
        ZmLogger.info(TAG, "initViewModel2: ${titleBarViewModel()}")
        actionSheetViewModel = ZappActionSheetViewModel.getInstance(appInst)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The activity utilities are cleared for the host activity after the base teardown.
        ZappActivityUtils.clear(fragment.activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onCreateView, so a destroyed view no longer receives
        // view manager callbacks.
        viewManagerCallback().unregister(this)
    }

}
