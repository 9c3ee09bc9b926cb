package us.zoom.component.features.captions.controller

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.CaptionApi
import us.zoom.proguard.CaptionControllerHolder
import us.zoom.proguard.CaptionDispatcher
import us.zoom.proguard.CaptionListener
import us.zoom.proguard.CaptionMessage
import us.zoom.proguard.Logger2
import us.zoom.proguard.PageHost
import us.zoom.proguard.TranscriptionUiState

class ZmFullTranscriptionController(
    appCtx: Context,
    private val captionApi: CaptionApi?,
    private val dispatcher: CaptionDispatcher,
) : ZmAbsComposePageController(), CaptionListener {

    private val appContext = appCtx

    companion object {
        private const val TAG = "ZmFullTranscriptionController"
        private const val PAGE_SIZE = 20
    }

    private val _uiState = MutableStateFlow(TranscriptionUiState())
    val uiState: StateFlow<TranscriptionUiState> = _uiState.asStateFlow()
    
    // Whether the initial data is currently being loaded
    private var isLoading = false
    private var currentStartIndex = 0
    private var currentEndIndex = 0
    
    // Host assigned through setCaptionHost
    private var captionHost: PageHost? = null
    
    private fun onCacheUpdated(cache: List<CaptionMessage>) {
        Logger2.info(TAG, "onCacheUpdated: received ${cache.size} messages")
        updateTranscriptionMessages(cache)
    }
    
    private fun updateTranscriptionMessages(messages: List<CaptionMessage>) {
        val currentState = _uiState.value
        
        // Check if there are newer messages (compare by size and last message ID)
        val hasMoreMessages = messages.size > currentState.messages.size
        val lastMessageId = messages.lastOrNull()?.id
        val isDifferentLastMessage = lastMessageId != currentState.messages.lastOrNull()?.id
        // The list follows new content only when auto-scroll is on and the user is not dragging.
        // New content means a longer list or a changed last id, unless the view is already at the
        // bottom.
        val shouldAutoScrollNow = currentState.autoScrollEnabled && !currentState.isUserScrolling &&
            (currentState.isNearBottom || hasMoreMessages || isDifferentLastMessage)
        
        // The whole list is replaced with the cache, not merged. This also ends any loading state
        // started by initializeTranscription.
        _uiState.value = currentState.copy(
            messages = messages,
            isLoading = false,
            messageCount = messages.size,
            shouldAutoScroll = shouldAutoScrollNow,
            lastMessageId = lastMessageId,
            // Show Jump button if not auto-scrolling and there are messages to display
            showScrollButton = !shouldAutoScrollNow && messages.isNotEmpty()
        )
        
        Logger2.info(TAG, "updateTranscriptionMessages: messageCount=${messages.size}, shouldAutoScroll=$shouldAutoScrollNow, isNearBottom=${currentState.isNearBottom}, isUserScrolling=${currentState.isUserScrolling}")
    }
    
    override fun getContext(): Context = appContext
    
    override fun onCaptionMessage(msg: CaptionMessage) {
    
    }

    override fun onMessagesUpdated(cache: List<CaptionMessage>) {
        Logger2.info(TAG, "onMessageUpdated: callback received ${cache.size} messages")
        onCacheUpdated(cache)
    }
    override fun onCaptionUiStateChanged() {
        Logger2.info(TAG, "onCaptionUIStateChanged: ")
    }

    override fun onPrepare() {
        super.onPrepare()
        Logger2.info(TAG, "onPrepare: registering observer")
        
        // Register to receive caption updates
        dispatcher.register(this)
        
        // Initialize caption data
        initializeTranscription()
    }
    
    override fun onClear() {
        Logger2.info(TAG, "onClear: unregistering observer")
        
        // Unregister to stop receiving caption updates
        dispatcher.unregister(this)
        
        // Reset state
        isLoading = false
        currentStartIndex = 0
        currentEndIndex = 0
        
        super.onClear()
    }
    
    /**
     * Initialize transcription data
     */
    fun initializeTranscription() {
        Logger2.info(TAG, "initializeTranscription")
        getCoroutineScope().launch {
            
            // Reset state
            isLoading = false
            currentStartIndex = 0
            currentEndIndex = 0
            
            // Clears old messages and any earlier error before the load, so a failed load does not
            // show stale data.
            _uiState.value = _uiState.value.copy(
                messages = emptyList(),
                isLoading = true,
                errorMessage = null
            )
            
            loadInitialData()
        }
    }
    
    /**
     * Load initial transcription data
     */
    private suspend fun loadInitialData() {
            try {
                isLoading = true
                val totalCount = getTotalMessageCount()
                Logger2.info(TAG, "loadInitialData: totalCount = $totalCount")
                
                // Calculate startIndex to load the latest PAGE_SIZE messages
                val startIndex = maxOf(0, totalCount - PAGE_SIZE)
                val endIndex = totalCount
                Logger2.info(TAG, "loadInitialData: loading messages from $startIndex to $endIndex")
                
                val messages = loadTranscriptionMessages(startIndex, endIndex)
                Logger2.info(TAG, "loadInitialData: loaded ${messages.size} messages")
                isLoading = false
                
                // A cache update during the load already cleared the loading flag and holds newer messages.
                val cacheArrived = !_uiState.value.isLoading
                _uiState.value = _uiState.value.copy(
                    messages = if (cacheArrived) _uiState.value.messages else messages,
                    isLoading = false,
                    isRefreshing = false,
                    hasMore = startIndex > 0,
                    messageCount = if (cacheArrived) _uiState.value.messageCount else totalCount
                )
                currentStartIndex = startIndex
                currentEndIndex = endIndex
                Logger2.info(TAG, "loadInitialData: currentStartIndex = $startIndex, currentEndIndex = $endIndex")
                
            } catch (e: Exception) {
                Logger2.error(TAG, "Error loading initial data: ${e.message}")
                isLoading = false
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isRefreshing = false,
                    errorMessage = "Failed to load transcription data"
                )
            }
    }
    
    /**
     * Navigate back using the caption navigator
     */
    fun navigateBack() {
        Logger2.info(TAG, "navigateBack")
        // Goes through the global controller holder, not the host set by setCaptionHost.
        CaptionControllerHolder.instance.controller.navigator.goBack()
    }
    
    fun dismissNewMessageIndicator() {
        val currentState = _uiState.value
        // Writes only when something would change, so an already-dismissed state is left as it is.
        if (currentState.shouldAutoScroll || currentState.showScrollButton || !currentState.hasDismissedIndicator) {
            _uiState.value = currentState.copy(
                shouldAutoScroll = false,
                showScrollButton = false,
                hasDismissedIndicator = true
            )
        }
    }
    
    /**
     * Mark that the user has started scrolling
     */
    fun onUserScrollStarted() {
        val currentState = _uiState.value
        if (!currentState.isUserScrolling) {
            _uiState.value = currentState.copy(isUserScrolling = true)
        }
    }
    
    /**
     * Update scroll position state when user manually scrolls
     */
    fun onScrollPositionChanged(isNearBottom: Boolean, isUserInitiated: Boolean = true) {
        val currentState = _uiState.value
        
        // User is scrolling only when a user-initiated scroll left the bottom
        val newIsUserScrolling = isUserInitiated && !isNearBottom
        
        _uiState.value = currentState.copy(
            autoScrollEnabled = if (isNearBottom) true else currentState.autoScrollEnabled,
            isUserScrolling = newIsUserScrolling,
            isNearBottom = isNearBottom,
            showScrollButton = !isNearBottom && currentState.messages.isNotEmpty() && !currentState.hasDismissedIndicator
        )
        Logger2.info(TAG, "onScrollPositionChanged: isNearBottom=$isNearBottom, isUserInitiated=$isUserInitiated, showScrollButton=${!isNearBottom && currentState.messages.isNotEmpty() && !currentState.hasDismissedIndicator}")
    }
    
    /**
     * Reset user scrolling state (e.g., when auto-scroll is triggered)
     */
    fun resetUserScrolling() {
        val currentState = _uiState.value
        _uiState.value = currentState.copy(isUserScrolling = false)
    }
    
    /**
     * Set host for triggering navigation events
     */
    fun setCaptionHost(host: PageHost) {
        captionHost = host
    }

    /**
     * Trigger manual scroll to bottom
     */
    fun scrollToBottom() {
        val currentState = _uiState.value
        // Set all states to indicate we should scroll to bottom
        _uiState.value = currentState.copy(
            autoScrollEnabled = true,  // Enable auto-scroll
            isUserScrolling = false,   // Reset user scrolling
            isNearBottom = true,       // Mark as near bottom
            showScrollButton = false,  // Hide the scroll button
            shouldAutoScroll = true    // Trigger scroll animation
        )
        Logger2.info(TAG, "scrollToBottom: manual scroll to bottom triggered")
    }

    
    /**
     * Load transcription messages from the caption API
     */
    private suspend fun loadTranscriptionMessages(startIndex: Int, endIndex: Int): List<CaptionMessage> {
        return captionApi?.getMessages(startIndex, endIndex) ?: emptyList()
    }
    
    /**
     * Get total message count from API
     */
    private suspend fun getTotalMessageCount(): Int {
        // With no API both this and the message load give empty results, so the page shows no
        // messages and hasMore is false.
        return captionApi?.getTotalCount() ?: 0
    }
    
}
