/*
 * Maps each RTMS report one-to-one onto a sink event, often under another name and sometimes with
 * fields reordered or dropped. Because the sealed class has no else branch, a new subtype without
 * a mapping does not compile.
 */
package us.zoom.proguard

/**
 * What the RTMS sinks report to the AAN UI; [AanEventHub] carries each as the [RtmsUiSinkEvent] that
 * the UI manager handles ([toSinkEvent]).
 */
sealed class RtmsUiEvent {
    /**
     * settingType is dropped: the sink event MeetingStateChanged carries no data.
     */
    class ApprovalSettingChanged(val settingType: Int) : RtmsUiEvent()
    /**
     * The sink event takes type first, then showAanButton.
     */
    class RtmsErrorToast(val showAanButton: Boolean, val type: Int) : RtmsUiEvent()
    class AppStatusChanged(val appId: String, val ownerIndex: Long, val statusType: Int) : RtmsUiEvent()
    object AanListUpdated : RtmsUiEvent()
    class AppDataDeleted(val appId: String, val ownerIndex: Long) : RtmsUiEvent()
    /**
     * Same fields as StatusChange, but it maps to RtmsAppStatusSynced rather than
     * RtmsAppStatusChanged.
     */
    class OwnerIndexUpdated(val ownerIndex: Long, val appId: String, val statusType: Int) : RtmsUiEvent()
    object ConfAppList : RtmsUiEvent()
    class StatusChange(val ownerIndex: Long, val appId: String, val statusType: Int) : RtmsUiEvent()
    /**
     * Maps to AppListDialogRequested, while ReqToast maps to AppDialogRequested.
     */
    class ConfirmationDialog(val info: RtmsConfirmInfo) : RtmsUiEvent()
    class ReqToast(val request: RtmsToastRequest) : RtmsUiEvent()
    object UserStatusChanged : RtmsUiEvent()
    class ShowDisclaimer(val cell: RtmsUiCell) : RtmsUiEvent()

    /**
     * Objects are matched by equality, classes by type.
     */
    fun toSinkEvent(): RtmsUiSinkEvent = when (this) {
        is ApprovalSettingChanged -> RtmsUiSinkEvent.MeetingStateChanged
        is RtmsErrorToast -> RtmsUiSinkEvent.ShowMessageToast(type, showAanButton)
        is AppStatusChanged -> RtmsUiSinkEvent.AanAppStatusChanged(appId, ownerIndex, statusType)
        AanListUpdated -> RtmsUiSinkEvent.AanListUpdated
        is AppDataDeleted -> RtmsUiSinkEvent.AppDataChanged(appId, ownerIndex)
        is OwnerIndexUpdated -> RtmsUiSinkEvent.RtmsAppStatusSynced(ownerIndex, appId, statusType)
        ConfAppList -> RtmsUiSinkEvent.AppListRefreshed
        is StatusChange -> RtmsUiSinkEvent.RtmsAppStatusChanged(ownerIndex, appId, statusType)
        is ConfirmationDialog -> RtmsUiSinkEvent.AppListDialogRequested(info)
        is ReqToast -> RtmsUiSinkEvent.AppDialogRequested(request)
        UserStatusChanged -> RtmsUiSinkEvent.IconStateChanged
        is ShowDisclaimer -> RtmsUiSinkEvent.DisclaimerRequested(cell)
    }
}
