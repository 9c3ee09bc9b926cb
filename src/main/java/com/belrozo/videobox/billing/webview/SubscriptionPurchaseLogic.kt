/*
 * Runs an in-app subscription purchase screen whose content is a web page. The logic points a
 * WebView at the purchase URL with client headers and receives the page's JSON messages through
 * interceptSinkJs. It answers with encoded notification bodies sent through the unite view model.
 * Page events drive plan selection, purchase and tracking on a fragment-scoped view model.
 * Collecting detailState pushes plan and trial info once per plan screen, gated by
 * purchaseHandled. onCreate registers for subscription updates and asks for a refresh, and
 * onDestroy releases the controller and unregisters.
 */
package com.belrozo.videobox.billing.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.billing.BillingUrls
import com.belrozo.videobox.ptapp.PTAppProtos
import java.util.TimeZone
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import us.zoom.hybrid.protos.ZmHybridProtos
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.hybrid.safeweb.data.ZmJsRequest
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.module.api.IMainService
import us.zoom.module.api.sign.IZmSignService
import us.zoom.proguard.AppVersionHelper
import us.zoom.proguard.CallManagerProvider
import us.zoom.proguard.ErrorReporter
import us.zoom.proguard.InAppSubscriptionListener
import us.zoom.proguard.JsBridgeClient
import us.zoom.proguard.JsInterceptor
import us.zoom.proguard.JsResponse
import us.zoom.proguard.LanguageHelper
import us.zoom.proguard.Logger2
import us.zoom.proguard.PurchaseCallback
import us.zoom.proguard.PurchaseSuccessDialogCallback
import us.zoom.proguard.ResponseBodyEncoder
import us.zoom.proguard.ServiceLocator3
import us.zoom.proguard.StringUtils
import us.zoom.proguard.SubscriptionController
import us.zoom.proguard.SubscriptionFlags
import us.zoom.proguard.SubscriptionPurchaseViewModel
import us.zoom.proguard.SubscriptionUiConfig
import us.zoom.proguard.UniteUi
import us.zoom.proguard.UrlProvider
import us.zoom.proguard.WebClient
import us.zoom.unite.logic.UniteFragmentLogic
import us.zoom.unite.logic.UniteLogicController
import us.zoom.unite.logic.config.UniteUiBuilder
import us.zoom.unite.logic.web.BaseWebClient
import us.zoom.videomeetings.R

class SubscriptionPurchaseLogic(
    fragment: SubscriptionPurchaseWebviewFragment,
    var purchaseSuccessDialogCallback: PurchaseSuccessDialogCallback,
    var fromLocation: Int
) : UniteFragmentLogic<SubscriptionPurchaseWebviewFragment>(
    fragment,
    SubscriptionUiConfig(
        fragment,
        UniteUiBuilder(fragment).setTitleBar(
            UniteUiBuilder.TitleBuilder().setTitle(R.string.zm_subscription_title_378649)
        )
    )
), InAppSubscriptionListener {

    /**
     * Looked up in onCreate and null before then; every use goes through a safe call, so a missing
     * service only skips that step.
     */
    private var iMainService: IMainService? = null
    private var iZmSignService: IZmSignService? = null
    /**
     * Supplied through setController and may stay null; it is handed unchanged to the view model
     * for updates and purchases, and released in onDestroy.
     */
    private var controller: SubscriptionController? = null

    // Set once plan info has been pushed to the page for the current plan screen.
    private var purchaseHandled: Boolean = false

    // Tracking context built from the page version event.
    private var pageSource : String = ""

    /**
     * Lazy, so ViewModelProvider runs on first use rather than at construction, by which point the
     * fragment is attached and able to act as the owner.
     */
    private val viewModel: SubscriptionPurchaseViewModel by lazy { createViewModel() }

    /**
     * Updates that arrive while the fragment has no context are logged and dropped, not queued.
     */
    override fun onInAppSubscriptionUpdate(appBilling: PTAppProtos.InAppBilling) {
        Logger2.info(logTag, "appBilling:$appBilling")
        val context = fragment.context
        if (context != null) {
            viewModel.handleSubscriptionUpdate(context, controller, appBilling)
        }
    }

    override fun onInAppBillingPushNotification(appBillingPush: PTAppProtos.InAppBillingPush) {
    }

    companion object {
        private const val logTag = "SubscriptionPurchaseLogic"
        private const val webviewTag = "webview"
    }

    /**
     * Replaces any earlier controller without releasing it; only the last one set is released in
     * onDestroy.
     */
    fun setController(controller: SubscriptionController?) {
        this.controller = controller
    }

    /**
     * The bridge shares the same web view wrapper and fragment as this logic, so page messages
     * reach interceptSinkJs.
     */
    override fun createJsClient(): JsBridgeClient {
        return JsBridgeClient.Builder()
            .setWebViewWrapper(safeWebViewWrapper)
            .setFragment(mAttachedFragment)
            .build()
    }

    override fun getNewWebClient(): WebClient {
        return SubscriptionWebClient(
            this, mUi
        )
    }

    override fun getUniteName(): String {
        return "PurchaseWebview"
    }

    /**
     * Mirrors handleJsMsg's verdict: a message it recognizes gives a true result, and an unknown,
     * empty or unparsable message gives false.
     */
    override fun interceptSinkJs(request: ZmJsRequest): JsInterceptor.Result {
        Logger2.debug(logTag, "request.getJsonMsg(): " + request.jsonMsg)
        if (handleJsMsg(request.jsonMsg)) {
            Logger2.debug(logTag, "handled js")
            return JsInterceptor.Result(true, null)
        }
        return JsInterceptor.Result(false, null)
    }

    private fun createViewModel(): SubscriptionPurchaseViewModel {
        return ViewModelProvider(mAttachedFragment).get(SubscriptionPurchaseViewModel::class.java)
    }

    /**
     * Navigation is skipped entirely when the fragment has no context or no arguments, although
     * the arguments are not read further.
     */
    private fun loadPurchaseUrl() {
        val bundle = mAttachedFragment.arguments
        if (mAttachedFragment.context == null || bundle == null) return
        var digitalSignageZak =
            CallManagerProvider.getInstance().app.digitalSignageZak
        val url = UrlProvider.getWebBaseUrl() + BillingUrls.getPurchasePath()
        // Header values: a null zak is sent as an empty string, deviceType is "tablet" or "phone",
        // and the same language value goes under both globalLang and _zm_lang.
        val builder = ZmHybridProtos.NavigateParam.newBuilder().setUrl(url)
        builder.setHeaders(
            ZmHybridProtos.HttpsHeaders.newBuilder().putHeaders("clientVersion", AppVersionHelper.getVersionName())
                .putHeaders("zak", if (digitalSignageZak == null) "" else digitalSignageZak)
                .putHeaders("deviceOs", "android")
                .putHeaders(
                    "deviceType",
                    if (ZmDeviceUtils.isTabletNew()) "tablet" else "phone"
                )
                .putHeaders("timezone", TimeZone.getDefault().id)
                .putHeaders("globalLang", LanguageHelper.getLanguage())
                .putHeaders("_zm_lang", LanguageHelper.getLanguage()).build()
        )
        builder.setHeaders(builder.headers)
        getUniteViewModel().navigate(builder.build())
    }

    /**
     * Each call launches a new collector in viewModelScope. Loading states are skipped. The first
     * settled state either reports proNotEligible, which leaves the flag unset so later states are
     * still examined, or sends plan info then trial status and sets purchaseHandled so later
     * emissions are ignored.
     */
    private fun observePurchaseState() {
        viewModel.viewModelScope.launch {
            viewModel.detailState.collect {
                if (it.isLoading || purchaseHandled) {
                    return@collect
                } else if (it.isProNotEligible) {
                    sendProNotEligible()
                } else {
                    sendPlanInfoUpdate()
                    sendFreeTrialStatusUpdate()
                    purchaseHandled = true
                }

            }
        }
    }

    /**
     * The web view layout is created before navigation so that loadPurchaseUrl has a view to load
     * into.
     */
    override fun executeBusinessForNavigate() {
        createAndInitWebViewLayout()
        loadPurchaseUrl()
    }

    /**
     * Expects {"functionName": ..., "params": {...}} with params optional. A missing functionName
     * makes getString throw; that JSONException is caught and the message counts as unhandled.
     */
    private fun handleJsMsg(jsMsg: String?): Boolean {

        if (StringUtils.isEmpty(jsMsg)) {
            return false
        }
        try {
            val jsonObject = JSONObject(jsMsg!!)
            val functionName = jsonObject.getString("functionName")
            Logger2.debug(logTag, "PurchaseLogic jsonObject is %s", jsMsg)
            val params = jsonObject.optJSONObject("params")
            if (functionName != null) {
                when (functionName) {
                    "event_planMessagingScreenDisplayed" -> {
                        // Clearing the flag before observing lets a freshly shown plan screen
                        // receive plan info again, even if an earlier screen already got it.
                        purchaseHandled = false
                        observePurchaseState()
                        return true
                    }

                    "event_monthlyPlanSelected" -> {
                        Logger2.debug(logTag, "event_monthlyPlanSelected")
                        // selectPlan takes false for monthly and true for annual. pageSource is
                        // whatever the last event_pageVersion built, and is empty if none has
                        // arrived yet.
                        viewModel.selectPlan(false, pageSource)
                        return true
                    }

                    "event_annualPlanSelected" -> {
                        Logger2.debug(logTag, "event_annualPlanSelected")
                        viewModel.selectPlan(true, pageSource)
                        return true
                    }

                    "purchaseButtonTapped" -> {
                        // The tracking call goes out before purchase starts, so it is recorded
                        // even when the purchase later fails.
                        SubscriptionFlags.trackEvent(
                            139,
                            pageSource,
                            "404"
                        )
                        // Every outcome ends with sendPurchaseFinished. On dismiss the success
                        // dialog is shown first, and on error the message is shown first.
                        viewModel.purchase(controller, object : PurchaseCallback {
                            override fun onSuccess() {
                                sendPurchaseFinished()
                            }

                            override fun onDismiss() {
                                purchaseSuccessDialogCallback.showPurchaseSuccessDialog()
                                sendPurchaseFinished()
                            }

                            override fun onError(errorMessage: String) {
                                viewModel.showErrorMessage(errorMessage)
                                sendPurchaseFinished()
                            }
                        })
                        return true
                    }

                    "event_pageVersion" -> {
                        // A missing params object or eventContext leaves the context empty.
                        var eventContext = ""
                        params?.run {
                            eventContext = optString("eventContext", "") ?: ""
                        }
                        // Worked example: monthly 7 trial days, annual 0 and eventContext "x" give
                        // "free_trial webview x". With no trial days and no context the result is
                        // "no_free_trail webview " with a trailing space.
                        pageSource = "${
                            if (viewModel.detailState.value.monthlyFreeTrialDays > 0
                                || viewModel.detailState.value.annualFreeTrialDays > 0
                            ) "free_trial" else "no_free_trail"
                        } $webviewTag $eventContext"
                        SubscriptionFlags.trackPageVersion(
                            fromLocation,
                            viewModel.detailState.value.monthlyFreeTrialDays > 0 || viewModel.detailState.value.annualFreeTrialDays > 0,
                            pageSource
                        )
                        return true
                    }
                }
            }
        } catch (e: JSONException) {
            Logger2.error(logTag, "handleJsMsgForSubscriptionPurchase => json error:", e.message)
        }
        return false
    }

    /**
     * The controller and listener are cleaned up after the base teardown. Calling setController
     * later would not be released.
     */
    override fun onDestroy() {
        super.onDestroy()
        controller?.release()
        iMainService?.removeInAppSubscriptionListener(this)
    }

    /**
     * Registration happens before the refresh request, so the listener is in place when
     * subscription updates arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        iMainService = ServiceLocator3.getInstance().getService(IMainService::class.java)
        iZmSignService = ServiceLocator3.getInstance().getService(IZmSignService::class.java)
        iMainService?.addInAppSubscriptionListener(this)
        iZmSignService?.loginApp?.refreshInAppSubscription()
    }

    /**
     * Always reports the back press as consumed. It steps back through web history while there is
     * any, and dismisses the screen when there is none or no web view exists.
     */
    fun onbackpressed(): Boolean {
        val safeWebView: ZmSafeWebView? = safeWebViewWrapper.safeWebView
        if (safeWebView != null && safeWebView.canGoBack()) {
            safeWebView.goBack()
        } else {
            mUi.dismiss()
        }
        return true
    }

    /**
     * The script is logged before the check. A null or empty script sends nothing.
     */
    private fun postMsgToJs(response: JsResponse) {
        val js = response.responseJs
        Logger2.info(logTag, "postMsgToJs: response:%s", js.toString())

        if (StringUtils.isEmpty(js)) {
            return
        }

        Logger2.debug(logTag, "postMsgToJs, js is not empty")
        getUniteViewModel().sendJsMessage(js!!)
    }

    /**
     * Sends {"jsCallId":"","returnCode":0,"result":{"notification":"proNotEligible"}}, encoded by
     * ResponseBodyEncoder. On a JSONException the error is reported and nothing reaches the page.
     */
    fun sendProNotEligible() {
        val responseBuilder = JsResponse.Builder()
        try {
            val bodyObj = JSONObject()
            bodyObj.put("jsCallId", "")
            bodyObj.put("returnCode", 0)
            val result = JSONObject()
            result.put("notification", "proNotEligible")
            bodyObj.put("result", result)
            val bodyString = bodyObj.toString()
            val body = ResponseBodyEncoder.encode(bodyString)
            responseBuilder.setBody(body)
            val jsResponse = responseBuilder.build()
            postMsgToJs(jsResponse)
        } catch (ex: JSONException) {
            ErrorReporter.report(ex.toString())
        }
    }

    /**
     * Same envelope as the other notifications but without returnCode. It is invoked from every
     * purchase callback outcome.
     */
    fun sendPurchaseFinished() {
        val responseBuilder = JsResponse.Builder()
        try {
            val bodyObj = JSONObject()
            bodyObj.put("jsCallId", "")
            val result = JSONObject()
            result.put("notification", "purchaseFinished")
            bodyObj.put("result", result)
            val bodyString = bodyObj.toString()
            val body = ResponseBodyEncoder.encode(bodyString)
            responseBuilder.setBody(body)
            val jsResponse = responseBuilder.build()
            postMsgToJs(jsResponse)
        } catch (ex: JSONException) {
            ErrorReporter.report(ex.toString())
        }
    }

    /**
     * Reads prices and currency from the current detailState snapshot. Both trial-day fields are
     * sent as 0, and trial availability travels separately in sendFreeTrialStatusUpdate, which
     * observePurchaseState calls right after this.
     */
    fun sendPlanInfoUpdate() {
        val responseBuilder = JsResponse.Builder()
        try {
            val bodyObj = JSONObject()
            bodyObj.put("jsCallId", "")
            bodyObj.put("returnCode", 0)
            val result = JSONObject()
            val params = JSONObject()
            params.put("annualPrice", viewModel.detailState.value.annualPrice)
            params.put("monthlyPrice", viewModel.detailState.value.monthlyPrice)
            params.put("annualFreeTrialDay", 0)
            params.put("monthlyFreeTrialDay", 0)
            params.put("currency", viewModel.detailState.value.currency)
            result.put("notification", "planInfoUpdated")
            result.put("params", params)
            bodyObj.put("result", result)
            val bodyString = bodyObj.toString()
            val body = ResponseBodyEncoder.encode(bodyString)
            responseBuilder.setBody(body)
            val jsResponse = responseBuilder.build()
            postMsgToJs(jsResponse)
        } catch (ex: JSONException) {
            ErrorReporter.report(ex.toString())
        }
    }

    /**
     * canFreeTrial is true when either plan has a positive trial length, for example annual 0 and
     * monthly 14 gives true, while 0 and 0 gives false.
     */
    fun sendFreeTrialStatusUpdate() {
        val responseBuilder = JsResponse.Builder()
        try {
            val bodyObj = JSONObject()
            bodyObj.put("jsCallId", "")
            bodyObj.put("returnCode", 0)
            val result = JSONObject()
            val params = JSONObject()
            params.put("canFreeTrial", viewModel.detailState.value.annualFreeTrialDays > 0 || viewModel.detailState.value.monthlyFreeTrialDays > 0)
            result.put("notification", "freeTrialStatusUpdated")
            result.put("params", params)
            bodyObj.put("result", result)
            val bodyString = bodyObj.toString()
            val body = ResponseBodyEncoder.encode(bodyString)
            responseBuilder.setBody(body)
            val jsResponse = responseBuilder.build()
            postMsgToJs(jsResponse)
        } catch (ex: JSONException) {
            ErrorReporter.report(ex.toString())
        }
    }

    /**
     * Web client handed to the base logic by getNewWebClient; apart from logging page starts, it
     * adds no behaviour of its own.
     */
    private class SubscriptionWebClient(
        logic: UniteLogicController<*>, ui: UniteUi
    ) : BaseWebClient(logic, ui, false) {

        /**
         * The base handling runs first, then the start is logged with its URL.
         */
        override fun onPageStart(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStart(view, url, favicon)
            Logger2.debug(
                logTag,
                "onPageStarted() called with: view = [$view], url = [$url], favicon = [$favicon]"
            )
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
        }

        /**
         * Returning false lets the WebView itself load every requested URL, with no in-app
         * interception.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView, request: WebResourceRequest
        ): Boolean {
            return false
        }
    }

}
