/*
 * Coordinates the user interface for the AAN and RTMS feature from one singleton that holds the
 * current AanUiComponents: its models, event hub, coroutine scope and active UI callback. Compose
 * pages are built from those models, and subscribeRtmsUiSinkEvents routes each hub event to the
 * front activity's view model, the active UI, dialogs and toasts. initContext must run before any
 * toast or appContext read, because appCtx is lateinit. initialize must run before getActiveUi
 * returns anything. release cancels the scope's child jobs, swaps in a fresh components set and
 * clears the notice-tip-shown flag.
 */
package us.zoom.component.features.aanrtms

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.galsalin.aanrtms.data.AppOwnerRoleType
import com.galsalin.aanrtms.ui.ZmAanFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.component.features.aanrtms.page.ZmAanBottomSheetPage
import us.zoom.component.features.aanrtms.page.ZmAanPage
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.AanApi
import us.zoom.proguard.AanEventHub
import us.zoom.proguard.AanAppDialogHelper
import us.zoom.proguard.AanAppState
import us.zoom.proguard.AanAppStatusMgr
import us.zoom.proguard.AanComposePage
import us.zoom.proguard.AanPageType
import us.zoom.proguard.AanSheetType
import us.zoom.proguard.AanStatusUtils
import us.zoom.proguard.AanToastMessages
import us.zoom.proguard.AanUiCallback
import us.zoom.proguard.AanUiComponents
import us.zoom.proguard.Logger2
import us.zoom.proguard.PageHost
import us.zoom.proguard.RtmsUiSinkEvent
import us.zoom.proguard.isNoticeTipPending
import us.zoom.proguard.setNoticeTipShown
import us.zoom.proguard.toAppOwnerRoleType
import us.zoom.rtms.sdk.RtmsUiViewModel
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.widget.ToastHelper
import us.zoom.videomeetings.R

public object ZmAanUiMgr {

    private const val LOG_TAG = "ZmAanMgr"
    /**
     * Gates getActiveUi. Only initialize sets it and only release clears it.
     */
    private var initialized = false

    /**
     * Replaced wholesale in release, so each getter below reads whichever set is current at the
     * time of the call.
     */
    private var uiComponents = AanUiComponents()

    /**
     * Reading this before initContext throws UninitializedPropertyAccessException, which affects
     * every toast path and appContext.
     */
    lateinit var appCtx: Context

    /**
     * Only registerApi writes it, and passing null clears it.
     */
    var registeredApi: AanApi? = null
        private set

    fun initContext(context: Context) {
        appCtx = context
    }

    fun registerApi(api: AanApi?) {
        Logger2.d(LOG_TAG, "registerAPI called")
        registeredApi = api
    }

    /**
     * The appCtx parameter shadows the object's field, so the caller's context is used here. The
     * launcher receives a list holding one state for appId.
     */
    fun openAppPage(appCtx: Context, appId: String) {
        ZmAanFragment.launcher.openWithStates(appCtx, mutableListOf(
            AanAppState(appId, 0L, true, true))
        )
    }

    /**
     * Each call builds a new page over the shared model of the components set that is current at
     * call time.
     */
    fun createComposePage(type: AanPageType, host: PageHost, parent: ZmAbsComposePage? = null): ZmAbsComposePage {
        return AanComposePage(type, uiComponents.sharedModel(), host, parent)
    }

    fun createAanPage(host: PageHost, parent: ZmAbsComposePage? = null): ZmAbsComposePage {
        return ZmAanPage(uiComponents.pageModel(), host, parent)
    }

    fun createBottomSheetPage(type: AanSheetType, host: PageHost): ZmAbsComposePage {
        return ZmAanBottomSheetPage(type, uiComponents.bottomSheetModel(), host, null)
    }

    /**
     * The handler launches a separate coroutine in the caller's scope for every event, so one slow
     * handler does not hold up the hub. Most branches first refresh the front activity's icon,
     * then forward to the active UI, which stays null until initialize. The returned Job lets the
     * caller end the subscription.
     */
    fun subscribeRtmsUiSinkEvents(scope: CoroutineScope): Job {
        return uiComponents.eventHub().subscribe(scope) { it ->
            scope.launch {
                when (it) {
                    is RtmsUiSinkEvent.AppListDialogRequested -> {
                        // The app list is refreshed before the dialog opens, so the dialog sees
                        // current data. With no front activity, neither step happens.
                        showFrontActivityUi()
                        ZMActivity.getFrontActivity()?.let { activity ->
                            getActiveUi()?.refreshAppList()
                            AanAppDialogHelper.show(activity,
                                uiComponents.sharedModel(), it.payload)
                        }
                    }
                    is RtmsUiSinkEvent.ShowMessageToast -> {
                        // getMessage may return null, in which case no toast is shown.
                        AanToastMessages.getMessage(appCtx,
                            it.messageType,
                            it.messageArg)?.let { it1 ->
                                ToastHelper.show(it1, 1)
                            }
                    }
                    is RtmsUiSinkEvent.AppDataChanged -> {
                        showFrontActivityUi()
                        getActiveUi()?.onAppDataChanged(it.key, it.value)
                    }
                    is RtmsUiSinkEvent.RtmsAppStatusChanged -> {
                        showFrontActivityUi()
                        getActiveUi()?.onRtmsAppStatusChange(it.ownerIndex, it.appId, it.statusType)
                        // A live status change also toasts. The synced variant below only updates
                        // the UI.
                        showAppStatusToast(it.appId, it.ownerIndex, it.statusType)
                    }
                    is RtmsUiSinkEvent.RtmsAppStatusSynced -> {
                        showFrontActivityUi()
                        getActiveUi()?.onRtmsAppStatusChange(it.ownerIndex, it.appId, it.statusType)
                    }
                    is RtmsUiSinkEvent.AppDialogRequested -> {
                        ZMActivity.getFrontActivity()?.let { activity ->
                            AanAppDialogHelper.show(activity,
                                uiComponents.sharedModel(), it.payload)
                        }
                    }
                    is RtmsUiSinkEvent.AanAppStatusChanged -> {
                        showFrontActivityUi()
                        getActiveUi()?.onAANAppStatusChanged(it.appId, it.ownerIndex, it.statusType)
                        showAppStatusToast(it.appId, it.ownerIndex, it.statusType)
                    }
                    is RtmsUiSinkEvent.AanListUpdated -> {
                        // confJoined is false here, so showFrontActivityUi skips the start tip.
                        // The tip appears only if a current conf exists and the controller's
                        // shouldShowNoticeTip says so.
                        showFrontActivityUi(confJoined = false)
                        ZmMeetingSDKMgr
                            .callControllerMgr
                            .getConfMgr()
                            .getCurrentConf()
                            ?.also { conf ->
                                getActiveUi()?.onAANListUpdated()
                                if (ZmMeetingSDKMgr.callControllerMgr.getConfMgr().getAanController().shouldShowNoticeTip(conf)) {
                                    showStartTip()
                                }
                            }
                    }
                    is RtmsUiSinkEvent.AppListRefreshed -> {
                        showFrontActivityUi()
                        getActiveUi()?.refreshAppList()
                    }
                    is RtmsUiSinkEvent.IconStateChanged -> {
                        // Only the icon refresh and the sheet-or-tip check run. Nothing is
                        // forwarded to the active UI.
                        showFrontActivityUi()
                    }
                    is RtmsUiSinkEvent.MeetingStateChanged -> {
                        showFrontActivityUi()
                    }
                    is RtmsUiSinkEvent.DisclaimerRequested -> {
                        // The disclaimer goes through the activity-scoped RtmsUiViewModel rather
                        // than through AanAppDialogHelper.
                        ZMActivity.getFrontActivity()?.let { activity ->
                            ViewModelProvider(activity).get(RtmsUiViewModel::class.java).showRtmsDisclaimer(it.payload)
                        }
                    }
                }
            }
        }
    }

    fun getUiComponents() = uiComponents

    fun getEventHub() = uiComponents.eventHub()

    /** The sinks emit on the hub and call the active UI through these property names. */
    val eventHub: AanEventHub @JvmName("eventHubProperty") get() = getEventHub()

    /**
     * On the JVM, the getter of a property named activeUi would be getActiveUi, which clashes with
     * the function below. The JvmName on this property and on eventHub avoids that clash.
     */
    val activeUi: AanUiCallback? @JvmName("activeUiProperty") get() = getActiveUi()

    val appContext: Context get() = appCtx

    /**
     * Returns null before initialize and after release, even though uiComponents always exists.
     */
    fun getActiveUi(): AanUiCallback? {
        return when (initialized) {
            false -> null
            true -> uiComponents.activeUi()
        }
    }

    /**
     * Repeated calls are no-ops once initialized.
     */
    fun initialize() {
        if (!initialized) {
            Logger2.d(LOG_TAG, "initialize called")
            initialized = true
        }
    }

    /**
     * Children are cancelled before resetComponents, because afterwards getScope would return the
     * new scope and the old jobs would keep running. Clearing the tip flag lets the next session
     * show the notice again.
     */
    fun release() {
        if (initialized) {
            Logger2.d(LOG_TAG, "release called")
            // Auto-cancel all child-jobs
            getScope().coroutineContext.cancelChildren()
            resetComponents()
            initialized = false
            setNoticeTipShown(false)
        }
    }

    private fun getScope(): CoroutineScope {
        return uiComponents.scope()
    }

    private fun resetComponents() {
        uiComponents = AanUiComponents()
    }

    // Picks the toast from the status type and the local user's role for the app
    private fun showAppStatusToast(appId: String, statusOwnerIdx: Long, type: Int) {
        // The role comes from the owner index, not from appId, so the same status can toast for
        // one user and stay silent for another.
        val role = toAppOwnerRoleType(AanAppStatusMgr.getOwnerRoleValue(statusOwnerIdx))

        // Types 1, 8, 9 and 11 toast only for APP_USER. Types 12 and 13 also toast for
        // APP_USER_AND_HOST. Any other type toasts only when it counts as an accessing status.
        when (type) {
            1 -> {
                if (role == AppOwnerRoleType.APP_USER) {
                    ToastHelper.show(appCtx
                        .getString(R.string.zm_aan_rtms_toast_request_to_host_951407), 1)
                }
            }
            8 -> {
                if (role == AppOwnerRoleType.APP_USER) {
                    ToastHelper.show(appCtx
                        .getString(R.string.zm_aan_rtms_toast_request_deny_951407), 1)
                }
            }
            9 -> {
                if (role == AppOwnerRoleType.APP_USER) {
                    // If getZappHead returns null, no toast is shown here. The method reference
                    // passed in formats the same disable text from whatever app name it receives.
                    val info = AanAppStatusMgr.getZappHead(appId, this::showDisableAccessToast)
                    info?.let {
                        // A null or empty display name falls back to the unnamed string.
                        ToastHelper.show(if (info.getAppDisplayName() != null && info.getAppDisplayName()!!.isNotEmpty()) {
                            appCtx.getString(R.string.zm_aan_rtms_toast_host_disable_name_access_951407, info.getAppDisplayName()!!)
                        } else {
                            appCtx.getString(R.string.zm_aan_rtms_toast_host_disable_access_951407)
                        }, 1)
                    }
                }
            }
            11 -> {
                if (role == AppOwnerRoleType.APP_USER) {
                    // Mirrors type 9, using the enable strings and showEnableAccessToast.
                    val info = AanAppStatusMgr.getZappHead(appId, this::showEnableAccessToast)
                    info?.let {
                        ToastHelper.show(if (info.getAppDisplayName() != null && info.getAppDisplayName()!!.isNotEmpty()) {
                            appCtx.getString(R.string.zm_aan_rtms_toast_host_enable_name_access_951407, info.getAppDisplayName()!!)
                        } else {
                            appCtx.getString(R.string.zm_aan_rtms_toast_host_enable_access_951407)
                        }, 1)
                    }
                }
            }
            12 -> {
                if (role == AppOwnerRoleType.APP_USER || role == AppOwnerRoleType.APP_USER_AND_HOST) {
                    ToastHelper.show(appCtx.getString(R.string.zm_aan_rtms_toast_no_longer_access_951407), 1)
                }
            }
            13 -> {
                if (role == AppOwnerRoleType.APP_USER || role == AppOwnerRoleType.APP_USER_AND_HOST) {
                    ToastHelper.show(appCtx.getString(R.string.zm_aan_rtms_toast_paused_951407), 1)
                }
            }
            else -> {
                // For an owner, an own accessing count above 1 (say 2) picks the plural "your
                // apps" string, and a count of 1 or 0 picks the singular. For everyone else, the
                // total count, say 3, is formatted into the message, and a count of 0 shows
                // nothing.
                if (AanStatusUtils.isAccessingStatus(type, true)) {
                    if (role == AppOwnerRoleType.APP_USER || role == AppOwnerRoleType.APP_USER_AND_HOST) {
                        if (AanAppStatusMgr.getOwnAccessingAppCount(true) > 1)  {
                            ToastHelper.show(appCtx
                                .getString(R.string.zm_aan_rtms_toast_your_apps_accessing_951407), 1)
                        } else {
                            ToastHelper.show(appCtx
                                .getString(R.string.zm_aan_rtms_toast_your_app_accessing_951407), 1)
                        }
                    } else {
                        val count = AanAppStatusMgr.getAccessingAppCount(true)
                        if (count > 0) {
                            ToastHelper.show(appCtx
                                .getString(R.string.zm_aan_rtms_toast_apps_accessing_951407, count), 1)
                        }
                    }
                }
            }
        }
    }

    /**
     * The signature matches the callback that getZappHead accepts. Only appName is used, and an
     * empty name selects the unnamed string.
     */
    private fun showEnableAccessToast(appID: String,
                                      appName: String,
                                      meetingId: String) {
        ToastHelper.show(if (appName.isEmpty()) {
            appCtx.getString(R.string.zm_aan_rtms_toast_host_enable_access_951407)
        } else {
            appCtx.getString(R.string.zm_aan_rtms_toast_host_enable_name_access_951407, appName)
        }, 1)
    }

    /**
     * This is the disable counterpart of showEnableAccessToast, with the same empty-name fallback.
     */
    private fun showDisableAccessToast(appID: String,
                                       appName: String,
                                       meetingId: String) {
        ToastHelper.show(if (appName.isEmpty()) {
            appCtx.getString(R.string.zm_aan_rtms_toast_host_disable_access_951407)
        } else {
            appCtx.getString(R.string.zm_aan_rtms_toast_host_disable_name_access_951407, appName)
        }, 1)
    }

    /**
     * Does nothing without a front activity. Otherwise it always updates the in-meeting icon. It
     * then dismisses the sheet when no AAN apps remain, or, when apps exist and confJoined is
     * true, tries the start tip.
     */
    private fun showFrontActivityUi(confJoined: Boolean = true) {
        ZMActivity.getFrontActivity()?.let {
            ViewModelProvider(it).get(RtmsUiViewModel::class.java).updateRtmsAanIconInMeetingStatus()
            if (!AanAppStatusMgr.hasAanApps()) {
                ZmAanFragment.launcher.dismissSheet(it)
            } else if (confJoined) {
                showStartTip()
            }
        }
    }

    /**
     * The tip is marked shown before the toast, so later events in the same session skip it until
     * release clears the flag. The controller is then told the tip was shown for the current conf
     * instance.
     */
    private fun showStartTip() {
        // Show notice tip
        if (isNoticeTipPending()) {
            setNoticeTipShown(true)
            ToastHelper.show(appCtx.getString(R.string.zm_third_app_notice_tip_285462), 1)
            ZmMeetingSDKMgr.callControllerMgr.getConfMgr().getAanController()
                .onNoticeTipShown(ZmMeetingSDKMgr.callControllerMgr.getConfMgr().getConfInstance())
        }
    }
}
