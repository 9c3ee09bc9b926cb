/*
 * Hosts the clinical notes web page in a fragment and connects it to meetings, push events and
 * error handling. When navigation runs, it opens a lab app through LabAppHub, attaches the web
 * layout to MeetingCallHelper, and relays meeting values to the page as JS messages through
 * postMsgToJs. onCreateView registers for push note events, observes the view model's session and
 * value LiveData, and starts the entrance helper. onDestroyView cleans the WebView, clears cookies
 * for the last finished URL, resets meeting state and unregisters the push listener. Main-frame
 * load failures and the error route switch the UI to an error page, and its retry opens the app
 * again.
 */
package us.zoom.clinical.notes.pt

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import us.zoom.clinical.notes.ZmClinicalNoteServiceImpl
import us.zoom.hybrid.cookie.HybridCookieManager
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.hybrid.safeweb.data.ZmJsRequest
import us.zoom.module.api.clinicalnotes.IZClinicalNoteService
import us.zoom.proguard.AppLaunchParams
import us.zoom.proguard.CallManagerProvider
import us.zoom.proguard.EntranceHelper
import us.zoom.proguard.ErrorCodes
import us.zoom.proguard.HeaderProvider
import us.zoom.proguard.JsBridgeClient
import us.zoom.proguard.JsBridgeFactory
import us.zoom.proguard.JsInterfaceFactory
import us.zoom.proguard.JsResponse
import us.zoom.proguard.LabAppHub
import us.zoom.proguard.LogicBase
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingCallHelper
import us.zoom.proguard.MeetingCallback
import us.zoom.proguard.ServiceLocator3
import us.zoom.proguard.UiBase
import us.zoom.proguard.ValueRouter
import us.zoom.proguard.WebClient
import us.zoom.proguard.WebSinkHandler
import us.zoom.proguard.WebViewCleaner
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.unite.logic.UniteLogicController
import us.zoom.unite.logic.UniteLogicHandler
import us.zoom.videomeetings.R
import us.zoom.zapp.protos.ZappProtos

/**
 * Implements the push listener so clinical note events can be forwarded to the page; F lets the
 * logic attach to any Fragment subclass.
 */
class ClinicalNotesPtLogic<F : Fragment>(fragment: F, ui: UiBase) : LogicBase<F>(fragment, ui),
    ZmClinicalNoteServiceImpl.ZPNSListener {

    companion object {
        const val TAG = "ZmClinicalNotesPTLogic"

        @JvmStatic
        fun isLaunchFromMainTab(bundle: Bundle?) : Boolean {
            // A null bundle or a missing key gives false, because null == true is false.
            return bundle?.getBoolean("is_launch_from_main_tab", false) == true
        }
    }

    /**
     * Built on first access, so the provider lookup runs once and later calls reuse the same view
     * model.
     */
    private val viewModelLazy = lazy {
        createViewModel()
    }

    private val entranceHelper = EntranceHelper(object : EntranceHelper.Listener {
        override fun onJsMessage(response: JsResponse) {
            postMsgToJs(response)
        }

        // When launched from the main tab the screen stays open after the entrance closes;
        // otherwise the UI is dismissed.
        override fun onEntranceClosed() {
            Logger2.info(TAG, "onEntranceClosed")
            if (!isLaunchFromMainTab(mAttachedFragment.arguments)) {
                mUi.dismiss()
            }
        }
    })

    private fun getViewModel() = viewModelLazy.value

    /**
     * Set by ClinicalNotesWebClient.onPageFinished to the most recent finished URL and read in
     * onDestroyView to remove its cookies; it stays null if no page ever finished, and then no
     * cookies are removed.
     */
    private var cookieUrl: String? = null

    /**
     * Does nothing when the host activity is not a ZMActivity.
     */
    private fun disableGestureFinish() {
        (mAttachedFragment.activity as? ZMActivity)?.disableFinishActivityByGesture(true)
    }

    override fun createJsClient() : JsBridgeClient {
        return JsBridgeFactory.builder()
            .setWebViewWrapper(safeWebViewWrapper)
            .setFragment(mAttachedFragment)
            .getClient()
    }

    /**
     * Runs in order: open the app, attach the web layout, block gesture finish, then install the
     * meeting callback. onEndMeeting posts the ended value before re-attaching the layout, and
     * onDetachLayout undoes the attach.
     */
    override fun executeBusinessForNavigate() {
        super.executeBusinessForNavigate()
        Logger2.debug(TAG, "executeBusinessForNavigate: ")
        openApp()
        attachUi()
        disableGestureFinish()
        MeetingCallHelper.setListener(object : MeetingCallback {

            override fun onHandleValue(value: String) {
                postMsgToJs(ValueRouter.Factory.meetingValue(value))
            }

            override fun onEndMeeting(value: String) {
                Logger2.debug(TAG, "receive onEndMeeting")
                handleValue(value)
                attachUi()
            }

            override fun onDetachLayout() {
                (mUi as? ClinicalNotesPtUi)?.detachWebLayout()
            }
        })
    }

    private fun tryCallStartMeeting() {
        Logger2.info(TAG, "reallyTryCallStartMeeting")
        // A meeting starts only when the view model reports no active meetings, so repeated
        // session emissions do not start a second one.
        if (ClinicalNotesViewModel.getActiveMeetings().isEmpty()) {
            MeetingCallHelper.startMeeting()
        }
    }

    private fun handleValue(value: String) {
        postMsgToJs(ValueRouter.Factory.meetingEnded(value))
    }

    override fun getNewWebClient(): WebClient {
        return ClinicalNotesWebClient(this, mUi)
    }

    override fun getTag(): String {
        return getUniteName()
    }

    override fun getUniteName(): String {
        return TAG
    }

    fun onPagePause() {
        Logger2.debug(TAG, "onPagePause")
        entranceHelper.pause()
    }

    fun onPageResume() {
        Logger2.debug(TAG, "onPageResume")
        // The page is told it resumed before the entrance helper resumes.
        postMsgToJs(ValueRouter.Factory.pageResumed())
        entranceHelper.resume()
    }

    override fun initWebSettingsPreNavigate(webView: ZmSafeWebView) {
        super.initWebSettingsPreNavigate(webView)
        webView.settings.let {
            it.javaScriptEnabled = true
            // A fixed 100 percent text zoom keeps the system font scale from resizing the page's
            // text.
            it.textZoom = 100
        }
        // buildEntranceParams is passed as a lambda, not as a finished map.
        webView.setJsInterface(JsInterfaceFactory.create { buildEntranceParams() })
    }

    override fun interceptSinkJs(request: ZmJsRequest): WebSinkHandler.Result {
        // The view model gets the first chance at each request from the page. A handled request
        // returns its result with the handled flag set, and any other request falls through to the
        // base handling.
        val pair = getViewModel().interceptRequest(request)
        return if (pair.isHandled) {
            WebSinkHandler.Result(true, pair.result())
        } else {
            super.interceptSinkJs(request)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger2.info(TAG, "onDestroyView")
        // Clears the ViewPager setting that onCreateView applied for main-tab launches.
        if (isLaunchedFromMainTab()) {
            setDisallowIntercept(false)
        }

        // Cookie removal happens only when a WebView still exists and a URL was recorded.
        safeWebViewWrapper.getWebView()?.let { webView ->
            WebViewCleaner.clean(webView)
            cookieUrl?.let { url ->
                HybridCookieManager.getInstance().removeCookies(url)
            }
        }
        MeetingCallHelper.setListener(null)
        MeetingCallHelper.reset()
        // Release is skipped while a meeting is active, so an ongoing meeting keeps its helper
        // state; reset runs either way.
        if (!ErrorCodes.isMeetingActive()) {
            MeetingCallHelper.release()
        }
        entranceHelper.destroy()
        (ServiceLocator3.getInstance()
            .getService(IZClinicalNoteService::class.java) as? ZmClinicalNoteServiceImpl)
            ?.unregisterZPNSListener()
    }

    override fun onPushNotifyClinicalNoteEvent(note_name: String, file_status: Int) {
        Logger2.info(TAG, "onPushNotifyClinicalNoteEvent: file_status=$file_status")
        // Forwards the note name and its numeric file status to the page unchanged.
        postMsgToJs(
            ValueRouter.Factory.noteEvent(note_name, file_status)
        )
    }

    // create view model
    private fun createViewModel() : ClinicalNotesViewModel {
        // The ViewModelProvider is keyed to the fragment, so the view model is scoped to that
        // fragment's ViewModelStore.
        return ViewModelProvider(mAttachedFragment).get(ClinicalNotesViewModel::class.java)
    }

    private fun attachUi() {
        (mUi as? ClinicalNotesPtUi)?.attachWebLayout()
    }

    private fun openApp() {
        // With no app session nothing opens, and no error UI is shown.
        val session = getAppSession() ?: return
        val info = LabAppHub.Holder.getInstance()
            .getAppManager(safeWebViewWrapper.getWebViewId())
            .getAppInLabByIndex(49)
        Logger2.debug(TAG, "openApp,[url:${info.homeUrl}], [appId:${info.appId}]")
        // Cookies are flushed before the launch, so the page loads with the current cookie state.
        HybridCookieManager.getInstance().flush()
        LabAppHub.Holder.getInstance()
            .getAppManager(safeWebViewWrapper.getWebViewId())
            .openApp(
                AppLaunchParams(info.appId, 0, 0, "list", appUrl = info.homeUrl),
                session
            )
    }

    /**
     * Does nothing unless the UI is a ClinicalNotesPtUi. When show is true, the error page's retry
     * calls openApp again; when it is false, the error view is hidden.
     */
    fun setErrorState(show: Boolean, errorCode: Int) {
        val uiExt = mUi as? ClinicalNotesPtUi
        if (uiExt != null) {
            if (show) {
                uiExt.showErrorUI(errorCode, tryAgainCallback = {
                    onRetryClick()
                })
            } else {
                uiExt.hideErrorUI()
            }
        }

    }

    private fun onRetryClick() {
        Logger2.info(TAG, "onOpenApp click retry")
        openApp()
    }

    override fun onOpenAppResult(result: ZappProtos.OpenAppResult) {
        super.onOpenAppResult(result)
        // A failed open shows the error page with the result's code, and a successful one hides
        // any error view left from an earlier attempt.
        setErrorState(!result.bSuccess, result.errorCode)
        getSafeWebView()?.let { safeWebView ->
            safeWebView.contentDescription = ContextCompat.getString(
                safeWebView.context,
                R.string.zm_clinical_notes_tab_title_771655
            )
        }
    }

    //attach listener
    private fun observeViewModel() {
        // Both observers are bound to the view lifecycle, so they stop delivering once the view is
        // destroyed and are added again on the next onCreateView.
        viewModelLazy.value.sessionLiveData.observe(mAttachedFragment.viewLifecycleOwner, ::onSessionChanged)
        viewModelLazy.value.valueLiveData.observe(mAttachedFragment.viewLifecycleOwner, ::onValueChanged)
    }

    /**
     * The session value itself is ignored; every emission re-attaches the layout and may start a
     * meeting.
     */
    private fun onSessionChanged(session: Boolean) {
        attachUi()
        tryCallStartMeeting()
    }

    private fun onValueChanged(value: String) {
        openNativeRoute(value)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        Logger2.info(TAG, "onCreateView")
        val service = ServiceLocator3.getInstance()
            .getService(IZClinicalNoteService::class.java) as? ZmClinicalNoteServiceImpl?
        service?.registerZPNSListener(this)
        if (isLaunchedFromMainTab()) {
            // ViewPager's class is passed to the WebView's disallow-intercept setting, and
            // setDisallowIntercept(false) passes null to clear it.
            setDisallowIntercept(true)
        }
        observeViewModel()
        entranceHelper.start(arrayListOf(145))
        return view
    }

    protected fun setDisallowIntercept(disallow: Boolean) {
        getSafeWebView()?.setRequestDisallowInterceptTouchEventOfView(
            if (disallow) ViewPager::class.java else null
        )
    }

    protected fun isLaunchedFromMainTab() : Boolean {
        return ClinicalNotesPtLogic.isLaunchFromMainTab(mAttachedFragment.arguments)
    }

    private fun openNativeRoute(value: String) {
        // A value whose parsed payload is null is ignored, so no join is attempted.
        val route = ValueRouter.Parser.parse(value).getPayload()
        route?.let {
            MeetingCallHelper.joinMeeting(route)
        }
    }

    /**
     * Returns true only when the response yields non-empty JS and a unite view model exists.
     * Otherwise the message is dropped, not queued, and the method returns false.
     */
    fun postMsgToJs(response: JsResponse): Boolean {
        val js = response.getJs()
        Logger2.debug(TAG, "postMsgToJs() called with: js = $js nullableUniteViewModel=${getNullableUniteViewModel()}")
        if (!js.isNullOrEmpty() && getNullableUniteViewModel() != null) {
            getNullableUniteViewModel()?.postJsMessage(js)
            return true
        }
        return false
    }

    /**
     * Holds a single entry that tells the page whether it was opened from the main tab.
     */
    private fun buildEntranceParams() : MutableMap<String, Any?> {
        val map = hashMapOf<String, Any?>(
            "isFromFirstPage" to isLaunchedFromMainTab()
        )
        return map
    }

    override fun createHeaderProvider(): HeaderProvider {
        return ExtraHeaderProvider(this)
    }

    private class ExtraHeaderProvider(logic: LogicBase<*>) : LogicBase.HeaderProviderBase(logic) {

        /**
         * The device type header is always sent as mobile, and zak is added only when the current
         * account has a non-null digitalSignageZak. Only the header keys are logged, not their
         * values.
         */
        override fun getExtraRequestHeaderMap(): MutableMap<String, String> {
            return mutableMapOf<String, String>().apply {
                put("x-zoom-app-device-type", "mobile")

                CallManagerProvider.getInstance().getCurrentAccount().digitalSignageZak
                    ?.let {
                        put("zak", it)
                    }
                Logger2.debug(TAG, "getExtraRequestHeaderMap() called, keys:${this.keys}")
            }
        }
    }

    private class ClinicalNotesWebClient(
        logic: UniteLogicController<*>,
        ui: UiBase
    ) : UniteLogicHandler.DefaultWebClient(logic, ui) {

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // Network errors and HTTP errors both go through showErrorIfMainFrame, so a failed
            // image or script leaves the page alone. A main document answered with HTTP 500, for
            // example, shows the error page with code 500.
            showErrorIfMainFrame(request,error?.errorCode)
        }

        override fun onReceivedHttpError(webView: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(webView, request, errorResponse)
            showErrorIfMainFrame(request,errorResponse?.statusCode)
        }

        private fun showErrorIfMainFrame(request: WebResourceRequest?, errorCode: Int?) {
            val url = request?.url
            val isForMainFrame = request?.isForMainFrame
            Logger2.error(TAG, "checkShowErrorUI url=$url isForMainFrame=$isForMainFrame errorCode=$errorCode")
            // Both conditions are needed: a main-frame error with no code shows nothing.
            if (request?.isForMainFrame == true && errorCode != null) {
                (mLogic as? ClinicalNotesPtLogic<*>)?.setErrorState(true,errorCode)
            }
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest,
        ): Boolean {
            val url = request.url.toString()
            // A URL on the error route is never loaded; the code parsed from it drives the error
            // page and true cancels the navigation. Any other URL returns false, so the WebView
            // loads it normally.
            return if (url.contains("/clinical/client/error")) {
                val errorCode = ErrorCodes.parseErrorCode(url)
                (mLogic as? ClinicalNotesPtLogic<*>)?.setErrorState(true,errorCode)
                true
            } else {
                false
            }
        }

        override fun onPageStart(webView: WebView, url: String, favicon: Bitmap?) {
            Logger2.info(TAG, "onPageStart url=$url")
            super.onPageStart(webView, url, favicon)
        }

        override fun onPageFinished(view: WebView, url: String) {
            Logger2.info(TAG, "onPageFinished url=$url")
            (mLogic as? ClinicalNotesPtLogic<*>)?.cookieUrl = url
            super.onPageFinished(view, url)
        }

    }

}
