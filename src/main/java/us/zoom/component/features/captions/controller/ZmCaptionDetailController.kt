package us.zoom.component.features.captions.controller

import android.content.Context

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.CaptionAction
import us.zoom.proguard.CaptionApi
import us.zoom.proguard.CaptionDetailState
import us.zoom.proguard.CaptionDispatcher
import us.zoom.proguard.CaptionEvent
import us.zoom.proguard.CaptionHeaderState
import us.zoom.proguard.CaptionListener
import us.zoom.proguard.CaptionMessage
import us.zoom.proguard.CaptionSummaryState
import us.zoom.proguard.Logger2

/**
 * Controller for managing caption detail page state and interactions.
 * 
 * This controller manages all state and operations for the caption detail page features.
 */
class ZmCaptionDetailController(
    private val captionApi: CaptionApi?,
    private val appContext: Context,
    private val dispatcher: CaptionDispatcher
) : ZmAbsComposePageController(), CaptionListener {
    private var navigateToSettingsCallback: (() -> Unit)? = null
    
    // Track detail page start time and snapshot index to filter messages
    private var detailPageStartTime: Long = 0L
    private var detailPageStartIndex: Int = 0
    
    // Cache detail messages to avoid re-filtering on every update
    private var detailMessages: List<CaptionMessage>? = null

    // State management
    private val _state = MutableStateFlow(createInitialState())
    val state: StateFlow<CaptionDetailState> = _state.asStateFlow()

    private val _headerState = MutableStateFlow(createHeaderState())
    val headerState: StateFlow<CaptionHeaderState> = _headerState.asStateFlow()
    
    private val _summaryState = MutableStateFlow(createSummaryState())
    val summaryState: StateFlow<CaptionSummaryState> = _summaryState.asStateFlow()

    companion object {
        private const val TAG = "ZmCaptionDetailController"
    }

    // Events for UI navigation and special operations
    private val _events = MutableSharedFlow<CaptionEvent>()
    val events: SharedFlow<CaptionEvent> = _events.asSharedFlow()

    /**
     * Clear detail page state (start time and index)
     * This should only be called when:
     * 1. User explicitly exits the detail page
     * 2. Component is being destroyed (onClear)
     * 3. User exits caption detail feature entirely
     */
    private fun resetDetailPageState() {
        detailPageStartTime = 0L
        detailPageStartIndex = 0
        detailMessages = null
        Logger2.i(TAG, "clearDetailPageState: detail page state cleared")
    }

    private fun createSummaryState(): CaptionSummaryState {
        // This reads _state, which must be declared before _summaryState. If this runs before
        // _state is assigned, the catch falls back to an empty state.
        val currentState = try {
            _state.value
        } catch (e: Exception) {
            CaptionDetailState.empty()
        }
        
        val lastMessage = currentState.messages.lastOrNull()
        // The summary is expanded from the start, and its visibility follows whether summary is
        // enabled.
        return CaptionSummaryState(
            messages = currentState.messages,
            isExpanded = true,
            isCaptionMode = currentState.isCaptionEnabled,
            isTranslating = currentState.isTranslating,
            lastMessageTimestamp = lastMessage?.timestamp ?: 0L,
            isSummaryEnabled = currentState.isSummaryEnabled,
            isSummaryVisible = currentState.isSummaryEnabled
        )
    }

    private fun createInitialState(): CaptionDetailState {
        return CaptionDetailState.empty()
    }
    
    private fun createHeaderState(): CaptionHeaderState {
        return CaptionHeaderState(
            title = "Captions",
            showSettings = false,
            showSave = true,
            showCollapse = false,
            showClose = true,
            showBack = false,
            showMore = false
        )
    }

    /**
     * Navigate back with callback when ready
     */
    fun getNavigateCallback(): () -> Unit {
        // The callback is looked up when invoked, not when this lambda is made, so a later
        // setNavigateToSettings or resetState still takes effect.
        return {
            val callback = navigateToSettingsCallback
            if (callback != null) {
                callback.invoke()
            } else {
                captionApi?.back()
            }
        }
    }

        
    /**
     * Reset controller state
     * Called when leaving the feature
     */
    fun resetState() {
        Logger2.i(TAG, "resetState called")
        
        // Clear detail page state when exiting the detail page
        resetDetailPageState()
        
        // Once this is cleared, back navigation falls through to captionApi.back().
        navigateToSettingsCallback = null
    }
    
    override fun getAppContext(): Context {
        return appContext
    }

    override fun onClear() {
        Logger2.i(TAG, "onClear called")
        // Unregister first so no message callbacks arrive while the state is being cleared.
        dispatcher.unregister(this)
        
        // Clear detail page state when component is destroyed
        resetDetailPageState()
        resetState()
        
        super.onClear()
    }
    
    override fun onStart() {
        super.onStart()
        
        // State is loaded before registering, so callbacks never update a state that hasn't been
        // initialized. The start index isn't recorded here; it keeps the value from the last
        // initializeDetailPage, or 0.
        initializeDetailState()

        dispatcher.register(this)
    }
    
    override fun onMessageAdded(msg: CaptionMessage) {}
    
    override fun onMessagesUpdated(messages: List<CaptionMessage>) {
        Logger2.i(TAG, "onMessageUpdated: received ${messages.size} messages")
        updateDetailList(messages)
    }

    override fun onCaptionUiStateChanged() {
        Logger2.i(TAG, "onCaptionUIStateChanged: ")
        refreshDetail()
    }
    
    // region Initialization

    /**
     * Initialize detail page state when entering detail page
     *
     * This records the current snapshot index as the start point, so detail page only shows
     * messages that arrive after this moment.
     */
    fun initializeDetailPage() {
        Logger2.i(TAG, "initializeDetailPage")
        
        // The start index must be recorded before the state is loaded, because later message
        // updates are filtered from it.
        recordDetailPageStart()
        initializeDetailState()
    }
    
    /**
     * Initialize detail controller state
     */
    private fun initializeDetailState() {
        try {
            // With no API the state stays unchanged and no refresh runs. Exceptions from the API
            // are logged and not rethrown.
            val api = captionApi ?: return
            val settings = api.getSettings()
            val isTranslating = api.isTranslationActive
            _state.value = _state.value.copy(
                isTranslating = isTranslating,
                isCaptionEnabled = settings.isEnabled,
                isTranslationEnabled = settings.isTranslationEnabled
            )

            refreshDetail()
            
        } catch (e: Exception) {
            Logger2.e(TAG, "Error initializing detail controller: ${e.message}")
        }
    }
    
    /**
     * Record the start time and index when entering detail page
     * This ensures detail page only shows messages that arrive after entering the page
     */
    private fun recordDetailPageStart() {
        detailPageStartTime = System.currentTimeMillis()
        
        // Lese nur Index
        val snapshot = captionApi?.snapshot
        // Without a snapshot the start is 0, and then the filter keeps every message.
        detailPageStartIndex = snapshot?.lastIndex ?: 0
        Logger2.i(
            TAG,
            "recordDetailPageStartPoint: timestamp=$detailPageStartTime, detailPageStartIndex=$detailPageStartIndex"
        )
    }
    
    // endregion

    // region State Updates

    /**
     * Show settings dialog
     */
    private fun showSettingsPanel() {
        resetHeader()
        // The events flow has no replay or buffer, so emit waits for the subscribers. With none
        // collecting, the event is dropped. Launching keeps the caller from suspending.
        getCoroutineScope().launch {
            _events.emit(CaptionEvent.ShowSettingsPanel)
        }
    }
    
    /**
     * Hide settings dialog
     */
    private fun hideSettingsPanel() {
        resetHeader()
        getCoroutineScope().launch {
            _events.emit(CaptionEvent.HideSettingsPanel)
        }
    }
    
    /**
     * Update caption state
     */
    fun onCaptionStateChanged(isEnabled: Boolean, isTranslationEnabled: Boolean) {
        // The state copy and refresh run inside the controller's coroutine scope, not on the
        // caller's stack.
        getCoroutineScope().launch {
            Logger2.i(TAG, "onCaptionStateChanged: enabled=$isEnabled, translation=$isTranslationEnabled")
            _state.value = _state.value.copy(
                isCaptionEnabled = isEnabled,
                isTranslationEnabled = isTranslationEnabled
            )
            
            refreshDetail()
        }
    }
    
    /**
     * Refresh caption detail-specific data
     */
    private fun refreshDetail() {
        resetHeader()
        loadDetailMessages()
        _summaryState.value = createSummaryState()
    }
    
    // endregion

    // region User Actions

    /**
     * Handle close button click
     */
    private fun handleClose() {
        Logger2.i(TAG, "handleCloseClicked")
        captionApi?.close()
    }
    
    /**
     * Handle save button click
     */
    private fun handleSave() {
        Logger2.i(TAG, "handleSaveClicked")
        getCoroutineScope().launch {
            _events.emit(CaptionEvent.RequestSaveWithDestination)
        }
    }
    
    /**
     * Handle scroll-to-bottom button click
     */
    private fun handleScrollToBottom() {
        getCoroutineScope().launch {
            _events.emit(CaptionEvent.ScrollToBottom)
        }
    }

    

    

    /**
     * Handle show settings toggle
     */
    private fun handleSettingsToggled() {
        getCoroutineScope().launch {
            showSettingsPanel()
        }
    }

    /**
     * Handle caption enabled action
     */
    private fun enableCaptionMode() {
        _state.value = _state.value.copy(isCaptionMode = true)
    }

    /**
     * Handle caption disabled action
     */
    private fun disableCaptionMode() {
        _state.value = _state.value.copy(isCaptionMode = false)
    }

    /**
     * Handle refresh action
     */
    private fun handleRefresh() {
        Logger2.i(TAG, "handleRefreshMessages")
    }

    /**
     * Handle toggle expand action
     */
    private fun toggleExpanded() {
        val currentState = _state.value
        _state.value = currentState.copy(isExpanded = !currentState.isExpanded)
    }

    /**
     * Handle hide overlays action
     */
    private fun hideOverlays() {
        val currentState = _state.value
        // Hiding overlays only stops auto-scroll. The next message update computes it again.
        _state.value = currentState.copy(shouldAutoScroll = false)
    }

    private fun navigateBack() {
        // A registered callback takes precedence over the API's own back navigation.
        if (navigateToSettingsCallback != null) {
            navigateToSettingsCallback?.invoke()
        } else {
            captionApi?.back()
        }
    }

    private fun setNearBottom(isNearBottom: Boolean) {
        _state.value = _state.value.copy(isNearBottom = isNearBottom)
    }

    // endregion

    // region Message Loading

    /**
     * Handle load more messages (pagination)
     */
    private fun handleLoadMoreMessages(fromIndex: Int) {
        Logger2.i(TAG, "handleLoadMoreMessages: fromIndex=$fromIndex")
    }
    
    /**
     * Load detail messages from snapshot
     */
    private fun loadDetailMessages() {
        // 如果已经有缓存的消息，不需要重新加载
        if (detailMessages != null) {
            return
        }
        
        val snapshot = captionApi?.snapshot
        if (snapshot == null) {
            return
        }
        
        val onlyMessage = snapshot.lastMessage
        if (onlyMessage == null) {
            return
        }
        
        // The initial list holds only the snapshot's last message. Earlier ones arrive through
        // onMessagesUpdated.
        val messages = mutableListOf(onlyMessage).toList()
        detailMessages = messages
        
        val currentState = _state.value
        val messageCount = messages.size
        val lastMessageId = messages.lastOrNull()?.messageId
        
        _state.value = currentState.copy(
            messages = messages,
            messageCount = messageCount,
            shouldAutoScroll = true,
            lastMessageId = lastMessageId
        )
    }

    
    /**
     * Update detail messages when new messages arrive
     */
    private fun updateDetailList(messages: List<CaptionMessage>) {
        val newMessages = filterMessagesAfterStart(messages)
        
        val currentState = _state.value
        val newMessagesCount = newMessages.size
        
        // Check if there are new messages compared to current state
        val hasNewMessages = newMessages.size > currentState.messages.size
        val isLastMessageSame = newMessages.lastOrNull()?.messageId == currentState.messages.lastOrNull()?.messageId
        
        // Calculate shouldAutoScroll: use shouldAutoScroll if near bottom, OR if new messages arrived
        // (New messages arrived → auto-scroll to bottom)
        val shouldAutoScroll = currentState.isExpanded && !currentState.isLoadingMore &&
                               (currentState.isNearBottom || hasNewMessages || !isLastMessageSame)
        
        _state.value = currentState.copy(
            messages = newMessages,
            messageCount = newMessagesCount,
            shouldAutoScroll = shouldAutoScroll,
            lastMessageId = newMessages.lastOrNull()?.messageId
        )
        _summaryState.value = createSummaryState()
        
        Logger2.i(
            TAG,
            "updateDetailListIfNeeded: newMessagesCount=${newMessages.size}, shouldAutoScroll=$shouldAutoScroll, hasNewMessages=$hasNewMessages"
        )
    }
    
    // endregion

    // region Helper Methods
    
    fun setNavigateToSettings(onNavigateToSettings: () -> Unit) {
        this.navigateToSettingsCallback = onNavigateToSettings
    }
    
    /**
     * Filter messages to only include those that arrived after detail page started
     * Uses snapshot index to determine message range
     *
     * @param messages List of messages
     * @return Filtered list of messages that arrived after detail page started
     */
    private fun filterMessagesAfterStart(messages: List<CaptionMessage>): List<CaptionMessage> {
        // An empty list, or a start index at or past its end, gives no messages, so a page opened
        // after the list was trimmed shows nothing until it grows past that index.
        if (messages.isEmpty() || detailPageStartIndex >= messages.size) {
            return emptyList()
        }
        
        // 获取当前的快照索引以计算消息差异
        val snapshot = captionApi?.snapshot
        val currentLastIndex = snapshot?.lastIndex ?: 0
        
        Logger2.i(TAG, "filterMessagesAfterDetailPageStart: detailPageStartIndex = $detailPageStartIndex, lastIndex = $currentLastIndex, cache size = ${messages.size}")
        
        // 如果当前版本消息数增加的多，只取数组最后 20 个
        val messageDiff = currentLastIndex - detailPageStartIndex
        if (messageDiff > 20) {
            // 取数组最后 20 个
            return messages.takeLast(20)
        }
        
        // 否则只取差异数量的消息
        if (detailPageStartIndex > 0) {
            // This keeps the message just before the start index. For example, start index 5 with
            // 10 messages drops 4 and keeps elements 4 through 9, six in all.
            return messages.drop(detailPageStartIndex - 1)
        }
        // Only reached when the start index is zero or negative. Zero passes everything through
        // and a negative index gives an empty list.
        val result = if (detailPageStartIndex == 0) {
            messages
        } else {
            emptyList()
        }
        Logger2.i(TAG, "filterMessagesAfterDetailPageStart: size = ${result.size}")
        return result
    }
    
    private fun resetHeader() {
        // This replaces the header with the defaults, discarding any earlier header changes.
        _headerState.value = createHeaderState()
    }

    // endregion

    // region API Communication Methods

    /**
     * Dispatch a UI action to its handler
     */
    fun handleAction(action: CaptionAction) {
        // Close and dismiss share one handler, so both end in captionApi.close().
        when (action) {
            is CaptionAction.CloseClicked -> handleClose()
            is CaptionAction.DismissRequested -> handleClose()
            is CaptionAction.BackClicked -> navigateBack()
            is CaptionAction.SaveClicked -> handleSave()
            is CaptionAction.ScrollToBottomClicked -> handleScrollToBottom()
            is CaptionAction.NearBottomChanged -> setNearBottom(action.isNearBottom)
            is CaptionAction.LoadMore -> handleLoadMoreMessages(action.fromIndex)
            is CaptionAction.Refresh -> handleRefresh()
            is CaptionAction.SettingsToggled -> handleSettingsToggled()
            is CaptionAction.EnableCaptionMode -> enableCaptionMode()
            is CaptionAction.DisableCaptionMode -> disableCaptionMode()
            is CaptionAction.ToggleExpanded -> toggleExpanded()
            is CaptionAction.HideOverlays -> hideOverlays()
        }
    }
}
