/*
 * Keeps the AAN pages' state in StateFlows and turns their actions into calls on the API
 * registered with ZmAanUiMgr. Activation copies the selection and reads the apps. Refresh then
 * splits them, for a host, into requests awaiting approval and the rest. Status, list, user and
 * bot callbacks reread the list, while head and icon callbacks patch matching items in place.
 * Answers go to the apps data resource, and sheets and notices open and close through the bottom
 * fragment and dialog.
 */
package us.zoom.proguard

import android.app.Activity
import android.content.Context
import com.galsalin.aanrtms.ui.ZmAanInfoDetailsBottomFragment
import com.galsalin.aanrtms.ui.ZmAanNoticeBottomDialog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.component.features.aanrtms.ZmAanUiMgr
import us.zoom.uicommon.activity.ZMActivity

/**
 * The AAN pages' model: the apps the registered [AanApi] reports, split into the requests that wait
 * for the host and the rest, the item a details sheet shows, and the pages' actions.
 */
class AanController(private val selection: AanAppSelection) : ZmAbsComposePageController(), AanUiCallback {

    private val showRequesting = MutableStateFlow(false)
    private val appsExceptRequested = MutableStateFlow<List<AanAppItem>>(emptyList())
    private val requested = MutableStateFlow<List<AanRequestItem>>(emptyList())
    private val itemUiCell = MutableStateFlow<ItemUiCell?>(null)
    /**
     * Ids of the apps marked selected in the last selection applied.
     */
    private val selectedAppIds = MutableStateFlow<Set<String>>(emptySet())

    /**
     * True between onActivate and onDeactivate.
     */
    var isActive = false
        private set

    override fun appContext(): Context = ZmAanUiMgr.appCtx

    override fun onActivate() {
        super.onActivate()
        isActive = true
        // Copies the selection's selected app ids, then reads the apps anew.
        applySelectedApps(selection.selectedApps)
        refresh()
    }

    override fun onDeactivate() {
        isActive = false
        super.onDeactivate()
    }

    fun showRequestingPanelFlow(): StateFlow<Boolean> = showRequesting
    fun appsExceptRequestedItemsFlow(): StateFlow<List<AanAppItem>> = appsExceptRequested
    fun requestedItemsFlow(): StateFlow<List<AanRequestItem>> = requested
    fun itemUiCellFlow(): StateFlow<ItemUiCell?> = itemUiCell
    fun selectedAppIdsFlow(): StateFlow<Set<String>> = selectedAppIds

    /** Reads the apps anew; the host sees the requests apart. */
    override fun refresh() {
        val api = ZmAanUiMgr.registeredApi
        val apps = api?.appsDataResource?.getRtmsApps().orEmpty()
        // Without a registered API this is false and the app list is empty, so every flow empties
        // out.
        val host = api?.meetingDataResource?.isHost() == true
        // For a non-host the predicate is always false, so every app lands in rest. For example, a
        // host with one requesting app and two others gets one request and two rows.
        val (req, rest) = apps.partition { host && it.statusType == AanStatusUtils.STATUS_REQUESTING }
        requested.value = req.map { AanRequestItem(it) }
        appsExceptRequested.value = rest
        showRequesting.value = host
    }

    override fun refreshAppList() = refresh()

    override fun applySelectedApps(selectedAppUiStates: List<AanAppUiState>) {
        selectedAppIds.value = selectedAppUiStates.filter { it.selected }.map { it.appId }.toSet()
    }

    /**
     * These callbacks ignore their arguments and reread the whole list.
     */
    override fun onAppDataChanged(key: String, value: Long) = refresh()
    override fun onRtmsAppStatusChange(ownerIndex: Long, appId: String, statusType: Int) = refresh()
    override fun onAANAppStatusChanged(appId: String, ownerIndex: Long, statusType: Int) = refresh()
    override fun onAANListUpdated() = refresh()
    override fun onRequestConfAppList() = refresh()
    override fun onUserStatusChanged(isMyself: Boolean) = refresh()
    override fun onBotRelationChange(appId: String, ownerIndex: Long, botAuthorizeName: String) = refresh()

    /** A head fetched later names the app's rows. */
    override fun onAppHeadReceived(appId: String, appDisplayName: String, iconDownloadPath: String) {
        updateApp(appId) { it.setDisplayName(appDisplayName) }
    }

    override fun onAppHeadUpdated(appId: String, appDisplayName: String, iconDownloadPath: String) =
        onAppHeadReceived(appId, appDisplayName, iconDownloadPath)

    override fun onAppIconReceived(appId: String, iconPath: String) {
        updateApp(appId) { it.setIconPath(iconPath) }
    }

    override fun onConfAppIconUpdated(appId: String, iconLocalPath: String) = onAppIconReceived(appId, iconLocalPath)

    override fun onAppExtraInfoFetched(appId: String, invitedByName: String) {
        // Only logs; the rows are not changed.
        Logger2.info(TAG, "app $appId invited by $invitedByName")
    }

    override fun onRequestConfAppLearnMoreLink(appId: String, learnMoreLink: String) {
        openLink(learnMoreLink)
    }

    private fun updateApp(appId: String, change: (AanAppItem) -> Unit) {
        // Items are changed in place in both lists, since an app may sit in either, and then each
        // flow is given a copy of its list.
        appsExceptRequested.value.filter { it.appId == appId }.forEach(change)
        requested.value.filter { it.app.appId == appId }.forEach { change(it.app) }
        appsExceptRequested.value = appsExceptRequested.value.toList()
        requested.value = requested.value.toList()
    }

    fun approveAllRequests() = answerAll(true)

    fun denyAllRequests() = answerAll(false)

    /** Answers the requests, one answer per owner. */
    private fun answerAll(approved: Boolean) {
        // Without a registered API nothing is answered and the lists stay as they are.
        val data = ZmAanUiMgr.registeredApi?.appsDataResource ?: return
        // One call per owner: requests A and B from owner 1 and C from owner 2 give two calls, [A,
        // B] for owner 1 and [C] for owner 2.
        requested.value.groupBy { it.app.ownerIndex }.forEach { (owner, items) ->
            data.rspToRtmsPermission(items.map { it.app.appId }.toMutableList(), owner, approved)
        }
        // Reads the apps anew once all answers are sent.
        refresh()
    }

    fun answerRequest(request: RtmsToastRequest, approved: Boolean) {
        // Answers a single request without rereading the list.
        ZmAanUiMgr.registeredApi?.appsDataResource?.rspToRtmsPermission(mutableListOf(request.appId), request.ownerIndex, approved)
    }

    fun sendRequest(info: RtmsConfirmInfo) {
        ZmAanUiMgr.registeredApi?.appsDataResource?.sendRtmsReqToHost(mutableListOf(info.appId))
    }

    fun closePage(activity: Activity) {
        ZmAanUiMgr.registeredApi?.closeAanPage(activity)
    }

    fun showMoreInfo(activity: Activity) {
        ZmAanInfoDetailsBottomFragment.open(activity, AanSheetType.Info())
    }

    fun showItemDetails(context: Context, item: AanAppItem) {
        ZmAanInfoDetailsBottomFragment.open(context, AanSheetType.Detail(item.toItemUiCell()))
    }

    fun selectItem(cell: ItemUiCell) {
        itemUiCell.value = cell
    }

    /** Opens the app of the item shown in the meeting. */
    fun openApp(context: Activity, details: AanAppDetails) {
        // Uses the cell stored by selectItem, not the arguments; with no selection nothing opens.
        itemUiCell.value?.let { RTMSServiceUtils.openAppDetail(it.appInfo().appId()) }
    }

    fun showAppDetails(context: Activity, appId: String, appName: String) {
        // Passes false for the system browser flag and drops the returned result.
        ZmAanUiMgr.registeredApi?.showAppDetailPage(context, appId, false)
    }

    fun dismiss(context: Context) {
        ZmAanInfoDetailsBottomFragment.dismissSheet(context)
    }

    fun dismissNotice(context: Context) {
        ZmAanNoticeBottomDialog.dismiss(context)
    }

    fun onDoneClicked(context: Activity) = dismiss(context)

    fun openLink(link: String) {
        // Opens from the front activity when there is one, otherwise from the app context.
        ActivityUtils.openUrl(ZMActivity.getFrontActivity() ?: appContext(), link)
    }

    private companion object {
        const val TAG = "AanController"
    }
}
