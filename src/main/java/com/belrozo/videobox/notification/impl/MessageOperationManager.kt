/*
 * Queues offline replies and emoji reactions, sends them over HTTP from background coroutines, and
 * reports results to the caller's callback on the main thread. sendOfflineMsg and opReaction store
 * the callback under a new id and push a QueuedMessage into a bounded channel. runQueueProcessor
 * polls that channel and launches dispatchMessage for each item, which takes one of three
 * semaphore slots and routes it to processOfflineMessage or processEmojiReaction. Those validate
 * the payload, build a request, call MessageApi and pass the ApiResult to a success or failure
 * handler, which either schedules a retry or removes the message and callback and bumps the
 * QueueStatus counters. State shared across these coroutines is held in concurrent maps, atomics
 * and a StateFlow changed only through update.
 */
package com.belrozo.videobox.notification.impl

import android.content.Context
import android.util.Base64
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.belrozo.videobox.notification.dto.response.MsgReactionSetResultDTO
import com.belrozo.videobox.notification.dto.response.MsgResultDTO
import com.belrozo.videobox.notification.model.MsgEmojiReactionIQ
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import us.zoom.android.network.converter.GsonConverterFactory2
import us.zoom.proguard.ApiResult
import us.zoom.proguard.AccountSettings
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.HeaderInterceptor
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessageApi
import us.zoom.proguard.MessageDescriber
import us.zoom.proguard.MessageReactionTelemetryManager
import us.zoom.proguard.MessageResult
import us.zoom.proguard.MessageTelemetryManager
import us.zoom.proguard.NetworkProvider
import us.zoom.proguard.OfflineMessageRequest
import us.zoom.proguard.NetworkUtils
import us.zoom.proguard.OfflineMessageSender
import us.zoom.proguard.OfflineMsgIQ
import us.zoom.proguard.ReactionRequest
import us.zoom.proguard.ReactionResult
import us.zoom.proguard.ReactionSender
import us.zoom.proguard.ResultCallback
import us.zoom.proguard.StringUtils
import us.zoom.proguard.TelemetryManager

/**
 * Upper bound on messages sent at once; it sizes processingSlots, so a fourth dispatchMessage
 * finds no permit and puts its message back into the queue.
 */
private const val MAX_PROCESSING: Int = 3

/**
 * Capacity of queue; once 1000 items wait, trySend fails and the caller is answered with result
 * code "-3" instead.
 */
private const val QUEUE_CAPACITY: Int = 1000

/**
 * Sleep of the processor loop when the channel is empty, and of dispatchMessage after it requeues
 * a message for lack of a slot.
 */
private const val REQUEST_POLL_DELAY_MS: Long = 100L

/**
 * Base of the exponential backoff: a message on retry n waits RETRY_BASE_DELAY_MS times 2^n, for
 * example 2000 ms on the first retry and 4000 ms on the second.
 */
private const val RETRY_BASE_DELAY_MS: Long = 1000L

/**
 * 消息操作管理器
 *
 * A process-wide queue for offline replies and emoji reactions. Callers get results only through
 * their callback, which runs on the main thread.
 */
internal object MessageOperationManager : OfflineMessageSender, ReactionSender {
    private const val TAG = "MessageOperationManager"

    private const val MAX_RETRY_COUNT = 3

    /**
     * Default for QueuedMessage.retryCountLimit; at 0 the check retryCount < retryCountLimit in
     * both failure handlers is false, so the first failure is final unless a message is built with
     * a higher limit.
     */
    private const val DEFAULT_RETRY_LIMIT = 0

    /**
     * Shared by the processor loop and every dispatch and retry coroutine; SupervisorJob keeps one
     * failing child from cancelling the others, and shutdown cancels the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // 消息队列，用于管理待处理的消息操作
    internal val queue = Channel<QueuedMessage>(QUEUE_CAPACITY)

    /**
     * Messages that have been dispatched and not yet finished: added in dispatchMessage, kept
     * while PROCESSING, SENDING or RETRY_PENDING, and removed on success or final failure.
     * retryPendingMessages scans it for due retries.
     */
    internal val queuedMessages = ConcurrentHashMap<Long, QueuedMessage>()

    /**
     * Source of message ids; incrementAndGet makes the first id 1, and the ids key both callback
     * maps and queuedMessages.
     */
    private val messageIdSequence = AtomicLong(0)

    /**
     * Number of messages inside the request section of processOfflineMessage or
     * processEmojiReaction; raised at the start of their try and lowered in finally, so it stays
     * balanced on every exit from that try.
     */
    private val processingCount = AtomicInteger(0)

    /**
     * Taken with tryAcquire, never a suspending acquire, and released in dispatchMessage's
     * finally.
     */
    private val processingSlots = Semaphore(MAX_PROCESSING)

    /**
     * Count of messages in the channel, which has no size query of its own: raised after a
     * successful trySend by the producers and by dispatchMessage, lowered when the loop takes a
     * message out.
     */
    internal val queuedCount = AtomicInteger(0)

    /**
     * Run flag read by the loop on each pass; Volatile so a pause or shutdown on another thread is
     * seen by the loop, which then exits after its current pass.
     */
    @Volatile
    private var isProcessorActive = false

    /**
     * The current loop's job; startQueueProcessor cancels it before launching a new one, so an old
     * loop stops at its next suspension or check instead of polling beside the new one.
     */
    private var processorJob: Job? = null

    /**
     * Backing store for state; handlers and updateState change it only through update, which
     * retries the copy on contention so concurrent counter bumps are not lost.
     */
    private val mutableState = MutableStateFlow(QueueStatus())

    private val state: StateFlow<QueueStatus> = mutableState

    internal val messageCallbacks = ConcurrentHashMap<Long, (ResultCallback<MessageResult>) -> Unit>()

    internal val emojiCallbacks = ConcurrentHashMap<Long, (ResultCallback<ReactionResult>) -> Unit>()

    /**
     * Keys 0 and 1 hold the message and reaction telemetry managers; the two properties below cast
     * those entries back to their concrete types.
     */
    private val telemetryManagers = HashMap<Int, TelemetryManager<*, *, *>>().apply {
        put(0, MessageTelemetryManager())
        put(1, MessageReactionTelemetryManager())
    }

    override val messageTelemetry: MessageTelemetryManager = telemetryManagers[0] as MessageTelemetryManager

    override val reactionTelemetry: MessageReactionTelemetryManager = telemetryManagers[1] as MessageReactionTelemetryManager

    /**
     * Snapshot published through the state flow: queueSize, processingCount and isProcessorActive
     * are recomputed by updateState, while the four totals only grow in the success and failure
     * handlers.
     */
    data class QueueStatus(
        val queueSize: Int = 0,
        val processingCount: Int = 0,
        val totalProcessed: Long = 0,
        val successCount: Long = 0,
        val failedCount: Long = 0,
        val retryCount: Long = 0,
        val isProcessorActive: Boolean = false,
    )


    /**
     * Runs on first access to the object, so the loop is started before the first message can be
     * queued.
     */
    init {
        startQueueProcessor()
    }

    /**
     * 开始队列处理器
     */
    @Synchronized
    private fun startQueueProcessor() {
        // A live loop is left alone, so repeated calls launch nothing.
        if (isProcessorActive) return

        processorJob?.cancel()
        // Set before the launch and inside the lock, so a second caller sees true even if the new
        // coroutine has not started yet.
        isProcessorActive = true
        processorJob = scope.launch {
            runQueueProcessor()
        }
    }

    private fun updateState() {
        // queueSize adds the channel count to queuedMessages.size, so it covers waiting, in-flight
        // and retry-pending messages; for example 2 in the channel and 1 sending give 3.
        mutableState.update { it.copy(
            queueSize = queuedCount.get() + queuedMessages.size,
            processingCount = processingCount.get(),
            isProcessorActive = isProcessorActive
        ) }
    }

    /**
     * Codes returned by the two validators; only RESULT_VALID lets a send go ahead, and any other
     * value takes the failure path.
     */
    object ValidationResult {
        const val RESULT_UNKNOWN = 0 // Default value
        const val RESULT_VALID = 1 // Valid message
        const val RESULT_INVALID = 3 // Invalid message
        const val RESULT_NETWORK_UNAVAILABLE = 4 // Network not available
    }


    /**
     * Returns messages whose backoff has run out to the channel: a RETRY_PENDING message is due
     * once more than 2^retryCount times RETRY_BASE_DELAY_MS has passed since lastAttemptTime, so
     * retryCount 1 needs over 2000 ms. The loop calls this only when the channel was empty.
     */
    private suspend fun retryPendingMessages() {
        val now = System.currentTimeMillis()
        queuedMessages.values
            .filter { it.status == MessageStatus.RETRY_PENDING }
            .filter { now - it.lastAttemptTime > (1L shl it.retryCount) * RETRY_BASE_DELAY_MS }
            .forEach { message ->
                message.status = MessageStatus.QUEUED
                // Status is set to QUEUED first, so a later scan skips the message while it waits
                // in the channel.
                queue.trySend(message)
            }
    }

    /**
     * Queues an offline reply and returns at once; the outcome, a full queue included, reaches the
     * caller only through callback.
     */
    override fun sendOfflineMsg(
        data: OfflineMsgIQ,
        context: Context,
        priority: MessagePriority,
        callback: (ResultCallback<MessageResult>) -> Unit,
    ) {
        val messageId = messageIdSequence.incrementAndGet()

        val queuedMessage = QueuedMessage(
            messageId = messageId,
            priority = priority,
            messageType = QueuedMessage.MessageType.OFFLINE_MESSAGE,
            payload = data,
            context = context
        )

        // 存储回调
        messageCallbacks[messageId] = callback

        // 添加到队列
        val sendResult = queue.trySend(queuedMessage)
        // The queue is full, but the callback still gets an error with code "-3" through onError.
        // It is posted from the scope rather than called inline.
        if (!sendResult.isSuccess) {
            Logger2.error(TAG, "Failed to add message to queue - queue full")
            val errorData = createOfflineError("-3", "Message queue is full")
            scope.launch {
                reportOfflineError(callback, errorData)
            }
            return
        }
        // Counted only after the channel accepted the message, so a rejected send leaves
        // queuedCount unchanged.
        queuedCount.incrementAndGet()
        Logger2.debug(TAG, "Message $messageId added to queue with priority ${priority.name}")
    }

    /**
     * Same flow as sendOfflineMsg for a reaction, with the callback kept in emojiCallbacks; a full
     * queue yields a "-3" ReactionResult posted from the scope.
     */
    override fun opReaction(
        data: MsgEmojiReactionIQ,
        context: Context,
        priority: MessagePriority,
        callback: (ResultCallback<ReactionResult>) -> Unit,
    ) {
        val messageId = messageIdSequence.incrementAndGet()

        val queuedMessage = QueuedMessage(
            messageId = messageId,
            priority = priority,
            messageType = QueuedMessage.MessageType.EMOJI_REACTION,
            payload = data,
            context = context
        )

        // Stored before trySend so the callback is already present if the loop takes the message
        // right away.
        emojiCallbacks[messageId] = callback

        val sendResult = queue.trySend(queuedMessage)
        if (!sendResult.isSuccess) {
            Logger2.error(TAG, "Failed to add emoji reaction to queue - queue full")
            val errorData = createReactionError("-3", "Message queue is full")

            scope.launch {
                reportReactionError(callback, errorData)
            }
            return
        }
        queuedCount.incrementAndGet()
        Logger2.debug(TAG, "Emoji reaction $messageId added to queue with priority ${priority.name}")
    }

    /**
     * Fails every waiting caller with code "-4", then drops the waiting messages and callbacks.
     */
    fun clearQueue() {
        scope.launch {
            clearQueueMessages()
            updateState()
        }
    }

    fun getCurrentState(): QueueStatus = state.value

    fun getStateFlow(): StateFlow<QueueStatus> = state

    /**
     * Only clears the flag: the loop exits after its current pass, requests in flight finish, and
     * new messages keep collecting in the channel until resumeQueue.
     */
    fun pauseQueueProcessing() {
        isProcessorActive = false
        Logger2.info(TAG, "Queue processing paused")
    }

    /**
     * startQueueProcessor sets the flag and launches a fresh loop, replacing any loop still
     * winding down.
     */
    fun resumeQueue() {
        if (!isProcessorActive) {
            startQueueProcessor()
        }
    }

    /**
     * Stops the loop, then fails and drops the waiting work in a coroutine whose completion
     * cancels the scope, so that cleanup finishes before the scope is cancelled.
     */
    fun shutdown() {
        isProcessorActive = false

        // 取消所有协程
        scope.launch {
            clearQueueMessages()
            updateState()
        }.invokeOnCompletion { scope.cancel() }

        Logger2.info(TAG, "MessageOperationManager shutdown")
    }

    /**
     * Takes at most one message per pass without suspending and hands it to its own coroutine, so
     * a slow request never holds up the loop; on an empty channel it runs the retry scan and
     * sleeps 100 ms. It ends when the flag clears or its job is cancelled, then publishes a final
     * state.
     */
    private suspend fun runQueueProcessor() {
        isProcessorActive = true
        updateState()
        while (isProcessorActive && currentCoroutineContext().isActive) {
            // 非阻塞地检查消息队列
            val message = queue.tryReceive().getOrNull()
            if (message != null) {
                // Lowered as soon as the message leaves the channel; dispatchMessage raises it
                // again if it has to put the message back.
                queuedCount.decrementAndGet()
                scope.launch {
                    dispatchMessage(message)
                }
            } else {
                // 检查并重试失败的消息
                retryPendingMessages()
                delay(REQUEST_POLL_DELAY_MS)
            }
            // 更新状态
            updateState()
        }
        updateState()
    }

    private suspend fun <T> invokeRequestCallback(
        data: QueuedMessage,
        callback: (ResultCallback<T>) -> Unit,
    ) {
        @Suppress("UNCHECKED_CAST")
        val requestCallback = ResultCallback<T>().apply(callback)
        requestCallback.onLoading?.invoke(ApiResult.Loading)
    }

    /**
     * Checks sender id, body, target session id, access token, that reply or reaction action is
     * enabled, then network, in that order; the first failing check returns, so a message failing
     * two checks logs only the first. Only the network check returns RESULT_NETWORK_UNAVAILABLE.
     */
    private fun validateOfflineMessage(
        payload: OfflineMsgIQ,
        context: Context,
    ): Int {
        // 验证逻辑
        if (StringUtils.isEmptyOrNull(payload.senderId)) {
            Logger2.error(TAG, "[validateOfflineMessageData] SenderId is empty")
            return ValidationResult.RESULT_INVALID
        }
        if (StringUtils.isEmptyOrNull(payload.body)) {
            Logger2.error(TAG, "[validateOfflineMessageData] Message body is empty")
            return ValidationResult.RESULT_INVALID
        }
        if (StringUtils.isEmptyOrNull(payload.targetSessionId)) {
            Logger2.error(TAG, "[validateOfflineMessageData] TargetSessionId is empty")
            return ValidationResult.RESULT_INVALID
        }

        if (StringUtils.isEmptyOrNull(AccountSettings.getAccessToken())) {
            Logger2.error(TAG, "[validateOfflineMessageData] NT token is empty")
            return ValidationResult.RESULT_INVALID
        }

        if (!AccountSettings.isReplyActionEnabled() &&
            !AccountSettings.isReactionActionEnabled()
        ) {
            Logger2.error(TAG, "[validateOfflineMessageData] Notification action is disabled")
            return ValidationResult.RESULT_INVALID
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            Logger2.error(TAG, "[validateOfflineMessageData] Network is not available")
            return ValidationResult.RESULT_NETWORK_UNAVAILABLE
        }
        return ValidationResult.RESULT_VALID
    }

    /**
     * Checks only payload fields and stops at the first empty session id, message id or emoji
     * string, or a zero timestamp.
     */
    private fun validateReactionData(
        payload: MsgEmojiReactionIQ,
        context: Context,
    ): Int {
        // 参数验证
        if (StringUtils.isEmptyOrNull(payload.sessionId)) {
            Logger2.error(TAG, "[validateMsgReactionData] session is empty.")
            return ValidationResult.RESULT_INVALID
        }

        if (StringUtils.isEmptyOrNull(payload.msgId)) {
            Logger2.error(TAG, "[validateMsgReactionData] msg id is empty.")
            return ValidationResult.RESULT_INVALID
        }

        if (StringUtils.isEmptyOrNull(payload.emojiStr)) {
            Logger2.error(TAG, "[validateMsgReactionData] emoji string is empty.")
            return ValidationResult.RESULT_INVALID
        }

        if (payload.msgTimestamp == 0L) {
            Logger2.error(TAG, "[validateMsgReactionData] msg timestamp is invalid.")
            return ValidationResult.RESULT_INVALID
        }

        return ValidationResult.RESULT_VALID
    }

    /**
     * With all three slots held, the message goes back to the end of the channel still QUEUED and
     * this coroutine sleeps 100 ms before ending, so a later pass retries it. With a slot, the
     * message is recorded and processed, and the slot is released in finally even if processing
     * throws.
     */
    private suspend fun dispatchMessage(message: QueuedMessage) {
        if (!processingSlots.tryAcquire()) {
            queue.trySend(message)
            queuedCount.incrementAndGet()  // update queue count
            delay(REQUEST_POLL_DELAY_MS)
            return
        }
        message.status = MessageStatus.PROCESSING
        // Recorded here, not at enqueue time, so queuedMessages holds only dispatched messages and
        // the retry scan can find them.
        queuedMessages[message.messageId] = message

        try {
            when (message.messageType) {
                QueuedMessage.MessageType.OFFLINE_MESSAGE -> {
                    processOfflineMessage(message)
                }

                QueuedMessage.MessageType.EMOJI_REACTION -> {
                    processEmojiReaction(message)
                }
            }
        } finally {
            processingSlots.release()
        }
    }

    /**
     * Sends one offline reply: validate, build an OfflineMessageRequest, call saveOfflineMessage
     * and route the ApiResult to handleMessageSuccess or handleMessageFailure. Any exception after
     * the callback lookup, including one from building the API, becomes a "-1" failure.
     */
    private suspend fun processOfflineMessage(queuedMessage: QueuedMessage) {
        val payload = queuedMessage.payload as OfflineMsgIQ
        // Without a stored callback there is nobody to report to, so the message is dropped before
        // processingCount is touched.
        val callback = messageCallbacks[queuedMessage.messageId] ?: run {
            Logger2.warn(TAG, "No callback found for message ${queuedMessage.messageId}")
            return
        }

        try {
            processingCount.incrementAndGet()
            queuedMessage.status = MessageStatus.SENDING
            // retryPendingMessages measures the backoff from this time stamp.
            queuedMessage.lastAttemptTime = System.currentTimeMillis()

            // 验证消息
            val result = validateOfflineMessage(payload, queuedMessage.context)
            if (result != ValidationResult.RESULT_VALID) {
                // Every failed check, network unavailability included, is reported as "-2" and
                // goes through the same retry-or-fail logic as request errors.
                val errorResult = createOfflineError("-2", "Message validation failed")
                handleMessageFailure(queuedMessage, callback, errorResult, "Validation failed")
                return
            }
            // Keeps the part before the last '@': "a@b@c" becomes "a@b", and an id without '@' is
            // used whole.
            val finalToId = if (payload.senderId.contains("@")) {
                payload.senderId.substring(0, payload.senderId.lastIndexOf('@'))
            } else {
                payload.senderId
            }
            // Every double quote in the described text becomes a single quote, so a quoted word
            // such as "hi" is sent as 'hi'.
            val alertMsg =
                MessageDescriber.create(payload).describe().replace("\"", "'")

            val request = OfflineMessageRequest(
                toJid = finalToId,
                body = alertMsg,
            )
            request.tag = payload.tag

            // The provider is set up lazily, with the message's context, the first time a send
            // needs it.
            if (!NetworkProvider.isInitialized()) {
                NetworkProvider.init(queuedMessage.context)
            }

            // 执行网络请求
            val messageApi = NetworkProvider.getOrCreateService(
                key = MessageApi::class.java.name,
                creator = { createOfflineApi() },
            )

            //发送请求
            val trackingId = UUID.randomUUID().toString()
            Logger2.info(TAG, "[processOfflineMessage] tracking_id = $trackingId")

            val startTime = System.currentTimeMillis()
            Logger2.info(TAG, "[processOfflineMessage] 🚀 Starting network request for message ${queuedMessage.messageId}")
            Logger2.info(TAG, "[processOfflineMessage] 📊 Request details: session=${payload.targetSessionId}, body_length=${payload.body.length}")

            val response = messageApi.saveOfflineMessage(
                trackingId = trackingId,
                request = request
            )

            val endTime = System.currentTimeMillis()
            val networkTime = endTime - startTime
            Logger2.info(TAG, "[processOfflineMessage] ✅ Network request completed for message ${queuedMessage.messageId} in ${networkTime}ms")
            Logger2.info(TAG, "[processOfflineMessage] http code = $response")

            // 获取网络性能统计
            try {
                // Stats are only logged; their own try keeps a failure here from turning a
                // finished request into a failed message.
                val perfMetrics = NetworkProvider.networkManager.performanceStats
                if (perfMetrics != null) {
                    Logger2.info(TAG, "[processOfflineMessage] 📊 Network Performance: ${perfMetrics.summary}")
                }
            } catch (e: Exception) {
                Logger2.warn(TAG, "[processOfflineMessage] Failed to get network performance stats", e)
            }

            // Success copies the DTO into a MessageResult, turning result into text and carrying
            // errorCode across; Failure becomes result "-1" carrying the error's HTTP code.
            when (response) {
                is ApiResult.Success<MsgResultDTO> -> {
                    val resultJson = response.data
                    val result = MessageResult(
                        msgId = resultJson.msgId.orEmpty(),
                        reason = resultJson.reason,
                        result = (resultJson.result).toString(),
                        msg = resultJson.msg
                    )
                    result.errorCode = resultJson.errorCode
                    handleMessageSuccess(queuedMessage, callback, result)
                }

                is ApiResult.Failure -> {
                    val resultJson = response.error
                    val errorResult =
                        createOfflineError(
                            "-1",
                            "API failure: " + resultJson.message,
                            resultJson.code
                        )
                    handleMessageFailure(
                        queuedMessage,
                        callback,
                        errorResult,
                        resultJson.message ?: "Unknown error"
                    )
                }

                is ApiResult.Loading -> {
                    // A Loading result only notifies onLoading; neither handler runs, so the
                    // message stays in queuedMessages as SENDING and no counter changes.
                    Logger2.debug(TAG, "Message ${queuedMessage.messageId} sending in progress")
                    val requestCallback = ResultCallback<MessageResult>().apply(callback)
                    requestCallback.onLoading?.invoke(ApiResult.Loading)
                }
            }
        } catch (e: Exception) {
            //error case
            val errorResult = createOfflineError("-1", "Request error: " + e.message)
            handleMessageFailure(
                queuedMessage,
                callback,
                errorResult,
                e.message ?: "Unknown error"
            )
        } finally {
            // Paired with the increment at the top of try, so the count drops on success, failure,
            // early return and exception alike.
            processingCount.decrementAndGet()
        }
    }

    /**
     * Same pipeline as processOfflineMessage for a reaction, calling setReaction and reporting
     * through handleEmojiSuccess or handleEmojiFailure.
     */
    private suspend fun processEmojiReaction(queuedMessage: QueuedMessage) {
        val payload = queuedMessage.payload as MsgEmojiReactionIQ
        val callback = emojiCallbacks[queuedMessage.messageId] ?: run {
            Logger2.warn(TAG, "No emoji callback found for message ${queuedMessage.messageId}")
            return
        }

        try {
            processingCount.incrementAndGet()
            queuedMessage.status = MessageStatus.SENDING
            queuedMessage.lastAttemptTime = System.currentTimeMillis()

            // Validation gets the context from AppContextHolder, while provider setup below uses
            // the context stored with the message.
            val context = AppContextHolder.getContext()

            // 验证emoji消息
            val validationErrorCode = validateReactionData(payload, context)
            if (validationErrorCode != ValidationResult.RESULT_VALID) {
                // Any failed check is reported with result code "-2" and enters the retry-or-fail
                // path.
                val errorDetails = createReactionError("-2", "bad network.")
                handleEmojiFailure(queuedMessage, callback, payload, errorDetails)
                return
            }

            // 构建请求
            val fromJid = payload.from + "/" + payload.resource
            // Unlike the offline path this cuts at the first '@': "a@b@c" becomes "a".
            val toJid = if (payload.sessionId.contains("@")) {
                payload.sessionId.substring(0, payload.sessionId.indexOf('@'))
            } else {
                payload.sessionId
            }

            val toJIdName = payload.chatType
            val request = ReactionRequest(
                fromId = fromJid,
                sessionId = toJid,
                chatType = toJIdName,
                msgTimestamp = payload.msgTimestamp,
                messageId = payload.msgId,
                emojiText = Base64.encodeToString(payload.emojiStr.toByteArray(Charsets.UTF_8), 0).let {
                    // Flag 0 is Base64.DEFAULT, which ends the output with a newline; this drops
                    // that one trailing newline, e.g. "ok" encodes to "b2s=\n" and is sent as
                    // "b2s=". emojiStr passed validation as non-empty, so the encoded text is
                    // non-empty and last() has a character to read.
                    if (it.last() == '\n') it.substring(0, it.length - 1) else it
                },
                action = QueuedMessage.ReactionAction.toActionName(payload.opType),
                isCustom = payload.custom
            )
            request.tag = payload.getTag()

            if (!NetworkProvider.isInitialized()) {
                NetworkProvider.init(queuedMessage.context)
            }

            // 执行网络请求
            val messageApi = NetworkProvider.getOrCreateService(
                key = MessageApi::class.java.name,
                creator = { createReactionApi() },
            )

            //发送请求
            val trackingId = UUID.randomUUID().toString()
            Logger2.info(TAG, "[processEmojiReaction] tracking_id = $trackingId")

            val startTime = System.currentTimeMillis()
            Logger2.info(TAG, "[processEmojiReaction] 🚀 Starting emoji reaction network request for message ${queuedMessage.messageId}")
            Logger2.info(TAG, "[processEmojiReaction] 📊 Emoji details: session=${payload.sessionId}, emoji=${payload.emojiStr}, action=${payload.opType}")

            val response = messageApi.setReaction(
                trackingId = trackingId,
                request = request
            )

            val endTime = System.currentTimeMillis()
            val networkTime = endTime - startTime
            Logger2.info(TAG, "[processEmojiReaction] ✅ Emoji reaction network request completed for message ${queuedMessage.messageId} in ${networkTime}ms")

            // 获取网络性能统计
            try {
                val perfMetrics = NetworkProvider.networkManager.performanceStats
                if (perfMetrics != null) {
                    Logger2.info(TAG, "[processEmojiReaction] 📊 Network Performance: ${perfMetrics.summary}")
                }
            } catch (e: Exception) {
                Logger2.warn(TAG, "[processEmojiReaction] Failed to get network performance stats", e)
            }


            // Success fills a ReactionResult from result, msg and reason, with null text turned
            // into empty strings; Failure becomes "-1" carrying the error's HTTP code.
            when (response) {
                is ApiResult.Success<MsgReactionSetResultDTO> -> {
                    val resultJson = response.data
                    val result = ReactionResult(
                        resultCode = (resultJson.result).toString(),
                        message = resultJson.msg.orEmpty(),
                        status = resultJson.reason.orEmpty()
                    )
                    handleEmojiSuccess(queuedMessage, callback, result)
                }

                is ApiResult.Failure -> {
                    val resultJson = response.error
                    val errorDetails =
                        createReactionError(
                            "-1",
                            "API failure: " +
                                resultJson.message,
                            resultJson.code
                        )
                    handleEmojiFailure(queuedMessage, callback, payload, errorDetails)
                }

                is ApiResult.Loading -> {
                    Logger2.debug(TAG, "Emoji reaction ${queuedMessage.messageId} sending in progress")
                    val requestCallback = ResultCallback<ReactionResult>().apply(callback)
                    requestCallback.onLoading?.invoke(ApiResult.Loading)
                }
            }
        } catch (e:Exception) {
            //error case
            val errorDetails = createReactionError("-1", "Request error: " +e.message)
            handleEmojiFailure(queuedMessage, callback, payload, errorDetails)
        } finally {
            processingCount.decrementAndGet()
        }
    }

    /**
     * Final success: removes the message and callback, sends telemetry, posts the callback and
     * bumps the totals. Telemetry counts a success only when result is "0" and msgId is non-empty,
     * yet the counters and the success flag passed to invokeCallback are set regardless; e.g.
     * result "0" with msgId "" goes to telemetry as a failure but raises successCount.
     */
    private suspend fun handleMessageSuccess(
        queuedMessage: QueuedMessage,
        callback: (ResultCallback<MessageResult>) -> Unit,
        result: MessageResult,
    ) {
        queuedMessage.status = MessageStatus.SUCCESS
        queuedMessages.remove(queuedMessage.messageId)
        messageCallbacks.remove(queuedMessage.messageId)

        messageTelemetry.sendMessageEvent(
            payload = queuedMessage.payload as OfflineMsgIQ,
            isSuccess = result.result == "0" && result.msgId.isNotEmpty(),
            code = result.result,
            message = result.reason.orEmpty()
        )
        Logger2.info(TAG, "Message ${queuedMessage.messageId} sent successfully: ${result.msgId}")
        invokeCallback(callback, result, true)
        mutableState.update { it.copy(
            totalProcessed = it.totalProcessed + 1,
            successCount = it.successCount + 1
        ) }
    }

    /**
     * Schedules another attempt while retryCount is below retryCountLimit, raising the count first
     * so the first retry waits 1000 × 2^1 = 2000 ms and the second 4000 ms. Otherwise it removes
     * the message, reports errorResult to telemetry and the caller, and raises failedCount. At the
     * default limit of 0 the first call takes the final branch.
     */
    private suspend fun handleMessageFailure(
        queuedMessage: QueuedMessage,
        callback: (ResultCallback<MessageResult>) -> Unit,
        errorResult: MessageResult,
        errorMessage: String,
    ) {
        if (queuedMessage.retryCount < queuedMessage.retryCountLimit) {
            // 重试
            queuedMessage.retryCount++
            queuedMessage.status = MessageStatus.RETRY_PENDING
            val retryDelay = RETRY_BASE_DELAY_MS * (1L shl (queuedMessage.retryCount))

            Logger2.warn(
                TAG,
                "Message ${queuedMessage.messageId} failed, scheduling retry ${queuedMessage.retryCount}/${queuedMessage.retryCountLimit} in ${retryDelay}ms",
            )

            // The requeue runs in its own coroutine so processing returns, and dispatchMessage
            // releases its slot, without waiting out the delay.
            scope.launch {
                requeueMessageAfterDelay(retryDelay, queuedMessage)
            }
            mutableState.update { it.copy(
                retryCount = it.retryCount + 1
            ) }
        } else {
            // 最终失败
            queuedMessage.status = MessageStatus.FAILED
            // Removed from both maps before the callback runs. The callback receives errorResult
            // through onError.
            queuedMessages.remove(queuedMessage.messageId)
            messageCallbacks.remove(queuedMessage.messageId)

            messageTelemetry.sendMessageEvent(
                payload = queuedMessage.payload as OfflineMsgIQ,
                isSuccess = false,
                code = errorResult.result,
                message = errorMessage
            )
            Logger2.error(
                TAG,
                "Message ${queuedMessage.messageId} failed permanently after ${queuedMessage.retryCountLimit} retries"
            )
            invokeCallback(callback, errorResult, false)
            mutableState.update { it.copy(
                totalProcessed = it.totalProcessed + 1,
                failedCount = it.failedCount + 1
            ) }
        }
    }

    /**
     * Final success for a reaction: drops the message and callback, posts the callback and bumps
     * the totals; no telemetry is sent on this path.
     */
    private suspend fun handleEmojiSuccess(
        queuedMessage: QueuedMessage,
        callback: (ResultCallback<ReactionResult>) -> Unit,
        result: ReactionResult,
    ) {
        queuedMessage.status = MessageStatus.SUCCESS
        queuedMessages.remove(queuedMessage.messageId)
        emojiCallbacks.remove(queuedMessage.messageId)
        Logger2.info(TAG, "Emoji reaction ${queuedMessage.messageId} sent successfully")
        invokeEmojiCallback(callback, result, true)
        mutableState.update { it.copy(
            totalProcessed = it.totalProcessed + 1,
            successCount = it.successCount + 1
        ) }
    }

    /**
     * Mirrors handleMessageFailure for reactions, with the same backoff and limit; only the final
     * failure sends reaction telemetry, using the error's resultCode and message.
     */
    private suspend fun handleEmojiFailure(
        queuedMessage: QueuedMessage,
        callback: (ResultCallback<ReactionResult>) -> Unit,
        data: MsgEmojiReactionIQ,
        errorResult: ReactionResult,
    ) {
        if (queuedMessage.retryCount < queuedMessage.retryCountLimit) {
            // 重试
            queuedMessage.retryCount++
            queuedMessage.status = MessageStatus.RETRY_PENDING
            val retryDelay = RETRY_BASE_DELAY_MS * (1L shl (queuedMessage.retryCount))
            scope.launch {
                requeueEmojiAfterDelay(retryDelay, queuedMessage)
            }
            mutableState.update { it.copy(
                retryCount = it.retryCount + 1
            ) }
        } else {
            // 最终失败
            queuedMessage.status = MessageStatus.FAILED
            queuedMessages.remove(queuedMessage.messageId)
            emojiCallbacks.remove(queuedMessage.messageId)
            // track errors of message
            reactionTelemetry.sendMessageEvent(
                payload = data,
                isSuccess = false,
                code = errorResult.resultCode,
                message = errorResult.message
            )
            Logger2.error(
                TAG,
                "Emoji reaction ${queuedMessage.messageId} failed permanently after ${queuedMessage.retryCountLimit} retries"
            )
            invokeEmojiCallback(callback, errorResult, false)
            mutableState.update { it.copy(
                totalProcessed = it.totalProcessed + 1,
                failedCount = it.failedCount + 1
            ) }
        }
    }

    /**
     * Builds the MessageResult for every offline failure: empty msgId and reason, the code as
     * result, the text in both msg and errorMessage, and httpCode as errorCode. For example ("-3",
     * "Message queue is full") gives errorCode -1, the default.
     */
    internal fun createOfflineError(
        resultCode: String,
        errorMessage: String,
        httpCode: Int = -1,
    ): MessageResult {
        return MessageResult(
            msgId = "",
            reason = "",
            result = resultCode,
            msg = errorMessage
        ).apply {
            this.errorMessage = errorMessage
            this.errorCode = httpCode
        }
    }

    /**
     * Reaction counterpart with an empty status; httpCode stays -1 unless an API failure supplies
     * one.
     */
    internal fun createReactionError(
        resultCode: String,
        errorMessage: String,
        httpCode: Int = -1,
    ): ReactionResult {
        return ReactionResult(
            resultCode = resultCode,
            message = errorMessage,
            status = "",
            httpCode = httpCode
        )
    }

    /**
     * Runs on the main thread in its own scope, so cancelling the manager's scope does not stop a
     * delivery already started. A result reported as a success reaches onSuccess unless its HTTP
     * code is 400 or more; that and every result reported as a failure reach onError.
     */
    internal fun invokeCallback(
        callback: (ResultCallback<MessageResult>) -> Unit,
        result: MessageResult,
        success: Boolean,
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            runCallbackInScope(callback, success, result)
        }
    }

    /**
     * Like invokeCallback, posts delivery to a fresh Main-dispatcher scope, so it still runs after
     * the manager's scope is cancelled.
     */
    internal fun invokeEmojiCallback(
        callback: (ResultCallback<ReactionResult>) -> Unit,
        result: ReactionResult,
        success: Boolean,
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            runEmojiCallbackInScope(callback, success, result)
        }
    }

    private fun isNetworkError(validateResultCode: Int): Boolean {
        return validateResultCode == ValidationResult.RESULT_NETWORK_UNAVAILABLE
    }

    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.FILE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class RetryResultRestrict

    /**
     * QUEUED on creation or when a retry falls due, PROCESSING once a slot is taken, SENDING
     * during the request, then SUCCESS, FAILED or RETRY_PENDING.
     */
    enum class MessageStatus {
        QUEUED, PROCESSING, SENDING, SUCCESS, FAILED, RETRY_PENDING
    }


    /**
     * Builds the MessageApi from a client derived from the shared OkHttp client plus
     * HeaderInterceptor, a lenient Gson that keeps nulls and skips HTML escaping, and the access
     * token. It throws IllegalStateException when the token is null or empty, which the caller's
     * catch turns into a "-1" failure.
     */
    private fun createReactionApi(): MessageApi {
        val networkManager = NetworkProvider.networkManager
        val baseClient = networkManager.okHttpClient
        val client = baseClient.newBuilder()
            .addInterceptor(HeaderInterceptor())
            .build()
        val baseUrl = AccountSettings.getAccessToken()
        if (baseUrl.isNullOrEmpty()) {
            throw IllegalStateException("Access token is null or empty")
        }

        val gson = GsonBuilder()
            .setStrictness(Strictness.LENIENT)
            .serializeNulls()
            .disableHtmlEscaping()
            .create()
        return networkManager.createService(
            MessageApi::class.java,
            client,
            GsonConverterFactory2.createWithGson(gson),
            NetworkProvider.AccessTokenProvider(baseUrl)
        )
    }

    /**
     * Same construction as createReactionApi, reached from the offline path.
     */
    private fun createOfflineApi(): MessageApi {
        val networkManager = NetworkProvider.networkManager
        val baseClient = networkManager.okHttpClient
        val client = baseClient.newBuilder()
            .addInterceptor(HeaderInterceptor())
            .build()
        val baseUrl = AccountSettings.getAccessToken()
        if (baseUrl.isNullOrEmpty()) {
            throw IllegalStateException("Access token is null or empty")
        }

        val gson = GsonBuilder()
            .setStrictness(Strictness.LENIENT)
            .serializeNulls()
            .disableHtmlEscaping()
            .create()
        return networkManager.createService(
            MessageApi::class.java,
            client,
            GsonConverterFactory2.createWithGson(gson),
            NetworkProvider.AccessTokenProvider(baseUrl)
        )
    }

    enum class MessagePriority(val value: Int) {
        LOW(1),
        NORMAL(2),
        HIGH(3),
        URGENT(4)
    }

    /**
     * One unit of work; payload is an OfflineMsgIQ or MsgEmojiReactionIQ matching messageType and
     * is cast by the processor, and the var fields are changed in place by whichever coroutine is
     * handling the message.
     */
    data class QueuedMessage(
        val messageId: Long,
        val priority: MessagePriority,
        val messageType: MessageType,
        val payload: Any,
        val context: Context,
        var status: MessageStatus = MessageStatus.QUEUED,
        var retryCount: Int = 0,
        var lastAttemptTime: Long = 0,
        val createdTime: Long = System.currentTimeMillis(),
        val retryCountLimit: Int = DEFAULT_RETRY_LIMIT,
    ) {
        enum class MessageType {
            OFFLINE_MESSAGE, EMOJI_REACTION
        }

        enum class ReactionAction(val action: String) {
            ADD("add"), REMOVE("remove");

            companion object {
                /**
                 * Only ADD maps to "add"; every other op type is sent as "remove".
                 */
                fun toActionName(actionEnum: MsgEmojiReactionIQ.OpType): String {
                    return if (actionEnum == MsgEmojiReactionIQ.OpType.ADD) {
                        ADD.action
                    } else {
                        REMOVE.action
                    }
                }
            }
        }
    }


}
