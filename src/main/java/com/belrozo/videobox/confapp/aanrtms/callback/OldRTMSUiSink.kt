/*
 * Relays RTMS UI callbacks to ZmAanUiMgr. Most callbacks become RtmsUiEvent values emitted on
 * ZmAanUiMgr.eventHub in the scope passed to the constructor. A few call ZmAanUiMgr.activeUi
 * directly and are lost when no UI is active. The two popout methods first build a request object,
 * fill it from RtmsAppInfoMgr app head and owner data, and then emit it, so consumers get the data
 * that was known at emit time.
 */
package com.belrozo.videobox.confapp.aanrtms.callback

import com.belrozo.videobox.confapp.aanrtms.RtmsOldMeetingFrameworkMgr
import kotlinx.coroutines.CoroutineScope
import us.zoom.component.features.aanrtms.ZmAanUiMgr
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingEvent
import us.zoom.proguard.RtmsAppInfoMgr
import us.zoom.proguard.RtmsConfirmInfo
import us.zoom.proguard.RtmsToastRequest
import us.zoom.proguard.RtmsUiEvent
import us.zoom.proguard.RtmsUiObserver
import us.zoom.proguard.StringUtils
import us.zoom.zapp.protos.ZappProtos

/**
 * scope is passed to every eventHub.emit call made by this sink.
 */
class OldRTMSUiSink(val scope: CoroutineScope) : RtmsUiObserver {
    companion object {
        const val TAG = "OldRTMSUiSink"
    }

    override fun notifyRTMSApprovalSettingChanged(settingType: Int) {
        // Nothing is emitted while the conference is not ready, so setting changes that arrive
        // before then are dropped, not queued.
        if (RtmsOldMeetingFrameworkMgr.isConfReady) {
            // The change is published twice: to the AAN event hub with the raw setting type, and
            // to the central meeting UI as a MeetingEvent that carries no setting type.
            ZmAanUiMgr.eventHub.emit(scope, RtmsUiEvent.ApprovalSettingChanged(settingType))
            ConfAppHub.centralUi.notifyEvent(ConfAppHub.scopeMeeting, MeetingEvent.ApprovalSettingChanged())
            // Only settingType 1 also raises an error toast, with toast type 3; any other value
            // publishes the change and nothing more.
            if (1 == settingType) {
                notifyRtmsErrorToast(3)
            }
        }
    }

    override fun notifyRtmsErrorToast(type: Int) {
        // The toast event carries the result of hasAanAppsForShowRtmsAanButton, read at emit time,
        // along with the caller's type.
        ZmAanUiMgr.eventHub.emit(
            scope, RtmsUiEvent.RtmsErrorToast(
                RtmsOldMeetingFrameworkMgr.hasAanAppsForShowRtmsAanButton(),
                type
            )
        )
    }

    override fun onAANAppStatusChanged(
        appId: String,
        ownerIndex: Long,
        statusType: Int
    ) {
        ZmAanUiMgr.eventHub.emit(
            scope,
            RtmsUiEvent.AppStatusChanged(appId, ownerIndex, statusType)
        )
    }

    override fun onAANListUpdated() {
        ZmAanUiMgr.eventHub.emit(
            scope,RtmsUiEvent.AanListUpdated
        )
    }

    override fun onBotRelationChange(appId: String, ownerIndex: Long, botAuthorizeName: String) {
        Logger2.info(TAG, "onBotRelationChange => appId = $appId, botAuthorName = $botAuthorizeName")
        // This goes straight to the active UI, not through the event hub, so the call is lost when
        // no UI is active.
        ZmAanUiMgr.activeUi?.onBotRelationChange(appId, ownerIndex, botAuthorizeName)
    }

    override fun onConfAppIconUpdated(appId: String, iconLocalPath: String) {
        ZmAanUiMgr.activeUi?.onConfAppIconUpdated(appId, iconLocalPath)
    }

    override fun onRTMSAppDataDeleted(appId: String, ownerIndex: Long) {
        ZmAanUiMgr.eventHub.emit(
            scope,
            RtmsUiEvent.AppDataDeleted(appId, ownerIndex)
        )
    }

    override fun onRTMSAppInstanceOwnerIndexUpdated(
        ownerIndex: Long,
        appId: String,
        statusType: Int
    ) {
        ZmAanUiMgr.eventHub.emit(
           scope, RtmsUiEvent.OwnerIndexUpdated(ownerIndex,appId,statusType)
        )
    }

    override fun onRequestConfAppLearnMoreLink(appId: String, learnMoreLink: String) {
        Logger2.info(TAG, "onRequestConfAppLearnMoreLink => appId = $appId, learnMoreLink = $learnMoreLink")
        ZmAanUiMgr.activeUi?.onRequestConfAppLearnMoreLink(appId, learnMoreLink)
    }

    override fun onRequestConfAppList() {
        // The request is published both as an event and as a direct call on the active UI; the
        // direct call is skipped when activeUi is null.
        ZmAanUiMgr?.let {
            it.eventHub.emit(scope,RtmsUiEvent.ConfAppList)
            it.activeUi?.onRequestConfAppList()
        }

    }

    override fun onRtmsAppStatusChange(ownerIndex: Long, appId: String, statusType: Int) {
        ZmAanUiMgr.eventHub.emit(scope,RtmsUiEvent.StatusChange(ownerIndex,appId,statusType))
    }

    override fun onUserVideoTileUpdated(ownerIndex: Long) {
        // No UI event is sent here; only RtmsAppInfoMgr's video tile data for this owner is
        // updated.
        RtmsAppInfoMgr.updateVideoTile(ownerIndex)
    }

    override fun popoutRtmsConfirmationDialog(infos: List<ZappProtos.UIRtmsAppInfo>) {
        // An empty list produces no dialog; otherwise only the first entry is shown and the rest
        // are ignored.
        if (infos.isEmpty()) {
            return
        }
        val info = infos.first()
        val req = RtmsConfirmInfo(info.appId, info.appName, info.rtmsAbility.toInt())
        // Head data returned by getZappHead fills req before the emit below. Head data given to
        // the callback goes only to the active UI and never changes req. On both paths a missing
        // icon triggers fetchAppExtraInfo, and its inviter name is pushed to the active UI when it
        // is non-null.
        RtmsAppInfoMgr.getZappHead(info.appId) { appId, aanAppName, aanAppIcon ->
            ZmAanUiMgr.activeUi?.onAppHeadUpdated(appId, aanAppName, aanAppIcon)
            if (StringUtils.isEmptyOrNull(aanAppIcon)) {
                RtmsAppInfoMgr.fetchAppExtraInfo(appId) { appId, invitedByName ->
                    invitedByName?.let {
                        ZmAanUiMgr.activeUi?.onAppExtraInfoFetched(appId, it)
                    }
                }
            }
        }?.run {
            req.updateDisplayName(appDisplayName)
            if (StringUtils.isEmptyOrNull(iconDownloadPath)) {
                RtmsAppInfoMgr.fetchAppExtraInfo(this.appId) { appId, invitedByName ->
                    invitedByName?.let {
                        ZmAanUiMgr.activeUi?.onAppExtraInfoFetched(appId, it)
                    }
                }
            } else {
                req.updateIconPath(iconDownloadPath)
            }
        }
        // This is emitted whether or not head data was found, so the dialog may start with only
        // the app name and ability from the proto.
        ZmAanUiMgr.eventHub.emit(
            scope,RtmsUiEvent.ConfirmationDialog(req)
        )
    }

    override fun popoutRtmsReqToast(appId: String, ownerIndex: Long, ability: Long) {
        val req = RtmsToastRequest(appId, ownerIndex, ability.toInt())
        // This uses the same head lookup as popoutRtmsConfirmationDialog: returned data fills req,
        // and callback data goes only to the active UI.
        RtmsAppInfoMgr.getZappHead(appId) { appid, aanAppName, aanAppIcon ->
            ZmAanUiMgr.activeUi?.onAppHeadUpdated(appid, aanAppName, aanAppIcon)
            if (StringUtils.isEmptyOrNull(aanAppIcon)) {
                RtmsAppInfoMgr.fetchAppExtraInfo(appId) { appId, invitedByName ->
                    invitedByName?.let {
                        ZmAanUiMgr.activeUi?.onAppExtraInfoFetched(appId, it)
                    }
                }
            }
        }?.run {
            req.updateDisplayName(appDisplayName)
            if (StringUtils.isEmptyOrNull(iconDownloadPath)) {
                RtmsAppInfoMgr.fetchAppExtraInfo(this.appId) { appId, invitedByName ->
                    invitedByName?.let {
                        ZmAanUiMgr.activeUi?.onAppExtraInfoFetched(appId, it)
                    }
                }
            } else {
                req.updateIconPath(iconDownloadPath)
            }
        }
        // Owner info and state are attached only when RtmsAppInfoMgr maps ownerIndex to a user;
        // otherwise the toast is emitted without them.
        RtmsAppInfoMgr.getOwnerUser(ownerIndex)?.let {
            req.updateOwnerInfo(ZmMeetingSDKMgr.api.userService.userHelper.getUserInfo(it))
            req.updateOwnerState(ZmMeetingSDKMgr.api.userService.userHelper.getUserState(it))
        }
        ZmAanUiMgr.eventHub.emit(
            scope,RtmsUiEvent.ReqToast(req)
        )
    }
}
