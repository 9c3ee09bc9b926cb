/*
 * Gathers the share-permission checks and share alerts used by the share presenter, reading
 * meeting, OS and app state to answer yes/no questions. Alerts and mode-selector requests are sent
 * on the host's notifications as coroutines in the host's lifecycleScope. If that scope is null,
 * nothing is sent and no error is logged. Context, scope, notifications and the share API all come
 * from the delegated host, so each check fails closed (false or no-op) when the host has none.
 * Single-app-share state is set in requireScreenSharePermission and can be changed later through
 * setSingleAppShareEnabled.
 */
package us.zoom.component.businessline.meeting.feature.share.outer.datasource

import com.belrozo.cmmlib.AppUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import us.zoom.component.businessline.meeting.feature.share.outer.base.ISharePresenterHost
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.libtools.ZmBaseApplication
import us.zoom.libtools.utils.ZmOsUtils
import us.zoom.proguard.ConfContext
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfInstTypes
import us.zoom.proguard.AppPreferences
import us.zoom.proguard.BoSettingsHelper
import us.zoom.proguard.CaptionsUtil
import us.zoom.proguard.CloudFileShareType
import us.zoom.proguard.DirectShareHub
import us.zoom.proguard.ExternalExecution
import us.zoom.proguard.IntentUtil
import us.zoom.proguard.Logger2
import us.zoom.proguard.NetworkUtils
import us.zoom.proguard.OverlayPermissionUtil
import us.zoom.proguard.ServiceLocator2
import us.zoom.proguard.ShareAlertActions
import us.zoom.proguard.ShareAlertMessage
import us.zoom.proguard.ShareSessionManager
import us.zoom.proguard.ShareStatusHelper
import us.zoom.videomeetings.R

/**
 * Implements ISharePresenterHost by forwarding to the given host, which is how appCtx, api,
 * lifecycleScope and notifications are reached below without being declared here.
 */
class SharePresenterPermissionDataSource(
    private val host: ISharePresenterHost,
) : ISharePresenterHost by host {

    /**
     * Set only by requireScreenSharePermission (reset on each call, true on the forced path) and
     * by setSingleAppShareEnabled; read through isSingleAppShareEnabled.
     */
    private var singleAppShareEnabled = false

    /**
     * Fetched on first use and then reused for the life of this object, because the lazy block
     * runs once; NONE skips synchronisation, so first access is expected from a single thread.
     */
    private val sdkConfig: ConfInstInfo by lazy(LazyThreadSafetyMode.NONE) {
        ZmMeetingSDKMgr.getMeetingSdk().service().getCurrentConfInstInfo()
    }

    /**
     * Unlike sdkConfig, this getter looks the context up again on every access, so each check sees
     * the SDK's current conf context.
     */
    private val sdkController: ConfContext get() = ZmMeetingSDKMgr.getMeetingSdk().getConfService().getConfContext()

    fun showShareBlockByWebWhiteBoardAlert() {
        Logger2.info(TAG, "[showShareBlockByWebWhiteBoardAlert]")
        lifecycleScope?.launch {
            notifications.send(
                ShareAlertMessage.ShareBlockByWebWhiteBoard
            )
        }
    }

    fun showShareScreenDisabledAlert() {
        Logger2.info(TAG, "[showShareScreenDisabledAlert]")
        lifecycleScope?.launch {
            notifications.send(
                ShareAlertMessage.ShareScreenDisabled
            )
        }
    }

    /**
     * Stops the overlay-permission listener only when the share session manager reports itself
     * available; an explicit true is required, so a null availability counts as unavailable.
     */
    fun stopDrawOverlaysPermissionListener() {
        val context = appCtx ?: run {
            Logger2.error(TAG, "[stopDrawOverlaysPermissionListener] appCtx is null")
            return
        }
        Logger2.info(TAG, "[stopDrawOverlaysPermissionListener]")
        val share = ShareSessionManager.getInstance()
        if (share.isAvailable() == true) {
            share.stopDrawOverlaysPermissionListener(context)
        }
    }

    /**
     * Uses the same three gates as requireScreenSharePermission but in a show-only form: when any
     * gate fails it just returns, with no fallback permission request.
     */
    fun tryShowScreenShareModeSelector() {
        val needForceEnableSingleAppShare =
            ConfAppHub.instance.getComponents().getShareComponent().getShareConfig().needForceEnableSingleAppShare()
        if (needForceEnableSingleAppShare) {
            Logger2.info(TAG, "[tryShowScreenShareModeSelector] force enable single app share, can not show")
            return
        }

        // Single-app share is offered only when this OS-version check passes.
        val singleAppShareSupport = ZmOsUtils.isAtLeast15()
        if (!singleAppShareSupport) {
            Logger2.info(TAG, "[tryShowScreenShareModeSelector] OS version < 15, can not show")
            return
        }

        val isFullScreenModeAsParticipant = ShareStatusHelper.isInFullScreenMode()
        if (isFullScreenModeAsParticipant) {
            Logger2.info(TAG, "[tryShowScreenShareModeSelector] in full screen mode, can not show")
            return
        }

        Logger2.info(TAG, "[tryShowScreenShareModeSelector] try show screen share mode selector")
        lifecycleScope?.launch {
            // ExecutionDone is the signal used here to ask for the mode selector;
            // requireScreenSharePermission sends the same value when it reaches the selector.
            notifications.send(ExternalExecution.ExecutionDone)
        }
    }

    fun showSharePresentAlert(alert: ShareAlertMessage) {
        Logger2.info(TAG, "[showSharePresentAlert] alert:$alert")
        lifecycleScope?.launch {
            notifications.send(
                alert
            )
        }
    }

    fun isSingleAppShareEnabled(): Boolean {
        return singleAppShareEnabled
    }

    /**
     * Depends only on network availability, checked against the application instance rather than
     * the host's appCtx, so it still answers when the host has no context.
     */
    fun isShareOutEnabled(): Boolean {
        val result = NetworkUtils.isNetworkAvailable(ZmBaseApplication.getInstance())
        Logger2.info(TAG, "[ShareOutStatusRepository] result:$result")
        return result
    }

    /**
     * Checks in this order and stops at the first failure: host context present, device/config
     * support for screen share, then the two SDK disable flags, then the share controller's own
     * decision. For example, with a context and support but screen share disabled in the SDK, it
     * returns false before the controller is consulted.
     */
    fun hasShareScreenPermission(): Boolean {
        val context = appCtx ?: run {
            Logger2.error(TAG, "[hasShareScreenPermission] appCtx is null")
            return false
        }

        val needDrawOverlaysPermission =
            ConfAppHub.instance.getComponents().getShareComponent().getShareConfig().needDrawOverlaysPermission()
        Logger2.info(TAG, "[hasShareScreenPermission] needDrawOverlaysPermission:$needDrawOverlaysPermission")

        if (!IntentUtil.isShareScreenSupported(
                context,
                needDrawOverlaysPermission
            )
        ) {
            Logger2.warn(TAG, "[hasShareScreenPermission] not support share screen")
            return false
        }

        if (sdkController.isScreenShareDisabled(sdkConfig)) {
            Logger2.warn(TAG, "[hasShareScreenPermission] screen share disabled")
            return false
        }

        if (sdkController.isShareDesktopDisabled(sdkConfig)) {
            Logger2.warn(TAG, "[hasShareScreenPermission] share desktop disabled")
            return false
        }

        // Shadows the host's nullable api with a non-null local, so the final call needs no
        // safe-call.
        val api = api ?: run {
            Logger2.error(TAG, "[hasShareScreenPermission] api is null")
            return false
        }
        return api.getShareController().canShareScreenForSDK()
    }

    fun isBoModerator(): Boolean {
        val result = CaptionsUtil.isBoModerator()
        Logger2.info(TAG, "[isBoModerator] result:$result")
        return result
    }

    fun isDirectShareClient(): Boolean {
        val result = DirectShareHub.getDi().getDirectShareService().isDirectShareClient()
        Logger2.info(TAG, "[isDirectShareClient] result:$result")
        return result
    }

    fun isFocusModeOn(): Boolean {
        val result = BoSettingsHelper.isFocusModeOn()
        Logger2.info(TAG, "[isFocusModeOn] result:$result")
        return result
    }

    /**
     * Returns true only inside a webinar, outside Gr, and while multi-share is active, when other
     * users' visible share sources already fill the webinar limit. For example, 2 other sources
     * with a max of 2 gives true; 1 with a max of 2 gives false.
     */
    fun isGrabOthersReachedMaximum(): Boolean {
        val isWebinar = AppPreferences.isWebinar()
        if (!isWebinar) {
            Logger2.info(TAG, "[isGrabOthersReachedMaximum] not in webinar")
            return false
        }

        val isGr = AppPreferences.isInGr()
        if (isGr) {
            Logger2.info(TAG, "[isGrabOthersReachedMaximum] is in gr")
            return false
        }

        if (!ShareStatusHelper.isInMultiShare()) {
            Logger2.info(TAG, "[isGrabOthersReachedMaximum] is not in multi share")
            return false
        }

        // The user's own instance id is passed so that the user's own share sources are left out
        // of the count.
        val myUserInstId = ServiceLocator2.getDi().getShareSourceService().getMyUserInstId()
        val otherVisibleShareSourceCount =
            ServiceLocator2.getDi().getShareSourceService().getOtherVisibleShareSourceCount(myUserInstId)
        val webinarMaxShareCount = ShareStatusHelper.getWebinarMaxShareCount()
        val result = otherVisibleShareSourceCount >= webinarMaxShareCount
        Logger2.info(TAG, "[isGrabOthersReachedMaximum] otherVisibleShareSourceCount:$otherVisibleShareSourceCount, webinarMaxShareCount:$webinarMaxShareCount")
        return result
    }

    fun isHostOrCoHost(): Boolean {
        val result = CaptionsUtil.isHostOrCoHost()
        Logger2.info(TAG, "[isHostOrCoHost] result:$result")
        return result
    }

    /**
     * Hosts and co-hosts always get false, whatever the full-screen state; only other roles fall
     * through to the full-screen check.
     */
    fun isInFullScreenModeAsParticipant(): Boolean {
        if (CaptionsUtil.isHostOrCoHost()) {
            Logger2.info(TAG, "[isInFullScreenModeAsParticipant] result:false, is host or cohost")
            return false
        }

        val result = ShareStatusHelper.isInFullScreenMode()
        Logger2.info(TAG, "[isInFullScreenModeAsParticipant] result:$result")
        return result
    }

    fun isInSilentMode(): Boolean {
        val isInSilentMode = AppPreferences.isInSilentMode()
        Logger2.info(TAG, "[isInSilentMode] result:$isInSilentMode")
        return isInSilentMode
    }

    fun isInViewOnlyMeeting(): Boolean {
        val result = AppPreferences.isInViewOnlyMeeting()
        Logger2.info(TAG, "[isInViewOnlyMeeting] result:$result")
        return result
    }

    fun isInWatchOnlyMode(): Boolean {
        val result = CaptionsUtil.isInWatchOnlyMode()
        Logger2.info(TAG, "[isInWatchOnlyMode] result:$result")
        return result
    }

    fun isShareDisabledByExternalLimit(): Boolean {
        val result = ShareStatusHelper.isShareDisabledByExternalLimit()
        Logger2.info(TAG, "[isShareDisabledByExternalLimit] result:$result")
        return result
    }

    fun isShareDisabledByInfoBarrier(): Boolean {
        val result = ShareStatusHelper.isShareDisabledByInfoBarrier()
        Logger2.info(TAG, "[isShareDisabledByInfoBarrier] result:$result")
        return result
    }

    fun isShareLocked(): Boolean {
        val result = ShareStatusHelper.isShareLocked()
        Logger2.info(TAG, "[isShareLocked] result:$result")
        return result
    }

    /**
     * Asks for the overlay permission and then starts sharing straight away without waiting for
     * the permission result. Only an explicit false from startShare raises the failure alert; a
     * missing api or controller gives null and shows nothing.
     */
    fun requireDrawOverlaysPermission() {
        val context = appCtx ?: run {
            Logger2.error(TAG, "[requireDrawOverlaysPermission] appCtx is null")
            return
        }
        Logger2.info(TAG, "[requireDrawOverlaysPermission]")

        val share = ShareSessionManager.getInstance()
        if (share.isAvailable() == true) {
            share.requestDrawOverlaysPermission(context)
        }

        val startShareSuccess = api?.getShareController()?.startShare()
        if (startShareSuccess == false) {
            lifecycleScope?.launch {
                notifications.send(
                    ShareAlertMessage.ResourceAlert(R.string.zm_alert_start_share_fail)
                )
            }
        }
    }

    /**
     * The flag is cleared first so that a value left from an earlier attempt cannot carry over
     * into a path that does not set it.
     */
    fun requireScreenSharePermission() {
        singleAppShareEnabled = false
        val needForceEnableSingleAppShare =
            ConfAppHub.instance.getComponents().getShareComponent().getShareConfig().needForceEnableSingleAppShare()
        // Forced single-app share skips both the OS and full-screen checks and goes straight to a
        // single-app permission request.
        if (needForceEnableSingleAppShare) {
            Logger2.info(TAG, "[requireScreenSharePermission] support single app share, force enable single app share")
            singleAppShareEnabled = true
            requestScreenSharePermissionDirectly(true)
            return
        }

        val singleAppShareSupport = ZmOsUtils.isAtLeast15()
        if (!singleAppShareSupport) {
            Logger2.info(TAG, "[requireScreenSharePermission] not support single app share, OS version < 15")

            // not support single app share, request screen share permission directly
            requestScreenSharePermissionDirectly(false)
            return
        }

        // Full-screen mode is read directly here, without the host/co-host exemption that
        // isInFullScreenModeAsParticipant applies.
        val isFullScreenModeAsParticipant = ShareStatusHelper.isInFullScreenMode()
        if (isFullScreenModeAsParticipant) {
            Logger2.info(TAG, "[requireScreenSharePermission] block single app share when full screen mode enable")

            // block single app share when full screen mode enable, request screen share permission directly
            requestScreenSharePermissionDirectly(false)
            return
        }

        // Reaching this point means single-app share is possible, so the choice is left to the
        // selector and singleAppShareEnabled stays false until setSingleAppShareEnabled is called.
        Logger2.info(TAG, "[requireScreenSharePermission] show screen share mode selector")
        lifecycleScope?.launch {
            notifications.send(ExternalExecution.ExecutionDone)
        }
    }

    /**
     * A missing api or controller is reported as false.
     */
    fun shouldShowShareFileFromPtTip(): Boolean {
        val shouldShow = api?.getShareController()?.shouldShowShareFileFromPtTip()
        Logger2.info(TAG, "[shouldShowShareFileFromPtTip] result:$shouldShow")
        return shouldShow ?: false
    }

    fun showCannotLaunchShareAlert() {
        Logger2.info(TAG, "[showCannotLaunchShareAlert]")
        lifecycleScope?.launch {
            notifications.send(
                ShareAlertMessage.TitleMessageAlert(
                    R.string.zm_unable_to_share_in_meeting_title_93170,
                    R.string.zm_unable_to_share_in_meeting_msg_93170
                )
            )
        }
    }

    fun showNetworkDisconnectDialog() {
        Logger2.info(TAG, "[showNetworkDisconnectDialog]")
        lifecycleScope?.launch {
            notifications.send(
                ShareAlertMessage.SimpleDialog(
                    R.string.zm_alert_network_disconnected
                )
            )
        }
    }

    fun showShareBlockByDocAlert() {
        Logger2.info(TAG, "[showShareBlockByDocAlert]")
        lifecycleScope?.launch {
            notifications.send(
                ShareAlertMessage.ShareBlockByDoc
            )
        }
    }

    fun showShareBlockByFullScreenModeAlert() {
        Logger2.info(TAG, "[showShareBlockByFullScreenModeAlert]")
        lifecycleScope?.launch {
            notifications.send(
                ShareAlertMessage.ShareBlockByFullScreenMode
            )
        }
    }

    /**
     * Does nothing when api or its share controller is null.
     */
    fun requestScreenSharePermissionDirectly(supportSingleAppShare: Boolean) {
        Logger2.info(TAG, "[requestScreenSharePermissionDirectly] supportSingleAppShare:$supportSingleAppShare")
        api?.getShareController()?.requestScreenSharePermission(supportSingleAppShare)
    }

    fun setSingleAppShareEnabled(enabled: Boolean) {
        this.singleAppShareEnabled = enabled
    }

    /**
     * Uses isDirectShareClient, so this call also writes that method's log line; the stop request
     * is made only for direct-share clients and also needs a non-null api.
     */
    fun stopPresentToRoomInDirectShareClient(showPresentToRoomCancelStatus: Boolean) {
        val isDirectShareClient = isDirectShareClient()
        Logger2.info(TAG, "[stopPresentToRoomInDirectShareClient] isDirectShareClient:$isDirectShareClient, showPresentToRoomCancelStatus:$showPresentToRoomCancelStatus")
        if (isDirectShareClient) {
            api?.getShareController()?.stopPresentToRoom(showPresentToRoomCancelStatus)
        }
    }

    /**
     * The delay runs inside the launched coroutine, so the caller is not blocked. A value of 0 or
     * less sends at once, while 500 waits 500 ms first. If the scope is cancelled during the wait,
     * the alert is never sent.
     */
    fun showShareOutBlockAlert(alertState: ShareAlertActions, delayTime: Long = 0) {
        Logger2.info(TAG, "[showShareOutBlockAlert] alertState:$alertState, delayTime:$delayTime")
        lifecycleScope?.launch {
            if (delayTime > 0) {
                delay(delayTime)
            }

            notifications.send(
                ShareAlertMessage.GrabAlertMessage(
                    alertState
                )
            )
        }
    }

    /**
     * Blank paths, including whitespace-only ones such as "  ", are logged but not passed on for
     * deletion.
     */
    fun deleteShareTmp(path: String) {
        Logger2.info(TAG, "[delShareTmp] path:$path")
        if (path.isNotBlank()) {
            AppUtil.delShareTmp(path)
        }
    }

    fun isCloudFilesSupportShare(type: CloudFileShareType): Boolean {
        val result = ShareStatusHelper.isCloudFilesSupportShare(type)
        Logger2.info(TAG, "[isCloudFilesSupportShare] requestCode:$type, result:$result")
        return result
    }

    /**
     * The tag is sent as ExecutionData so that the receiver can find which share-out blocked alert
     * to dismiss.
     */
    fun dismissShareOutBlockedAlert(shareOutBlockedAlertStateTag: String) {
        Logger2.info(TAG, "[dismissShareOutBlockedAlert] tag:$shareOutBlockedAlertStateTag")
        lifecycleScope?.launch {
            notifications.send(
                ExternalExecution.ExecutionData(
                    shareOutBlockedAlertStateTag
                )
            )
        }
    }

    /**
     * Audio sharing first needs every condition of hasShareScreenPermission; after that, a missing
     * api or controller also yields false.
     */
    fun canShareAudio(): Boolean {
        if (!hasShareScreenPermission()) {
            Logger2.info(TAG, "[canShareAudio] no share screen permission")
            return false
        }

        val result = api?.getShareController()?.canShareAudio()
        Logger2.info(TAG, "[canShareAudio] result:$result")
        return result ?: false
    }

    /**
     * The raw Int is converted with ConfInstTypes.fromValue before the lookup; this method and the
     * two group-private-share methods below use the same conversion.
     */
    fun isGroupPrivateShareEnabled(confInstType: Int): Boolean {
        val result = ShareStatusHelper.isGroupPrivateShareEnabled(ConfInstTypes.fromValue(confInstType))
        Logger2.info(TAG, "[isGroupPrivateShareEnabled] confInstType:$confInstType, result:$result")
        return result
    }

    /**
     * Returns true if either source grants overlays: the system/config check first, then, only
     * when checkAdapterHelper is true, the share session manager when it is available and reports
     * overlays enabled. With checkAdapterHelper false, a denied system check always returns false.
     */
    fun canDrawOverlays(checkAdapterHelper: Boolean): Boolean {
        val context = appCtx ?: run {
            Logger2.error(TAG, "[canDrawOverlays] appCtx is null")
            return false
        }

        val needDrawOverlaysPermission =
            ConfAppHub.instance.getComponents().getShareComponent().getShareConfig().needDrawOverlaysPermission()
        Logger2.info(TAG, "[canDrawOverlays] needDrawOverlaysPermission:$needDrawOverlaysPermission")

        if (OverlayPermissionUtil.canDrawOverlays(context, needDrawOverlaysPermission)) {
            Logger2.info(TAG, "[canDrawOverlays] settings enable")
            return true
        }

        // Both manager calls must return an explicit true; null from either one counts as not
        // enabled.
        if (checkAdapterHelper &&
            ShareSessionManager.getInstance().isAvailable() == true &&
            ShareSessionManager.getInstance().isDrawOverlaysEnabled() == true
        ) {
            Logger2.info(TAG, "[canDrawOverlays] adapter helper enable")
            return true
        }

        Logger2.info(TAG, "[canDrawOverlays] can not draw")
        return false
    }

    fun updateGroupPrivateShareStatus(confInstType: Int, enable: Boolean) {
        Logger2.info(TAG, "[updateGroupPrivateShareStatus] confInstType:$confInstType, enable:$enable")
        ShareStatusHelper.updateGroupPrivateShareStatus(ConfInstTypes.fromValue(confInstType), enable)
    }

    fun addGroupPrivateShareReceivers(confInstType: Int) {
        Logger2.info(TAG, "[addGroupPrivateShareReceivers] confInstType:$confInstType")
        ShareStatusHelper.addGroupPrivateShareReceivers(ConfInstTypes.fromValue(confInstType))
    }

    companion object {
        private const val TAG = "SharePresenterPermissionDataSource"
    }
}
