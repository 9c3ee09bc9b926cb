/*
 * Fourteen callbacks with no default bodies, so each implementer must define all of them; owner
 * indexes come as Long, statuses and settings as raw Int codes.
 */
package us.zoom.proguard

import us.zoom.zapp.protos.ZappProtos

/** Hears the engine's RTMS (real-time media streams) app events that the meeting UI shows. */
interface RtmsUiObserver {
    fun onAANAppStatusChanged(appId: String, ownerIndex: Long, statusType: Int)
    fun onConfAppIconUpdated(appId: String, iconLocalPath: String)
    fun notifyRTMSApprovalSettingChanged(settingType: Int)
    /**
     * Takes only a type, while RtmsUiEvent.RtmsErrorToast also holds showAanButton.
     */
    fun notifyRtmsErrorToast(type: Int)
    fun onRequestConfAppList()
    fun onRequestConfAppLearnMoreLink(appId: String, learnMoreLink: String)
    fun onRtmsAppStatusChange(ownerIndex: Long, appId: String, statusType: Int)
    fun onAANListUpdated()
    fun onBotRelationChange(appId: String, ownerIndex: Long, botAuthorizeName: String)
    fun onRTMSAppInstanceOwnerIndexUpdated(ownerIndex: Long, appId: String, statusType: Int)
    fun onRTMSAppDataDeleted(appId: String, ownerIndex: Long)
    /**
     * Gets raw protos, not RtmsConfirmInfo.
     */
    fun popoutRtmsConfirmationDialog(infos: List<ZappProtos.UIRtmsAppInfo>)
    fun onUserVideoTileUpdated(ownerIndex: Long)
    fun popoutRtmsReqToast(appId: String, ownerIndex: Long, ability: Long)
}
