/*
 * Drives the apps launcher screen hosted by ZappLauncherFragment. loadStartPage picks the first
 * page from the fragment's start page info and arms a ten-second timeout, which later handlers
 * such as onOpenZappLauncherPage and openInvitedAppPage cancel. Observers bound to the view
 * lifecycle feed events from the common, callback, external and title bar view models into
 * handlers: zapp contexts, auth results, foreground state and title bar actions. These handlers
 * load pages through the view manager with ZappPageLoader or hand off to ZappAppOpener. The fields
 * invitedAppId, detailUrl, httpHeaders, startPageParam and shouldLaunchSilently carry one-shot
 * intent into onOpenZappLauncherPage, which consumes and clears some of them. onCreateView
 * registers this component with the view manager callback and the AIC service, and onDestroyView
 * undoes both.
 */
package us.zoom.zapp.fragment

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import us.zoom.module.api.bridge.aic.IChatAicService
import us.zoom.proguard.AicConfigCallback
import us.zoom.proguard.AicPageNavigator
import us.zoom.proguard.AppLogger
import us.zoom.proguard.CommonViewModel
import us.zoom.proguard.ExceptionReporter
import us.zoom.proguard.ServiceRegistry
import us.zoom.proguard.ZappActivityUtils
import us.zoom.proguard.ZappAppOpener
import us.zoom.proguard.ZappInstallChecker
import us.zoom.proguard.ZappPageLoader
import us.zoom.proguard.ZappStartPageInfoProvider
import us.zoom.proguard.ZappTitleBarAction
import us.zoom.proguard.ZappWebView
import us.zoom.proguard.runBlock2MainThread
import us.zoom.proguard.workWithNavigationItem
import us.zoom.unify.webview.UnifyWebView
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.data.ZappStartPageType
import us.zoom.zapp.protos.ZappProtos
import us.zoom.zapp.view.AppsContainerLayout
import us.zoom.zapp.viewmodel.ZappExternalViewModel
import us.zoom.zapp.viewmodel.ZappHostHintManager
import java.util.HashMap

/**
 * Registered with the view manager callback from onCreateView until onDestroyView, so app removal
 * and displayed-app changes reach it only in that window.
 */
class ZappLauncherComponent(fragment: ZappLauncherFragment) :
    ZappBaseComponent<ZappLauncherFragment>(fragment), CommonViewModel.Callback {

    companion object {
        private const val TAG = "ZappLauncherComponent"

        /**
         * Appended with TRUE_VALUE to the launcher home URL for one load after a blocked
         * navigation.
         */
        private const val SILENT_PARAM = "isSilent"
        private const val TRUE_VALUE = "true"

        /**
         * Joined as "error:need_restart" and loaded as the app page when a zapp context arrives
         * with an empty home URL.
         */
        private const val ERROR_VALUE = "error"
        private const val NEED_RESTART_VALUE = "need_restart"
    }

    /**
     * When set, the next launcher page is loaded with the silent query parameter.
     */
    private var shouldLaunchSilently = false

    /**
     * The fragment itself supplies the start page info; pageType reads it lazily, while other
     * members read it on each use.
     */
    private val startPageInfoProvider: ZappStartPageInfoProvider = fragment

    /**
     * Resolved once, on first use in loadStartPage; NONE skips synchronization, so it must only be
     * read from one thread. It is null when start page info is absent, and loadStartPage then only
     * logs an error.
     */
    private val pageType by lazy(LazyThreadSafetyMode.NONE) { startPageInfoProvider.startPageInfo?.pageType() }

    /**
     * Detail page waiting to open after the launcher page: set in onCreateView, loaded and cleared
     * in onOpenZappLauncherPage, and also cleared on failed auth.
     */
    private var detailUrl: String? = null
    /**
     * Headers for detailUrl; an empty map replaces null when the page loads.
     */
    private var httpHeaders: HashMap<String, String>? = null

    /**
     * Captured at construction; while non-empty, onOpenZappLauncherPage opens this app over the
     * launcher. Only a failed auth result clears it.
     */
    private var invitedAppId: String? = fragment.startPageInfo?.appId()
    /**
     * Passed to ZappInstallChecker as the start parameter, with "" used in place of null.
     */
    private var startPageParam: String? = fragment.startPageInfo?.startParam()

    /**
     * Mirrors the external view model's foreground state while the view is at least STARTED.
     */
    private var isInForeground = false

    /**
     * Runs when the AIC service reports a config change; it refreshes title bar actions only while
     * the fragment is added.
     */
    private val aicConfigCallback = AicConfigCallback {
        if (fragment.isAdded) {
            titleBarViewModel()?.refreshActions()
        }
    }

    /**
     * Each collector is restarted by repeatOnLifecycle whenever the view reaches STARTED and is
     * cancelled below it, so nothing is handled while stopped. If a view model is null, that block
     * ends until the next start. Detail-context and open-detail emissions both route to
     * showDetailPageByZappContext.
     */
    private fun initCallBackViewModelObserver() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModelCallBack()?.detailContextFlow()?.collect {
                    showDetailPageByZappContext(it)
                }
            }
        }
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModelCallBack()?.openDetailFlow()?.collect {
                    showDetailPageByZappContext(it)
                }
            }
        }
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModelCallBack()?.authResultFlow()?.collect {
                    onAuthResultReceived(it)
                }
            }
        }
    }

    /**
     * Bound to the view lifecycle owner: a zapp context event opens the launcher page, and an auth
     * info event loads the install URL.
     */
    private fun initCommonViewModelObserver() {
        commonViewModel().apply {
            val owner = fragment.viewLifecycleOwner
            zappContextEvent().observeEvent(owner) { onOpenZappLauncherPage(it) }
            authInfoEvent().observeEvent(owner) { onAuthInfoReceived(it) }
        }
    }

    private fun initExternalViewModelObserver() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                externalViewModel()?.foregroundState()?.collect { isInForeground = it }
            }
        }
    }

    /**
     * Every observer uses viewLifecycleOwner, so this may only run once the view exists, which is
     * why onViewCreated calls it.
     */
    private fun initObservers() {
        initCommonViewModelObserver()
        initCallBackViewModelObserver()
        initExternalViewModelObserver()
        initTitleBarViewModelObserver()
    }

    private fun initTitleBarViewModelObserver() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                titleBarViewModel()?.actionFlow()?.collect {
                    onHandleTitleBarAction(it)
                }
            }
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        initObservers()
    }

    /**
     * Reapplies the activity state on stop only when the app instance is no longer active; onStart
     * applies it unconditionally.
     */
    override fun onStop() {
        super.onStop()
        if (!ZappAppOpener.isAppInstActive(appInst)) {
            ZappActivityUtils.applyActivityState(fragment.activity)
        }
    }

    private fun isLauncherEnabled(): Boolean {
        return ZappExternalViewModel.getInstance(appInst).isLauncherEnabled()
    }

    /**
     * True only when a current web view exists, its app id differs from the displayed container's
     * (or no container is shown), and its launch info is valid. It is false when viewManager is
     * null.
     */
    private fun isDifferentApp(): Boolean {
        return viewManager?.let {
            val webView = it.currentWebView() ?: return false
            val container = it.displayedContainer()
            if (webView.appId() == container?.appId) {
                return false
            }
            return webView.launchInfo().isValid()
        } ?: false
    }

    /**
     * Makes a three-way choice: open an app the manager already holds, let the UI view model open
     * it when the launcher is enabled, or fall back to the launcher page. A null invitedAppId
     * returns at once and leaves the progress bar and timeout untouched.
     */
    private fun openInvitedAppPage() {
        AppLogger.info(TAG, "openInvitedAppPage")
        val appId = invitedAppId ?: return
        withViewManager { _, manager ->
            if (manager.hasApp(appId)) {
                fragment.activity?.let { activity ->
                    ZappAppOpener.openApp(activity, appId)
                }
            } else if (isLauncherEnabled()) {
                uiViewModel()?.openApp(appId)
            } else {
                openLauncherPage()
            }
        }
        endProgressBar()
        handler.removeCallbacks(onLoadingTimeout)
    }

    private fun openLauncherPage() {
        AppLogger.info(TAG, "openLauncherPage")
        val cvm = commonViewModel()
        uiViewModel()?.showLauncherPage(cvm)
    }

    /**
     * Differs from openLauncherPage only by the flag, which the next onOpenZappLauncherPage
     * consumes to append the silent parameter.
     */
    private fun openLauncherPageSilent() {
        AppLogger.info(TAG, "openLauncherPageSilent")
        shouldLaunchSilently = true
        val cvm = commonViewModel()
        uiViewModel()?.showLauncherPage(cvm)
    }

    /**
     * Registers the apps context with the AIC service, if one is present, before showing the page;
     * onDestroyView unregisters it.
     */
    private fun showAicPage() {
        AppLogger.info(TAG, "[showAicPage]")
        ServiceRegistry.getInstance().getService(IChatAicService::class.java)?.registerAicUIContext(AppsAicUIContext())
        AicPageNavigator.getInstance().show(fragment.activity)
    }

    fun getContainerView(): ViewGroup? = containerLayout as? ViewGroup

    fun loadStartPage() {
        // Dismisses the component if the start page is not shown in time.
        handler.postDelayed(onLoadingTimeout, 10_000L)

        when (pageType) {
            // A loaded web view in the displayed container is shown directly. A missing container
            // or an unloaded web view goes to openLauncherPage and returns with the timeout still
            // armed, until onOpenZappLauncherPage cancels it. With no viewManager nothing is
            // shown, yet the progress bar ends and the timeout is cancelled.
            ZappStartPageType.LAUNCHER_PAGE -> {
                try {
                    val viewManager = viewManager
                    if (viewManager != null) {
                        val appsContainer = viewManager.displayedContainer()
                        if (appsContainer == null) {
                            openLauncherPage()
                            return
                        }
                        val zappWebView = appsContainer.zappWebView
                        if (zappWebView == null || !zappWebView.isLoaded()) {
                            openLauncherPage()
                            return
                        }
                        viewManager.showContainer(appsContainer)
                    }
                } catch (e: Throwable) {
                    endProgressBar()
                    handler.removeCallbacks(onLoadingTimeout)
                    throw e
                }
                endProgressBar()
                handler.removeCallbacks(onLoadingTimeout)
            }
            // Requires both an app id and a detail URL; if either is missing it returns with the
            // timeout still armed. Missing headers become an empty map.
            ZappStartPageType.INVITED_APP_PAGE -> {
                val appId = startPageInfoProvider.startPageInfo?.appId() ?: return
                val url = startPageInfoProvider.startPageInfo?.detailUrl() ?: return
                showDetailPage(appId, url, startPageInfoProvider.startPageInfo?.httpsHeaders() ?: HashMap())
                showContainerPage()
                handler.removeCallbacks(onLoadingTimeout)
            }
            else -> {
                AppLogger.error(TAG, "Error! Doesn't have startPageType info!")
            }
        }
    }

    /**
     * The appId argument is only logged; the page loads under the external view model's context
     * app id, and nothing loads when that context or its id is null.
     */
    private fun showDetailPage(appId: String, detailUrl: String, headers: HashMap<String, String>) {
        AppLogger.info(TAG, "showDetailPageByZappContext id:$appId.")
        externalViewModel()?.zappContext()?.also { appContext ->
            appContext.appId?.also { contextAppId ->
                withViewManager { _, manager ->
                    ZappPageLoader.loadDetailPage(manager, 0, contextAppId, detailUrl, headers)
                }
            }
        }
    }

    /**
     * Ignores null contexts; otherwise it copies the headers into the HashMap that showDetailPage
     * takes and clears the pending context after the request.
     */
    private fun showDetailPageByZappContext(zappContext: ZappProtos.ZappContext?) {
        zappContext?.let {
            AppLogger.info(TAG, "showDetailPageByZappContext + $zappContext")
            showDetailPage(it.appId, it.homeUrl, HashMap(it.httpsHeadersMap))
            externalViewModel()?.clearPendingContext()
        }
    }

    /**
     * Opens the app at its home URL only when the context is enabled and the URL is non-empty.
     */
    private fun showHomePageByZappContext(zappContext: ZappProtos.ZappContext) {
        AppLogger.info(TAG, "showHomePageByZappContext id:${zappContext.appId}.")
        if (!zappContext.isDisabled && zappContext.homeUrl.isNotEmpty()) {
            fragment.activity?.let { activity ->
                ZappAppOpener.openApp(activity, zappContext.appId, zappContext.homeUrl)
            }
        }
    }

    /**
     * Cancels the timeout and stores the context and headers before any branch runs. Branch order
     * decides the page: an empty home URL loads the error page and returns, then a pending
     * invitation, then a silent relaunch, then the normal launcher load.
     */
    private fun onOpenZappLauncherPage(zc: ZappProtos.ZappContext) {
        handler.removeCallbacks(onLoadingTimeout)
        showContainerPage()
        AppLogger.info(TAG, "onOpenZappLauncherPage, Id: ${zc.appId}. detailUrl=$detailUrl")
        commonViewModel().setZappContext(zc)
        commonViewModel().setHttpsHeaders(zc.httpsHeadersMap)
        ZappExternalViewModel.getInstance(appInst).updateZappContext(zc)
        // Set by whichever branch creates or loads a web view; without a viewManager it stays
        // null, and launcherInfo then receives a null web view id.
        var zappWebView: ZappWebView? = null
        when {
            zc.homeUrl.isEmpty() -> {
                AppLogger.info(TAG, "onOpenZappLauncherPage launcher home url is empty.")
                withViewManager { _, manager ->
                    ZappPageLoader.loadAppPage(manager, zc.appId, "$ERROR_VALUE:$NEED_RESTART_VALUE", zc.httpsHeadersMap)
                }
                return
            }
            // The launcher web view is still created, then the UI view model opens the invited
            // app. invitedAppId is not cleared here, so later context events take this branch
            // again.
            !invitedAppId.isNullOrEmpty() -> {
                AppLogger.info(TAG, "Invitation page($invitedAppId) is openning...")
                withViewManager { _, manager ->
                    zappWebView = manager.createWebView(zc.appId, zc.homeUrl, zc.httpsHeadersMap)
                }
                invitedAppId?.also {
                    uiViewModel()?.openApp(it)
                }
            }
            shouldLaunchSilently -> {
                AppLogger.info(TAG, "open launcher page silently")
                // For example, a home URL ending in /home loads as /home?isSilent=true and any
                // existing query parameters are kept. Resetting the flag afterwards limits the
                // silent load to one time.
                var newZc = Uri.parse(zc.homeUrl)
                    .buildUpon()
                    .appendQueryParameter(SILENT_PARAM, TRUE_VALUE)
                    .build()
                withViewManager { _, manager ->
                    zappWebView = manager.createWebView(zc.appId, newZc.toString(), zc.httpsHeadersMap)
                }
                shouldLaunchSilently = false
            }
            else -> {
                AppLogger.info(TAG, "Launcher page is openning...")
                withViewManager { _, manager ->
                    zappWebView = ZappPageLoader.loadAppPage(manager, zc.appId, zc.homeUrl, zc.httpsHeadersMap)
                }
            }
        }
        // Reached by the three branches that do not return early, recording which web view now
        // holds the launcher.
        val launcherInfo = commonViewModel().launcherInfo()
        launcherInfo.update(zc.appId, zc.displayName, zappWebView?.webViewId(), launchSource(), zc.homeUrl, zc.launchMode, zc.approvalState)
        // The pending detail URL from the start page loads on top of the launcher page and is then
        // cleared, so it opens only once.
        if (!TextUtils.isEmpty(detailUrl)) {
            detailUrl?.also {
                val headers = httpHeaders ?: HashMap()
                withViewManager { _, manager ->
                    ZappPageLoader.loadDetailPage(manager, 0, zc.appId, it, headers)
                }
                detailUrl = null
            }
        }
    }

    /**
     * Falls back to the launcher page only when the removed app is the one currently displayed.
     */
    override fun onAppRemoved(appId: String) {
        withViewManager { _, manager ->
            if (appId == manager.displayedContainer()?.zappWebView?.appId()) {
                openLauncherPage()
            }
        }
    }

    /**
     * Close and Back both dismiss the whole component, OpenAic shows the AIC page, and any other
     * action is only logged.
     */
    private fun onHandleTitleBarAction(action: ZappTitleBarAction) {
        AppLogger.info(TAG, "Handle title bar action: $action.")
        if (action == ZappTitleBarAction.Close ||
            action == ZappTitleBarAction.Back) {
            dismiss()
        } else if (action == ZappTitleBarAction.OpenAic) {
            showAicPage()
        }
    }

    /**
     * Shows the container page even for a null context. A disabled context or a nonzero errorCode
     * does nothing more; otherwise a home URL takes precedence over an install URL.
     */
    override fun onZappContextChanged(zappContext: ZappProtos.ZappContext?) {
        showContainerPage()
        zappContext?.let {
            if (!it.isDisabled && it.errorCode == 0) {
                AppLogger.info(TAG, "onZappContextChanged id: ${it.appId}.")
                when {
                    !it.homeUrl.isNullOrBlank() -> {
                        fragment.activity?.let { activity ->
                            ZappAppOpener.openApp(activity, it.appId, it.homeUrl)
                        }
                    }
                    !it.installUrl.isNullOrBlank() -> {
                        loadInstallUrl(it.launchMode, it.installUrl)
                    }
                    else -> {
                        AppLogger.warn(TAG, "homeUrl and installUrl are both empty.")
                    }
                }
            }
        }
    }

    /**
     * Progress 0 and 100 both end the bar, so a load reporting 0 clears it just as a finished load
     * does.
     */
    override fun onProgressChanged(webView: UnifyWebView, newProgress: Int) {
        workWithNavigationItem(navigationHost(), "onProgressChanged") {
            progressBar().setProgress(newProgress)
            if (newProgress == 0 || newProgress == 100) {
                progressBar().endProgress()
            }
        }
    }

    override fun endProgressBar() {
        workWithNavigationItem(navigationHost(), "endProgressBar") {
            progressBar().endProgress()
        }
    }

    /**
     * Resets the host-not-found error flag and reopens the launcher page; any failure is reported
     * on the main thread instead of propagating. Returning false tells WebView that the render
     * process loss was not handled.
     */
    override fun onRenderProcessGone(view: WebView): Boolean {
        try {
            ZappHostHintManager.getInstance(appInst).getHostNotFoundHintRemindLogic().resetErrorFlag()
            openLauncherPage()
        } catch (t: Throwable) {
            runBlock2MainThread {
                ExceptionReporter.report(t)
            }
        }
        return false
    }

    /**
     * A URL that isUrlAllowed rejects is cancelled by returning true, and the launcher page
     * reloads silently; allowed URLs continue in the web view.
     */
    override fun shouldOverrideUrlLoading(view: UnifyWebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        AppLogger.info(TAG, "shouldOverrideUrlLoading: $url")
        if (!isUrlAllowed(view, url)) {
            openLauncherPageSilent()
            return true
        }
        return false
    }

    override fun onStart() {
        ZappActivityUtils.applyActivityState(fragment.activity)
    }

    /**
     * On failure it drops the invitation, start parameter and pending detail URL so the reloaded
     * launcher does not reopen them, then shows the launcher. On success it opens the authorized
     * app. Without a viewManager nothing happens, not even onAuthFinished.
     */
    private fun onAuthResultReceived(zar: ZappProtos.ZappAuthorizeResult) {
        AppLogger.error(TAG, "onAuthResultReceived state = ${zar.state}, " + "url = ${zar.targetUrl}, redirectUrl = ${zar.redirectUri}")
        viewManager?.also {
            it.onAuthFinished()
            if (!zar.result) {
                AppLogger.error(TAG, "onAuthResultReceived result failed: " + "state = ${zar.state}, " + "reason: ${zar.reason}}")
                invitedAppId = null
                startPageParam = null
                detailUrl = null
                openLauncherPage()
                return
            }
            fragment.activity?.let { activity ->
                ZappAppOpener.openApp(activity, zar.appId)
            }
        }
    }

    /**
     * Reduces both the home URL and the displayed page's URL to scheme, authority and path. For
     * example, home /home?x=1 and current /home?y=2 both reduce to /home, so the launcher page
     * reopens. A different path reloads the current URL with its query, and no current URL means
     * nothing happens.
     */
    override fun onRefresh() {
        externalViewModel()?.zappContext()?.also { appContext ->
            appContext.appId?.also { appId ->
                withViewManager { _, manager ->
                    val uri = Uri.parse(appContext.homeUrl)
                    val target = Uri.Builder().scheme(uri.scheme).authority(uri.authority).path(uri.path).build()
                        .toString()
                    val currentUri = manager.displayedContainer()?.zappWebView?.currentUrl()?.let { Uri.parse(it) }
                    if (currentUri != null) {
                        // Compare without query and fragment to decide between reopening and reloading.
                        val current = Uri.Builder().scheme(currentUri.scheme).authority(currentUri.authority)
                            .path(currentUri.path).build().toString()
                        if (current == target) {
                            openLauncherPage()
                        } else {
                            ZappPageLoader.loadAppPage(manager, appId, currentUri.toString(), appContext.httpsHeadersMap)
                        }
                    }
                }
            }
        }
    }

    /**
     * Undoes the registrations from onCreateView and the UI context registered by showAicPage.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewManagerCallback().unregister(this)
        ServiceRegistry.getInstance().getService(IChatAicService::class.java)?.apply {
            unregisterAicUIContext()
            unregisterAicConfigCallback(aicConfigCallback)
        }
    }

    /**
     * The AIC callback is registered before the view exists. Each time a view is created, the
     * start page detail URL and headers are captured again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ServiceRegistry.getInstance().getService(IChatAicService::class.java)?.apply {
            registerAicConfigCallback(aicConfigCallback)
        }
        return super.onCreateView(inflater, container, savedInstanceState).also {
            detailUrl = startPageInfoProvider.startPageInfo?.detailUrl()
            httpHeaders = startPageInfoProvider.startPageInfo?.httpsHeaders()
            viewManagerCallback().register(this@ZappLauncherComponent)
        }
    }

    private fun onAuthInfoReceived(zappAuthInfo: ZappProtos.ZappAuthInfo) {
        loadInstallUrl(zappAuthInfo.launchMode, zappAuthInfo.installUrl)
    }

    /**
     * Does nothing without a context app id; otherwise ZappInstallChecker decides, given the start
     * parameter, whether the install URL load runs.
     */
    private fun loadInstallUrl(launchMode: Int, installUrl: String) {
        AppLogger.info(TAG, "loadInstallUrl launchMode: $launchMode, installUrl: $installUrl.")
        externalViewModel()?.zappContext()?.also { appContext ->
            appContext.appId?.also { appId ->
                withViewManager { commonViewModel, manager ->
                    ZappInstallChecker.checkAndRun(fragment, startPageParam ?: "") {
                        ZappPageLoader.loadInstallUrl(commonViewModel, manager, fragment, appId, launchMode, installUrl)
                    }
                }
            }
        }
    }

    /**
     * Clears the SDK's default callback UI before the view models are released.
     */
    override fun releaseViewModels(provider: ViewModelProvider?) {
        appInst.sdkService().setDefaultCommonCallbackUI(null)
        super.releaseViewModels(provider)
    }

    /**
     * Reads commonViewModel() only after super.initViewModels has run.
     */
    override fun initViewModels(provider: ViewModelProvider) {
        super.initViewModels(provider)
        appInst.sdkService().setDefaultCommonCallbackUI(commonViewModel())
    }

    override fun updateView() {
        // Do nothing
    }

    fun onLoadTimeout() {
        dismiss()
    }

    /**
     * Levels 15 and 80 prepare the activity for the conference instance when it is not yet
     * prepared; every other level goes to the viewManager.
     */
    fun onTrimMemory(level: Int) {
        when (level) {
            15, 80 -> {
                val act = fragment.activity
                if (appInst === ZappAppInst.CONF_INST && act != null && !ZappActivityUtils.isActivityPrepared(act)) {
                    ZappActivityUtils.prepareActivity(act)
                }
            }
            else -> viewManager?.onTrimMemory(level)
        }
    }

    /**
     * Hides the current view on every change. When the new container holds the launcher app,
     * meaning its app id equals the context app id, it binds the navigation host and moves this
     * component's web view callback from the old container to the new one.
     */
    override fun onDisplayedAppChanged(toContainer: AppsContainerLayout, fromContainer: AppsContainerLayout?) {
        currentView()?.visibility = View.GONE
        val appId = toContainer.appId ?: ""
        val isLauncher = appId == externalViewModel()?.zappContext()?.appId

        AppLogger.info(TAG, "onDisplayedAppChanged: isLauncher=$isLauncher")
        if (isLauncher) {
            currentView()?.visibility = View.GONE
            toContainer.zappWebView?.also {
                it.bindNavigationHost(navigationHost())
            }
            fromContainer?.also {
                it.zappWebView?.removeCallback(this)
            }
            toContainer.zappWebView?.addCallback(this)
        }
    }
}
