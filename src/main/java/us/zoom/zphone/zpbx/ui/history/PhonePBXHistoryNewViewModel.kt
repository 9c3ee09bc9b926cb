/*
 * Keeps its own copy of the repository's call logs and a set of selected call log ids, and
 * publishes the copy and the nav bar state through LiveData. Every full reload goes through load,
 * which reads the rows for the current filter and trash flag, looks up names, prunes the selection
 * and recomputes the nav bar. Changes to single rows go to the page through the list operation
 * listener, which onDestroy drops. Menus are posted as Event values. The filter config is fetched
 * lazily and cached until refreshFilterOptions clears it.
 */
package us.zoom.zphone.zpbx.ui.history

import android.app.Application
import android.content.Intent
import android.provider.ContactsContract
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import us.zoom.proguard.CallHistoryChangedEvent
import us.zoom.proguard.CallHistoryFilterItem
import us.zoom.proguard.CallLogFilterItem
import us.zoom.proguard.Event
import us.zoom.proguard.HistoryContextMenuData
import us.zoom.proguard.HistoryContextMenuItem
import us.zoom.proguard.PBXFeatureUtils
import us.zoom.proguard.PBXModuleProvider
import us.zoom.proguard.PbxPopupMenuItem
import us.zoom.videomeetings.R
import us.zoom.zphone.ZMPhoneSearchHelper
import us.zoom.zphone.zpbx.history.CallHistoryItem
import us.zoom.zphone.zpbx.history.CallHistoryRepository
import us.zoom.zphone.zpbx.history.PbxCallHistoryManager

/**
 * The call-history page's state: the rows of the engine's call log under the current filter (or
 * the trash), select mode and its selection, the nav bar's buttons and title, and the menus the
 * page opens (as one-shot events).
 */
class PhonePBXHistoryNewViewModel(application: Application) : AndroidViewModel(application), DefaultLifecycleObserver {
    companion object {
        /** Permission request of the "add to phone contacts" action. */
        const val REQUEST_CONTACTS_PERMISSION = 12

        /** Filter type the more menu's trash entry selects. */
        const val FILTER_TYPE_TRASH = 3

        /** Filter type of the lines (caller id) submenu. */
        const val FILTER_TYPE_LINE = 4

        /** Whether the engine's number block type means blocked (2: not blocked). */
        private fun isBlocked(blockType: Int): Boolean = blockType != 2
    }

    /** A nav bar button as shown. */
    class ButtonState(private val visibility: Int, private val enabled: Boolean) {
        fun getVisibility(): Int = visibility

        fun isEnabled(): Boolean = enabled
    }

    class TitleState(private val visibility: Int, private val text: String) {
        fun getVisibility(): Int = visibility

        fun getText(): String = text
    }

    /** A translation that arrived for the row at [position]. */
    class TranslationResult(private val position: Int, private val updateCover: Boolean, private val error: Boolean) {
        fun getPosition(): Int = position

        fun shouldUpdateCover(): Boolean = updateCover

        fun hasError(): Boolean = error
    }

    /**
     * Holds the same rows as historyList, but mutable. Positions in HistoryListOperation and in
     * menu events are indexes into this list.
     */
    private val items = ArrayList<CallHistoryItem>()
    /**
     * Holds call log ids, not positions, so a selection survives a reload that reorders rows. A
     * row without an id can never be selected.
     */
    private val selectedIds = LinkedHashSet<String>()
    /**
     * Cached by getConfig. Null means the next read fetches the config from the repository again.
     */
    private var config: CallHistoryRepository.HistoryConfig? = null
    /**
     * Tells load to ask the repository for trashed rows instead of the normal list.
     */
    private var trashMode = false
    /**
     * Set by any load, after which loadIfNeeded does nothing.
     */
    private var loaded = false
    /**
     * Held between the request for the contacts permission and its result. onPermissionResult
     * clears it whatever the result is.
     */
    private var pendingPhoneNumber: String? = null
    /**
     * Only stored and returned; nothing in this class reads it.
     */
    private var trashReminder: String? = null
    private var listOperationListener: ((HistoryListOperation) -> Unit)? = null

    /**
     * Each publish is a new ArrayList copy, so observers never see later adds or removals in
     * items.
     */
    private val historyList = MutableLiveData<List<CallHistoryItem>>(emptyList())
    private val refreshing = MutableLiveData(false)
    private val selectModeState = MutableLiveData(false)
    private val bannerVisible = MutableLiveData(false)
    /**
     * Nothing in this class changes it after this hidden, disabled start.
     */
    private val selectButtonState = MutableLiveData(ButtonState(View.GONE, false))
    /**
     * This state, the three below it and titleState hold no value until the first updateNavButtons
     * call.
     */
    private val moreButtonState = MutableLiveData<ButtonState>()
    private val filterButtonState = MutableLiveData<ButtonState>()
    private val filterNotifierState = MutableLiveData<ButtonState>()
    private val exitButtonState = MutableLiveData<ButtonState>()
    private val titleState = MutableLiveData<TitleState>()
    /**
     * The event payloads are PbxPopupMenuItem lists for the more menu, CallHistoryFilterItem lists
     * for both filter menus and HistoryContextMenuData for the row menu.
     */
    private val moreMenuEvent = MutableLiveData<Event<Any?>>()
    private val filterMenuEvent = MutableLiveData<Event<Any?>>()
    private val lineFilterMenuEvent = MutableLiveData<Event<Any?>>()
    private val contextMenuEvent = MutableLiveData<Event<Any?>>()
    private val focusEvent = MutableLiveData<Event<Any?>>()
    /**
     * Carries the TranslationResult values set in onTranslationResult.
     */
    private val translationResultEvent = MutableLiveData<Event<Any?>>()
    /**
     * Null when no line is selected. Otherwise it holds the selected lines' names or numbers,
     * joined by commas.
     */
    private val lineFilterDescription = MutableLiveData<String?>()

    /**
     * Read on each access, so this class holds no reference of its own to either singleton.
     */
    private val manager: PbxCallHistoryManager
        get() = PbxCallHistoryManager.getInstance()

    private val repository: CallHistoryRepository
        get() = CallHistoryRepository.getInstance()

    /**
     * Resolves through the application, since a ViewModel holds no Activity.
     */
    private fun getString(resId: Int, vararg args: Any): String = getApplication<Application>().getString(resId, *args)

    fun getHistoryList(): LiveData<List<CallHistoryItem>> = historyList
    fun getRefreshing(): LiveData<Boolean> = refreshing
    fun getSelectModeState(): LiveData<Boolean> = selectModeState
    fun getBannerVisible(): LiveData<Boolean> = bannerVisible
    fun getSelectButtonState(): LiveData<ButtonState> = selectButtonState
    fun getMoreButtonState(): LiveData<ButtonState> = moreButtonState
    fun getFilterButtonState(): LiveData<ButtonState> = filterButtonState
    fun getFilterNotifierState(): LiveData<ButtonState> = filterNotifierState
    fun getExitButtonState(): LiveData<ButtonState> = exitButtonState
    fun getTitleState(): LiveData<TitleState> = titleState
    fun getMoreMenuEvent(): LiveData<Event<Any?>> = moreMenuEvent
    fun getFilterMenuEvent(): LiveData<Event<Any?>> = filterMenuEvent
    fun getLineFilterMenuEvent(): LiveData<Event<Any?>> = lineFilterMenuEvent
    fun getContextMenuEvent(): LiveData<Event<Any?>> = contextMenuEvent
    fun getFocusEvent(): LiveData<Event<Any?>> = focusEvent
    fun getTranslationResultEvent(): LiveData<Event<Any?>> = translationResultEvent
    fun getLineFilterDescription(): LiveData<String?> = lineFilterDescription

    fun setOnListOperationListener(listener: ((HistoryListOperation) -> Unit)?) {
        listOperationListener = listener
    }

    /**
     * Operations sent while no listener is set are dropped.
     */
    private fun notify(operation: HistoryListOperation) {
        listOperationListener?.invoke(operation)
    }

    /**
     * Drops the page's callback when the observed lifecycle ends.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        listOperationListener = null
    }

    /**
     * Filter edits below change this cached bean in place before handing it to the manager.
     */
    private fun getConfig(): CallHistoryRepository.HistoryConfig =
        config ?: repository.getHistoryConfig().also { config = it }

    // ---- rows ----

    /** Reads the rows again from the engine, keeping the selection of rows still there. */
    private fun load() {
        loaded = true
        // Reads synchronously. trashMode chooses between trashed and normal logs under the same
        // filter bean.
        val rows = repository.loadCallLogs(getConfig().filterBean, trashMode)
        // Names are looked up for every row here. loadDisplayInfo later rebinds only the rows
        // whose name changed since.
        rows.forEach { it.setSearchName(ZMPhoneSearchHelper.getInstance().getDisplayNameByNumber(it.getPhoneNumber())) }
        items.clear()
        items.addAll(rows)
        // Drops the ids of rows that are gone. For example, selected {a,b} with rows now [a,c]
        // leaves {a}, so counts and deletes cover only rows still present.
        selectedIds.retainAll(rows.mapNotNull { it.getCallLogId() }.toSet())
        historyList.value = ArrayList(items)
        // Recomputes the title, whose selected count may have shrunk above.
        updateNavButtons()
    }

    fun refresh() {
        // load runs in between on the same thread, so refreshing is true only while it runs.
        refreshing.value = true
        load()
        refreshing.value = false
    }

    fun loadIfNeeded() {
        if (!loaded) load()
    }

    fun reloadCallLogs() = load()

    /** The account's lines changed: the lines submenu and its description follow. */
    fun reloadLines() {
        // Only the description and the nav bar update; the rows are not reloaded.
        lineFilterDescription.value = describeSelectedLines()
        updateNavButtons()
    }

    fun hasMore(): Boolean = repository.hasMore()

    /** Asks the engine for older call logs; they arrive through onCallLogsChanged. */
    fun loadMore() {
        // Nothing is requested without a PBX module and call log service. The request carries the
        // current filter.
        PBXModuleProvider.getInstance().getPbxModule()?.getCallLogService()
            ?.requestSyncCallLogData(getConfig().filterBean.toFilterParam())
    }

    fun getItem(position: Int): CallHistoryItem? = items.getOrNull(position)

    fun indexOf(item: CallHistoryItem): Int = items.indexOf(item)

    fun isValidPosition(position: Int): Boolean = position in items.indices

    /**
     * Returns -1 for a null id or an id not among the rows.
     */
    fun indexOfCallLog(callLogId: String?): Int =
        if (callLogId == null) -1 else items.indexOfFirst { it.getCallLogId() == callLogId }

    /** Looks up the names of the rows [first]..[last] in the directory; changed rows are rebound. */
    fun loadDisplayInfo(first: Int, last: Int) {
        // The range is clamped to the rows. For example, first -2 and last 9 with 5 rows covers
        // 0..4, and with no rows it is empty. Each changed row gets its own Change operation.
        for (position in first.coerceAtLeast(0)..last.coerceAtMost(items.size - 1)) {
            val item = items[position]
            val name = ZMPhoneSearchHelper.getInstance().getDisplayNameByNumber(item.getPhoneNumber())
            if (name != item.getSearchName()) {
                item.setSearchName(name)
                notify(HistoryListOperation.Change(position))
            }
        }
    }

    /** Finds the chat contacts of the rows [first]..[last], whose presence the rows show. */
    fun loadPresence(first: Int, last: Int) {
        for (position in first.coerceAtLeast(0)..last.coerceAtMost(items.size - 1)) {
            val item = items[position]
            // Only rows without buddy info are searched, so a found contact stays until one of the
            // clear methods below resets it. No operation is sent.
            if (item.getBuddyInfo() == null) {
                item.setBuddyInfo(ZMPhoneSearchHelper.getInstance().getBuddyByNameOrNumber(item.getSearchName(), item.getPhoneNumber()))
            }
        }
    }

    /**
     * Returns whether any row was cleared, so the caller can decide to rebind. The cleared names
     * are looked up again by loadDisplayInfo or load.
     */
    fun clearDisplaySearchName(numbers: Set<String>): Boolean {
        var changed = false
        items.filter { numbers.contains(it.getPhoneNumber()) && it.getSearchName() != null }.forEach {
            it.setSearchName(null)
            changed = true
        }
        return changed
    }

    /**
     * A row whose contact's jid is in either list loses both its contact and its name. Rows
     * without a contact are skipped.
     */
    fun clearDisplaySearchNameOnBuddyInfoUpdate(presenceChangeJids: List<String>, infoChangeJids: List<String>): Boolean {
        var changed = false
        items.forEach {
            val jid = it.getBuddyInfo()?.jid ?: return@forEach
            if (infoChangeJids.contains(jid) || presenceChangeJids.contains(jid)) {
                it.setBuddyInfo(null)
                it.setSearchName(null)
                changed = true
            }
        }
        return changed
    }

    /**
     * Clears every row, and returns true whenever there are rows, whether or not anything changed.
     */
    fun clearDisplaySearchNameOnBuddyListUpdated(): Boolean {
        items.forEach {
            it.setBuddyInfo(null)
            it.setSearchName(null)
        }
        return items.isNotEmpty()
    }

    /** Rebinds the visible rows ([first]..[last]) whose number's block state changed. */
    fun onBlockedNumbersUpdated(numbers: List<String>, first: Int, last: Int) {
        // Only rows in the visible range get a Change. Other rows show the new block state when
        // they are next bound.
        for (position in first.coerceAtLeast(0)..last.coerceAtMost(items.size - 1)) {
            if (numbers.contains(items[position].getPhoneNumber())) notify(HistoryListOperation.Change(position))
        }
    }

    /**
     * The event's contents are not read; any change reloads the whole list.
     */
    fun onCallHistoryChanged(event: CallHistoryChangedEvent) {
        load()
    }

    fun setTrashReminder(reminder: String) {
        trashReminder = reminder
    }

    fun getTrashReminder(): String? = trashReminder

    // ---- summaries and translations ----

    fun onCallSummaryUpdated(callLogId: String?) {
        // Nothing happens when the call log is not in the list.
        val position = indexOfCallLog(callLogId)
        if (position >= 0) notify(HistoryListOperation.Change(position))
    }

    fun updateSummaryStatus(position: Int, item: CallHistoryItem, status: Int) {
        // The status is stored on the item that the published list also holds, so historyList
        // observers see it without a new publish.
        item.setSummaryStatus(status)
        notify(HistoryListOperation.Change(position))
    }

    /** A translation of the call log arrived ([result] 0: done); its row shows it. */
    fun onTranslationResult(callLogId: String?, language: String?, result: Int) {
        // Translations for call logs not in the list are dropped.
        val position = indexOfCallLog(callLogId)
        if (position < 0) return
        val item = items[position]
        // A non-zero result hides the translation and marks the event as an error. The language is
        // stored only on success.
        if (result == 0) {
            item.setTranslationLanguage(language)
            item.setShowTranslation(true)
        } else {
            item.setShowTranslation(false)
        }
        translationResultEvent.value = Event(TranslationResult(position, true, result != 0))
    }

    /** AI options changed: every row is bound again. */
    fun refreshAiFeatures() {
        notify(HistoryListOperation.Reload)
    }

    // ---- filters ----

    private fun filterTitle(type: Int): String = when (type) {
        // A type without its own title gets the generic string with the number filled in. For
        // example, type 7 gives that string with 7.
        1 -> getString(R.string.zm_pbx_history_filter_missed)
        2 -> getString(R.string.zm_pbx_history_filter_recordings)
        FILTER_TYPE_TRASH -> getString(R.string.zm_pbx_history_trash_title)
        FILTER_TYPE_LINE -> getString(R.string.zm_sip_voicemail_filter_lines_332852)
        else -> getString(R.string.zm_pbx_history_filter_other, type)
    }

    fun onFilterClicked() {
        // No menu event is posted when the manager has no filter items.
        val filterItems = manager.getFilterItems() ?: return
        filterMenuEvent.value = Event(filterItems.map { CallHistoryFilterItem(it, filterTitle(it.type)) })
    }

    /** The trash entry turns the trash on; any other type is toggled in the filter the engine keeps. */
    fun onFilterItemSelected(item: CallHistoryFilterItem) {
        // Only an unselected trash entry switches to the trash. A selected trash entry falls
        // through and is toggled in the filter like any other type.
        if (item.getType() == FILTER_TYPE_TRASH && !item.isSelected()) {
            trashMode = true
        } else {
            val filterBean = getConfig().filterBean
            // remove returns false when the type was absent, so this pair toggles it. For example,
            // {1} with 2 picked becomes {1,2}, and picking 1 then gives {2}.
            if (!filterBean.selectedTypes.remove(item.getType())) filterBean.selectedTypes.add(item.getType())
            manager.checkCallLogFilter(filterBean)
        }
        load()
    }

    fun showLineFilterMenu() {
        // No menu event is posted when the manager has no caller id list.
        val callerIds = manager.getCallerIdList() ?: return
        val selected = getConfig().filterBean.selectedCallerIds
        lineFilterMenuEvent.value = Event(callerIds.map {
            val criteria = CallLogFilterItem().apply {
                type = FILTER_TYPE_LINE
                isSelected = selected.contains(it.extensionId)
            }
            // The label is the name and the formatted number joined by a space, trimmed when
            // either is missing. The extension id goes along as the line id for
            // onLineFilterItemSelected.
            CallHistoryFilterItem(criteria, "${it.name ?: ""} ${it.formattedNumber ?: ""}".trim(), it.extensionId)
        })
    }

    fun onLineFilterItemSelected(item: CallHistoryFilterItem) {
        // Items without a line id are ignored.
        val lineId = item.getLineId() ?: return
        val filterBean = getConfig().filterBean
        // The same toggle as for filter types, keyed by extension id.
        if (!filterBean.selectedCallerIds.remove(lineId)) filterBean.selectedCallerIds.add(lineId)
        manager.checkCallLogFilter(filterBean)
        lineFilterDescription.value = describeSelectedLines()
        load()
    }

    private fun describeSelectedLines(): String? {
        val selected = getConfig().filterBean.selectedCallerIds
        if (selected.isEmpty()) return null
        // Each line is named by its name, else its display number, else an empty string. The
        // result is null when the manager has no list.
        return manager.getCallerIdList()?.filter { selected.contains(it.extensionId) }
            ?.joinToString(", ") { it.name ?: it.displayNumber ?: "" }
    }

    /**
     * Clears the filter and the line description only. The rows and the nav bar keep their state
     * until the next load.
     */
    fun resetFilters() {
        val filterBean = getConfig().filterBean
        filterBean.selectedTypes.clear()
        filterBean.selectedCallerIds.clear()
        manager.checkCallLogFilter(filterBean)
        lineFilterDescription.value = null
    }

    /** The engine's filter options changed: the filter is read again. */
    fun refreshFilterOptions() {
        // Clearing the cache makes getConfig fetch a new config inside load.
        config = null
        load()
    }

    fun refreshMenuOptions() {
        updateNavButtons()
    }

    /**
     * Replaces the cached config and reloads the rows under it.
     */
    fun setCallHistoryConfig(config: CallHistoryRepository.HistoryConfig) {
        this.config = config
        load()
    }

    // ---- select mode and trash ----

    fun isSelectMode(): Boolean = selectModeState.value == true

    fun setSelectMode(selectMode: Boolean) {
        // Leaving select mode empties the selection; entering it keeps whatever ids are already
        // there.
        if (!selectMode) selectedIds.clear()
        selectModeState.value = selectMode
        updateNavButtons()
    }

    fun isTrashMode(): Boolean = trashMode

    fun exitTrashMode() {
        trashMode = false
        load()
    }

    /**
     * A row without a call log id never counts as selected.
     */
    fun isSelected(item: CallHistoryItem): Boolean = item.getCallLogId()?.let { selectedIds.contains(it) } == true

    /** Selects or unselects the row (in select mode). */
    fun toggleSelected(position: Int) {
        val id = items.getOrNull(position)?.getCallLogId() ?: return
        // Removes the id if it is present, otherwise adds it.
        if (!selectedIds.remove(id)) selectedIds.add(id)
        notify(HistoryListOperation.Change(position))
        // Turns select mode on, whatever it was before.
        selectModeState.value = true
        updateNavButtons()
    }

    /**
     * Returned in row order, not in the order the ids were selected.
     */
    fun getSelectedItems(): List<CallHistoryItem> = items.filter { isSelected(it) }

    /**
     * Counts ids, which load keeps limited to rows still present.
     */
    fun getSelectedCount(): Int = selectedIds.size

    fun onSelectAllClicked() {
        // Adds every row's id to the set. Ids already there stay, and none is added twice.
        items.mapNotNullTo(selectedIds) { it.getCallLogId() }
        notify(HistoryListOperation.Reload)
        updateNavButtons()
    }

    fun onUnselectAllClicked() {
        selectedIds.clear()
        notify(HistoryListOperation.Reload)
        updateNavButtons()
    }

    private fun allIds(): List<String> = items.mapNotNull { it.getCallLogId() }

    /** Deletes the selected rows: to the trash when it is on (and they are not in it), else for good. */
    fun deleteInSelectMode() {
        // The flag asks for a move to the trash only when trash is enabled and the trash is not
        // what is shown.
        repository.deleteCallLogs(selectedIds.toList(), PBXFeatureUtils.isTrashEnabled() && !trashMode)
        // Select mode ends before the reload, so the rebuilt nav bar no longer shows the selected
        // count.
        setSelectMode(false)
        load()
    }

    fun clearAllInSelectMode() {
        // Uses every row's id, selected or not.
        repository.deleteCallLogs(allIds(), PBXFeatureUtils.isTrashEnabled() && !trashMode)
        setSelectMode(false)
        load()
    }

    /** Recovers the [count] selected rows from the trash, or all of them when none is selected. */
    fun recoverInSelectMode(count: Int) {
        // Any count above zero uses the selected ids, however many there are; zero or below uses
        // every row.
        repository.recoverCallLogs(if (count > 0) selectedIds.toList() else allIds())
        setSelectMode(false)
        load()
    }

    fun deletePermanentlyInSelectMode(count: Int) {
        // Passes false whatever the trash setting is, so these rows never go to the trash.
        repository.deleteCallLogs(if (count > 0) selectedIds.toList() else allIds(), false)
        setSelectMode(false)
        load()
    }

    fun deleteCallLog(callLogId: String) {
        repository.deleteCallLogs(listOf(callLogId), PBXFeatureUtils.isTrashEnabled() && !trashMode)
        load()
    }

    fun recoverCallLog(callLogId: String) {
        repository.recoverCallLogs(listOf(callLogId))
        load()
    }

    // ---- nav bar and menus ----

    fun updateNavButtons() {
        val selectMode = isSelectMode()
        val filterBean = getConfig().filterBean
        // Any selected type or line counts as filtered.
        val filtered = filterBean.selectedTypes.isNotEmpty() || filterBean.selectedCallerIds.isNotEmpty()
        // In select mode only exit shows. In trash mode, more and exit show. Otherwise more and
        // filter show, plus the filter notifier when a filter is set.
        moreButtonState.value = ButtonState(if (selectMode) View.GONE else View.VISIBLE, true)
        filterButtonState.value = ButtonState(if (selectMode || trashMode) View.GONE else View.VISIBLE, true)
        filterNotifierState.value = ButtonState(if (filtered && !selectMode && !trashMode) View.VISIBLE else View.GONE, true)
        exitButtonState.value = ButtonState(if (selectMode || trashMode) View.VISIBLE else View.GONE, true)
        val title = when {
            // The selected count wins over the trash title. Select mode with nothing selected
            // falls back to the trash or the normal title.
            selectMode && selectedIds.isNotEmpty() -> getString(R.string.zm_pbx_history_selected_count, selectedIds.size)
            trashMode -> getString(R.string.zm_pbx_history_trash_title)
            else -> getString(R.string.zm_pbx_history_title)
        }
        titleState.value = TitleState(View.VISIBLE, title)
    }

    fun onMoreClicked() {
        val menu = ArrayList<PbxPopupMenuItem>()
        // Select is offered only when there are rows. The trash entry is offered only when trash
        // is enabled and the trash is not already shown. An empty menu is still posted.
        if (items.isNotEmpty()) menu.add(PbxPopupMenuItem(getString(R.string.zm_pbx_history_select), MoreMenuAction.EDIT))
        if (PBXFeatureUtils.isTrashEnabled() && !trashMode) {
            menu.add(PbxPopupMenuItem(getString(R.string.zm_pbx_history_trash_title), MoreMenuAction.TRASH_FILTER))
        }
        moreMenuEvent.value = Event(menu)
    }

    /** A long press opens the row's menu, or selects it in select mode. */
    fun onItemLongClick(position: Int) {
        val item = items.getOrNull(position) ?: return
        if (isSelectMode()) {
            toggleSelected(position)
            return
        }
        val menu = ArrayList<HistoryContextMenuItem>()
        // A trashed row offers only recover and delete permanently.
        if (item.isDeleted()) {
            menu.add(HistoryContextMenuItem(getString(R.string.zm_pbx_trash_btn_recover_232709), 15))
            menu.add(HistoryContextMenuItem(getString(R.string.zm_pbx_history_delete_permanently), 16))
        } else {
            // Number actions need a number. Delete and problem report are offered for every row
            // that is not in the trash.
            if (!item.getPhoneNumber().isNullOrEmpty()) {
                menu.add(HistoryContextMenuItem(getString(R.string.zm_pbx_history_call_back), 0))
                menu.add(HistoryContextMenuItem(getString(R.string.zm_pbx_history_copy_number), 5))
                menu.add(HistoryContextMenuItem(getString(R.string.zm_pbx_history_add_to_phone_contacts), 31))
                // The block state is read from the repository at the moment of the press, and it
                // picks between the unblock and block entries.
                if (isBlocked(repository.getNumberBlockType(item.getPhoneNumber()))) {
                    menu.add(HistoryContextMenuItem(getString(R.string.zm_pbx_history_unblock_number), 4))
                } else {
                    menu.add(HistoryContextMenuItem(getString(R.string.zm_pbx_history_block_number), 3))
                }
            }
            menu.add(HistoryContextMenuItem(getString(R.string.zm_btn_delete), 1))
            menu.add(HistoryContextMenuItem(getString(R.string.zm_pbx_problem_report_title_1061771), 56))
        }
        // The position travels with the item, so the page's handler knows which row the menu
        // belongs to.
        contextMenuEvent.value = Event(HistoryContextMenuData(position, item, menu, item.getDisplayName(), item.getPhoneNumber()))
    }

    fun setPendingPhoneNumber(phoneNumber: String?) {
        pendingPhoneNumber = phoneNumber
    }

    /** Contacts permission granted: the pending number goes to the phone's address book. */
    fun onPermissionResult(requestCode: Int, isGranted: Boolean) {
        // The pending number is taken and cleared first, so a denied or unrelated result also
        // discards it.
        val number = pendingPhoneNumber
        pendingPhoneNumber = null
        if (requestCode != REQUEST_CONTACTS_PERMISSION || !isGranted || number.isNullOrEmpty()) return
        // Opens the system insert-contact screen with the number filled in. FLAG_ACTIVITY_NEW_TASK
        // is needed because the start comes from the application context, not an activity.
        val intent = Intent(ContactsContract.Intents.Insert.ACTION)
            .setType(ContactsContract.RawContacts.CONTENT_TYPE)
            .putExtra(ContactsContract.Intents.Insert.PHONE, number)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            getApplication<Application>().startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            // No address book on the device: nothing to open.
        }
    }
}
