package us.zoom.proguard

/** The AAN UI on screen, which the RTMS events refresh. */
interface AanUiCallback {
    fun refresh()
    fun refreshAppList()
    fun applySelectedApps(selectedAppUiStates: List<AanAppUiState>)
    fun onAppDataChanged(key: String, value: Long)
    fun onRtmsAppStatusChange(ownerIndex: Long, appId: String, statusType: Int)
    fun onAANAppStatusChanged(appId: String, ownerIndex: Long, statusType: Int)
    fun onAANListUpdated()
    fun onAppHeadReceived(appId: String, appDisplayName: String, iconDownloadPath: String)
    fun onAppHeadUpdated(appId: String, appDisplayName: String, iconDownloadPath: String)
    fun onAppIconReceived(appId: String, iconPath: String)
    fun onAppExtraInfoFetched(appId: String, invitedByName: String)
    fun onUserStatusChanged(isMyself: Boolean)
    fun onBotRelationChange(appId: String, ownerIndex: Long, botAuthorizeName: String)
    fun onConfAppIconUpdated(appId: String, iconLocalPath: String)
    fun onRequestConfAppLearnMoreLink(appId: String, learnMoreLink: String)
    fun onRequestConfAppList()
}

/** An app the AAN page opens with: selected (and expanded) when the page shows. */
interface AanAppUiState {
    val appId: String
    val ownerIndex: Long
    val selected: Boolean
    val expanded: Boolean
}

data class AanAppState(
    override val appId: String,
    override val ownerIndex: Long,
    override val selected: Boolean,
    override val expanded: Boolean,
) : AanAppUiState

/** The apps the AAN page selects when it opens. */
class AanAppSelection {
    var selectedApps: List<AanAppUiState> = emptyList()
        private set

    fun setSelectedApps(apps: List<AanAppUiState>) {
        selectedApps = apps
    }
}
