/*
 * Backs the fax history list screen with one mixed row list, displayList, holding fax rows, a
 * loading row or an empty-state placeholder. fetchFaxData rebuilds the rows from FaxManager using
 * filterType and the type, status and line filter sets. Engine callbacks on eventListener then
 * insert, remove or refetch rows. User actions go to FaxManager with a request id, and their
 * outcomes come back through those callbacks, which post tips, open-fax and detail events on
 * LiveData. List edits are paired with an emitOperation call, which adds or drops the placeholder
 * and then reports a FaxListChange to the page's listener.
 */
package us.zoom.zphone.zpbx.ui.efax

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrozo.videobox.ptapp.PhoneProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.libtools.ZmBaseApplication
import us.zoom.proguard.DraftFaxItem
import us.zoom.proguard.EmptyStateInfo
import us.zoom.proguard.FaxDetailInfo
import us.zoom.proguard.FaxCallRequest
import us.zoom.proguard.FaxEventListener
import us.zoom.proguard.FaxFeatureFlags
import us.zoom.proguard.FaxFilterParams
import us.zoom.proguard.FaxHistoryItem
import us.zoom.proguard.FaxItem
import us.zoom.proguard.FaxItemActionListener
import us.zoom.proguard.FaxManager
import us.zoom.proguard.FaxProtoConverter
import us.zoom.proguard.FaxSelectionListener
import us.zoom.proguard.FilterTag
import us.zoom.proguard.LiveEvent
import us.zoom.proguard.LoadingItem
import us.zoom.proguard.Logger2
import us.zoom.proguard.CancelResult
import us.zoom.proguard.PhoneNumberHelper
import us.zoom.proguard.SendFaxResult
import us.zoom.uicommon.widget.recyclerview.RangeRemoveList
import us.zoom.videomeetings.R
import us.zoom.zphone.server.CmmSIPCallManager
import us.zoom.zphone.zpbx.efax.IPBXFaxDataStorageSinkUI
import us.zoom.zphone.zpbx.efax.IPBXFaxEventSinkUI
import us.zoom.zphone.zpbx.server.IDataServiceListenerUI

/**
 * Serves as both the row-action and the selection listener, so every position it receives is
 * looked up in displayList; invalid positions and rows of the wrong kind are ignored through
 * getOrNull and the type checks.
 */
class PbxFaxHistoryViewModel : ViewModel(), FaxItemActionListener, FaxSelectionListener {

    companion object {
        private const val TAG = "PBXFaxHistoryViewModel"
    }

    /**
     * Asks the engine to recover the single fax at pos. Items without an id are ignored. The row
     * list changes only when OnRecoverFaxDone reports success and refetches.
     */
    override fun onRetryClicked(pos: Int) {
        val item = displayList.getOrNull(pos)
        if (item is FaxHistoryItem) {
            item.getId()?.let { id ->
                FaxManager.recoverFaxes(listOf(id), FaxHelper.getRequestId())
            }
        }
    }
    /**
     * Sends the item's current unread flag with its id to FaxManager.updateReadStatus. The row is
     * not edited here; it is rebuilt by fetchFaxData when OnUpdateFaxReadStatusDone reports
     * success.
     */
    override fun onToggleReadStatus(pos: Int) {
        val item = displayList.getOrNull(pos)
        if (item is FaxHistoryItem) {
            val currentUnread = item.isUnread()
            item.getId()?.let { id ->
                FaxManager.updateReadStatus(listOf(id), currentUnread, FaxHelper.getRequestId())
            }
        }
    }

    /**
     * Flips the follow-up flag: an item already followed up is sent false, any other is sent true.
     * The outcome arrives in OnFollowupFaxDone, which refetches.
     */
    override fun onTogglePinned(pos: Int) {
        val item = displayList.getOrNull(pos)
        if (item is FaxHistoryItem) {
            val currentPinned = item.isFollowUp()
            item.getId()?.let { id ->
                FaxManager.updateFollowUp(listOf(id), !currentPinned, FaxHelper.getRequestId())
            }
        }
    }

    /**
     * Drafts are deleted synchronously. Positions without a DraftFaxItem or an id are dropped. The
     * rows are removed and the discard tip shown only when deleteDrafts returns true.
     */
    override fun onDeleteDraftsSelected(posList: List<Int>) {
        val draftIds = posList.mapNotNull { pos ->
            (displayList.getOrNull(pos) as? DraftFaxItem)?.getId()
        }
        if (FaxManager.deleteDrafts(draftIds)) {
            removeByIds(draftIds)
            showTip(getContext().getString(R.string.zm_pbx_fax_history_drafts_draft_discarded_866916))
        }
    }

    /**
     * Collects ids of deletable history rows and counts the rows refused by isDeletable; rows with
     * no id are dropped without being counted. Example: positions [0, 1, 2] where row 1 is not
     * deletable sends the ids of rows 0 and 2, then shows the failure tip with count 1.
     */
    override fun onRemoveSelected(positions: List<Int>) {
        var notPendingCount = 0
        val itemsToMarkDeleted = positions.mapNotNull { pos ->
            (displayList.getOrNull(pos) as? FaxHistoryItem)?.let { faxItem ->
                val id = faxItem.getId() ?: return@let null
                if (faxItem.isDeletable()) {
                    id
                } else {
                    notPendingCount++
                    null
                }
            }
        }

        // Filter 4 is the one whose placeholder is the deleted-faxes state, and there removal is
        // permanent. Any other filter uses deleteFaxes, whose result comes back in
        // OnDeleteFaxDone.
        if (filterType == 4) {
            FaxManager.deleteFaxesPermanently(itemsToMarkDeleted, FaxHelper.getRequestId())
        } else {
            FaxManager.deleteFaxes(itemsToMarkDeleted, FaxHelper.getRequestId())
        }

        if (notPendingCount > 0) {
            showTip(getContext().getString(
                R.string.zm_pbx_fax_history_delete_item_failed_866916,
                notPendingCount
            ))
        }
    }


    /**
     * Only rows that are neither send-failed nor already followed up qualify. For example, of
     * three selected rows where one failed to send and one is already followed up, a single id is
     * sent.
     */
    override fun onFollowUpSelected(posList: List<Int>) {
        val followedUpIds = posList.mapNotNull { index ->
            (displayList.getOrNull(index) as? FaxHistoryItem)?.let { faxItem ->
                if (!faxItem.isSendFailed() && !faxItem.isFollowUp()) {
                    faxItem.getId()
                } else null
            }
        }

        // Nothing is sent when no row qualifies. A false return shows the unable-to-follow-up tip
        // at once, while success is handled later in OnFollowupFaxDone.
        if (followedUpIds.isNotEmpty()) {
            val success = FaxManager.updateFollowUp(followedUpIds, true, FaxHelper.getRequestId())
            if (!success) {
                showTip(getContext().getString(R.string.zm_pbx_fax_notification_unable_follow_up_914484))
            }
        }
    }

    /**
     * Every selected history id goes to recoverFaxes. The rows reappear through the refetch in
     * OnRecoverFaxDone.
     */
    override fun onRecoverSelected(posList: List<Int>) {
        val recoveredIds = posList.mapNotNull { pos ->
            (displayList.getOrNull(pos) as? FaxHistoryItem)?.getId()
        }
        FaxManager.recoverFaxes(recoveredIds, FaxHelper.getRequestId())
    }

    /**
     * Refetches when the engine reports all fax data loaded. Until FaxManager.isDataReady is true,
     * fetchFaxData returns early and builds nothing.
     */
    private val dataStorageListener = object : IPBXFaxDataStorageSinkUI.FaxDataLoadedListener {
        override fun onAllFaxDataLoaded() {
            Logger2.info(TAG, "[OnAllFaxDataLoaded]")
            fetchFaxData()
        }
    }

    /**
     * Byte-array payloads are parsed with the PhoneProtos parsers. An unparsable payload is logged
     * and ends that handler without touching the list.
     */
    private val eventListener = object : FaxEventListener {

        // Adds new faxes in place instead of refetching. Parsed items are kept only if
        // FaxHelper.filterForType accepts them for the current filter. They are then sorted newest
        // first and placed by insertSortedItems.
        override fun OnFaxHistoryAdded(addedFax: ByteArray?) {
            Logger2.debug(TAG, "OnFaxHistoryAdded")
            if (addedFax == null || addedFax.isEmpty()) return
            val dataList: MutableList<FaxHistoryItem> = mutableListOf()
            try {
                PhoneProtos.CmmFaxHistoryItemListProto.parseFrom(addedFax).faxHistorysList.forEach {
                    dataList.add(FaxProtoConverter.toFaxHistoryItem(it))
                }
            } catch (e1: InvalidProtocolBufferException) {
                Logger2.error(TAG, e1, "[OnFaxHistoryAdded] exception")
                return
            }
            val validHistoryItem = FaxHelper.filterForType(getFilterType(), dataList)
            if (validHistoryItem.isEmpty()) return
            // insertSortedItems reads the first and last elements as the newest and oldest, so
            // this descending order is required.
            val sortedHistoryItem = validHistoryItem.sortedWith(FaxCreateTimeComparator())
            insertSortedItems(sortedHistoryItem.toMutableList())
        }

        override fun OnFaxHistoryUpdated(updatedFax: ByteArray?) {
            Logger2.debug(TAG, "OnFaxHistoryUpdated")
            if (updatedFax == null || updatedFax.isEmpty()) return
            val dataList: MutableList<FaxHistoryItem> = mutableListOf()
            try {
                PhoneProtos.CmmFaxHistoryItemListProto.parseFrom(updatedFax).faxHistorysList.forEach {
                    dataList.add(FaxProtoConverter.toFaxHistoryItem(it))
                }
                // In filter 1, whose placeholder is the sent-fax state, every updated item that
                // failed to send is named in one tip, for example "A 123, B 456" joined with ", ".
                if (getFilterType() == 1) {
                    val failedRecipients = dataList
                        .filter { it.isSendFailed() }
                        .map { "${it.getDisplayName()} ${it.getDisplayNumber()}" }
                    if (failedRecipients.isNotEmpty()) {
                        showTip(getContext().getString(R.string.zm_pbx_fax_notification_send_failed_914484,
                            failedRecipients.joinToString(", ")))
                    }
                }
            } catch (e1: InvalidProtocolBufferException) {
                Logger2.error(TAG, e1, "[OnFaxHistoryUpdated] exception")
                return
            }
            // Reached only when parsing succeeded. The refetch replaces all rows rather than
            // patching the changed ones.
            fetchFaxData()
        }

        override fun OnFaxHistoryDeleted(deletedFaxId: List<String>?) {
            Logger2.debug(TAG, "OnFaxHistoryDeleted")
            // Removal is by id, so ids not in the list are skipped; a null list does nothing.
            deletedFaxId?.let { removeByIds(it) }
        }

        override fun OnQueryFaxHistoryDone(result: Boolean, reqId: String) {
            Logger2.debug(TAG, "OnQueryFaxHistoryDone, result: $result")
            // Clears the refreshing flag set by fetchFaxData or pullDownToRefresh, whatever the
            // result. This handler does not refetch.
            loadingData.value = false
        }

        override fun OnRecoverFaxDone(result: Boolean, updatedFax: ByteArray?, reqId: String) {
            Logger2.debug(TAG, "OnRecoverFaxDone, result: $result")
            // The updatedFax payload is not read. A failed recovery is silent; a successful one
            // refetches the whole list.
            if (!result) return
            fetchFaxData()
        }

        override fun OnUpdateFaxReadStatusDone(result: Boolean, reqId: String) {
            Logger2.debug(TAG, "OnUpdateFaxReadStatusDone, result: $result")
            if (result) {
                fetchFaxData()
            }
        }

        // A failed delete shows the unable-to-delete tip. On success the soft-deleted items are
        // parsed and their rows removed by id, and one tip is shown.
        override fun OnDeleteFaxDone(result: Boolean, softDeletedFax: ByteArray?, reqId: String) {
            Logger2.debug(TAG, "OnDeleteFaxDone, result: $result")
            if (!result) {
                showTip(getContext().getString(R.string.zm_pbx_fax_notification_item_unable_delete_914484))
                return
            }
            if (softDeletedFax == null || softDeletedFax.isEmpty()) return
            var faxHistoryItemList: MutableList<FaxHistoryItem> = mutableListOf()
            val ids: MutableList<String> = mutableListOf()
            try {
                PhoneProtos.CmmFaxHistoryItemListProto.parseFrom(softDeletedFax).faxHistorysList.forEach {
                    faxHistoryItemList.add(FaxProtoConverter.toFaxHistoryItem(it))
                }
                faxHistoryItemList.forEach { item ->
                    item.getId()?.let { ids.add(it) }
                }
                removeByIds(ids)
                // With soft delete enabled and a filter other than 4, the deleted tip is shown.
                // Otherwise the tip carries the parsed item count, for example 3 for three items.
                if (FaxFeatureFlags.isSoftDeleteEnabled() && getFilterType() != 4) {
                    showTip(getContext().getString(R.string.zm_pbx_fax_top_tip_deleted_644913))
                    return
                }
                showTip(getContext().getString(R.string.zm_pbx_fax_notification_items_deleted_914484, faxHistoryItemList.size))
            } catch (e1: InvalidProtocolBufferException) {
               Logger2.error(TAG, e1, "[OnDeleteFaxDone] exception")
            }
        }

        override fun OnFollowupFaxDone(result: Boolean, updatedFax: ByteArray?, reqId: String) {
            Logger2.debug(TAG, "OnFollowupFaxDone, result: $result")
            if (!result) {
                showTip(getContext().getString(R.string.zm_pbx_fax_notification_unable_follow_up_914484))
                return
            }
            // The list is refetched before the payload is inspected, so a null or empty payload
            // still refreshes the rows.
            fetchFaxData()

            if (updatedFax == null || updatedFax.isEmpty()) return
            try {
                PhoneProtos.CmmFaxHistoryItemListProto.parseFrom(updatedFax).faxHistorysList
                    .map { FaxProtoConverter.toFaxHistoryItem(it) }
                    .let { list ->
                        if (FaxManager.shouldOpenFollowedUpFax()) {
                            list.firstOrNull { it.isRead() == false && it.isFollowUp() }?.let { item ->
                                item.getId()?.let { id ->
                                    openFaxData.value = LiveEvent(id)
                                    FaxManager.setShouldOpenFollowedUpFax(false)
                                }
                            }
                        }
                    }
            } catch (e1: InvalidProtocolBufferException) {
                Logger2.error(TAG, e1, "[OnFollowupFaxDone] exception")
            }
        }

        override fun OnClearAllLocalHistory() {
            Logger2.debug(TAG, "OnClearAllLocalHistory")
            // Local history is wiped: rows are cleared and the placeholder added before the Reset
            // is emitted.
            displayList.clear()
            updateEmptyState()
            emitOperation(FaxListChange.Reset)
            // Stored drafts are then put back at the top. The RangeInserted from prependDataItems
            // is turned into a Reset by emitOperation once it drops the placeholder.
            val list = FaxManager.getAllDrafts()
            if (!list.isNullOrEmpty()) {
                prependDataItems(list.toMutableList())
            }
        }

        override fun OnSendFaxDone(result: ByteArray?) {
            var sendFaxResult: SendFaxResult
            if (result.isNullOrEmpty()) return

            try {
                val faxResponse = PhoneProtos.CmmSendFaxResultProto.parseFrom(result)
                sendFaxResult = FaxProtoConverter.toSendFaxResult(faxResponse)
            } catch (e1: InvalidProtocolBufferException) {
                Logger2.error(TAG,e1, "[OnSendFaxDone] exception")
                return
            }
            Logger2.debug(TAG, "[OnSendFaxDone] sendState: ${sendFaxResult.getSendState()}")
            // With send state 0 nothing is shown. Any other state shows a failure tip.
            if (sendFaxResult.getSendState() == 0) {
                return
            }
            val failedRecipients = sendFaxResult.getFailedRecipients()?.map { "${it.getName()} ${it.getNumber()}" }
            Logger2.debug(TAG, "[OnSendFaxDone] failedRecipients: $failedRecipients")
            // A non-null recipient list, even an empty one, gives the tip that lists "name number"
            // pairs. A null list gives the generic send-failed tip.
            if (failedRecipients != null) {
                val recipientsList = failedRecipients.joinToString(", ")
                showTip(
                    getContext().getString(R.string.zm_pbx_fax_notification_send_failed_914484, recipientsList)
                )
            } else {
                showTip(
                    getContext().getString(R.string.zm_pbx_fax_top_tip_send_failed_694391)
                )
            }
        }

        override fun OnCancelSending(result: ByteArray?) {
            Logger2.debug(TAG, "OnCancelSending")
            var cancelResults: MutableList<CancelResult> = mutableListOf()
            if (result.isNullOrEmpty()) {
                return
            }
            try {
                PhoneProtos.CmmFaxCancelResultListProto.parseFrom(result).cancelResultsList.forEach {
                    cancelResults.add(FaxProtoConverter.toCancelResult(it))
                }
            } catch (e1: InvalidProtocolBufferException) {
                Logger2.error(TAG, e1, "[OnCancelSending] exception")
                return
            }

            // One cancel result with code 0 is enough for the success tip. If none has code 0, or
            // the parsed list is empty, the failure tip is shown; null or empty bytes show
            // nothing.
            if (cancelResults.isNotEmpty()) {
                for (item in cancelResults) {
                    if (item.getResultCode() == 0) {
                        showTip(getContext().getString(R.string.zm_pbx_fax_history_toast_cancel_sending_1077662))
                        return
                    }
                }
            }
            showTip(getContext().getString(R.string.zm_pbx_fax_history_toast_cancel_sending_failed_1077662))
        }
        override fun OnCheckNoteDone(noteCheckResult: List<android.util.Pair<String, Boolean>>?, reqId: String, result: Int) {
            Logger2.debug("FaxNote", "OnCheckNoteDone, result: ${result}")
            // Only result code 0 with a non-empty list is handled. For each pair, the fax id in
            // first is looked up in FaxManager and that row replaced, so the row takes the
            // manager's copy; the Boolean in second is not read. Ids not found are skipped.
            if (result != 0|| noteCheckResult.isNullOrEmpty()) return
            for (item in noteCheckResult) {
                val dataItem = FaxManager.findFaxHistory(item.first!!)
                dataItem?.let {
                    replaceItem(it)
                }
            }
        }

    }
    private val userInfoListener = object : IDataServiceListenerUI.SimpleListenerUI() {
        override fun OnRequestDoneForQueryPBXUserInfo(result: Boolean, response: PhoneProtos.CmmPBXWebResponseProto?) {
            // Refetches after a successful PBX user-info query; failures are ignored.
            if (result) {
                Logger2.info(TAG, "OnRequestDoneForQueryPBXUserInfo")
                fetchFaxData()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters the three listeners that init registers, so the sinks stop calling into a
        // cleared model.
        IPBXFaxEventSinkUI.getInstance().removeListener(eventListener)
        IPBXFaxDataStorageSinkUI.instance.removeListener(dataStorageListener)
        IDataServiceListenerUI.getInstance().removeListener(userInfoListener)
    }

    /**
     * Current list filter. Values 0 to 4 select placeholders in emptyStates; 2 also hides deleted
     * items, 3 lists drafts and 4 makes deletion permanent. Any other value uses the inbox
     * placeholder.
     */
    private var filterType: Int = 0

    /**
     * Setting the same value does nothing. The filter sets are reset before resetList, so its
     * refetch already uses the new type. The loading and filter-active flags are cleared
     * afterwards.
     */
    fun setFilterType(newFilterType: Int) {
        if (filterType == newFilterType) return
        filterType = newFilterType
        clearFilterSelections()
        resetList()
        loadingData.value = false
        filterActiveData.value = false
    }

    /**
     * typeFilters always restarts with the current filterType as its single entry. This is why
     * setFilter treats types as active only when more than one is present.
     */
    private fun clearFilterSelections() {
        typeFilters.clear()
        statusFilters.clear()
        lineFilters.clear()
        typeFilters.add(filterType)
    }

    private fun indexOfFirstFaxItem(): Int = displayList.indexOfFirst { it is FaxItem }
    /**
     * Returns -1 when no fax row exists, so callers inserting at last + 1 insert at index 0.
     */
    private fun indexOfLastFaxItem(): Int = displayList.indexOfLast { it is FaxItem }
    private fun indexOfFirstHistoryItem(): Int = displayList.indexOfFirst { it is FaxHistoryItem }
    private fun indexOfLastHistoryItem(): Int = displayList.indexOfLast { it is FaxHistoryItem }

    fun getDetailLive(): LiveData<LiveEvent<FaxDetailInfo>> = detailData

    /**
     * Clears all rows and sends Reset before fetchFaxData rebuilds them.
     */
    private fun resetList() {
        displayList.clear()
        emitOperation(FaxListChange.Reset)
        fetchFaxData()
    }

    fun indexOfFaxId(faxId: String?): Int {
        // Returns -1 for a null or empty id and when no fax row has that id. Placeholder and
        // loading rows are never matched.
        return if (faxId.isNullOrEmpty()) -1 else displayList.indexOfFirst { it is FaxItem && faxId == it.getId() }
    }

    private fun appendItem(item: Any) {
        displayList.add(item)
        emitOperation(FaxListChange.Inserted(displayList.lastIndex))
    }

    private fun removeItem(item: Any) {
        val index = displayList.indexOf(item)
        if (index < 0) {
            return
        }
        displayList.removeAt(index)
        emitOperation(FaxListChange.Removed(index))
    }

    private fun removeItemAt(position: Int) {
        // Out-of-range positions, including the -1 from a failed lookup, are ignored, so callers
        // can pass indexOfFirst results directly.
        if (position >= 0 && position < displayList.size) {
            displayList.removeAt(position)
            emitOperation(FaxListChange.Removed(position))
        }
    }

    fun dismissSelectedItems(): Boolean {
        var changed = false
        for (item in displayList) {
            if (item is FaxItem && item.isDisplayNameLoaded()) {
                item.clearDisplayName()
                changed = true
            }
        }
        return changed
    }

    fun isSelectionEnabled(): Boolean = FaxManager.queryFaxHistory(FaxHelper.getRequestId())

    /**
     * Counts fax rows that FaxHelper allows to be selected. Placeholder, loading and
     * selection-disabled rows are excluded, matching what onSelectAllChange touches.
     */
    fun countFaxItems(): Int = displayList.count { it is FaxItem && !FaxHelper.isSelectionDisabled(it) }

    fun getTotalCount(): Int = FaxManager.getTotalCount()

    fun getUnreadCount(): Int = FaxManager.getUnreadCount()

    /**
     * Fax actions are available only when CmmSIPCallManager restricts neither phone nor fax use.
     */
    fun isFaxAvailable(): Boolean =
        !CmmSIPCallManager.getInstance().isPhoneRestricted() && !CmmSIPCallManager.getInstance().isFaxRestricted()

    /**
     * Throws if the application context is null. Tip strings and placeholders are resolved through
     * it.
     */
    private fun getContext(): Context = ZmBaseApplication.getAppContext()!!

    private fun updateLoadingItem(hasMore: Boolean) {
        val loadingItem = LoadingItem(hasMore)
        val i = displayList.lastIndex
        val lastItem = displayList.getOrNull(i)
        val change = if (lastItem is LoadingItem) {
            displayList[i] = loadingItem
            FaxListChange.Updated(i)
        } else {
            displayList.add(loadingItem)
            FaxListChange.Inserted(displayList.lastIndex)
        }
        emitOperation(change)
    }

    /**
     * Returns null for out-of-range positions and for placeholder or loading rows.
     */
    fun getItemAt(pos: Int): FaxItem? = displayList.getOrNull(pos) as? FaxItem

    private fun replaceItemAt(position: Int, dataItem: FaxItem) {
        if (displayList.getOrNull(position) is FaxItem) {
            displayList[position] = dataItem
            emitOperation(FaxListChange.Updated(position))
        }
    }

    /** A page changed [fax] (its notes): its row shows it from now on. */
    fun commitFaxInfo(fax: FaxItem) = replaceItem(fax)

    fun replaceItem(dataItem: FaxItem) {
        // Only the first fax row with the same id is replaced, with an Updated change. Nothing
        // happens when no row matches.
        val i = displayList.indexOfFirst { it is FaxItem && it.getId() == dataItem.getId() }
        if (i != -1) {
            displayList[i] = dataItem
            emitOperation(FaxListChange.Updated(i))
        }
    }

    fun getFilterActiveLive(): LiveData<Boolean> = filterActiveData

    fun getTipLive(): LiveData<LiveEvent<String>> = tipData

    fun getCopyTextLive(): LiveData<LiveEvent<String>> = copyTextData

    /**
     * Receives each FaxListChange after displayList has already been edited.
     * setListOperationCallback wraps it so faxListData is refreshed first.
     */
    private var operateListener: ((FaxListChange) -> Unit)? = null
    /**
     * Mixed rows: fax rows (FaxItem, for history or drafts), at most a trailing LoadingItem, or
     * the EmptyStateInfo placeholder of the current filter.
     */
    private var displayList: RangeRemoveList<Any> = RangeRemoveList()
    /**
     * The LiveData holds this same list instance, so edits are visible to observers without a new
     * value being set.
     */
    private val displayListData = MutableLiveData(displayList)
    val displayListLive: LiveData<out List<Any>> = displayListData
    val operateListenerLive: ((FaxListChange) -> Unit)? get() = operateListener

    fun setOperateListener(listener: ((FaxListChange) -> Unit)?) {
        operateListener = listener
    }

    /**
     * True while the placeholder is shown. updateEmptyState sets it, and an insert that removes
     * the placeholder clears it.
     */
    private val emptyVisibleData = MutableLiveData<Boolean>()

    val emptyVisibleLive: LiveData<Boolean> = emptyVisibleData

    private val loadingData = MutableLiveData<Boolean>()

    fun getLoadingLive(): LiveData<Boolean> = loadingData

    private val tipData = MutableLiveData<LiveEvent<String>>()

    private val openFaxData = MutableLiveData<LiveEvent<String>>()

    fun getOpenFaxLive(): LiveData<LiveEvent<String>> = openFaxData

    private val detailData = MutableLiveData<LiveEvent<FaxDetailInfo>>()

    private val copyTextData = MutableLiveData<LiveEvent<String>>()

    private val filterActiveData = MutableLiveData<Boolean>()

    /**
     * Rebuilds the list from FaxManager's stored data. While data is not ready it returns before
     * touching the rows. Otherwise existing rows are cleared with a Reset before the new ones go
     * in.
     */
    fun fetchFaxData() {
        Logger2.debug(TAG, "fetch fax data")
        if (!FaxManager.isDataReady()) {
            return
        }
        if (displayList.isNotEmpty()) {
            displayList.clear()
            emitOperation(FaxListChange.Reset)
        }

        // Line filters are matched in E.164 form
        val params = FaxFilterParams(
            typeFilters.toList(),
            statusFilters.toList(),
            lineFilters.toList().map { PhoneNumberHelper.formatPhoneNumberAsE164(it) }
        )
        Logger2.debug(TAG, "filter param: $params")
        // Filter 3 lists drafts only. Every other filter reads history, and filter 2 also drops
        // items marked deleted.
        if (filterType == 3) {
            val draftItems = FaxManager.getDraftList(params)
            if (!draftItems.isNullOrEmpty()) {
                prependDataItems(draftItems.toMutableList())
            }
        } else {
            var historyItems = FaxManager.getHistoryList(params)
            if (historyItems != null) {
                if (filterType == 2) {
                    historyItems = historyItems.filter { !it.isDeleted() }
                }
                appendItems(historyItems.toMutableList())
            } else {
                // A null history means the manager has nothing stored. A server query is then
                // issued and the refreshing flag set; OnQueryFaxHistoryDone clears the flag.
                FaxManager.queryFaxHistory(FaxHelper.getRequestId())
                loadingData.value = true
            }
        }
        // When nothing was loaded, the placeholder is added and a second Reset tells the page to
        // redraw with it.
        if (updateEmptyState()) emitOperation(FaxListChange.Reset)
    }

    private fun updateChangedItems(dataList: List<FaxItem>) {
        if (displayList.isEmpty() || dataList.isEmpty()) return
        val changedItemMap = dataList.mapNotNull { dataItem ->
            dataItem.getId().takeIf { !it.isNullOrEmpty() }?.let { it to dataItem }
        }.toMap()
        displayList.toList().forEachIndexed { index, item ->
            if (item is FaxItem) {
                val changedItem = changedItemMap[item.getId()]
                changedItem?.let { replaceItemAt(index, it) }
            }
        }
    }

    private fun prependDataItems(dataList: List<FaxItem>) {
        // Drafts go to index 0, ahead of every other row.
        displayList.addAll(0, dataList)
        emitOperation(FaxListChange.RangeInserted(0, dataList.size))
    }

    private fun appendItems(dataList: List<FaxItem>) {
        // Inserts right after the last fax row, so a trailing loading row stays last. With no fax
        // rows the index is -1 + 1 = 0.
        val index = indexOfLastFaxItem() + 1
        displayList.addAll(index, dataList)

        emitOperation(FaxListChange.RangeInserted(index, dataList.size))
    }

    private fun insertSortedItems(dataList: MutableList<FaxHistoryItem>) {
        Logger2.info(TAG, "insertHistoryDataList")
        // The list is sorted newest first; -1 is used when a side has no history rows. Example:
        // existing times [90, 50] and new [100, 95]: 95 >= 90, so all go before the first history
        // row. New [40, 30]: 40 <= 50, so they are appended. New [70, 60] lies between and is
        // interleaved.
        val firstExistingTimeStamp =
            getItemAt(indexOfFirstHistoryItem())?.getCreateTime() ?: -1L
        val lastExistingTimeStamp =
            getItemAt(indexOfLastHistoryItem())?.getCreateTime() ?: -1L
        val firstNewItemTimeStamp = dataList.firstOrNull()?.getCreateTime() ?: -1L
        val lastNewItemTimeStamp = dataList.lastOrNull()?.getCreateTime() ?: -1L

        when  {
            // With no history rows firstExisting is -1, so this branch is taken for any
            // non-negative create time.
            lastNewItemTimeStamp >= firstExistingTimeStamp -> {
                insertBeforeFirstHistory(dataList)
            }

            firstNewItemTimeStamp <= lastExistingTimeStamp -> {
                appendItems(dataList)
            }

            else -> {
                insertSorted(dataList)
            }
        }
    }

    private fun insertSorted(dataList: MutableList<FaxHistoryItem>) {
        // Each new item goes before the first history row whose time is not newer than its own.
        // For example, existing [90, 50] with new [70, 60] gives [90, 70, 60, 50]. Without such a
        // row, the item goes after the last fax row. Each item emits its own Inserted change.
        dataList.forEach { newItem ->
            val insertPos = displayList.indexOfFirst { existingItem ->
                existingItem is FaxHistoryItem && existingItem.getCreateTime() <= newItem.getCreateTime()
            }.takeIf { it != -1 } ?: (indexOfLastFaxItem() + 1)

            displayList.add(insertPos, newItem)
            emitOperation(FaxListChange.Inserted(insertPos))
        }
    }

    private fun insertBeforeFirstHistory(dataList: List<FaxItem>) {
        // Places the block in front of the first history row, so draft rows ahead of it keep their
        // place. With no history row, the block goes after the last fax row.
        val indexOfFirstHistoryItem = indexOfFirstHistoryItem()
        val insertPosition = if (indexOfFirstHistoryItem >= 0) {
            indexOfFirstHistoryItem
        } else {
            indexOfLastFaxItem() + 1
        }
        displayList.addAll(insertPosition, dataList)
        emitOperation(FaxListChange.RangeInserted(insertPosition, dataList.size))
    }

    fun clearSearchNameOnBuddyUpdate(infoChangeJids: List<String>?): Boolean {
        // Clears cached display and search names of rows matching any changed jid. It returns true
        // if any row changed, so the caller knows to redraw. A null or empty list changes nothing.
        return if (infoChangeJids.isNullOrEmpty()) {
            Logger2.info(TAG, "[clearDisplaySearchNameOnBuddyInfoUpdate] infoChangeJids is empty.")
            false
        } else {
            var hasChanged = false
            for (item in displayList) {
                if(item is FaxItem) {
                    if(item.matchesJids(infoChangeJids)) {
                        item.clearDisplayName()
                        item.clearSearchName()
                        hasChanged = true
                    }
                }
            }
            return hasChanged
        }
    }

    /**
     * These sets are passed to FaxManager in FaxFilterParams by fetchFaxData. Lines are stored as
     * entered and converted to E.164 only there.
     */
    private val typeFilters: MutableList<Int> = mutableListOf()
    private val statusFilters: MutableList<Int> = mutableListOf()
    private val lineFilters: MutableList<String> = mutableListOf()

    fun isFilterSelected(tag: FilterTag): Boolean {
        val data = tag.getValue()
        // Looks the tag's value up in the set for its menu type; a value of another type is simply
        // not found.
        return when (tag.getType()) {
            FilterMenuItemType.TYPE -> typeFilters.contains(data)
            FilterMenuItemType.STATUS -> statusFilters.contains(data)
            FilterMenuItemType.LINES -> lineFilters.contains(data)
        }
    }

    fun setFilter(filterType: FilterMenuItemType, data: Any?) {
        // Toggles data in the set for its menu type: present values are removed, absent ones
        // added. Non-Int values for TYPE or STATUS, and non-String or empty values for LINES,
        // leave the sets unchanged. Only null returns before the refetch.
        if (data == null) return
        when (filterType) {
            FilterMenuItemType.TYPE -> {
                if (data is Int) {
                   if (!typeFilters.contains(data)) {
                       typeFilters.add(data)
                   } else {
                       typeFilters.remove(data)
                   }
                }
            }
            FilterMenuItemType.STATUS -> {
                if (data is Int) {
                    if (!statusFilters.contains(data)) {
                        statusFilters.add(data)
                    } else {
                        statusFilters.remove(data)
                    }
                }
            }
            FilterMenuItemType.LINES -> {
                if (data is String && data.isNotEmpty()) {
                    if (!lineFilters.contains(data)) {
                        lineFilters.add(data)
                    } else {
                        lineFilters.remove(data)
                    }
                }
            }
        }

        // Active means more than the seeded type entry. For example, typeFilters [0] with no
        // status or line filters is inactive, while [0, 1] is active.
        filterActiveData.value = typeFilters.size > 1 || statusFilters.isNotEmpty() || lineFilters.isNotEmpty()
        fetchFaxData()
    }

    override fun onItemClicked(position: Int) {
        val item = displayList.getOrNull(position)
        when (item) {
            is FaxHistoryItem -> {
                // A history row with a non-empty id is posted on openFaxData, the same event
                // OnFollowupFaxDone uses.
                val id = item.getId()
                if (!id.isNullOrEmpty()) {
                    openFaxData.value = LiveEvent(id)
                }
            }

            is DraftFaxItem -> {
                val id = item.getId()
                if (!id.isNullOrEmpty() && FaxManager.deleteDrafts(listOf(id))) {
                    removeItemAt(position)
                }
            }
        }
    }

    /**
     * Posts a FaxDetailInfo built from the history row's peer number and display name; other rows
     * are ignored.
     */
    override fun onItemPreview(position: Int) {
        (displayList.getOrNull(position) as? FaxHistoryItem)?.let { historyItem ->
            detailData.value = LiveEvent(
                FaxDetailInfo(0, historyItem.getPeerNumber(), historyItem.getDisplayName(), null)
            )
        }
    }

    /**
     * Posts the history row's peer number for the page to copy; other rows post nothing.
     */
    override fun onCopyNumberClicked(position: Int) {
        (displayList.getOrNull(position) as? FaxHistoryItem)?.let { historyItem ->
            copyTextData.value = LiveEvent(historyItem.getPeerNumber())
        }
    }

    override fun onItemLongPressed(position: Int) {
        (displayList.getOrNull(position) as? FaxHistoryItem)?.let { item ->
            item.getId()?.let {
                FaxManager.deleteFaxesPermanently(listOf(it), FaxHelper.getRequestId())
            }
        }
    }

    fun openFaxDetail(context: Context, pos: Int) {
        (displayList.getOrNull(pos) as? FaxHistoryItem)?.let { faxItem ->
            faxItem.getPeerNumber().let { number ->
                FaxHelper.openDetail(context, number)
            }
        }
    }

    fun openFaxNote(context: Context, pos: Int) {
        (displayList.getOrNull(pos) as? FaxHistoryItem)?.let { historyItem ->
            FaxHelper.openNote(context, historyItem.getPeerNumber())
        }
    }

    fun cancelSending(pos: Int) {
        // A history row with send status 5 gets the failure tip without asking the engine.
        val item = displayList.getOrNull(pos)
        if (item is FaxItem) {
            if (item is FaxHistoryItem && item.getSendStatus() == 5) {
                showTip(getContext().getString(R.string.zm_pbx_fax_history_toast_cancel_sending_failed_1077662))
                return
            }
            val id = item.getId()
            // Otherwise a false return from cancelSending shows the failure tip at once. A started
            // cancel reports back through OnCancelSending. A null id does nothing.
            if (id != null && !FaxManager.cancelSending(listOf(id))) {
                showTip(getContext().getString(R.string.zm_pbx_fax_history_toast_cancel_sending_failed_1077662))
            }
        }
    }

    /**
     * Display and search names are checked separately against targetNumbers. The result is true if
     * either was cleared on any row.
     */
    fun updateItemsByNumbers(targetNumbers: Set<String>): Boolean {
        var hasChanged = false
        for(item in displayList) {
            if (item is FaxItem) {
                if (item.hasDisplayName() && item.matchesNumbers(targetNumbers)) {
                    item.clearDisplayName()
                    hasChanged = true
                }

                if (item.hasSearchName() && item.matchesNumbers(targetNumbers)) {
                    item.clearSearchName()
                    hasChanged = true
                }
            }
        }
        return hasChanged
    }

    override fun onPlaceholderClick(position: Int) {

    }

    fun onSelectAllChange(isAll: Boolean) {
        // Sets the selection flag on every fax row that FaxHelper does not mark as
        // selection-disabled, the same rows countFaxItems counts.
        displayList.forEach {
            if (it is FaxItem && !FaxHelper.isSelectionDisabled(it)) {
                it.setSelected(isAll)
            }
        }
    }

    private fun removeByIds(list: List<String>?) {
        // Each id is looked up and removed on its own, emitting its own Removed change. A missing
        // id gives -1, which removeItemAt ignores.
        list?.forEach { deletedId ->
            val position =
                displayList.indexOfFirst { it is FaxItem && it.getId() == deletedId }
            removeItemAt(position)
        }
    }

    fun deleteFaxes(faxIds: List<String>): Boolean {
        return FaxManager.refreshFaxes(faxIds)
    }

    fun onDeleteRange(
        start: Int,
        end: Int
    ) {
        if (displayList.isEmpty()) {
            return
        }
        // Clamps the range to the list; end is inclusive, which is why subList gets safeEnd + 1.
        // Example: start -2 and end 10 on a 5-row list give rows 0 to 4. Non-fax rows and rows
        // without an id are skipped, and nothing is sent when no id remains.
        val safeStart = start.coerceAtLeast(0)
        val safeEnd = end.coerceAtMost(displayList.size - 1)
        if (safeStart > safeEnd) {
            return
        }
        val selectedIds = displayList.subList(safeStart, safeEnd + 1).filterIsInstance<FaxItem>()
            .mapNotNull { it.getId() }
        if (selectedIds.isNotEmpty()) {
            FaxManager.refreshFaxes(selectedIds)
        }
    }

    fun showTip(tip: String) {
        tipData.value = LiveEvent(tip)
    }

    fun selectAllItems() {
        displayList.forEach { item ->
            if (item is FaxItem) {
                item.setNeedsUpdate(true)
            }
        }
    }

    private fun updateEmptyState(): Boolean {
        // Returns true only when it has just added the placeholder. Any list other than a single
        // LoadingItem returns false, so an existing placeholder is not added twice. A lone
        // LoadingItem counts as empty and is replaced. The placeholder is added without its own
        // change, so callers emit a Reset on true.
        if (displayList.isNotEmpty()) {
            if (displayList.size != 1 || displayList[0] !is LoadingItem) {
                emptyVisibleData.value = false
                return false
            }
            displayList.clear()
        }
        val info = emptyStates.getValue(filterType)
        displayList.add(info)
        emptyVisibleData.value = true
        return true
    }


    /**
     * Keeps the placeholder in step before reporting a change. An insert first removes the
     * placeholder and, if one was there, becomes a Reset because the indexes shifted. A removal
     * that empties the list adds the placeholder and also becomes a Reset.
     */
    private fun emitOperation(operate: FaxListChange) {
        var action = operate
        if (action is FaxListChange.Inserted || action is FaxListChange.RangeInserted) {
            if (removeEmptyState()) {
                emptyVisibleData.value = false
                action = FaxListChange.Reset
            }
        } else if (action is FaxListChange.Removed) {
            if (updateEmptyState()) {
                action = FaxListChange.Reset
            }
        }
        operateListener?.invoke(action)
    }

    private fun removeEmptyState(): Boolean {
        // Finds the placeholder with indexOf, so it relies on emptyStates returning an equal
        // object for the current filterType.
        val emptyInfo = emptyStates.getValue(filterType)
        val index = displayList.indexOf(emptyInfo)
        if (index < 0) {
            return false
        }
        displayList.removeAt(index)
        return true
    }

    private fun removeTrailingLoading() {
        val index = displayList.lastIndex
        val item = displayList.getOrNull(index)
        if (item is LoadingItem) {
            displayList.removeAt(index)
            emitOperation(FaxListChange.Removed(index))
        }
    }

    /**
     * One placeholder per filter value 0 to 4, with their strings resolved once when the model is
     * built. Any other filterType gets the inbox placeholder through withDefault, which getValue
     * honours.
     */
    private val emptyStates = mapOf(
        0 to EmptyStateInfo(
            title = getContext().getString(R.string.zm_pbx_fax_history_inbox_no_fax_title_866916),
            message = getContext().getString(R.string.zm_pbx_fax_history_inbox_no_fax_content_866916),
            iconRes = R.drawable.zm_fax_history_no_faxes_inbox
        ),
        1 to EmptyStateInfo(
            title = getContext().getString(R.string.zm_pbx_fax_empty_title_filter_sent_695833),
            message = getContext().getString(R.string.zm_pbx_fax_empty_message_filter_sent_695833),
            iconRes = R.drawable.zm_fax_history_no_faxes_sent
        ),
        2 to EmptyStateInfo(
            title = getContext().getString(R.string.zm_pbx_fax_history_follow_up_no_fax_title_866916),
            message = getContext().getString(R.string.zm_pbx_fax_history_follow_up_no_fax_content_866916),
            iconRes = R.drawable.zm_fax_history_no_faxes_follow_up
        ),
        3 to EmptyStateInfo(
            title = getContext().getString(R.string.zm_pbx_fax_history_drafts_no_fax_title_866916),
            message = getContext().getString(R.string.zm_pbx_fax_empty_message_filter_sent_695833),
            iconRes = R.drawable.zm_fax_history_no_faxes_drafts
        ),
        4 to EmptyStateInfo(
            title = getContext().getString(R.string.zm_pbx_fax_history_deleted_no_fax_title_866916),
            message = getContext().getString(R.string.zm_pbx_fax_history_deleted_no_fax_content_866916),
            iconRes = R.drawable.zm_fax_history_no_faxes_deleted
        )
    ).withDefault { EmptyStateInfo(
        title = getContext().getString(R.string.zm_pbx_fax_history_inbox_no_fax_title_866916),
        message = getContext().getString(R.string.zm_pbx_fax_history_inbox_no_fax_content_866916),
        iconRes = R.drawable.zm_fax_history_no_faxes_inbox
    ) }

    fun onEmptyItemClick(pos: Int) {
    }

    class FaxCreateTimeComparator : Comparator<FaxHistoryItem> {
        /**
         * Orders by descending create time: for times 100 and 200, the 200 item comes first.
         */
        override fun compare(o1: FaxHistoryItem, o2: FaxHistoryItem) = o2.getCreateTime().compareTo(o1.getCreateTime())
    }

    /**
     * The row is removed and the discard tip shown only after deleteDrafts returns true.
     */
    fun onDiscardDraft(pos: Int) {
        (displayList.getOrNull(pos) as? DraftFaxItem)?.let { draftItem ->
            draftItem.getId()?.let { id ->
                if (FaxManager.deleteDrafts(listOf(id))) {
                    removeItemAt(pos)
                    showTip(getContext().getString(R.string.zm_pbx_fax_history_drafts_draft_discarded_866916))
                }
            }
        }
    }

    fun getFilterType(): Int = filterType

    // What the fax history page (PBXFaxHistoryFragment) reads and asks, under its names.

    /** The fax rows of the list (the empty-state and loading rows are left to the page). */
    private val faxListData = MutableLiveData<List<FaxItem>>()
    /**
     * Carries the call requests that callBack posts.
     */
    private val callData = MutableLiveData<LiveEvent<FaxCallRequest>>()
    private val addNoteData = MutableLiveData<LiveEvent<String>>()

    /**
     * Builds a new list on each call, leaving out placeholder and loading rows.
     */
    private fun faxRows(): List<FaxItem> = displayList.filterIsInstance<FaxItem>()

    /**
     * Each call first refreshes the LiveData with the current fax rows and then returns it.
     */
    fun getFaxList(): LiveData<List<FaxItem>> = faxListData.also { it.value = faxRows() }
    fun getNoFaxesState(): LiveData<Boolean> = emptyVisibleLive
    /** The placeholder of the current filter, shown while the list is empty. */
    fun getEmptyState(): EmptyStateInfo = emptyStates.getValue(filterType)
    fun getFilterAppliedState(): LiveData<Boolean> = filterActiveData
    fun getToastEvent(): LiveData<LiveEvent<String>> = tipData
    fun getRefreshingState(): LiveData<Boolean> = loadingData
    fun getCallEvent(): LiveData<LiveEvent<FaxCallRequest>> = callData
    fun getAddNoteEvent(): LiveData<LiveEvent<String>> = addNoteData
    fun getFaxLinkEvent(): LiveData<LiveEvent<String>> = openFaxData

    /** Each change reaches [callback] after the page's rows are brought up to date. */
    fun setListOperationCallback(callback: ((FaxListChange) -> Unit)?) {
        // A null callback clears the listener. Otherwise the wrapper pushes fresh fax rows into
        // faxListData before passing the change on.
        setOperateListener(callback?.let { cb -> { change -> faxListData.value = faxRows(); cb(change) } })
    }

    fun loadFaxHistory() = fetchFaxData()
    fun onFaxDataUpdated() = fetchFaxData()

    /** The list holds every fax the engine has stored (fetchFaxData reads them all): a server sync brings older ones. */
    fun loadMore() {
        // Nothing is queried while the manager's total count is 0. Otherwise the query's
        // completion lands in OnQueryFaxHistoryDone.
        if (FaxManager.getTotalCount() == 0) return
        FaxManager.queryFaxHistory(FaxHelper.getRequestId())
    }

    fun pullDownToRefresh() {
        // isSelectionEnabled issues a queryFaxHistory call. Its Boolean result becomes the
        // refreshing flag, which OnQueryFaxHistoryDone later clears.
        loadingData.value = isSelectionEnabled()
    }

    fun getInboxUnreadCount(): Int = getUnreadCount()
    /**
     * Returns 0 when the manager has no draft list.
     */
    fun getDraftCount(): Int = FaxManager.getAllDrafts()?.size ?: 0
    fun getItem(pos: Int): FaxItem? = getItemAt(pos)
    fun getPositionById(id: String?): Int = indexOfFaxId(id)
    fun getSelectableCount(): Int = countFaxItems()
    fun toggleFilter(type: FilterMenuItemType, value: Any?) = setFilter(type, value)
    fun setAllSelected(all: Boolean) = onSelectAllChange(all)
    fun deleteSelected(positions: List<Int>) = onRemoveSelected(positions)
    fun deleteDrafts(positions: List<Int>) = onDeleteDraftsSelected(positions)
    fun followUpSelected(positions: List<Int>) = onFollowUpSelected(positions)
    fun restoreSelected(positions: List<Int>) = onRecoverSelected(positions)
    fun toggleReadStatus(pos: Int) = onToggleReadStatus(pos)
    fun toggleFollowUp(pos: Int) = onTogglePinned(pos)
    fun deleteFax(pos: Int) = onRemoveSelected(listOf(pos))
    fun restoreFax(pos: Int) = onRecoverSelected(listOf(pos))
    fun deleteDraft(pos: Int) = onDiscardDraft(pos)

    fun deleteFaxPermanently(pos: Int) {
        (getItemAt(pos) as? FaxHistoryItem)?.let { FaxManager.deleteFaxesPermanently(listOf(it.getId()), FaxHelper.getRequestId()) }
    }

    /** Asks the page to call the other side of the fax at [pos]. */
    fun callBack(pos: Int) {
        // Invalid positions and non-history rows return without posting.
        val item = getItemAt(pos) as? FaxHistoryItem ?: return
        callData.value = LiveEvent(FaxCallRequest(0, item.getPeerNumber(), item.getDisplayName(), null))
    }

    /** Opens a text message to the other side of the fax at [pos]. */
    fun sendMessage(pos: Int) {
        val item = getItemAt(pos) as? FaxHistoryItem ?: return
        // Opens the SMS screen from the application context with the row's peer number as the only
        // recipient.
        us.zoom.zphone.zpbx.ui.PBXSMSActivity.showAsToNumbers(getContext(), listOf(item.getPeerNumber()))
    }

    /**
     * A null number, from a non-history row or an invalid position, is passed on to FaxHelper as
     * is.
     */
    fun addToExistingContact(context: Context?, pos: Int) =
        FaxHelper.addToContacts(context, (getItemAt(pos) as? FaxHistoryItem)?.getPeerNumber())

    fun createNewContact(context: Context?, pos: Int) =
        FaxHelper.openContact(context, (getItemAt(pos) as? FaxHistoryItem)?.getPeerNumber())

    /** The list's menu offers no block entry (action 8 is never added), so nothing is blocked from here. */
    fun blockNumber(pos: Int) {
        Logger2.info(TAG, "blockNumber: not offered by the fax list")
    }

    /** Asks whether the faxes shown at first..last have notes. */
    fun requestNoteStatus(first: Int, last: Int) {
        // Rejects negative starts and reversed ranges. For example, first 2 and last 4 check rows
        // 2, 3 and 4, keeping only history-row ids. The answers come back in OnCheckNoteDone.
        if (first < 0 || last < first) return
        requestNoteStatus((first..last).mapNotNull { (getItemAt(it) as? FaxHistoryItem)?.getId() })
    }

    fun requestNoteStatus(ids: List<String>) {
        // An empty id list sends no request.
        if (ids.isNotEmpty()) FaxManager.checkNotes(ids)
    }

    fun clearDisplaySearchNameOnBuddyListUpdated(): Boolean = dismissSelectedItems()
    fun clearDisplaySearchNameOnBuddyInfoUpdate(jids: List<String>?): Boolean = clearSearchNameOnBuddyUpdate(jids)
    fun clearDisplaySearchName(numbers: Set<String>): Boolean = updateItemsByNumbers(numbers)

    /**
     * Must stay after all property declarations, since Kotlin runs initializers in order and these
     * calls read the filter sets, displayList and emptyStates. The listeners added here are
     * removed in onCleared.
     */
    init {
        FaxManager.initialize()
        IPBXFaxEventSinkUI.getInstance().addListener(eventListener)
        IPBXFaxDataStorageSinkUI.instance.addListener(dataStorageListener)
        IDataServiceListenerUI.getInstance().addListener(userInfoListener)
        // Seeds typeFilters before the first fetch so FaxFilterParams carries the current type.
        clearFilterSelections()
        fetchFaxData()
        // Adds the placeholder when fetchFaxData returned early because data was not yet ready.
        updateEmptyState()
    }
}
