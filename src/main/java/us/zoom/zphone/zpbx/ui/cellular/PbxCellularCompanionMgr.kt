/*
 * Coordinates cellular companion calling for the PBX phone. It is one process-wide object that
 * passes verification, binding, mode and relay-number requests to the module's
 * IPBXCellularCompanionService, then reacts to that service's completion callbacks. An outgoing
 * call goes through makeCellularCall, which either requests a relay number at once or parks the
 * call until the SIP line registers. A waiting dialog, a countdown timer and a main-thread timeout
 * runnable limit how long the user waits, and onRequestDoneForRelayNumber dials the relay number.
 * Push replies go over HTTP to CellularAckApi or through the service's replyToPush, failed replies
 * are retried on line registration, and relay numbers are written onto one device contact whose ID
 * is cached in preferences.
 */
package us.zoom.zphone.zpbx.ui.cellular

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.belrozo.cmmlib.MemLogEx
import com.belrozo.videobox.ptapp.PhoneProtos
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import us.zoom.android.network.core.NetworkManager
import us.zoom.business.utils.ZmPhoneUtils
import us.zoom.libtools.ZmBaseApplication
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.module.api.IMainService
import us.zoom.proguard.CellularPushBean
import us.zoom.proguard.CountryCodeUtils
import us.zoom.proguard.FaxFeatureFlags
import us.zoom.proguard.FeatureFlags
import us.zoom.proguard.IntentUtil
import us.zoom.proguard.Logger2
import us.zoom.proguard.NetworkConfig
import us.zoom.proguard.NetworkInterceptor
import us.zoom.proguard.NetworkUtils
import us.zoom.proguard.PBXModuleProvider
import us.zoom.proguard.PhoneCallBean
import us.zoom.proguard.PhoneContactHelper
import us.zoom.proguard.RandomUtils
import us.zoom.proguard.ServiceLocator3
import us.zoom.proguard.SimCardUtils
import us.zoom.proguard.SipLineManager
import us.zoom.proguard.SipRegisterResult
import us.zoom.proguard.StringUtils
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.WaitingDialog
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener
import us.zoom.zphone.ZMPhoneSearchHelper
import us.zoom.zphone.server.CmmSIPCallManager
import us.zoom.zphone.server.NosSIPCallItem
import us.zoom.zphone.zpbx.ptt.PbxAsyncTaskHelper
import us.zoom.zphone.zpbx.server.IDataServiceListenerUI
import us.zoom.zphone.zpbx.server.IPBXModule
import us.zoom.zphone.zpbx.server.ISIPLineMgrEventSinkUI

object PbxCellularCompanionMgr {
    const val TAG = "PbxCellularCompanionMgr"
    /**
     * Label name given to every temporary relay number and primary DID that
     * writeUnstableRelayNumbers puts on the contact.
     */
    const val PRIVATE_LABEL = "Private"
    /**
     * Display name of the single device contact that holds all relay numbers; it is used to find
     * that contact by name when no contact ID is cached in preferences.
     */
    const val VIA_ZOOM_LABEL = "Via Zoom"
    /**
     * Relay-number type that marks a stable relay number: only this type is written to the
     * contact, and only this type is cached by doReplyServerForNewAction and
     * doReplyServerForPushIncomingCall. The HTTP success path in
     * replyServerAndSaveContactForNewAction caches the number whatever its type.
     */
    private const val RELAY_NUMBER_TYPE = 1
    /**
     * Last push bean whose reply is not yet confirmed, kept so the line-registration listener can
     * resend it through doReplyServerForNewAction; cleared on HTTP success or by
     * clearPendingCalls.
     */
    private var pendingPushBean: CellularPushBean? = null
    /**
     * Last incoming-call item that still needs a reply, kept for the registration listener; it is
     * not cleared after a successful replyToPush, and only incomingReplyPending decides whether it
     * is resent.
     */
    private var pendingIncomingCall: NosSIPCallItem? = null
    /**
     * Created lazily by getMainHandler; use that method rather than this field.
     */
    private var mainHandler: Handler? = null

    /**
     * TYPE_INCOMING is the value passed to taskHelper.runTask for the contact write in
     * checkAndWriteUnstableRelayNumbers.
     */
    const val TYPE_INCOMING = 1
    const val TYPE_OUTGOING = 2

    /**
     * True while a new-action reply still has to be sent. It is set when the HTTP reply fails and
     * no immediate fallback is possible, or when replyToPush returns false.
     */
    private var newActionReplyPending: Boolean = false
    private var incomingReplyPending: Boolean = false
    /**
     * Tick interval of CompanionTimeoutTimer; ticks do nothing, so only the total timeout matters.
     */
    const val TICK_INTERVAL_MS = 1000L
    /**
     * False from showWaitingDialog until dismissWaitingDialog or setDialogCancelled(true); the
     * countdown timer reports a failure only while it is false, so a timer that ends after
     * dismissal shows no error.
     */
    private var dialogCancelled = false

    private const val NETWORK_MANAGER_KEY = "cellular_companion_network"
    /**
     * Used both for the NetworkConfig built in initNetworkManager and for the per-request
     * OkHttpClient in replyToPushViaHttp.
     */
    private const val NETWORK_TIMEOUT_MS = 10_000L
    /**
     * Wait for line registration in makeCellularCall. It is shorter than the 8 000 ms
     * DIALOG_TIMEOUT_MS, so when both start together the registration timeout fires first, and its
     * dismissWaitingDialog cancels the countdown timer.
     */
    private const val REGISTRATION_TIMEOUT_MS = 5_000L

    /**
     * Created on first use, so it reads DIALOG_TIMEOUT_MS at that moment, and a later change to
     * that var does not affect this timer. One instance is shared by every waiting dialog.
     */
    private val waitingTimer: CountDownTimer by lazy { CompanionTimeoutTimer(DIALOG_TIMEOUT_MS) }

    /**
     * Caller ID and E.164 destination of an outgoing call parked while the line is unregistered.
     * It is retried by retryPendingCellularCall and cleared by a successful retry, failure,
     * timeout, the relay callback or release.
     */
    private var pendingCellularCall: PendingCellularCall? = null
    /**
     * Set together with pendingCellularCall; the registration listener retries only when this flag
     * is true and a pending call exists.
     */
    private var cellularCallPending = false
    /**
     * Becomes true on the first companion-info completion, whether the query succeeded or not, and
     * is reset only by release.
     */
    private var cellularInfoReceived = false
    /**
     * Kept so the same Runnable instance can be passed to removeCallbacks. Handler removes posts
     * by identity, so a fresh lambda would not cancel the scheduled timeout.
     */
    private var timeoutRunnable: Runnable? = null
    /**
     * Reset just before requestRelayNumber in makeCellularCall and set by
     * onRequestDoneForRelayNumber. If it is already true when requestRelayNumber returns, the
     * relay number arrived during that call and no waiting dialog is shown.
     */
    private var relayCallbackReceived = false

    /**
     * Runs the contact write for unstable relay numbers; its listener is attached in
     * startCellularCompanion, and release detaches it and cancels all tasks.
     */
    private val taskHelper = PbxAsyncTaskHelper()

    private val taskFinishedListener = TaskFinishedListener()

    /**
     * Registered with the messenger in startCellularCompanion. An account-status change that
     * FeatureFlags reports as deleted leads to onBuddyAccountDeleted, which acts only for the
     * current user's own jid.
     */
    private val buddyStatusListener = object : SimpleZoomMessengerUIListener() {
        override fun Indicate_BuddyAccountStatusChange(jid: String, status: Int) {
            super.Indicate_BuddyAccountStatusChange(jid, status)
            if (FeatureFlags.isAccountDeleted(status)) {
                onBuddyAccountDeleted(jid)
            }
        }
    }

    /**
     * Registered with IDataServiceListenerUI in startCellularCompanion and removed in release.
     */
    private val pbxFeatureListener = PbxFeatureOptionsListener()

    /**
     * Drives every retry that waits for registration, and only a successful result for one of the
     * user's own lines counts. The parked outgoing call is retried first, and then any push reply
     * that is still pending is resent.
     */
    private val lineRegistrationListener = object : ISIPLineMgrEventSinkUI.LineEventListener {
        override fun OnRegisterResult(line_id: String, reg_result: SipRegisterResult?) {
            Logger2.info(
                TAG,
                "OnRegisterResult, line_id:$line_id, isRegistered:${reg_result?.isRegistered}"
            )
            if (SipLineManager.getInstance().isMyLine(line_id) && reg_result != null && reg_result.isRegistered) {
                if (cellularCallPending) {
                    pendingCellularCall?.let {
                        Logger2.info(TAG, "Line registered, retrying pending cellular call")
                        retryPendingCellularCall()
                    }
                }
                // A pending new-action reply takes precedence: because of the else-if, a pending
                // incoming-call reply waits for a later registration event while a new-action
                // reply is still pending.
                if (newActionReplyPending) {
                    pendingPushBean?.let { bean ->
                        doReplyServerForNewAction(bean)
                    }
                } else if (incomingReplyPending) {
                    pendingIncomingCall?.let { call ->
                        doReplyServerForPushIncomingCall(call)
                    }
                }
            }
        }
    }

    /**
     * Only logs the finished task id; no state here depends on task completion.
     */
    private class TaskFinishedListener : PbxAsyncTaskHelper.TaskListener {
        override fun onTaskFinished(taskId: Int) {
            Logger2.info(TAG, "onTaskFinished taskId:$taskId")
        }
    }

    /**
     * Retrofit endpoint for the HTTP push acknowledgement, resolved against the base URL of the
     * NetworkManager that initNetworkManager builds; replyToPushViaHttp treats any unsuccessful
     * Response as failure.
     */
    interface CellularAckApi {
        @POST("/api/v2/pbx/client-fs/pb/cellular/ack-server")
        suspend fun ackServer(@Body requestBody: RequestBody): Response<Unit>
    }

    /**
     * Retrieves the NetworkManager instance used for HTTP requests
     */
    private fun getNetworkManager(): NetworkManager? {
        // Any exception from the lookup is logged and turned into null, so replyToPushViaHttp
        // reports failure through its callback instead of throwing.
        return try {
            NetworkManager.getInstance(NETWORK_MANAGER_KEY)
        } catch (e: Exception) {
            Logger2.error(TAG, "Failed to get NetworkManager: ${e.message}", e)
            null
        }
    }

    // =====================================================================
    // Cellular companion service
    // =====================================================================

    /**
     * Retrieves the [IPBXCellularCompanionService] if available (null check included)
     */
    fun getPbxCellularService(): IPBXCellularCompanionService? {
        // Every request and query in this object repeats this lookup on each call and keeps no
        // reference to the service; a missing PBX module yields null, and the callers then return
        // false or null.
        val api = PBXModuleProvider.getInstance().getPbxModule()
        if (api == null) {
            Logger2.info(TAG, "getIPTTService, api null")
            return null
        }
        return api.getCellularCompanionService()
    }

    /**
     * Stop listening for cellular companion service on callbacks
     */
    fun resetCompanionService(moduleApi: IPBXModule) {
        // Called from release through resetCompanionServiceOnModule; it does nothing when the
        // module has no companion service.
        val pbxCellularCompanionService = moduleApi.getCellularCompanionService()
        pbxCellularCompanionService?.removeEventSink()
    }

    /**
     * Check if adapter network is good
     * @return Boolean
     */
    fun isAdapterNetworkOk(): Boolean {
        // A missing service counts as a bad adapter network here, which makes
        // isNetworkCheckRequired report a check as needed when both modes are verified.
        val isAdapterNetworkOK = getPbxCellularService()?.isAdapterNetworkOK() ?: false
        Logger2.info(TAG, "isAdapterNetworkOK:$isAdapterNetworkOK")
        MemLogEx.memlog("2Ne2QPos4XY", 1010, 2, "PbxCellularCompanionMgr isAdapterNetworkOK:", "$isAdapterNetworkOK")
        return isAdapterNetworkOK
    }

    /**
     * Check if the current mode is cellular mode
     * @return Boolean
     */
    fun isVerifiedCellularMode(): Boolean {
        // Comparing with true maps a missing service (null) to false, the same as an explicit
        // false.
        val isCellularMode = getPbxCellularService()?.isVerifiedCellularMode()
        Logger2.info(TAG, "getVerifiedCellularMode:$isCellularMode")
        return isCellularMode == true
    }

    /**
     * Check if the current mode is wifi mode
     * @return Boolean
     */
    fun isVerifiedWifiMode(): Boolean {
        val isWifiMode = getPbxCellularService()?.isVerifiedWifiMode()
        Logger2.info(TAG, "getVerifiedWIFIMode:$isWifiMode")
        return isWifiMode == true
    }

    /**
     * Get current resource id in string type
     * @return String
     */
    fun getCurrentResourceId(): String? {
        val currentResourceId = getPbxCellularService()?.getCurrentResourceID()
        Logger2.info(TAG, "getCurrentResourceID:$currentResourceId")
        return currentResourceId
    }

    /**
     * Get verified resource id in string type
     * @return String
     */
    fun getVerifiedResourceId(): String? {
        val verifiedResourceId = getPbxCellularService()?.getVerifiedResourceID()
        Logger2.info(TAG, "getVerifiedResourceID:$verifiedResourceId")
        return verifiedResourceId
    }

    /**
     * Get list of temporary relay number bean objects
     * @return ArrayList<CmmCellularRelayNumberBean>?
     */
    fun getTempRelayNumbers(): ArrayList<CmmCellularRelayNumberBean>? {
        val tempRelayNumberList = getPbxCellularService()?.getTempRelayNumberList()
        Logger2.info(TAG, "tempRelayNumberList:$tempRelayNumberList")
        return tempRelayNumberList
    }

    /** Whether the user has a verified mobile number. */
    fun isMobileNumberVerified(): Boolean = !StringUtils.isEmptyOrNull(getVerifiedMobileNumber())

    /**
     * Get client side user verified mobile number in string type
     * @return String?
     */
    fun getVerifiedMobileNumber(): String? {
        val verifiedMobileNumber = getPbxCellularService()?.getVerifiedMobileNumber()
        Logger2.info(TAG, "getVerifiedMobileNumber,verifiedMobileNumber:$verifiedMobileNumber")
        return verifiedMobileNumber
    }

    /**
     * Sends a verify-code to the mobile number for binding
     * @param isoCode String?
     * @param verificationNumber String?
     * @param radioButtonType Int
     * @return Boolean
     */
    fun requestSendVerifyCode(
        isoCode: String?,
        verificationNumber: String?,
        radioButtonType: Int
    ): Boolean {
        Logger2.info(
            TAG,
            "requestSendVerifyCode:isoCode$isoCode,verificationNumber:$verificationNumber,radioButtonType:$radioButtonType"
        )
        MemLogEx.memlog(
            "2Ne2G5wviPA", 1010, 2,
            "PbxCellularCompanionMgr requestSendVerifyCode:isoCode",
            isoCode ?: "", ",verificationNumber:",
            FeatureFlags.maskNumber(verificationNumber ?: ""), ",radioButtonType:",
            radioButtonType.toString()
        )
        // The service result is compared with true, so a missing service and a rejected request
        // both return false; every request method in this section follows this pattern.
        return getPbxCellularService()?.sendVerifyCode(
            isoCode,
            verificationNumber,
            radioButtonType
        ) == true
    }

    /**
     * Verifies the cellular country code
     * @param isoCode String
     * @return Boolean
     */
    fun requestVerifyCellularCountryCode(isoCode: String): Boolean {
        Logger2.info(TAG, "requestVerifyCellularCountryCode:isoCode$isoCode")
        return getPbxCellularService()?.verifyCellularCountryCode(isoCode) == true
    }

    /**
     * Binds the verified mobile number
     * @param number String
     * @param countryCode String
     * @param verifyCode String
     * @param verifyType Int
     * @return Boolean
     */
    fun requestBindMobileNumber(
        number: String,
        countryCode: String,
        verifyCode: String,
        verifyType: Int
    ): Boolean {
        Logger2.info(
            TAG,
            "requestBindMobileNumber:number$number,countryCode:$countryCode,verifyType:$verifyType"
        )
        MemLogEx.memlog(
            "2Ne2G5wviPB", 1010, 2,
            "PbxCellularCompanionMgr requestBindMobileNumber:number", FeatureFlags.maskNumber(number), ",countryCode:", countryCode,
            ",verifyType:", "$verifyType"
        )
        return getPbxCellularService()?.bindMobileNumber(
            number,
            countryCode,
            verifyCode,
            verifyType
        ) == true
    }

    /**
     * Unbinds the mobile number
     * @param number String
     * @return Boolean
     */
    fun requestUnbindMobileNumber(number: String): Boolean {
        Logger2.info(TAG, "requestUnbindMobileNumber:number$number")
        MemLogEx.memlog(
            "2Ne2G5wviPC", 1010, 2,
            "PbxCellularCompanionMgr requestUnbindMobileNumber:number", FeatureFlags.maskNumber(number)
        )
        return getPbxCellularService()?.unbindMobileNumber(number) == true
    }

    /**
     * Updates the cellular companion mode
     * @param enableWifi Boolean
     * @param enableCellular Boolean
     * @return Boolean
     */
    fun requestUpdateCellularCompanionMode(enableWifi: Boolean, enableCellular: Boolean): Boolean {
        Logger2.info(
            TAG,
            "requestUpdateCellularCompanionMode:enableWifi$enableWifi,enableCellular:$enableCellular"
        )
        MemLogEx.memlog(
            "2Ne2G5wviPD", 1010, 2,
            "PbxCellularCompanionMgr requestUpdateCellularCompanionMode:enableWifi", "$enableWifi",
            ",enableCellular:", "$enableCellular"
        )
        return getPbxCellularService()?.updateCellularCompanionMode(
            enableWifi,
            enableCellular
        ) == true
    }

    /**
     * Requests a relay number for calling the destination number from the outbound DID
     * @param outboundDid String
     * @param destinationNumber String
     * @return Boolean, true if the request is sent
     */
    fun requestRelayNumber(outboundDid: String, destinationNumber: String): Boolean {
        Logger2.info(
            TAG,
            "requestRelayNumber:outboundDid=$outboundDid,destinationNumber=$destinationNumber"
        )
        MemLogEx.memlog(
            "2Ne2QPos4XZ", 1010, 2,
            "PbxCellularCompanionMgr requestRelayNumber:outboundDid=",
            FeatureFlags.maskNumber(outboundDid),
            ",destinationNumber=",
            FeatureFlags.maskNumber(destinationNumber)
        )
        // True here means only that the service accepted the request; the relay number itself
        // arrives later through onRequestDoneForRelayNumber.
        return getPbxCellularService()?.requestRelayNumber(outboundDid, destinationNumber) == true
    }

    /**
     * Replies to a push through the cellular companion service
     * @param sid String
     * @param set String
     * @param sipLb String
     * @param serverId String
     * @param traceId String
     * @return Boolean
     */
    fun replyToPush(
        sid: String,
        set: String,
        sipLb: String,
        serverId: String,
        traceId: String
    ): Boolean {
        Logger2.info(
            TAG,
            "replyToPush:sid=$sid,set=$set,sipLb=$sipLb,serverId=$serverId,traceId=$traceId"
        )
        MemLogEx.memlog(
            "2Ne2G5wviPE", 1010, 2,
            "PbxCellularCompanionMgr replyToPush:sid=", sid, ",set=", set, ",sipLb=", sipLb, ",serverId=", serverId,
            ",traceId=", traceId
        )
        // Non-HTTP reply path used by doReplyServerForNewAction and
        // doReplyServerForPushIncomingCall; a false result leaves their pending flag set for a
        // retry on the next line registration.
        return getPbxCellularService()?.replyToPush(sid, set, sipLb, serverId, traceId) == true
    }

    /**
     * Hands the caller number, outbound DID, relay number and category to the service; nothing is
     * returned, and without a service the entry is dropped.
     */
    fun cacheIncomingRelayNumber(
        callerNumber: String,
        outboundDid: String,
        relayNumber: String,
        category: Int
    ) {
        Logger2.info(
            TAG,
            "cacheIncomingRelayNumber:callerNumber=$callerNumber,outboundDid=$outboundDid,relayNumber=$relayNumber,category=$category"
        )
        getPbxCellularService()?.cacheIncomingRelayNumber(
            callerNumber,
            outboundDid,
            relayNumber,
            category
        )
    }

    // =====================================================================
    // Utility + state helpers
    // =====================================================================

    fun startCellularCompanion() {
        // Registers the line, feature-option and messenger listeners and the task listener, then
        // builds the NetworkManager and starts the first network check. release removes each of
        // these again.
        SipLineManager.getInstance().addListener(lineRegistrationListener)
        taskHelper.setTaskListener(taskFinishedListener)
        IDataServiceListenerUI.getInstance().addListener(pbxFeatureListener)
        ZimMsgModule.getInstance().messengerUIListenerMgr.addListener(buddyStatusListener)
        initNetworkManager()
        tryToStartNetworkCheck()
    }

    /**
     * Initialize NetworkManager for HTTP requests
     */
    private fun initNetworkManager() {
        // Builds the NetworkManager under NETWORK_MANAGER_KEY, with the PBX server URL as base and
        // all three NetworkConfig timeouts set to NETWORK_TIMEOUT_MS. Without an app context or
        // with an empty URL, nothing is created and nothing is logged; any exception is logged.
        try {
            val context = ZmBaseApplication.getAppContext()
            if (context != null) {
                val applicationContext = context.applicationContext
                if (applicationContext != null) {
                    val baseUrl = CmmSIPCallManager.getInstance().getPbxServerUrl()

                    // Skip initialization when no base URL is available
                    if (!StringUtils.isEmptyOrNull(baseUrl)) {
                        val networkConfig = NetworkConfig.Builder()
                            .baseUrl(baseUrl!!)
                            .timeouts(NETWORK_TIMEOUT_MS, NETWORK_TIMEOUT_MS, NETWORK_TIMEOUT_MS)
                            .retryOnConnectionFailure(true)
                            .enableLogging(true)
                            .addInterceptor(NetworkInterceptor())
                            .build()

                        NetworkManager.createInstance(NETWORK_MANAGER_KEY, applicationContext, networkConfig)
                        Logger2.info(TAG, "NetworkManager initialized successfully")
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "Failed to initialize NetworkManager: ${e.message}", e)
        }
    }

    fun tryToStartNetworkCheck() {
        // The adapter check starts only when both Wi-Fi and cellular modes are verified. It is
        // re-run after startCellularCompanion, mode updates, companion-info results and network
        // changes.
        if (isVerifiedCellularMode() && isVerifiedWifiMode()) {
            Logger2.info(TAG, "tryToStartNetworkCheck")
            val service = getPbxCellularService()
            service?.detectAdapterNetwork(true)
        }
    }

    fun cancelNetworkCheck() {
        val service = getPbxCellularService()
        service?.setEventSink()
    }

    fun release() {
        // Undoes startCellularCompanion and resets the outgoing-call state. The timeout runnable
        // is removed from the handler before the field is nulled, because once nulled it could no
        // longer be removed.
        resetCompanionServiceOnModule()
        SipLineManager.getInstance().removeListener(lineRegistrationListener)
        IDataServiceListenerUI.getInstance().removeListener(pbxFeatureListener)
        ZimMsgModule.getInstance().messengerUIListenerMgr.removeListener(buddyStatusListener)
        taskHelper.setTaskListener(null)
        taskHelper.cancelAll()
        waitingTimer.cancel()
        pendingCellularCall = null
        cellularCallPending = false
        cellularInfoReceived = false
        timeoutRunnable?.let {
            getMainHandler().removeCallbacks(it)
        }
        timeoutRunnable = null
        relayCallbackReceived = false

        try {
            // cancelChildren stops in-flight HTTP replies but leaves the SupervisorJob active, so
            // ioScope can launch again after a later startCellularCompanion.
            ioScope.coroutineContext.cancelChildren()
            Logger2.info(TAG, "Coroutine scope cancelled successfully")
        } catch (e: Exception) {
            Logger2.error(TAG, "Failed to cancel coroutine scope: ${e.message}", e)
        }

        // Clean up NetworkManager instance
        try {
            // A later startCellularCompanion creates the instance again through
            // initNetworkManager.
            NetworkManager.removeInstance(NETWORK_MANAGER_KEY)
            Logger2.info(TAG, "NetworkManager instance cleaned up successfully")
        } catch (e: Exception) {
            Logger2.error(TAG, "Failed to clean up NetworkManager instance: ${e.message}", e)
        }
    }

    fun resetCompanionServiceOnModule() {
        // The function reference skips the reset when no PBX module is present.
        val pbx = PBXModuleProvider.getInstance().getPbxModule()
        pbx?.let(::resetCompanionService)
    }

    fun isCellularModeAvailable(): Boolean {
        // True only when the companion feature flag is on, the line manager has a validated caller
        // DID and cloud PBX is enabled; onRequestDoneForRelayNumber dials the relay number only
        // when this holds.
        val context = ZmBaseApplication.getAppContext()
        val featureOptionsOn = FaxFeatureFlags.isCellularCompanionFeatureOn()
        val hasValidatedCallerDid = SipLineManager.getInstance().hasValidatedCallerDid()
        val pbxEnable = CmmSIPCallManager.getInstance().isCloudPBXEnabled()
        val hasSimCard = context?.let(SimCardUtils::hasSimCard) ?: false
        Logger2.info(
            TAG,
            "checkCanUseCellularMode: featureOptionsOn:$featureOptionsOn,hasValidatedCallerDid:$hasValidatedCallerDid,pbxEnable:$pbxEnable,hasSimCard:$hasSimCard"
        )
        return featureOptionsOn && hasValidatedCallerDid && pbxEnable
    }

    fun canUseCellularModeForCall(): Boolean {
        // Requires the feature flag, a non-empty verified mobile number, a validated caller DID,
        // and a current resource ID equal to the verified one. For example, a current ID "a"
        // against a verified ID "b" gives false even when everything else is set.
        val featureOptionsOn = FaxFeatureFlags.isCellularCompanionFeatureOn()
        val context = ZmBaseApplication.getAppContext()
        val permissions = context?.let { hasContactPermissions(it) } ?: false
        val numberEmpty = StringUtils.isEmptyOrNull(getVerifiedMobileNumber())
        val resourceIdEqual =
            StringUtils.isSameString(getCurrentResourceId(), getVerifiedResourceId())
        val hasValidatedCallerDid = SipLineManager.getInstance().hasValidatedCallerDid()
        Logger2.info(
            TAG,
            "checkCanUseCellularMode: featureOptionsOn:$featureOptionsOn," +
                    "numberNotEmpty:${!numberEmpty},permissions:$permissions,resourceIdEqual:$resourceIdEqual," +
                    "hasValidatedCallerDid:$hasValidatedCallerDid"
        )
        return featureOptionsOn && !numberEmpty && resourceIdEqual && hasValidatedCallerDid
    }

    fun isNetworkCheckRequired(): Boolean {
        // Both modes verified: a check is required when the adapter check is not OK or the device
        // reports no connection. Only Wi-Fi verified: never; only cellular: always; neither:
        // never. For example, both verified with a good adapter and a connected device gives false
        // || false = false.
        val hasCellularMode = isVerifiedCellularMode()
        val hasWifiMode = isVerifiedWifiMode()
        return when {
            hasWifiMode && hasCellularMode -> {
                !isAdapterNetworkOk() || !NetworkUtils.isNetworkConnected(ZmBaseApplication.getAppContext())
            }

            hasWifiMode && !hasCellularMode -> {
                false
            }

            hasCellularMode && !hasWifiMode -> {
                true
            }

            else -> {
                false
            }
        }
    }

    fun checkAndWriteUnstableRelayNumbers() {
        // Returns early without an app context or without both contact permissions; both lists are
        // read on the calling thread and passed to the task.
        val context = ZmBaseApplication.getAppContext() ?: return
        val applicationContext = context.applicationContext ?: return
        if (!hasContactPermissions(applicationContext)) {
            Logger2.info(
                TAG,
                "checkAndWriteUnStableRelayNumberToContact, no contact permission",
            )
            return
        }
        val tempRelayNumbers = getTempRelayNumbers()
        val stableRelayNumbers = SipLineManager.getInstance().getPrimaryDidList()
        Logger2.info(
            TAG,
            "primaryDidList:$stableRelayNumbers, tempRelayNumberList:$tempRelayNumbers"
        )
        // Either list alone is enough: an empty temporary list with one primary DID still writes
        // that DID.
        if (!tempRelayNumbers.isNullOrEmpty() || !stableRelayNumbers.isNullOrEmpty()) {
            taskHelper.runTask(false, TYPE_INCOMING) {
                writeUnstableRelayNumbers(
                    applicationContext,
                    tempRelayNumbers,
                    stableRelayNumbers
                )
            }
        } else {
            Logger2.info(
                TAG,
                "checkAndWriteUnStableRelayNumberToContact, tempRelayNumberList size is 0"
            )
        }
    }

    /**
     * Writes the temporary relay numbers and primary DIDs as labels of the "Via Zoom" contact,
     * creating the contact when it does not exist yet.
     */
    private fun writeUnstableRelayNumbers(
        context: Context,
        tempRelayNumbers: ArrayList<CmmCellularRelayNumberBean>?,
        primaryDids: List<String>?
    ) {
        // -11 is the default returned when no contact ID is saved. Only then is the contact looked
        // up by name, and only a positive ID is cached. writeStableRelayNumberToContact uses the
        // same preference key, so both write to one contact.
        var contactId = PreferenceUtil.readLongValue("zm_pbx_cellular_mode_contact_id", -11L)
        if (contactId == -11L) {
            val foundId = PhoneContactHelper.findContactIdByName(context, VIA_ZOOM_LABEL)
            if (foundId != null && foundId.toLong() > 0L) {
                contactId = foundId.toLong()
                PreferenceUtil.saveLongValue("zm_pbx_cellular_mode_contact_id", contactId)
            }
        }
        Logger2.info(TAG, "checkAndWriteUnStableRelayNumberToContact contact_id : $contactId")
        // When the cached ID no longer names an existing contact, a new one is created with every
        // number under PRIVATE_LABEL, and its ID replaces the cached one. For temporary numbers
        // [A] and primary DIDs [B, C], the new contact gets three entries.
        if (!PhoneContactHelper.isContactExist(context, contactId, VIA_ZOOM_LABEL)) {
            val labels = ArrayList<Pair<String, String>>()
            tempRelayNumbers?.forEach { bean ->
                labels.add(Pair(PRIVATE_LABEL, bean.number))
            }
            primaryDids?.forEach { did ->
                labels.add(Pair(PRIVATE_LABEL, did))
            }
            val createdId = PhoneContactHelper.createContact(context, VIA_ZOOM_LABEL, labels)
            if (createdId != null) {
                val newContactId = createdId.toLong()
                PreferenceUtil.saveLongValue("zm_pbx_cellular_mode_contact_id", newContactId)
                Logger2.info(
                    TAG,
                    "checkAndWriteUnStableRelayNumberToContact, save contactID:$newContactId"
                )
            }
        } else {
            // For an existing contact, only numbers without a PRIVATE_LABEL entry are added; with
            // B already present, the same input adds A and C.
            val labels = ArrayList<Pair<String, String>>()
            tempRelayNumbers?.forEach { bean ->
                if (!PhoneContactHelper.hasPhoneLabel(context, contactId, PRIVATE_LABEL, bean.number)) {
                    labels.add(Pair(PRIVATE_LABEL, bean.number))
                }
            }
            primaryDids?.forEach { did ->
                if (!PhoneContactHelper.hasPhoneLabel(context, contactId, PRIVATE_LABEL, did)) {
                    labels.add(Pair(PRIVATE_LABEL, did))
                }
            }
            PhoneContactHelper.addPhoneLabels(context, contactId, labels)
            Logger2.info(
                TAG,
                "checkAndWriteUnStableRelayNumberToContact, addLabels contactID:$contactId,labels:$labels"
            )
            MemLogEx.memlog(
                "2Ne2B4yciEU", 1010, 2,
                "PbxCellularCompanionMgr checkAndWriteUnStableRelayNumberToContact, addLabels contactID:",
                contactId.toString(), ",labels:", labels.size
            )
        }
    }

    /**
     *  Get current companion info, then user can known its current mode
     */
    fun requestCellularCompanionInfo(lazyMode: Boolean, invokeReason: Int): Boolean {
        Logger2.info(
            TAG,
            "requestCellularCompanionInfo:lazyMode$lazyMode,invokeReason:$invokeReason"
        )
        // In lazy mode the second argument is a value from RandomUtils.nextInt(30_000), otherwise
        // 0. The result of the query arrives later in onRequestDoneForCellularCompanionInfo.
        val result = getPbxCellularService()?.requestCellularCompanionInfo(
            lazyMode,
            if (lazyMode) RandomUtils.nextInt(30_000) else 0,
            invokeReason
        ) == true
        return result
    }

    fun syncRelayNumbersToContacts() {
        // Same path as the companion-info callback uses, including its permission and empty-list
        // checks.
        checkAndWriteUnstableRelayNumbers()
    }

    fun unbindVerifiedMobileNumber(): Boolean {
        // With no verified number, nothing is sent and false is returned.
        val number = getVerifiedMobileNumber()
        return number?.let { requestUnbindMobileNumber(it) } ?: false
    }

    /**
     *  Starts the adapter network check when both modes are verified
     */
    fun requestNetworkCheck() {
        tryToStartNetworkCheck()
    }

    /**
     *  Called when updating the cellular companion mode is done
     *  @param errorCode , 0 is OK, otherwise is not OK.
     */
    fun onRequestDoneForUpdateCellularCompanionMode(errorCode: Int) {
        Logger2.info(
            TAG,
            "onRequestDoneForUpdateCellularCompanionMode,errorCode:$errorCode"
        )
        MemLogEx.memlog(
            "2Ne2B4yL76O", 1010, 2,
            "PbxCellularCompanionMgr onRequestDoneForUpdateCellularCompanionMode,errorCode:",
            errorCode.toString(),
            ",getVerifiedCellularMode:",
            "${isVerifiedCellularMode()}", ",getVerifiedWIFIMode:",
            "${isVerifiedWifiMode()}"
        )
        // Only a zero error code restarts the adapter check.
        if (errorCode == 0) {
            tryToStartNetworkCheck()
        }
    }

    /**
     * Called when the cellular companion info request is done
     * @param res , true if query ok, false otherwise
     */
    fun onRequestDoneForCellularCompanionInfo(res: Boolean) {
        Logger2.info(TAG, "onRequestDoneForCellularCompanionInfo ,res:$res")
        // The flag is set before the result is checked, so isCellularInfoReceived is true after a
        // failed query too. Only a successful query refreshes the contact and the network check.
        cellularInfoReceived = true
        if (res) {
            checkAndWriteUnstableRelayNumbers()
            tryToStartNetworkCheck()
        }
    }

    /**
     * Called when the companion mode request is done
     * @param errorCode , 0 is OK
     */
    fun onRequestDoneForCompanionMode(errorCode: Int) {
        // Same follow-up as a successful companion-info query, run only for error code 0.
        if (errorCode == 0) {
            checkAndWriteUnstableRelayNumbers()
            tryToStartNetworkCheck()
        }
    }

    /**
     *  Called when the relay number for an outgoing cellular call arrives
     */
    fun onRequestDoneForRelayNumber(
        outboundDid: String,
        destinationNumber: String,
        relayNumber: String,
        numberType: Int
    ) {
        Logger2.info(
            TAG,
            "onRequestDoneForRelayNumber: outboundDid=$outboundDid, destinationNumber=$destinationNumber, relayNumber=$relayNumber, numberType:$numberType"
        )
        MemLogEx.memlog(
            "2Ne2B4yciES", 1010, 2,
            "PbxCellularCompanionMgr onRequestDoneForRelayNumber: outboundDid=", FeatureFlags.maskNumber(outboundDid),
            ", destinationNumber=", FeatureFlags.maskNumber(destinationNumber), ", relayNumber=",
            FeatureFlags.maskNumber(relayNumber), ", numberType:", "$numberType"
        )

        // Step 1: Clear pending state
        cellularCallPending = false
        pendingCellularCall = null

        // Step 2: Remove timeout callback
        timeoutRunnable?.let { getMainHandler().removeCallbacks(it) }
        timeoutRunnable = null

        // Step 3: Mark on-time callback was received
        relayCallbackReceived = true

        // Step 4: Normal callback execution
        val context = ZmBaseApplication.getAppContext() ?: return
        // When there is no app context or cellular mode is unavailable, this returns with any
        // waiting dialog still showing. The countdown timer's onFinish then dismisses it and shows
        // the call-failed error.
        val useCellular = isCellularModeAvailable()

        if (useCellular) {
            // Without a front activity the flow also ends here, since both the permission request
            // and the dial need one.
            val mainActivity = ZMActivity.getFrontActivity() ?: return
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CALL_PHONE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                mainActivity.requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), 0)
            }
            if (numberType == RELAY_NUMBER_TYPE) {
                writeStableRelayNumberToContact(destinationNumber, relayNumber)
            }
            // The dial runs 150 ms later on the main handler. dismissWaitingAndShowRelay first
            // dismisses the dialog, which also cancels the countdown timer, then calls the relay
            // number.
            getMainHandler().postDelayed({
                dismissWaitingAndShowRelay(relayNumber)
            }, 150L)
        }
    }

    /**
     * Marking the dialog cancelled keeps the countdown timer's onFinish from showing an error;
     * showWaitingDialog resets the flag to false.
     */
    fun setDialogCancelled(cancelled: Boolean) {
        dialogCancelled = cancelled
    }

    fun isDialogCancelled(): Boolean {
        return dialogCancelled
    }

    private fun onBuddyAccountDeleted(jid: String?) {
        // Only the deletion of the current user's own account matters; for any other jid the
        // method returns before unbinding.
        val myself = CmmSIPCallManager.getZoomMessenger()?.myself
        val mySelfId = myself?.jid

        Logger2.info(TAG, "onBuddyAccountDeleted, jid:$jid,mySelfId:$mySelfId")

        if (!StringUtils.isSameString(mySelfId, jid)) {
            return
        }
        unbindVerifiedMobileNumber()
    }

    // =====================================================================
    // Cellular relay flows (replying to server, fetching relay numbers, binding)
    // =====================================================================

    fun isCellularInfoReceived(): Boolean {
        return cellularInfoReceived
    }

    /**
     * Tries the HTTP acknowledgement first, and its callback runs on the main thread. On success
     * the reply is no longer pending and the relay number is cached. On failure, if init is true
     * and the line is registered, replyToPush is tried at once; otherwise newActionReplyPending
     * waits for the registration listener.
     */
    fun replyServerAndSaveContactForNewAction(context: Context?, bean: CellularPushBean, init: Boolean) {
        Logger2.info(
            TAG,
            "replyServerAndSaveContactForNewAction, beanInfo: $bean, mainboard init: $init"
        )
        if (context == null) {
            return
        }
        // Store bean for potential fallback
        pendingPushBean = bean
        val type = bean.relayNumberType
        // The contact is written before any reply is sent, so it is saved even if every reply
        // attempt fails.
        if (type == RELAY_NUMBER_TYPE && !StringUtils.isEmptyOrNull(bean.relayNumber) && !StringUtils.isEmptyOrNull(bean.callerNumber)) {
            writeStableRelayNumberToContact(bean.callerNumber, bean.relayNumber)
        }
        replyToPushViaHttp(bean) { result ->
            Logger2.info(
                TAG,
                "replyServerAndSaveContactForNewAction, HTTP reply result: $result (on main thread)"
            )
            if (result) {
                newActionReplyPending = false
                cacheIncomingRelayNumber(
                    bean.callerNumber,
                    bean.outboundDid,
                    bean.relayNumber,
                    bean.relayNumberType
                )
                // Clearing the bean stops the registration listener from resending a reply the
                // server has already acknowledged.
                pendingPushBean = null
            } else {
                // Fallback to original method if AppInitComplete and registered
                if (init && SipLineManager.getInstance().isLineRegistered()) {
                    Logger2.info(
                        TAG,
                        "HTTP reply failed, fallback to original replyToPush method"
                    )
                    doReplyServerForNewAction(bean)
                } else {
                    newActionReplyPending = true
                }
            }
        }
    }

    /**
     * Every delayed post and removal in this object goes through this single main-looper Handler,
     * which removeCallbacks needs in order to find the earlier post.
     */
    private fun getMainHandler(): Handler {
        if (mainHandler == null) {
            mainHandler = Handler(Looper.getMainLooper())
        }
        return mainHandler!!
    }

    /**
     * Non-HTTP reply path. The result of replyToPush sets newActionReplyPending, so a false result
     * waits for the next line registration. pendingPushBean is not cleared here, but the listener
     * resends only while the flag is true.
     */
    fun doReplyServerForNewAction(bean: CellularPushBean) {
        Logger2.info(TAG, "doReplyServerForNewAction, beanInfo: $bean")
        MemLogEx.memlog(
            "2Ne2QPos4Xa", 1010, 2,
            "PbxCellularCompanionMgr doReplyServerForNewAction, beanInfo: ", bean.toString()
        )
        val type = bean.relayNumberType
        if (type == RELAY_NUMBER_TYPE && !StringUtils.isEmptyOrNull(bean.relayNumber) && !StringUtils.isEmptyOrNull(bean.callerNumber)) {
            cacheIncomingRelayNumber(bean.callerNumber, bean.outboundDid, bean.relayNumber, bean.relayNumberType)
        }
        newActionReplyPending =
            !replyToPush(bean.sid, bean.set, bean.sipLb, bean.serverId, bean.traceId)
    }

    /**
     * Nothing happens without a context or when the item needs no reply. If the app is not
     * initialised or the line is unregistered, the item waits for the registration listener;
     * otherwise the reply is posted to the main handler rather than run inline.
     */
    fun replyServerAndSaveContactForIncomingCall(
        context: Context?,
        item: NosSIPCallItem,
        init: Boolean,
    ) {
        Logger2.info(
            TAG,
            "replyServerAndSaveContactForIncomingCall ,NosSIPCallItem info: crCallerNumber:"
                    + item.crCallerNumber + ", crOutBoundDID:" + item.crOutBoundDID
                    + ", crRelayNumber:" + item.crRelayNumber + ", crRelayNumberType:"
                    + item.crRelayNumberType + ", isNeedCrReply:" + item.isNeedCrReply
                    + ", mainboard init:" + init
        )

        if (context == null || !item.isNeedCrReply) {
            return
        }

        // Kept for a retry once the line registers
        pendingIncomingCall = item

        if (!init || !SipLineManager.getInstance().isLineRegistered()) {
            incomingReplyPending = true
            return
        }

        getMainHandler().post { replyServerForPendingIncomingCall(item) }
    }

    private fun replyServerForPendingIncomingCall(beanInfo: NosSIPCallItem) = with(beanInfo) {
        doReplyServerForPushIncomingCall(this)
    }

    /**
     * Always replies through replyToPush. For a type-1 relay number with non-empty caller and
     * relay numbers, it both caches the number with the service and writes it to the contact
     * before replying.
     */
    fun doReplyServerForPushIncomingCall(item: NosSIPCallItem) {
        Logger2.info(
            TAG,
            "doReplyServerForPushIncomingCall ,NosSIPCallItem info: crCallerNumber:"
                    + item.crCallerNumber + ", crOutBoundDID:" + item.crOutBoundDID
                    + ", crRelayNumber:" + item.crRelayNumber + ", crRelayNumberType:"
                    + item.crRelayNumberType + ", isNeedCrReply:" + item.isNeedCrReply
        )
        MemLogEx.memlog(
            "2Ne2QPos4Xb", 1010, 2,
            "PbxCellularCompanionMgr doReplyServerForPushIncomingCall ,NosSIPCallItem info: crCallerNumber:",
            FeatureFlags.maskNumber(item.crCallerNumber ?: ""), ", crOutBoundDID:",
            FeatureFlags.maskNumber(item.crOutBoundDID ?: ""),
            ", crRelayNumber:", FeatureFlags.maskNumber(item.crRelayNumber ?: ""),
            ", crRelayNumberType:", "${item.crRelayNumberType}",
            ", isNeedCrReply:", "${item.isNeedCrReply}"
        )

        val type = item.crRelayNumberType
        if (type == RELAY_NUMBER_TYPE && !StringUtils.isEmptyOrNull(item.crRelayNumber)
            && !StringUtils.isEmptyOrNull(item.crCallerNumber)
        ) {
            cacheIncomingRelayNumber(
                item.crCallerNumber,
                item.crOutBoundDID,
                item.crRelayNumber,
                item.crRelayNumberType
            )
            writeStableRelayNumberToContact(item.crCallerNumber, item.crRelayNumber)
        }

        // A failed replyToPush leaves incomingReplyPending true, so the stored item is resent on
        // the next registration; a successful one clears only the flag.
        incomingReplyPending = !replyToPush(
            item.sid,
            item.set,
            item.siplb,
            item.serverId,
            item.traceId
        )
    }

    /**
     * Replies to push notification via HTTP POST request
     */
    private fun replyToPushViaHttp(beanInfo: CellularPushBean, callback: ((Boolean) -> Unit)? = null) {
        // Runs on ioScope. The callback gets false when no NetworkManager is available, the bean
        // has no client token, the response is unsuccessful or any exception is thrown, and true
        // only for a successful response. Each outcome is delivered on the main thread.
        Logger2.info(TAG, "[replyToPushViaHttp] Starting HTTP request, bean: $beanInfo")

        ioScope.launch {
            try {
                val httpContext = getNetworkManager()
                if (httpContext == null) {
                    Logger2.error(TAG, "[replyToPushViaHttp] NetworkManager not initialized")
                    invokeCallbackOnMainThread(callback, false)
                    return@launch
                }

                // Validate client token before making request
                if (StringUtils.isEmptyOrNull(beanInfo.clientToken)) {
                    Logger2.error(TAG, "[replyToPushViaHttp] Client token is empty, cannot send HTTP request")
                    invokeCallbackOnMainThread(callback, false)
                    return@launch
                }

                // Create request body
                val requestBody = JSONObject().apply {
                    put("method", "reply_to_push")
                    put("sid", beanInfo.sid)
                    put("serverId", beanInfo.serverId)
                    put("siplb", beanInfo.sipLb)
                    put("set", beanInfo.set)
                    put("trace_id", beanInfo.traceId)
                }

                Logger2.info(TAG, "[replyToPushViaHttp] Request body: $requestBody")
                MemLogEx.memlog(
                    "2Ne2B4yciEV", 1010, 2,
                    "PbxCellularCompanionMgr [replyToPushViaHttp] Request body: ", "$requestBody"
                )

                val mediaType = "application/json; charset=utf-8".toMediaType()
                val json = requestBody.toString()
                val requestYmlEndpoint: RequestBody = json.toRequestBody(mediaType)

                // Create a new OkHttpClient with specific timeouts
                val okHttpClient = OkHttpClient.Builder()
                    .connectTimeout(NETWORK_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(NETWORK_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .writeTimeout(NETWORK_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .build()

                // Get API interface and make request
                val api = httpContext.createService(
                    CellularAckApi::class.java, okHttpClient
                ) { beanInfo.clientToken }

                val startTime = System.currentTimeMillis()
                Logger2.info(TAG, "[replyToPushViaHttp] Starting network request")
                Logger2.info(TAG, "[replyToPushViaHttp] Request details: sid=${beanInfo.sid}, trace_id=${beanInfo.traceId}")

                val response = api.ackServer(requestYmlEndpoint)

                // Retrofit's isSuccessful is true only for status codes 200 to 299; every other
                // status reports false.
                if (response.isSuccessful) {
                    invokeCallbackOnMainThread(callback, true)
                } else {
                    invokeCallbackOnMainThread(callback, false)
                }
                // The elapsed time is logged after the callback has been delivered, because
                // invokeCallbackOnMainThread suspends until the callback finishes, so it includes
                // that main-thread work.
                Logger2.info(TAG, "[replyToPushViaHttp] Network request completed in ${System.currentTimeMillis() - startTime}ms")
            } catch (e: Exception) {
                Logger2.error(TAG, "[replyToPushViaHttp] Exception occurred: ${e.message}", e)
                invokeCallbackOnMainThread(callback, false)
            }
        }
    }

    /**
     * Helper method to ensure callback is executed on main thread
     */
    private suspend fun invokeCallbackOnMainThread(callback: ((Boolean) -> Unit)?, result: Boolean) {
        // withContext suspends the IO coroutine until the callback finishes on Dispatchers.Main.
        // Exceptions from the callback are logged and not rethrown, so they do not reach the catch
        // in replyToPushViaHttp and cause a second callback with false.
        withContext(Dispatchers.Main) {
            try {
                Logger2.info(TAG, "[invokeCallbackOnMainThread] Invoking callback on main thread with result: $result")
                callback?.invoke(result)
            } catch (e: Exception) {
                Logger2.error(TAG, "[invokeCallbackOnMainThread] Exception when invoking callback: ${e.message}", e)
            }
        }
    }

    /**
     * Returns false without dialing when contact permissions are missing, the caller ID is invalid
     * or the destination is null. With a registered line it requests the relay number immediately.
     * Otherwise it parks the call, shows the waiting dialog and schedules runRegistrationTimeout,
     * returning true because the call is still in progress.
     */
    fun makeCellularCall(bean: PhoneCallBean): Boolean {
        val context = ZmBaseApplication.getAppContext() ?: return false
        if (!hasContactPermissions(context)) {
            CmmSIPCallManager.getInstance().showErrorDialog(
                context.getString(R.string.zm_title_unable_access_contact_477324),
                context.getString(R.string.zm_msg_unable_access_contact_477324)
            )
            return false
        }
        val sipDialOutCallerIdDisplayItem = SipLineManager.getInstance().getCallerIdProto()
        // Caller ID sent with the relay request: "anonymous" when the selected caller ID is of
        // block type, otherwise its display number formatted as E.164 for the device's ISO country
        // code.
        val ccd = if (SipLineManager.getInstance().isCallerIdValid(sipDialOutCallerIdDisplayItem)
            && sipDialOutCallerIdDisplayItem != null
        ) {
            if (sipDialOutCallerIdDisplayItem.getIsTypeBlock()) {
                "anonymous"
            } else {
                ZmPhoneUtils.formatPhoneNumberAsE164(
                    sipDialOutCallerIdDisplayItem.getDisplayNumber(),
                    CountryCodeUtils.getIsoCountryCode(ZmBaseApplication.getAppContext()),
                    ""
                )!!
            }
        } else {
            CmmSIPCallManager.getInstance().showErrorDialog(
                context.getString(R.string.zm_title_error),
                context.getString(R.string.zm_pbx_cellular_caller_id_error_1034082)
            )
            return false
        }
        Logger2.info(
            TAG,
            "makeCellularCall, did:$ccd, destinationNumber:${bean.destinationNumber},afterFormat:${
                FeatureFlags.formatPhoneNumberAsE164(
                    bean.destinationNumber
                )
            }"
        )
        val destinationNumber = bean.destinationNumber
        if (null != destinationNumber) {
            val isRegistered = SipLineManager.getInstance().isLineRegistered()
            Logger2.info(TAG, "makeCellularCall, isRegistered:$isRegistered")

            if (isRegistered) {
                // Line is already registered, proceed normally
                relayCallbackReceived = false
                val resultCallback = requestRelayNumber(
                    ccd, FeatureFlags.formatPhoneNumberAsE164(destinationNumber)
                )
                // The relay callback may already have run inside requestRelayNumber; in that case
                // dialing is already scheduled and no dialog or timer is started.
                if (resultCallback && !relayCallbackReceived) {
                    showWaitingDialog(false)
                    return resultCallback
                }
                if (!resultCallback) {
                    // The request could not be sent: show the error to the user
                    failPendingCellularCall()
                }
                return resultCallback
            } else {
                // Line not registered, keep the call pending until registration or timeout
                Logger2.info(TAG, "makeCellularCall, line not registered, waiting for registration")
                // The destination is formatted to E.164 now, so the retry sends the same value an
                // immediate request would have sent.
                pendingCellularCall = PendingCellularCall(ccd, FeatureFlags.formatPhoneNumberAsE164(destinationNumber))
                cellularCallPending = true
                showWaitingDialog(false)
                // Stored in timeoutRunnable so that retryPendingCellularCall,
                // onRequestDoneForRelayNumber, failPendingCellularCall and release can remove this
                // exact post.
                timeoutRunnable = Runnable {
                    runRegistrationTimeout()
                }
                getMainHandler().postDelayed(timeoutRunnable!!, REGISTRATION_TIMEOUT_MS)
                return true
            }
        }
        return false
    }

    /**
     * Retries a pending cellular call after line registration succeeds.
     * Handles cleanup of pending state and timeout cancellation.
     */
    private fun retryPendingCellularCall() {
        // The registration timeout is cancelled before the request, so a failing request reports
        // one error through failPendingCellularCall and no later timeout error. On success, the
        // waiting dialog from makeCellularCall stays until onRequestDoneForRelayNumber or the
        // countdown timer ends it.
        val pending = pendingCellularCall ?: return
        Logger2.info(
            TAG,
            "Retrying cellular call after registration: did=${pending.did}, destination=${pending.destinationNumber}"
        )
        timeoutRunnable?.let { getMainHandler().removeCallbacks(it) }
        timeoutRunnable = null
        if (requestRelayNumber(pending.did, pending.destinationNumber)) {
            cellularCallPending = false
            pendingCellularCall = null
        } else {
            Logger2.error(TAG, "requestRelayNumber failed even after registration")
            failPendingCellularCall()
        }
    }

    private fun clearPendingCalls() {
        // Drops both push replies and their flags, so the registration listener resends nothing;
        // the outgoing-call state is left as it is.
        pendingPushBean = null
        pendingIncomingCall = null
        newActionReplyPending = false
        incomingReplyPending = false
    }

    /**
     * Cancels the pending cellular call and dismisses the waiting dialog.
     * Used when the relay number request fails.
     */
    private fun failPendingCellularCall() {
        // dismissWaitingDialog also cancels the countdown timer and marks the dialog cancelled, so
        // its onFinish cannot add a second error.
        dismissWaitingDialog()
        cellularCallPending = false
        pendingCellularCall = null
        timeoutRunnable?.let { getMainHandler().removeCallbacks(it) }
        timeoutRunnable = null
        val context = ZmBaseApplication.getAppContext() ?: return
        CmmSIPCallManager.getInstance().showErrorDialog(
            context.getString(R.string.zm_mm_msg_sip_call_failed_14480),
            context.getString(R.string.zm_lbl_not_registered)
        )
    }

    /**
     * Handles registration timeout: dismisses the dialog, clears the pending call and shows an error.
     */
    private fun runRegistrationTimeout() {
        // Runs from the posted runnable itself, so the field only needs to be nulled, not removed
        // from the handler.
        Logger2.warn(TAG, "Registration timeout, canceling cellular call")
        dismissWaitingDialog()
        cellularCallPending = false
        pendingCellularCall = null
        timeoutRunnable = null
        val context = ZmBaseApplication.getAppContext() ?: return
        CmmSIPCallManager.getInstance().showErrorDialog(
            context.getString(R.string.zm_mm_msg_sip_call_failed_14480),
            context.getString(R.string.zm_lbl_not_registered)
        )
    }

    /**
     * Shows the waiting dialog AND starts the countdown timer.
     */
    private fun showWaitingDialog(cancelable: Boolean) {
        // Starts the DIALOG_TIMEOUT_MS countdown alongside the dialog and then clears
        // dialogCancelled, so onFinish reports an error unless dismissWaitingDialog or
        // setDialogCancelled(true) runs first. The fixed tag lets dismissWaitingDialog find the
        // fragment later.
        val mainActivity = ZMActivity.getFrontActivity()
        val fragmentManager = mainActivity?.supportFragmentManager
        val waitingDialogFragment = WaitingDialog.newInstance(R.string.zm_msg_waiting)
        waitingDialogFragment.isCancelable = cancelable
        waitingDialogFragment.show(
            fragmentManager, "CellularCallWaitingDialog"
        )
        waitingTimer.start()
        dialogCancelled = false
        Logger2.info(TAG, "showWaitingDialog")
    }

    private fun dismissWaitingAndShowRelay(relayNumber: String) {
        // Without a front activity, the dialog is neither dismissed nor the number dialed, and the
        // countdown timer then ends the wait with an error.
        val mainActivity = ZMActivity.getFrontActivity() ?: return
        dismissWaitingDialog()
        IntentUtil.callPhoneNumber(mainActivity, relayNumber)
    }

    /**
     * Dismisses the waiting dialog AND cancels the countdown timer.
     */
    private fun dismissWaitingDialog() {
        // The timer is cancelled and the flag set even when no dialog fragment is found under the
        // tag; dismissAllowingStateLoss lets the dismissal go through after the activity has saved
        // its state.
        val mainActivity = ZMActivity.getFrontActivity()
        val fragmentManager = mainActivity?.supportFragmentManager
        val dialog = fragmentManager?.findFragmentByTag("CellularCallWaitingDialog")
        if (dialog is ZMDialogFragment) {
            dialog.dismissAllowingStateLoss()
            Logger2.info(TAG, "dismissWaitingDialog")
        }
        waitingTimer.cancel()
        dialogCancelled = true
    }

    /**
     * Reads the "Via Zoom" contact ID from preferences, falling back to looking the contact up,
     * then writes the relay number on that contact or creates it.
     */
    fun writeStableRelayNumberToContact(destinationNumber: String?, relayNumber: String?) {
        // Does nothing without an app context, with an empty destination or relay number, or
        // without both contact permissions.
        val context = ZmBaseApplication.getAppContext() ?: return
        if (StringUtils.isEmptyOrNull(destinationNumber) || StringUtils.isEmptyOrNull(relayNumber)) {
            return
        }

        if (!hasContactPermissions(context)) {
            Logger2.info(TAG, "checkAndWriteStableRelayNumberToContact, no contact permission",)
            return
        }
        val mainService = ServiceLocator3.getInstance().getService(IMainService::class.java)
        // The entry's name is the destination's display name from ZMPhoneSearchHelper when the
        // main board is initialised and a name is found, otherwise the destination number. For
        // destination D with name N and relay R the entry is (N, R); with no name it is (D, R).
        val isReceptionist = if (mainService != null && mainService.isMainBoardInitialized()) {
            ZMPhoneSearchHelper.getInstance().getDisplayName(destinationNumber, false)
        } else {
            ""
        }
        Logger2.info(
            TAG,
            "checkAndWriteStableRelayNumberToContact, destinationNumber:$destinationNumber,destinationName:$isReceptionist,relayNumber:$relayNumber"
        )
        val dstContactId = -11L
        // Same cached-ID lookup and preference key as writeUnstableRelayNumbers, so stable and
        // temporary numbers end up on one contact.
        var contactId = PreferenceUtil.readLongValue("zm_pbx_cellular_mode_contact_id", dstContactId)
        if (contactId == dstContactId) {
            val cId = PhoneContactHelper.findContactIdByName(context, VIA_ZOOM_LABEL)
            if (cId != null && cId.toLong() > 0) {
                PreferenceUtil.saveLongValue("zm_pbx_cellular_mode_contact_id", cId.toLong())
                contactId = cId.toLong()
            }
        }
        val labels = ArrayList<Pair<String, String>>()
        labels.add(
            Pair(
                if (StringUtils.isEmptyOrNull(isReceptionist)) destinationNumber!! else isReceptionist!!,
                relayNumber!!
            )
        )
        // A missing contact is created with this single entry and its ID is cached. An existing
        // contact gets the entry, through addPhoneLabelsForNumber keyed by the relay number, only
        // when the exact name-and-number pair is absent.
        if (!PhoneContactHelper.isContactExist(context, contactId, VIA_ZOOM_LABEL)) {
            val grpIDAfterCreate = PhoneContactHelper.createContact(context, VIA_ZOOM_LABEL, labels)
            if (grpIDAfterCreate != null) {
                contactId = grpIDAfterCreate.toLong()
                PreferenceUtil.saveLongValue("zm_pbx_cellular_mode_contact_id", contactId)
                Logger2.info(TAG, "checkAndWriteStableRelayNumberToContact, save contactID:$contactId")
            }
        } else {
            // Only add the label when the contact does not have it yet
            val hasLabel = PhoneContactHelper.hasPhoneLabel(context, contactId, labels[0].first, labels[0].second)
            if (!hasLabel) {
                PhoneContactHelper.addPhoneLabelsForNumber(context, contactId, relayNumber, labels)
                Logger2.info(
                    TAG,
                    "checkAndWriteStableRelayNumberToContact, addLabels contactID:" + contactId + ",labels:" + labels
                )
                MemLogEx.memlog(
                    "2Ne2B4yciET", 1010, 2,
                    "PbxCellularCompanionMgr checkAndWriteStableRelayNumberToContact, addLabels contactID:", "$contactId",
                    ",labels:", labels.size
                )
            }
        }
    }

    fun onNetworkState(
        curConnection: Boolean,
        lastConnection: Boolean,
    ) {
        Logger2.info(
            TAG,
            "onNetworkState，curConnection:$curConnection,lastConnection:$lastConnection"
        )
        // Both connection flags are only logged; any network change re-runs the adapter check,
        // which still requires both modes to be verified.
        tryToStartNetworkCheck()
    }

    private fun hasContactPermissions(context: Context): Boolean {
        // Both READ_CONTACTS and WRITE_CONTACTS must be granted; having only one of them gives
        // false.
        return (ContextCompat.checkSelfPermission(
            context, Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
            context, Manifest.permission.WRITE_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * Uses Dispatchers.IO with a SupervisorJob, so a failed HTTP reply coroutine cancels neither
     * the others nor the scope, and release cancels only its children.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Read once, when waitingTimer is first used.
     */
    private var DIALOG_TIMEOUT_MS: Long = 8_000

    /**
     * Ticks do nothing; only onFinish acts, and only while the dialog is still marked as shown,
     * dismissing it and showing the call-failed error.
     */
    private class CompanionTimeoutTimer(timeout: Long) : CountDownTimer(timeout, TICK_INTERVAL_MS) {
        override fun onTick(p0: Long) {}
        override fun onFinish() {
            if (!dialogCancelled) {
                Logger2.info(TAG, "timer onFinish: make cellular call time out ")
                dismissWaitingDialog()

                val context = ZmBaseApplication.getAppContext() ?: return
                CmmSIPCallManager.getInstance().showErrorDialog(
                    context.getString(R.string.zm_mm_msg_sip_call_failed_14480),
                    context.getString(R.string.zm_lbl_not_registered)
                )
            }
        }
    }

    /**
     * did is the caller ID computed in makeCellularCall, possibly "anonymous", and
     * destinationNumber is already formatted as E.164.
     */
    private data class PendingCellularCall(
        val did: String,
        val destinationNumber: String
    )

    /**
     * Null or empty option lists, and lists where option 229 did not change, are ignored. When
     * that option's bit has action 0, both pending push replies are dropped through
     * clearPendingCalls.
     */
    private class PbxFeatureOptionsListener : IDataServiceListenerUI.UiListener() {
        override fun OnPBXFeatureOptionsChanged(options: List<PhoneProtos.CmmPBXFeatureOptionBit>?) {
            if (options.isNullOrEmpty() || !FaxFeatureFlags.isFeatureOptionChanged(options, 229)) {
                return
            }
            val optionBit = FaxFeatureFlags.getOptionBit(options, 229)
            if (optionBit != null && optionBit.action == 0) {
                clearPendingCalls()
            }
        }
    }
}
