/*
 * Backs a contact picker for chat mail by merging several sources into one name-sorted list of
 * SelectableContact published through LiveData, and by tracking which contacts the user has
 * selected. A keyword change enters through updateKeyword, which either starts an async local
 * search or calls searchContacts directly. The async search fills searchCache from
 * Indicate_LocalSearchContactResponse before searching again, and a remote request started by
 * searchBuddyRemote comes back through onSearchBuddyByKeyV2. Every search path compares its
 * keyword with the keyword field and returns when they differ, so late results for an old keyword
 * are dropped. Selection changes schedule a delayed containsJids check, and
 * onGroupMembersValidated marks which selected contacts remain valid. The listeners registered in
 * init are removed in onCleared.
 */
package us.zoom.zphone.zpbx.ui.chatmail

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.PhoneProtos
import java.text.Collator
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import us.zoom.libtools.ZmBaseApplication
import us.zoom.proguard.FaxFeatureFlags
import us.zoom.proguard.FeatureFlags
import us.zoom.proguard.IMCallbackUIHolder
import us.zoom.proguard.LiveEvent
import us.zoom.proguard.LocaleProvider
import us.zoom.proguard.Logger2
import us.zoom.proguard.Messenger
import us.zoom.proguard.SearchResultCache
import us.zoom.proguard.SelectableContact
import us.zoom.proguard.StringUtils
import us.zoom.videomeetings.R
import us.zoom.zimmsg.model.WebSearchResult
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener
import us.zoom.zmsg.ptapp.callback.IMCallbackUI
import us.zoom.zmsg.ptapp.trigger.ZMBuddySyncInstance
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger
import us.zoom.zphone.server.CmmSIPCallManager
import us.zoom.zphone.zpbx.chatmail.ChatMailGroup
import us.zoom.zphone.zpbx.chatmail.CmmChatMailManager
import us.zoom.zphone.zpbx.chatmail.CmmChatMailResponseSinkUI
import us.zoom.zphone.zpbx.server.IDataServiceListenerUI

/**
 * preselectedJids become checked contacts at startup when their buddy can be resolved, and a
 * non-empty groupId removes that group's active members from the search results.
 */
class PBXChatMailContactSelectViewModel(
    private val preselectedJids: List<String>? = null,
    private val groupId: String? = null
) : ViewModel() {

    companion object {
        private const val TAG = "PBXChatMailContactSelectViewModel"
        /**
         * Upper bound on results requested from the local searches, passed both to the async
         * filter and to localStrictSearchBuddiesAdvance.
         */
        private const val MAX_SEARCH_COUNT = 200
        /**
         * Only buddies whose buddyType is in this list survive collectBuddyJids and
         * collectWebSearchJids, and the same list joined with commas is the type filter sent with
         * a remote search.
         */
        private val ALLOWED_BUDDY_TYPES = listOf(0)
    }

    // LiveData
    private val _contacts = MutableLiveData<List<SelectableContact>>()
    /**
     * Main result list. Several places assign the same list again so observers redraw after
     * presence, info or checkbox changes.
     */
    val contacts: LiveData<List<SelectableContact>> get() = _contacts

    private val _searchResults = MutableLiveData<List<SelectableContact>>()
    /**
     * Assigned only in init, with the preselected contacts that could be resolved.
     */
    val searchResults: LiveData<List<SelectableContact>> get() = _searchResults

    private val _noResultEvent = MutableLiveData<LiveEvent<Boolean>>()
    /**
     * Receives a new value after every searchContacts run that gets past its early returns.
     */
    val noResultEvent: LiveData<LiveEvent<Boolean>> get() = _noResultEvent

    private val _updateEvent = MutableLiveData<LiveEvent<Boolean>>()
    /**
     * Posted only when a validation result changes at least one contact's isSelected flag.
     */
    val updateEventLiveData: LiveData<LiveEvent<Boolean>> get() = _updateEvent

    private val _allSelected = MutableLiveData<Boolean>()
    /**
     * True only when the selection is non-empty and every selected contact has isSelected set;
     * init starts it at false.
     */
    val allSelected: LiveData<Boolean> get() = _allSelected

    private val _hasUnselected = MutableLiveData<Boolean>()
    val hasUnselected: LiveData<Boolean> get() = _hasUnselected

    private val _finishEvent = MutableLiveData<LiveEvent<Boolean>>()
    /**
     * Emitted when chat mail is reported unavailable, either after a feature-option change or
     * after a web response.
     */
    val finishEvent: LiveData<LiveEvent<Boolean>> get() = _finishEvent

    // State
    private val _selectedContacts = mutableSetOf<SelectableContact>()
    /**
     * Returns a snapshot copy, so callers can iterate it while _selectedContacts is being changed.
     */
    val selectedContacts: Set<SelectableContact> get() = _selectedContacts.toSet()

    /**
     * Current search text. Every search path compares its own keyword with this field and stops on
     * a mismatch.
     */
    private var keyword: String = ""
    /**
     * Launched when a remote search response arrives.
     */
    private var searchJob: Job? = null
    /**
     * Launched by the local-search callback after its 300 ms throttle.
     */
    private var localSearchJob: Job? = null
    /**
     * Launched by debounceSearch. cancelJobs cancels this job together with the two above.
     */
    private var refreshJob: Job? = null
    /**
     * Launched when a single JID's info is updated. cancelJobs does not cancel it; only onCleared
     * and its own relaunch do.
     */
    private var indicateJob: Job? = null
    /**
     * Request id from the latest searchBuddyByKeyV2 call. Remote responses carrying any other id
     * are ignored.
     */
    private var searchReqId: String? = null
    /**
     * Request id of the pending async local search. It is cleared when the matching response
     * arrives.
     */
    private var localSearchReqId: String? = null
    /**
     * Web search result for one key. It is reused while the filter equals its key, and
     * buildContactList looks buddies up here first.
     */
    private var webSearchResult: WebSearchResult? = null

    // IndicateInfoUpdated
    private val notSameAccountJids = HashSet<String>()
    /**
     * buildContactList adds a JID to notSameAccountJids when its extend info says it is not a
     * same-account contact, and refreshes those vCards. When an info update arrives for such a
     * JID, the JID moves to refreshedJids, so later builds skip it without adding it to
     * notSameAccountJids again.
     */
    private val refreshedJids = HashSet<String>()

    // Local search cache
    private val searchCache = SearchResultCache()

    // Group member filter
    private val groupMemberJids = mutableSetOf<String>()

    // Delayed check of the selected contacts
    private val mUINotifyHandler = Handler(Looper.getMainLooper()) {
        // Message 10001 is posted only by scheduleSelectionSync. The check is skipped when nothing
        // is selected.
        if (it.what == 10001 && _selectedContacts.isNotEmpty()) {
            onNotifyBuddyCheckStatus()
        }
        // Returning true marks the message as handled.
        true
    }

    // Comparator for sorting by screen name
    private class NameComparator : Comparator<SelectableContact> {
        private val collator = Collator.getInstance(LocaleProvider.getLocale()).apply {
            // PRIMARY strength compares base letters only, so names that differ only in case or
            // accents sort as equal.
            strength = Collator.PRIMARY
        }

        override fun compare(o1: SelectableContact, o2: SelectableContact): Int {
            // The identity shortcut avoids a collator call when an element is compared with
            // itself.
            if (o1 === o2) return 0
            return collator.compare(o1.screenName, o2.screenName)
        }
    }

    /**
     * Cancels every job, including indicateJob, which cancelJobs leaves alone. It drops any
     * pending selection check and removes each of the five listeners that init added.
     */
    override fun onCleared() {
        super.onCleared()
        cancelJobs()
        indicateJob?.cancel()
        mUINotifyHandler.removeCallbacksAndMessages(null)
        CmmChatMailResponseSinkUI.getInstance().removeListener(cmmChatMailResponseSinkUIListener)
        ZimMsgModule.getInstance().messengerUIListenerMgr.removeListener(messengerInstUIListener)
        IDataServiceListenerUI.getInstance().removeListener(iDataServiceListenerUI)
        IMCallbackUIHolder.getInstance().removeListener(iMCallbackUI)
        ZimMsgModule.getInstance().getBuddySyncInstance().removeListener(zmBuddySyncInstListener)
    }

    /**
     * Removing the pending message first debounces the check: three toggles within one second lead
     * to a single containsJids call 1000 ms after the last toggle.
     */
    fun scheduleSelectionSync() {
        mUINotifyHandler.apply {
            removeMessages(10001)
            sendEmptyMessageDelayed(10001, 1000)
        }
    }

    /**
     * Sends the JIDs of the current selection to the chat-mail manager's containsJids.
     */
    private fun onNotifyBuddyCheckStatus() {
        // Repeats the handler's emptiness check, because the selection can be emptied between
        // posting and handling.
        if (selectedContacts.isEmpty()) return

        val jids = selectedContacts.map { it.jid }
        val manager = CmmChatMailManager.getLazyInstance()
        manager.containsJids(jids)
    }

    private val cmmChatMailResponseSinkUIListener = object : CmmChatMailResponseSinkUI.DefaultResponseListener() {
        // Applies a validation outcome to the selection and ignores it when success is false. For
        // example, with A, B and C selected and invalidJids [B], A and C end with isSelected true
        // and B with false. allSelected then becomes false and hasUnselected true.
        override fun onGroupMembersValidated(
            success: Boolean,
            errorCode: Int,
            invalidJids: List<String>
        ) {
            // The two flags are recomputed on every successful result, but the update event fires
            // only if a flag actually changed.
            if (success) {
                var needUpdate = false
                for (contact in _selectedContacts) {
                    val isValid = !invalidJids.contains(contact.jid)
                    if (contact.isSelected != isValid) {
                        contact.isSelected = isValid
                        needUpdate = true
                    }
                }
                updateAllSelected()
                updateHasUnselected()
                if (needUpdate) {
                    _updateEvent.postValue(LiveEvent(true))
                }
            }
        }
    }

    /**
     * Uses postValue, so it can be called from any thread; observers receive the value later on
     * the main thread. An empty selection yields false.
     */
    private fun updateAllSelected() {
        val allSelected =
            if (_selectedContacts.isEmpty()) false else _selectedContacts.all { it.isSelected }
        _allSelected.postValue(allSelected)
    }

    private fun updateHasUnselected() {
        // An empty selection yields false, because any() finds no element.
        val hasUnselected = _selectedContacts.any { !it.isSelected }
        _hasUnselected.postValue(hasUnselected)
    }

    // MessengerInstUIListener
    private val messengerInstUIListener = object : SimpleZoomMessengerUIListener() {
        // Completion of a remote buddy search. Responses whose request id differs from the latest
        // one are dropped.
        override fun onSearchBuddyByKeyV2(
            key: String?,
            type: String?,
            searchReqId: String?,
            totalSize: Int,
            messenger: Messenger
        ) {
            if (!StringUtils.isSameString(searchReqId, this@PBXChatMailContactSelectViewModel.searchReqId)) return
            // Pending searches are cancelled before searching again with the returned key.
            // searchContacts still returns if that key is no longer the current keyword, and
            // otherwise picks up the messenger's buddySearchData in collectWebSearchJids.
            cancelJobs()
            searchJob = viewModelScope.launch {
                searchContacts(key)
            }
        }

        // Reacts only to JIDs that buildContactList flagged as not same-account. It marks the JID
        // refreshed and searches again immediately, with no delay, replacing any earlier
        // indicateJob.
        override fun onIndicateInfoUpdatedWithJID(jid: String?) {
            if (jid != null && notSameAccountJids.contains(jid)) {
                notSameAccountJids.remove(jid)
                refreshedJids.add(jid)
                indicateJob?.cancel()
                indicateJob = viewModelScope.launch {
                    searchContacts(keyword)
                }
            }
        }

        // Batch form of the single-JID handler. It moves all matching JIDs first and then runs one
        // debounced search instead of one search per JID.
        override fun onIndicateInfoUpdatedWithJIDs(jids: MutableList<String>?) {
            if (jids.isNullOrEmpty()) return
            var processed = false
            for (jid in jids) {
                if (notSameAccountJids.contains(jid)) {
                    notSameAccountJids.remove(jid)
                    refreshedJids.add(jid)
                    processed = true
                }
            }
            if (processed) {
                debounceSearch()
            }
        }
    }

    // IDataServiceListenerUI
    private val iDataServiceListenerUI = object : IDataServiceListenerUI.UiListener() {
        // Bit 45 is checked against the SIP call manager's availability, while any other change is
        // checked against FeatureFlags; either one can close the screen.
        override fun OnPBXFeatureOptionsChanged(changedBits: List<PhoneProtos.CmmPBXFeatureOptionBit>?) {
            if (changedBits.isNullOrEmpty()) return
            if (FaxFeatureFlags.containsBit(changedBits, 45) &&
                CmmSIPCallManager.getInstance().isChatMailUnavailable()
            ) {
                emitFinishEvent()
                return
            }
            if (FeatureFlags.isChatMailUnavailable()) {
                emitFinishEvent()
            }
        }

        // Runs whether or not the response succeeded: it closes the screen if chat mail is
        // unavailable, and otherwise debounces a fresh search.
        override fun onWebResponse(isSuccess: Boolean, response: PhoneProtos.CmmPBXWebResponseProto?) {
            if (CmmSIPCallManager.getInstance().isChatMailUnavailable()) {
                emitFinishEvent()
            } else {
                debounceSearch()
            }
        }
    }

    // IMCallbackUI (LocalSearchContactResponse)
    private val iMCallbackUI = object : IMCallbackUI.SimpleIMCallbackUIListener() {
        // Completion of the async local search started in localSearchContacts. Only the latest
        // request is handled.
        override fun Indicate_LocalSearchContactResponse(
            reqId: String?,
            availableItems: MutableList<String>?
        ) {
            if (!StringUtils.isSameString(reqId, localSearchReqId)) return
            localSearchReqId = null

            // The cached keyword was set when the request started. The response is used only if
            // the user has not typed something else since then.
            val cacheKey = searchCache.getKeyword()
            if (cacheKey == keyword.toString()) {
                localSearchJob = viewModelScope.launch {
                    // The keyword is checked again after the delay, because updateKeyword may have
                    // changed it in the meantime.
                    delay(300) // Throttle the search.
                    val currentCacheKey = searchCache.getKeyword() ?: return@launch
                    if (currentCacheKey != keyword.toString()) return@launch

                    // With nothing found, searching with the cached keyword still runs the other
                    // sources.
                    if (availableItems.isNullOrEmpty()) {
                        searchContacts(currentCacheKey)
                        return@launch
                    }

                    val messenger = ZimMsgModule.getInstance().zoomMessenger ?: run {
                        searchContacts(currentCacheKey)
                        return@launch
                    }

                    // Presence is requested only when the messenger reports a large buddy group.
                    if (availableItems.isNotEmpty() && messenger.isAnyBuddyGroupLarge()) {
                        messenger.getBuddiesPresence(availableItems, true)
                    }

                    val ret = mutableListOf<String>()
                    for (jid in availableItems) {
                        ret.add(jid)
                    }
                    // Storing the JIDs under the cached keyword lets collectBuddyJids read them
                    // instead of running a strict search.
                    if (ret.size > 0) {
                        searchCache.setJids(ret)
                    }
                    searchContacts(searchCache.getKeyword())
                }
            }
        }
    }

    // Buddy presence, info and list updates
    private val zmBuddySyncInstListener = object : ZMBuddySyncInstance.ZMBuddyListListener {
        // Re-emits the current list only if a displayed contact with a non-empty JID appears in
        // either update list. The info list is scanned only when the presence list found no match.
        override fun onBuddyInfoUpdate(
            presenceUpdatedBuddies: MutableList<String>?,
            infoUpdatedBuddies: MutableList<String>?
        ) {
            val adaptor = _contacts.value ?: return
            var needRefreshAdaptor = false

            if (!presenceUpdatedBuddies.isNullOrEmpty()) {
                needRefreshAdaptor = adaptor.any { it.jid.isNotEmpty() && presenceUpdatedBuddies.contains(it.jid) }
            }

            if (!needRefreshAdaptor && !infoUpdatedBuddies.isNullOrEmpty()) {
                needRefreshAdaptor = adaptor.any { it.jid.isNotEmpty() && infoUpdatedBuddies.contains(it.jid) }
            }

            // Uses setValue, so this callback is expected on the main thread.
            if (needRefreshAdaptor) {
                // Re-set to trigger adapter notification
                _contacts.value = adaptor
            }
        }

        // An empty or missing list is not re-emitted.
        override fun onBuddyListUpdate() {
            val adaptor = _contacts.value ?: return
            if (adaptor.isNotEmpty()) {
                _contacts.value = adaptor
            }
        }
    }

    /**
     * Listeners are registered first. Group members are loaded before the first search, so
     * buildContactList can exclude them right away.
     */
    init {
        CmmChatMailResponseSinkUI.getInstance().addListener(cmmChatMailResponseSinkUIListener)
        ZimMsgModule.getInstance().messengerUIListenerMgr.addListener(messengerInstUIListener)
        IDataServiceListenerUI.getInstance().addListener(iDataServiceListenerUI)
        IMCallbackUIHolder.getInstance().addListener(iMCallbackUI)
        ZimMsgModule.getInstance().getBuddySyncInstance().addListener(zmBuddySyncInstListener)

        if (hasGroupId()) {
            loadGroupMembers()
        }
        // Initialize with preselected contacts
        val initialContacts = mutableListOf<SelectableContact>()
        preselectedJids?.forEach { jid ->
            val buddy = ZimMsgModule.getInstance().getBuddySyncInstance().getBuddyByJid(jid)
            // Preselected JIDs whose buddy cannot be resolved are skipped and never selected.
            buddy?.let { zoomBuddy ->
                val contact = SelectableContact(
                    jid = zoomBuddy.jid ?: "",
                    screenName = zoomBuddy.screenName ?: "",
                    avatarPath = zoomBuddy.avatarPath,
                    isChecked = true
                )
                _selectedContacts.add(contact)
                initialContacts.add(contact)
            }
        }
        _searchResults.value = initialContacts
        _allSelected.value = false
        // Validates the preselection one second after startup.
        scheduleSelectionSync()

        // Initial empty query to show the default contact list
        searchContacts("")
    }

    /**
     * Cancels the local, remote and debounced search jobs, but not indicateJob.
     */
    private fun cancelJobs() {
        localSearchJob?.cancel()
        searchJob?.cancel()
        refreshJob?.cancel()
    }

    /**
     * Bursts of updates collapse into one search, run 300 ms after the last call with whatever
     * keyword is current then. A pending localSearchJob is not cancelled here.
     */
    private fun debounceSearch() {
        searchJob?.cancel()
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            delay(300)
            searchContacts(keyword)
        }
    }

    /**
     * Uses setValue, so callers must be on the main thread.
     */
    private fun emitFinishEvent() {
        _finishEvent.value = LiveEvent(true)
    }

    private fun hasGroupId() = !groupId.isNullOrEmpty()

    /**
     * If the group proto cannot be found, the member set is emptied and nobody is excluded.
     * Otherwise only active members are stored.
     */
    private fun loadGroupMembers() {
        groupId?.let { id ->
            val group = CmmChatMailManager.getLazyInstance().getGroupProto(id)
            if (group == null) {
                groupMemberJids.clear()
                return
            }

            val chatMailGroup = ChatMailGroup.Factory.fromProto(group)
            groupMemberJids.clear()
            groupMemberJids.addAll(
                chatMailGroup.getActiveMembers().map { it.getJidValue() }
            )
        }
    }

    private fun buildBuddyTypeFilter(): String {
        // With the current list this produces "0", and an empty list would produce "".
        return if (ALLOWED_BUDDY_TYPES.isEmpty()) "" else ALLOWED_BUDDY_TYPES.joinToString(",")
    }

    private fun isAllowedBuddyType(buddyType: Int): Boolean {
        return ALLOWED_BUDDY_TYPES.contains(buddyType)
    }

    private fun isKeywordLongEnough(k: String): Boolean {
        // For example, "ab" is too short and "abc" is long enough. This gates remote searches and
        // the no-result flag.
        return k.length >= 3
    }

    /**
     * Reads the keyword field rather than a parameter. searchContacts calls this only after
     * checking that its filter equals keyword, so both hold the same text. "123" is numeric, while
     * "12" and "12a" are not.
     */
    private fun isNumericKeyword(): Boolean {
        val k = keyword.toString()
        if (!isKeywordLongEnough(k)) return false
        for (i in 0 until k.length) {
            if (!k[i].isDigit()) return false
        }
        return true
    }

    // ===== Methods =====

    fun toggleContact(contact: SelectableContact) {
        // Unchecking removes every selected entry with the same JID, even a different instance,
        // and recomputes the flags at once. Checking adds the contact and leaves the flags to the
        // delayed validation result.
        if (contact.isChecked) {
            _selectedContacts.removeAll { isSameBuddy(contact, it) }
            contact.isChecked = false
            updateAllSelected()
            updateHasUnselected()
        } else {
            _selectedContacts.add(contact)
            contact.isChecked = true
            scheduleSelectionSync()
        }
        // Re-assigns the current list so checkbox states redraw.
        _contacts.value?.let { _contacts.value = it }
    }

    fun updateKeyword(filter: String?) {
        // Null becomes "". An unchanged keyword returns early, so repeated text events start no
        // duplicate search.
        val filterStr = filter?.toString().orEmpty()
        if (keyword == filterStr) return

        keyword = filterStr
        cancelJobs()
        // Fall back to a direct search when no async local search was started
        if (!localSearchContacts(filter)) {
            searchContacts(filterStr)
        }
    }

    /**
     * Builds the list for the current keyword only. The HashSet removes duplicates between local
     * and web JIDs before the list is built.
     */
    private fun searchContacts(filter: String?) {
        val filterStr = filter?.toString().orEmpty()
        if (filterStr != keyword) return
        val messenger = ZimMsgModule.getInstance().zoomMessenger ?: return

        val buddies = HashSet<String>()

        // 1. Local buddy search
        collectBuddyJids(filterStr, messenger, buddies)

        // 2. Web search results
        val canUseWebResult = collectWebSearchJids(filterStr, messenger, buddies)

        // 3. Build display list
        val keepSelected = filterStr.isEmpty()
        // On an empty keyword the selected contacts are included. They are then sorted by name
        // with the rest rather than kept on top.
        val contactList = buildContactList(messenger, buddies.toList(), keepSelected)

        // 4. If no results and no web search was possible, trigger remote search
        if (!canUseWebResult && contactList.isEmpty()) {
            // Only a search with no usable web result and nothing to show goes remote, and
            // searchBuddyRemote itself requires at least three characters.
            searchBuddyRemote(filter)
        }

        // 5. Set only when local results exist without web results and the keyword has enough characters
        val showNoResult = if (!canUseWebResult && contactList.isNotEmpty()) isKeywordLongEnough(filterStr) else false

        // For example, "abc" with two local hits and no web result gives true, while "ab" gives
        // false.
        _noResultEvent.value = LiveEvent(showNoResult)
        _contacts.value = contactList
    }

    /**
     * Reuses search data the messenger already holds for this exact key instead of sending a new
     * request. In that case collectWebSearchJids finds a matching key, so searchContacts will not
     * call back here for the same key.
     */
    fun searchBuddyRemote(filter: String?) {
        val filterStr = filter?.toString().orEmpty()
        if (!isKeywordLongEnough(filterStr)) return
        if (keyword != filterStr) return

        val messenger = ZimMsgModule.getInstance().zoomMessenger ?: return
        val buddySearchData = messenger.buddySearchData
        if (StringUtils.isSameString(buddySearchData?.searchKey?.key, filterStr)) {
            searchContacts(filterStr)
        } else {
            // The returned id is kept so that onSearchBuddyByKeyV2 accepts only this request's
            // response.
            searchReqId = messenger.searchBuddyByKeyV2(
                filterStr,
                buildBuddyTypeFilter(),
                "PBXClient_PBXChatMailContactSelectViewModel"
            )
        }
    }

    /**
     * Async local search.
     * Uses IMCallbackUI.Indicate_LocalSearchContactResponse as the async completion signal.
     */
    private fun localSearchContacts(filter: String?): Boolean {
        Logger2.e(TAG, "localSearchContactsAsync")
        // Returns whether an async search was started; null or empty text never starts one.
        val filterStr = filter?.toString() ?: return false
        if (filterStr.length == 0) return false

        val zoomMessenger = ZimMsgModule.getInstance().zoomMessenger ?: return false
        val mgr = ZimMsgModule.getInstance().getSearchMgr() ?: return false

        // Get my notes label for IM search results
        val currentUser = zoomMessenger.myself
        // The label uses the user's own screen name and stays empty when the user, the meta info
        // or the app context is unavailable.
        val myNotesLabel = if (currentUser != null) {
            val context = ZmBaseApplication.getAppContext()
            val myInfo = ZmBuddyMetaInfo.fromZoomBuddy(currentUser, ZimMsgModule.getInstance())
            if (myInfo != null && context != null) {
                context.getString(R.string.zm_mm_msg_my_notes_65147, myInfo.screenName)
            } else {
                ""
            }
        } else {
            ""
        }

        // Build LocalSearchContactFilter
        val localFilterBuilder = IMProtos.LocalSearchContactFilter.newBuilder()
        localFilterBuilder.keyWord = filterStr
        localFilterBuilder.maxCount = MAX_SEARCH_COUNT.toLong()
        // The search covers buddies and personal contacts but not channels or channel members.
        localFilterBuilder.needSearchBuddy = true
        localFilterBuilder.needSearchChannel = false
        localFilterBuilder.myNoteL10N = myNotesLabel

        // Include personal contacts
        localFilterBuilder.needSearchPersonal = true
        localFilterBuilder.needMatchChannelMember = false

        localSearchReqId = mgr.localSearchContact(localFilterBuilder.build())

        // Returns true if async search was initiated, false if falling back to sync
        val reqId = localSearchReqId
        // An empty request id means nothing was started. The cache keyword is set only on success,
        // so the callback's keyword comparison refers to this request.
        val valid = !StringUtils.isEmptyOrNull(reqId)
        if (valid) {
            searchCache.setKeyword(filterStr)
        }
        return valid
    }

    private fun collectBuddyJids(filter: String, zoomMessenger: ZoomMessenger, buddies: MutableSet<String>) {
        // The sources are tried in order: a number match for numeric keywords, then async results
        // cached for this keyword, then a strict local search.
        val tempBuddies: List<String> = if (isNumericKeyword()) {
            val searchResult = zoomMessenger.fuzzyGetBuddyWithNumber(filter, true)
            searchResult?.let {
                for (i in 0 until it.itemListCount) {
                    val item = it.getItemList(i)
                    item?.jid?.let { jid ->
                        zoomMessenger.getBuddyWithJID(jid)?.let { buddy ->
                            if (isAllowedBuddyType(buddy.buddyType)) {
                                buddies.add(jid)
                            }
                        }
                    }
                }
            }
            // Numeric matches are already type-checked and added above, so the empty list skips
            // the presence and filter steps below.
            emptyList()
        } else if (searchCache.getKeyword() == filter) {
            // Use cached async search results when available
            searchCache.getJids()
        } else {
            zoomMessenger.localStrictSearchBuddiesAdvance(filter, null, MAX_SEARCH_COUNT) ?: emptyList()
        }

        // Presence is requested only when the messenger reports a large buddy group.
        if (tempBuddies.isNotEmpty() && zoomMessenger.isAnyBuddyGroupLarge) {
            zoomMessenger.getBuddiesPresence(tempBuddies, true)
        }

        // Buddies the messenger cannot resolve are dropped along with disallowed types.
        val filteredBuddies = if (tempBuddies.isNotEmpty()) {
            tempBuddies.filter { buddyJid ->
                zoomMessenger.getBuddyWithJID(buddyJid)?.let { buddy ->
                    isAllowedBuddyType(buddy.buddyType)
                } ?: false
            }
        } else {
            tempBuddies
        }

        buddies.addAll(filteredBuddies)
    }

    /**
     * Returns true when a web result for exactly this filter exists. A cached result is reused
     * first; otherwise the messenger's buddySearchData for the same key is converted and replaces
     * the cache.
     */
    private fun collectWebSearchJids(filter: String, zoomMessenger: ZoomMessenger, buddies: MutableSet<String>): Boolean {
        webSearchResult?.let { result ->
            if (filter == result.key) {
                buddies.addAll(result.getJids())
                return true
            }
        }

        val buddySearchData = zoomMessenger.buddySearchData
        if (buddySearchData != null) {
            val searchKey = buddySearchData.searchKey
            if (filter == searchKey?.key) {
                val webResult = WebSearchResult()
                webSearchResult = webResult
                webResult.key = filter

                val validJids = ArrayList<String>()
                val buddyCount = buddySearchData.buddyCount
                for (i in 0 until buddyCount) {
                    val zoomBuddy = buddySearchData.getBuddyAt(i) ?: continue
                    val jid = zoomBuddy.jid ?: continue
                    val buddyType = zoomBuddy.buddyType
                    if (!isAllowedBuddyType(buddyType)) continue
                    // Some types take their meta info from the search result itself, and the
                    // others from the buddy sync instance. A JID is counted only when meta info is
                    // found.
                    val meta = when (buddyType) {
                        4, 5, 6, 7, 8, 11 -> {
                            ZmBuddyMetaInfo.fromZoomBuddy(zoomBuddy, ZimMsgModule.getInstance())
                        }
                        else -> {
                            val metaInfo = ZimMsgModule.getInstance().getBuddySyncInstance().getBuddyByJid(jid)
                            metaInfo
                        }
                    }
                    if (meta != null) {
                        validJids.add(jid)
                        webResult.putItem(jid, meta)
                    }
                }
                buddies.addAll(validJids)
                // Presence is requested for every valid web JID.
                zoomMessenger.getBuddiesPresence(validJids, false)
                return true
            }
        }

        return false
    }

    private fun buildContactList(
        zoomMessenger: ZoomMessenger,
        jids: List<String>,
        keepAllSelectedContacts: Boolean
    ): ArrayList<SelectableContact> {
        val contacts = arrayListOf<SelectableContact>()
        val addJids = mutableSetOf<String>()

        // Without the current user nothing can be listed, so an empty list is returned.
        val myself = zoomMessenger.myself ?: return contacts

        // Selected contacts come first and are refreshed from the web result or the sync instance.
        // Their old name and avatar are kept where the new ones are null, and entries that cannot
        // be resolved are dropped. These entries skip the account, self and group filters below.
        if (keepAllSelectedContacts) {
            for (selected in _selectedContacts) {
                val jid = selected.jid
                if (addJids.contains(jid)) continue

                val buddy = webSearchResult?.findByJid(jid)
                    ?: ZimMsgModule.getInstance().getBuddySyncInstance().getBuddyByJid(jid) ?: continue

                val contact = SelectableContact(
                    jid = jid,
                    screenName = buddy.screenName ?: selected.screenName,
                    avatarPath = buddy.avatarPath ?: selected.avatarPath,
                    isChecked = true,
                    isSelected = selected.isSelected
                )
                contacts.add(contact)
                addJids.add(jid)
            }
        }

        // addJids keeps a selected contact from appearing twice. A JID is skipped for account
        // status 1 or 2, for the current user, for a contact that is not same-account, for a call
        // blocked by IB, or for a member of the group.
        for (jid in jids) {
            if (addJids.contains(jid)) continue

            val buddy = webSearchResult?.findByJid(jid)
                ?: ZimMsgModule.getInstance().getBuddySyncInstance().getBuddyByJid(jid) ?: continue

            if (buddy.accountStatus == 1 || buddy.accountStatus == 2) continue

            if (jid == myself.jid) continue

            val extendInfo = buddy.buddyExtendInfo
            if (extendInfo != null) {
                // An unrefreshed JID is flagged for a vCard refresh, but the contact stays hidden
                // until a later build sees it as same-account.
                if (!extendInfo.isReallySameAccountContact) {
                    if (!refreshedJids.contains(jid)) {
                        notSameAccountJids.add(jid)
                    }
                    continue
                }
                if (extendInfo.isPhoneCallBlockedByIB) continue
            }

            if (hasGroupId() && groupMemberJids.contains(jid)) continue

            // Checked state is matched by JID, so a new instance for a selected buddy still shows
            // as checked.
            val isChecked = _selectedContacts.any { it.jid == jid }

            val contact = SelectableContact(
                jid = jid,
                screenName = buddy.screenName ?: "",
                avatarPath = buddy.avatarPath,
                isChecked = isChecked
            )
            contacts.add(contact)
            addJids.add(jid)
        }

        // Refresh VCards for contacts not same-account
        if (notSameAccountJids.size > 0) {
            // The set can also hold JIDs from earlier searches. Each one stays until an info
            // update moves it to refreshedJids.
            Logger2.e(TAG, "[getSortedResult] refresh notSameAccountContacts VCards, size: ${notSameAccountJids.size}")
            zoomMessenger.refreshBuddyVCards(notSameAccountJids.toList(), true)
        }

        // Sort by name
        contacts.sortWith(NameComparator())

        return contacts
    }

    private fun isSameBuddy(
        source: SelectableContact,
        target: SelectableContact
    ): Boolean {
        // Two contacts count as the same buddy when their JIDs match.
        return StringUtils.isSameString(target.jid, source.jid)
    }

    /**
     * Passes the constructor arguments to the model and throws IllegalArgumentException for any
     * class the model is not assignable to.
     */
    class ViewModelFactory(
        private val preselectedJids: List<String>? = null,
        private val groupId: String? = null
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(PBXChatMailContactSelectViewModel::class.java)) {
                return PBXChatMailContactSelectViewModel(preselectedJids, groupId) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
        }
    }
}
