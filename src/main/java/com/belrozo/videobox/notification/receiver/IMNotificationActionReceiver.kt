/*
 * Handles the two inline actions a message notification can send back, a text reply and a like,
 * and reports each result by dismissing the notification or posting a failure notification.
 * onReceive checks the intent extras, records whether the messenger connection is good, and
 * dispatches by action string. Each action builds an operation ID and registers a delayed
 * coroutine in a shared map before sending; the outcome paths remove that entry and cancel the
 * coroutine, and if the delay ends first the coroutine removes the entry and dismisses the
 * notification. Sending goes through SDKMessageOperationManager when the connection is good and an
 * activity is in front, and otherwise through MessageToolkitManager requests with result
 * callbacks. On the SDKMessageOperationManager paths, results are also recorded through IMTracker.
 */
package com.belrozo.videobox.notification.receiver

import android.app.NotificationManager
import android.app.RemoteInput
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import com.belrozo.videobox.ZMFirebaseMessagingService
import com.belrozo.videobox.notification.impl.SDKMessageOperationManager
import com.belrozo.videobox.notification.model.MsgEmojiReactionIQ
import com.belrozo.videobox.util.NotificationMgr
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import us.zoom.android.network.exception.NetworkException
import us.zoom.proguard.ApiResult
import us.zoom.proguard.ILogger
import us.zoom.proguard.IMTracker
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessageResult
import us.zoom.proguard.MessageToolkitManager
import us.zoom.proguard.NetworkUtils
import us.zoom.proguard.NotificationInfo
import us.zoom.proguard.NotificationMsgBean
import us.zoom.proguard.OfflineMsgIQ
import us.zoom.proguard.ReactionParam
import us.zoom.proguard.ReactionResult
import us.zoom.proguard.RemoteInputHelper
import us.zoom.proguard.ReplyPreparer
import us.zoom.proguard.ResultCallback
import us.zoom.proguard.SendMessageCallback
import us.zoom.proguard.SendMessageParam
import us.zoom.proguard.StringUtils
import us.zoom.proguard.ThreadsTimer
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule

/**
 * Each receiver instance keeps its own isOnline flag and logger, while the pending timeout jobs
 * and their coroutine scope sit in the companion object and are shared by every instance.
 */
class IMNotificationActionReceiver : BroadcastReceiver() {
    
    /**
     * All logging in the instance goes through this callback, so the chosen sink follows whatever
     * isOnline holds at the moment of each call, not the value at construction.
     */
    private val logger = LoggerCallback()
    /**
     * Starts as true, so on a fresh instance a log written before onReceive updates it, such as
     * the null-input error, goes to ZMFirebaseMessagingService.
     */
    private var isOnline = true

    /**
     * Routes log output through ZMFirebaseMessagingService while online, otherwise through Logger2.
     */
    private inner class LoggerCallback : ILogger {
        override fun debug(tag: String, msg: CharSequence?) {
            if (isOnline) {
                ZMFirebaseMessagingService.logDebug(tag, msg?.toString())
            } else {
                Logger2.debug(tag, msg?.toString())
            }
        }

        /**
         * The Throwable is not handed to either sink; only the tag and message text are logged, so
         * stack traces from callers such as dismissNotification are not recorded.
         */
        override fun error(tag: String, e: Throwable?, msg: CharSequence?) {
            if (isOnline) {
                ZMFirebaseMessagingService.logError(tag, msg?.toString())
            } else {
                Logger2.error(tag, msg?.toString())
            }
        }

        override fun info(tag: String, msg: CharSequence?) {
            if (isOnline) {
                ZMFirebaseMessagingService.logInfo(tag, msg?.toString())
            } else {
                Logger2.info(tag, msg?.toString())
            }
        }

        override fun warn(tag: String, msg: CharSequence?) {
            if (isOnline) {
                ZMFirebaseMessagingService.logWarn(tag, msg?.toString())
            } else {
                Logger2.warn(tag, msg?.toString())
            }
        }
    }

    /**
     * Returns early on a null context or intent, or on missing or invalid extras; otherwise the
     * reply or like handler runs on the calling thread and may leave work pending in callbacks and
     * timeout coroutines.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            logger.error(TAG, null, "Received null context or intent")
            return
        }

        val messenger = ZimMsgModule.getInstance().getZoomMessenger()
        // A null messenger counts as offline, as does one whose isConnectionGood returns false;
        // this flag later picks between the online and offline send paths for both actions.
        isOnline = messenger?.isConnectionGood() == true
        logger.debug(TAG, "Received action: ${intent.action}, isOnline=$isOnline")
        
        val msgBeanParcelable = intent.getParcelableExtra<NotificationMsgBean>("extra_msg_bean")
        // -1 is the default when the extra is absent and is treated as invalid by the check below.
        val notificationId = intent.getIntExtra("extra_notification_id", -1)
        val notificationInfoParcelable = intent.getParcelableExtra<NotificationInfo>("extra_notification_information")

        // All four conditions must hold: a bean exists, its session ID is non-empty, the
        // notification ID is not -1, and the NotificationInfo extra exists, although that extra is
        // only checked here and not passed on.
        if (msgBeanParcelable == null || msgBeanParcelable.getSessionId().isNullOrEmpty() || notificationId == -1 || notificationInfoParcelable == null) {
            logger.error(TAG, null, "Invalid session ID or notification ID")
            return
        }

        // Only the reply and like action strings are handled; any other action, including a null
        // one, is logged as a warning and nothing is sent.
        when (intent.action) {
            "com.belrozo.videobox.notification.ACTION_REPLY_WITH_TEXT" -> handleReplyWithText(context, msgBeanParcelable, intent, notificationId)
            "com.belrozo.videobox.notification.ACTION_LIKE_BUTTON_CLICK" -> handleLikeButtonClick(context, msgBeanParcelable, notificationId)
            else -> logger.warn(TAG, "Unknown action: ${intent.action}")
        }
    }

    /**
     * Reads the inline reply text from the intent, then starts the timeout and sends. The
     * operation ID ties the timeout job to later completion calls.
     */
    private fun handleReplyWithText(context: Context, msgBean: NotificationMsgBean, intent: Intent, notificationId: Int) {
        val sessionId = msgBean.getSessionId()
        logger.debug(TAG, "Handling reply action for session: $sessionId")
        
        // Create unique operation ID for the reply operation
        val operationId = "${sessionId}_${System.currentTimeMillis()}"
        
        // RemoteInput.getResultsFromIntent returns null when the intent carries no inline reply
        // results, which leaves replyText null and ends the handler below.
        val remoteInput: Bundle? = RemoteInput.getResultsFromIntent(intent)
        val replyText = remoteInput?.getString(RemoteInputHelper.getReplyKey())

        // A missing or empty reply returns before any timeout is started, so no job is tracked and
        // the notification is left as it is.
        if (replyText.isNullOrEmpty()) {
            logger.warn(TAG, "[handleReplyWithText] message body is empty, so exit.")
            return
        }

        // Add timeout monitoring for reply operation
        startReplyTimeout(context, operationId, sessionId, replyText, notificationId, msgBean)

        // The timeout is registered before sending because several send paths complete the
        // operation synchronously; registering afterwards would store a job that nothing removes,
        // and it would later fire and dismiss the notification.
        sendReplyMessage(context, msgBean, replyText, operationId, notificationId)
    }

    /**
     * Mirrors the reply flow for a like: an operation ID with a "_like_" infix, a timeout in
     * likeJobs, then the send. No user input is read, so there is no empty-input exit.
     */
    private fun handleLikeButtonClick(context: Context, msgBean: NotificationMsgBean, notificationId: Int) {
        val sessionId = msgBean.getSessionId()
        logger.debug(TAG, "Handling like button click for session: $sessionId")
        
        // Create unique operation ID for the like operation
        val operationId = "${sessionId}_like_${System.currentTimeMillis()}"
        
        // Add timeout monitoring for like operation
        startLikeTimeout(context, operationId, sessionId, notificationId)
        
        // Send like reaction
        sendLikeReaction(context, sessionId, msgBean, operationId, notificationId)
        

        logger.info(TAG, "Like reaction sent successfully.")
    }
    
    /**
     * Starts a timeout monitor for reply operation in the coroutine.
     */
    private fun startReplyTimeout(context: Context, operationId: String, sessionId: String, messageText: String, notificationId: Int, msgBean: NotificationMsgBean) {
        // The coroutine holds the context only weakly; if the context has been collected when the
        // delay ends, the timeout still removes its entry but skips the dismissal.
        val contextRef = WeakReference(context)
        // Launched on the shared ioScope, so the job outlives this onReceive call; it ends early
        // only if completeReplyOperation or cleanup cancels it during the 10000 ms delay.
        val job: Job = ioScope.launch {
            delay(REPLY_TIMEOUT_MS)
            handleReplyTimeout(
                contextRef = contextRef,
                operationId = operationId,
                sessionId = sessionId,
                messageText = messageText,
                notificationId = notificationId,
                msgBean = msgBean
            )
        }
        // The map key is what completeReplyOperation uses to find and cancel this job; for example
        // session "s1" with a clock reading of 42 gives the key "s1_42".
        replyJobs[operationId] = job
        logger.debug(TAG, "[startReplyTimeout] Started timeout monitoring for reply operation: $operationId")
    }
    
    /**
     * Starts a timeout monitor for like operation in the coroutine.
     */
    private fun startLikeTimeout(context: Context, operationId: String, sessionId: String, notificationId: Int) {
        // Same weak holding of the context as the reply timeout, so a collected context only skips
        // the dismissal.
        val contextRef = WeakReference(context)
        val job: Job = ioScope.launch {
            delay(LIKE_TIMEOUT_MS)
            handleLikeTimeout(
                contextRef = contextRef,
                operationId = operationId,
                sessionId = sessionId,
                notificationId = notificationId
            )
        }
        // Stored in likeJobs, separate from replyJobs, so like and reply completions never cancel
        // each other's timeouts; session "s1" at clock 42 gives "s1_like_42".
        likeJobs[operationId] = job
        logger.debug(TAG, "[startLikeTimeout] Started timeout monitoring for like operation: $operationId")
    }
    
    /**
     * Handles the reply operation when it times out.
     */
    private fun handleReplyTimeout(
        contextRef: WeakReference<Context>,
        operationId: String,
        sessionId: String,
        messageText: String,
        notificationId: Int,
        msgBean: NotificationMsgBean
    ) {
        // The entry is still present only if no completion and no cleanup removed it during the
        // delay; otherwise the timeout does nothing at all.
        if (replyJobs.containsKey(operationId)) {
            logger.warn(
                TAG,
                "[handleReplyTimeout] ⏰ Reply operation timed out after ${REPLY_TIMEOUT_MS}ms - OperationId: $operationId, SessionId: $sessionId, MessageText: ${messageText.take(30)}..."
            )
            // Removing the entry here means a completion that arrives later finds nothing to
            // cancel and only logs its status.
            replyJobs.remove(operationId)
            // Only the notification is dismissed; the send itself is not cancelled, and no failure
            // notification is posted on timeout.
            contextRef.get()?.let { ctx ->
                dismissNotification(ctx, notificationId)
            }
        }
    }
    
    /**
     * Handles the like operation when it times out.
     */
    private fun handleLikeTimeout(contextRef: WeakReference<Context>, operationId: String, sessionId: String, notificationId: Int) {
        // Same guard as the reply timeout, over likeJobs with the 8000 ms delay; a like that
        // already completed leaves no entry, so this does nothing.
        if (likeJobs.containsKey(operationId)) {
            logger.warn(TAG, "⏰ [TIMEOUT] Like operation timed out after ${LIKE_TIMEOUT_MS}ms - OperationId: $operationId, SessionId: $sessionId")
            likeJobs.remove(operationId)

            contextRef.get()?.let { ctx ->
                dismissNotification(ctx, notificationId)
            }
        }
    }
    
    /**
     * Completes a reply operation and removes it from tracking.
     */
    private fun completeReplyOperation(operationId: String, isSuccess: Boolean, isSent: Boolean = false) {
        // remove returns null when the entry is gone, so cancel is skipped; calling this a second
        // time for the same ID, as onSending followed by handleSendResult does, only logs again.
        replyJobs.remove(operationId)?.cancel()
        // isSuccess takes precedence over isSent: (true, any) logs SUCCESS, (false, true) logs
        // Sending, and (false, false) logs FAILURE.
        val status = when {
            isSuccess -> "✅ SUCCESS"
            isSent -> "⌛️ Sending"
            else -> "❌ FAILURE"
        }
        logger.debug(TAG, "[completeReplyOperation] {$status} Reply operation completed - OperationId: $operationId")
    }
    
    /**
     * Completes a like operation and removes it from tracking.
     */
    private fun completeLikeOperation(operationId: String, isSuccess: Boolean) {
        // Removes and cancels the like timeout; repeated calls for the same ID, as from onLoading
        // and then the result handler, only log after the first.
        likeJobs.remove(operationId)?.cancel()
        val status = if (isSuccess) "✅ SUCCESS" else "❌ FAILURE"
        logger.debug(TAG, "[completeLikeOperation] {$status} Like operation completed - OperationId: $operationId")
    }

    /**
     * Checks network and text first; each failed check completes the operation as a failure and
     * posts the send-failed notification without reaching either send path.
     */
    private fun sendReplyMessage(context: Context, msgBean: NotificationMsgBean, messageText: String, operationId: String, notificationId: Int) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            logger.warn(TAG, "[sendReplyMessage] unavailable network.")
            completeReplyOperation(operationId, false, false)
            showSendFailedNotification(context, msgBean)
            return
        }

        // The trimmed text is used only for the emptiness test; a reply made only of whitespace
        // fails here, and the untrimmed messageText is what both send paths receive.
        val trimmedMessageText = messageText.trim()
        if (trimmedMessageText.isEmpty()) {
            logger.warn(TAG, "[sendReplyMessage] empty body.")
            completeReplyOperation(operationId, false, false)
            showSendFailedNotification(context, msgBean)
            return
        }

        // The online path needs both a good messenger connection from onReceive and a front
        // activity from ZMActivity.getFrontActivity; if either is missing the offline request path
        // is used.
        if (isOnline && ZMActivity.getFrontActivity() != null) {
            logger.info(TAG, "[sendReplyMessage] Try to send online message.")
            sendReplyWhenReady(context, msgBean, messageText, operationId, notificationId)
        } else {
            logger.info(TAG, "[sendReplyMessage] Try to send offline message.")
            sendOfflineReplyMessage(context, msgBean, messageText, operationId, notificationId)
        }
    }

    private fun sendReplyWhenReady(
        context: Context,
        msgBean: NotificationMsgBean,
        messageText: String,
        operationId: String,
        notificationId: Int
    ) {
        // elapsedRealtime is monotonic, so the total logged in onSuccess is unaffected by
        // wall-clock changes between now and the send result.
        val startTime = SystemClock.elapsedRealtime()
        val preparer = ReplyPreparer()
        // The send runs from the prepare callback, so if ReplyPreparer never invokes it, nothing
        // completes the operation and only the timeout dismisses the notification.
        preparer.prepare(msgBean) {
            sendOnlineReplyMessage(context, msgBean, messageText, operationId, notificationId, startTime)
        }
    }

    /**
     * Resolves the messenger, permission, session and original message, fills the thread fields,
     * then sends through SDKMessageOperationManager. Each failed lookup completes the operation as
     * a failure, posts the send-failed notification and tracks "-1".
     */
    private fun sendOnlineReplyMessage(context: Context, msgBean: NotificationMsgBean, messageText: String, operationId: String, notificationId: Int, startTime: Long) {
        val sessionId = msgBean.getSessionId()
        logger.debug(TAG, "[sendOnlineReplyMessage] Sending reply message to session: $sessionId, text: $messageText")

        val zm = ZimMsgModule.getInstance().getZoomMessenger()
        if (zm == null) {
            logger.error(TAG, null, "[sendOnlineReplyMessage] Messenger is null")
            completeReplyOperation(operationId, false, false)
            showSendFailedNotification(context, msgBean)
            IMTracker.trackReplyResult(ZimMsgModule.getInstance(), "-1")
            return
        }

        // isPMC is computed once and also goes into SendMessageParam; non-PMC sessions skip the
        // permission check entirely.
        val isPMC = zm.isPMCGroup(sessionId)
        if (isPMC && !zm.isPMCCanSendMessage(sessionId)) {
            logger.debug(TAG, "[sendOnlineReplyMessage] There is no permission to send message in current session.")
            completeReplyOperation(operationId, false, false)
            showSendFailedNotification(context, msgBean)
            IMTracker.trackReplyResult(ZimMsgModule.getInstance(), "-1")
            return
        }

        // Thread fields come from the bean first: thread ID or else message ID, thread time or
        // else message time, thread sender or else sender JID. Fields that the bean lacks are
        // filled from the loaded message below.
        var threadId = if (!StringUtils.isEmptyOrNull(msgBean.getThreadId())) {
            msgBean.getThreadId()
        } else {
            msgBean.getMsgId()
        }
        var threadTime = if (msgBean.getThreadTime() != 0L) {
            msgBean.getThreadTime()
        } else {
            msgBean.getMsgTime()
        }
        var sender = if (!StringUtils.isEmptyOrNull(msgBean.getThreadSender())) {
            msgBean.getThreadSender()
        } else {
            msgBean.getSenderJid()
        }

        // The session and message lookups come after the thread defaults because the message is
        // needed to fill fields the bean lacks.
        val session = zm.getSessionById(sessionId)
        if (session == null) {
            logger.error(TAG, null, "[sendOnlineReplyMessage] Session not found for sessionId: $sessionId")
            completeReplyOperation(operationId, false, false)
            showSendFailedNotification(context, msgBean)
            IMTracker.trackReplyResult(ZimMsgModule.getInstance(), "-1")
            return
        }

        val msg = session.getMessageById(msgBean.getMsgId())
        if (msg == null) {
            logger.error(TAG, null, "[sendOnlineReplyMessage] Message not found for msgId: ${msgBean.getMsgId()}")
            completeReplyOperation(operationId, false, false)
            showSendFailedNotification(context, msgBean)
            IMTracker.trackReplyResult(ZimMsgModule.getInstance(), "-1")
            return
        }

        // A comment takes its thread ID and time from the message's own thread. If the bean has
        // no thread sender, it comes from the thread root, looked up by thread ID. If that lookup
        // fails, the sender stays the bean's sender JID.
        if (msg.isComment) {
            if (msgBean.getThreadId().isNullOrEmpty()) {
                threadId = msg.threadID
            }
            if (msgBean.getThreadTime() == 0L) {
                threadTime = msg.threadTime
            }
            if (msgBean.getThreadSender().isNullOrEmpty()) {
                session.getMessageById(threadId)?.let { sender = it.senderID }
            }
        } else {
            // A non-comment message is its own thread root, so blank fields fall back to the
            // message's ID, server-side time and sender; these only apply when both the bean's
            // thread and message values were blank or zero.
            if (threadId.isNullOrEmpty()) {
                threadId = msg.messageID
            }
            if (threadTime == 0L) {
                threadTime = msg.serverSideTime
            }
            if (sender.isNullOrEmpty()) {
                sender = msg.senderID
            }
        }

        // The arguments go positionally as text, session ID, PMC flag, thread ID, thread time and
        // sender, so the order must match SendMessageParam.
        val bean = SendMessageParam(messageText, sessionId, isPMC, threadId, threadTime, sender)
        SDKMessageOperationManager().sendMessage(bean, object : SendMessageCallback() {
            // Completing as sent cancels the reply timeout once the message is underway, so the
            // timeout can no longer dismiss the notification; onSuccess or onFailure still decides
            // the outcome.
            override fun onSending() {
                logger.info(TAG, "✅ [sendOnlineReplyMessage] Message is sending.")
                completeReplyOperation(operationId, false, true)
            }

            override fun onFailure() {
                logger.error(TAG, null, "❌ [sendOnlineReplyMessage] Failed to send message, resultCode: ${this@IMNotificationActionReceiver.resultCode}")
                // Code 8 reaches handleSendResult, which tracks it as "-8" and posts the
                // send-failed notification.
                handleSendResult(operationId, context, msgBean, 8, false, notificationId)
            }

            override fun onSuccess() {
                logger.info(TAG, "✅ [sendOnlineReplyMessage] Message sent successfully")
                logger.info(TAG, "✅ [sendOnlineReplyMessage] total elapsed time: ${SystemClock.elapsedRealtime() - startTime}")
                // Code 0 is tracked as "0", and the notification is dismissed.
                handleSendResult(operationId, context, msgBean, 0, true, notificationId)
            }
        })
    }

    /**
     * Common end of the online reply: completes the operation, then either dismisses the
     * notification or posts the send-failed one, and tracks the negated code.
     */
    private fun handleSendResult(operationId: String, context: Context, msgBean: NotificationMsgBean, resultCode: Int, isSuccess: Boolean, notificationId: Int) {
        completeReplyOperation(operationId, isSuccess, false)
        if (!isSuccess) {
            showSendFailedNotification(context, msgBean)
        } else {
            dismissNotification(context, notificationId)
        }
        // The code is negated before tracking, so 0 stays "0" and 8 becomes "-8", matching the
        // "-1" used by the earlier failure exits.
        IMTracker.trackReplyResult(ZimMsgModule.getInstance(), (resultCode * -1).toString())
    }

    /**
     * Uses the same online test as sendReplyMessage; there is no network or input check on the
     * like path before routing.
     */
    private fun sendLikeReaction(context: Context, sessionId: String, msgBean: NotificationMsgBean, operationId: String, notificationId: Int) {
        logger.debug(TAG, "[sendLikeReaction] Sending like reaction to session: $sessionId")
        if (isOnline && ZMActivity.getFrontActivity() != null) {
            // Send the like reaction by using SDK api
            logger.info(TAG, "[sendReplyMessage] Try to react to the message by using SDK API.")
            sendLikeReactionBySdk(context, sessionId, msgBean, operationId, notificationId)
        } else {
            // Send the like reaction by using offline api
            logger.info(TAG, "[sendReplyMessage] Try to react to the message by offline.")
            sendOfflineLikeReaction(context, sessionId, msgBean, operationId, notificationId)
        }
    }

    /**
     * Sends a fixed emoji reaction through MessageToolkitManager. A null from JID becomes "" in
     * the request, while the message ID, time and ext info come straight from the bean.
     */
    private fun sendOfflineLikeReaction(context: Context, sessionId: String, msgBean: NotificationMsgBean, operationId: String, notificationId: Int) {
        val reaction = "👍"
        logger.debug(TAG, "[sendOfflineReplyMessage] Sending reply message to session: $sessionId, emoji: $reaction")
        val mgr = MessageToolkitManager
        // startup is called on every like, and isStarted is checked right after; if it reports
        // false, the like completes as a failure with the like-failed notification.
        mgr.startup(context)
        if (!mgr.isStarted()) {
            logger.debug(TAG, "[sendOfflineReplyMessage] MessageToolkitManager startups failure.")
            completeLikeOperation(operationId, false)
            showLikeFailedNotification(context, msgBean)
            return
        }

        // Configure the reaction data
        val myIQ = MsgEmojiReactionIQ(
            msgBean.getFromJid() ?: "",
            sessionId,
            msgBean.getMsgTime(),
            msgBean.getMsgId(),
            extInfo = msgBean.getExtInfo()
        )

        // Execute operation
        mgr.sendEmojiReaction(myIQ, context) {
            // The sendEmojiReaction lambda runs with the ResultCallback as its receiver, so this
            // installs the result handlers on the request's own callback.
            configureEmojiReaction(
                iq = myIQ,
                operationId = operationId,
                context = context,
                notificationId = notificationId,
                msgBean = msgBean,
                callback = this,
            )
        }
    }

    /**
     * The SDK path is synchronous: reactToMsg returns an error string, and the operation is
     * completed, the notification updated and the result tracked before this method returns.
     */
    private fun sendLikeReactionBySdk(context: Context, sessionId: String, msgBean: NotificationMsgBean, operationId: String, notificationId: Int) {
        // Use the SDKMessageOperationManager to handle the actual like reaction
        val sdkData = ReactionParam(sessionId, msgBean.getMsgId(), operation = "add")
        val error = SDKMessageOperationManager().reactToMsg(sdkData)
        // A null or empty error string counts as success; any non-empty string is a failure.
        val isSuccess = error.isNullOrEmpty()
        if (isSuccess) {
            logger.info(TAG, "[sendReactionBySDK] Like reaction sent successfully - Session: $sessionId")
        } else {
            logger.info(TAG, "[sendReactionBySDK] Like reaction sent failure - Session: $sessionId")
        }
        completeLikeOperation(operationId, isSuccess)
        if (isSuccess) {
            dismissNotification(context, notificationId)
        } else {
            showLikeFailedNotification(context, msgBean)
        }
        // Success is tracked as "0" and any failure as "404", whatever the error string said.
        IMTracker.trackLikeResult(ZimMsgModule.getInstance(), if (isSuccess) "0" else "404")
    }

    /**
     * Sets the three callback properties; which of them run and in what order depends on
     * MessageToolkitManager.
     */
    private fun configureEmojiReaction(
        iq: MsgEmojiReactionIQ,
        operationId: String,
        context: Context,
        notificationId: Int,
        msgBean: NotificationMsgBean,
        callback: ResultCallback<ReactionResult>
    ) {
        // Deal with the callback
        callback.onSuccess = { apiResult: ApiResult.Success<*> ->
            handleReactionResult(
                iq,
                operationId,
                context,
                notificationId,
                msgBean,
                apiResult
            )
        }
        // Network errors go through onReactionError, which completes the like as a failure before
        // choosing the notification.
        callback.onError = { networkException: NetworkException ->
            onReactionError(
                operationId = operationId,
                context = context,
                msgBean = msgBean,
                error = networkException,
            )
        }
        // Loading completes the like with FAILURE status, which cancels its timeout; the later
        // onSuccess or onError still decides the notification.
        callback.onLoading = {
            logger.debug(TAG, "📤 Reacting to a message, waiting...")
            completeLikeOperation(operationId, false)
        }
    }

    /**
     * Routes through handleNetworkError, so a like error whose code is not 490 or 493 posts the
     * send-failed notification, not the like-failed one.
     */
    private fun onReactionError(operationId: String, context: Context, msgBean: NotificationMsgBean, error: NetworkException) {
        logger.warn(TAG, "❌ Failed to react to a message: ${error.message}")
        completeLikeOperation(operationId, false)
        handleNetworkError(context, msgBean, error)
    }

    /**
     * A like counts as successful only when the result reports success and the ReactionResult code
     * is exactly "0"; any other case posts the like-failed notification.
     */
    private fun handleReactionResult(
        iq: MsgEmojiReactionIQ,
        operationId: String,
        context: Context,
        notificationId: Int,
        msgBean: NotificationMsgBean,
        apiResult: ApiResult.Success<*>
    ) {
        var isSuccess = false
        if (apiResult.isSuccess) {
            // The cast requires data to be a ReactionResult; any other type throws
            // ClassCastException inside the callback.
            val result = apiResult.data as ReactionResult
            if (result.code == "0") {
                logger.info(TAG, "🏅 succeed reacting to a message: ${iq.msgId}")
                isSuccess = true
            } else {
                logger.debug(TAG, "❌ fail to react to a message within transferring: ${iq.msgId}, code=${result.code}, msg=${result.msg}, reason=${result.reason}")
            }
        } else {
            // The non-success branch also casts data to ReactionResult only to log its message and
            // reason; isSuccess stays false.
            val result = apiResult.data as ReactionResult
            logger.debug(TAG, "❌ Broken down when reacting to a message: ${iq.msgId}, errorMsg=${result.msg}, reason=${result.reason}")
        }

        completeLikeOperation(operationId, isSuccess)
        if (isSuccess) {
            dismissNotification(context, notificationId)
        } else {
            showLikeFailedNotification(context, msgBean)
        }
    }

    /**
     * Builds an OfflineMsgIQ only from the bean fields, without loading the session or message,
     * and sends it through MessageToolkitManager with result callbacks.
     */
    private fun sendOfflineReplyMessage(context: Context, msgBean: NotificationMsgBean, messageText: String, operationId: String, notificationId: Int) {
        val sessionId = msgBean.getSessionId()
        logger.debug(TAG, "[sendOfflineReplyMessage] Sending reply message to session: $sessionId, text: $messageText")
        val mgr = MessageToolkitManager
        mgr.startup(context)
        if (!mgr.isStarted()) {
            logger.debug(TAG, "[sendOfflineReplyMessage] MessageToolkitManager startups failure.")
            completeReplyOperation(operationId, false, false)
            showSendFailedNotification(context, msgBean)
            return
        }

        // Thread defaults match the online path: a blank thread ID falls back to the message ID
        // and a zero thread time to the message time.
        val threadId = if (!msgBean.getThreadId().isNullOrEmpty()) {
            msgBean.getThreadId()
        } else {
            msgBean.getMsgId()
        }
        val threadTime = if (msgBean.getThreadTime() == 0L) {
            msgBean.getMsgTime()
        } else {
            msgBean.getThreadTime()
        }
        // The thread sender is passed without its "@domain" part
        val sender = if (!msgBean.getThreadSender().isNullOrEmpty()) {
            // The part after the last "@" is cut off, so "abc@host" becomes "abc" and "a@b@c"
            // becomes "a@b"; a value without "@" is passed through whole.
            if (msgBean.getThreadSender().contains("@")) {
                msgBean.getThreadSender().substring(0, msgBean.getThreadSender().lastIndexOf('@'))
            } else {
                msgBean.getThreadSender()
            }
        } else {
            // A null sender JID fails the safe contains call and is passed on as null; otherwise
            // it gets the same cut at the last "@".
            if (msgBean.getSenderJid()?.contains("@") == true) {
                msgBean.getSenderJid().substring(0, msgBean.getSenderJid().lastIndexOf('@'))
            } else {
                msgBean.getSenderJid()
            }
        }
        
        // Message type 17 is preserved and every other type is sent as 0; the arguments are
        // positional, so their order must match OfflineMsgIQ.
        val myIQ = OfflineMsgIQ(
            msgBean.getFromJid(),
            msgBean.getToJid(),
            messageText,
            sessionId,
            msgBean.getAtInfo(),
            msgBean.getExtInfo(),
            if (msgBean.getMsgType() == 17) 17 else 0,
            threadId,
            threadTime,
            sender,
            msgBean.getMsgGuid()
        )
        myIQ.setMsgOptions(msgBean.getMsgOptions())
        // The client message ID is copied from the IQ's own message ID, and the message time is
        // taken from the bean, overriding any time the IQ set itself.
        myIQ.setClientMsgId(myIQ.getMsgId())
        myIQ.setMsgTime(msgBean.getMsgTime())

        // As on the like path, the lambda's receiver is the request's ResultCallback, which
        // configureOfflineSend fills in.
        mgr.sendOfflineMessage(myIQ, context) {
            configureOfflineSend(
                iq = myIQ,
                operationId = operationId,
                context = context,
                notificationId = notificationId,
                msgBean = msgBean,
                callback = this,
            )
        }
    }

    /**
     * Unlike the like path, loading only logs here, so the reply timeout keeps running until a
     * result, an error or its own delay ends it.
     */
    private fun configureOfflineSend(
        iq: OfflineMsgIQ,
        operationId: String,
        context: Context,
        notificationId: Int,
        msgBean: NotificationMsgBean,
        callback: ResultCallback<MessageResult>
    ) {
        callback.onSuccess = { apiResult: ApiResult.Success<*> ->
            handleOfflineSendResult(
                iq,
                operationId,
                context,
                notificationId,
                msgBean,
                apiResult
            )
        }
        callback.onError = { networkException: NetworkException ->
            handleSendError(
                operationId = operationId,
                context = context,
                msgBean = msgBean,
                error = networkException
            )
        }
        callback.onLoading = {
            logger.debug(TAG, "📤 Sending message...")
        }
    }

    /**
     * Completes the reply as a failure, then lets handleNetworkError pick between the
     * token-expired and send-failed notifications.
     */
    private fun handleSendError(operationId: String, context: Context, msgBean: NotificationMsgBean, error: NetworkException) {
        logger.warn(TAG, "❌ Failed to send message: ${error.message}")
        completeReplyOperation(operationId, false, false)
        handleNetworkError(context, msgBean, error)
    }

    private fun handleOfflineSendResult(
        iq: OfflineMsgIQ,
        operationId: String,
        context: Context,
        notificationId: Int,
        msgBean: NotificationMsgBean,
        apiResult: ApiResult.Success<*>
    ) {
        var isSuccess = false
        if (apiResult.isSuccess) {
            val result = apiResult.data as MessageResult
            // Success needs both code "0" and a non-empty newMsgId; a "0" code with an empty
            // newMsgId counts as a failure.
            if (result.code == "0" && result.newMsgId.length > 0) {
                logger.info(TAG, "✅ Message sent successfully! ID: ${iq.getMsgId()}, new msg id: ${result.newMsgId}")
                isSuccess = true
            } else {
                logger.info(TAG, "✅ Sent message meet with error(code: ${result.code}, msg: ${result.msg}, reason: ${result.reason}), errorCode: ${result.errorCode}, so break down! ID: ${result.newMsgId}")
            }
        } else {
            val result = apiResult.data as MessageResult
            logger.info(TAG, "✅ Sent message failed between transferring! result: ${result.code}, msg: ${result.msg}, reason: ${result.reason}")
        }
        
        completeReplyOperation(operationId, isSuccess, false)
        // The original notification is dismissed on every result, and on failure the send-failed
        // notification is posted after it.
        dismissNotification(context, notificationId)

        // Optionally show a failure notification
        if (!isSuccess) {
            showSendFailedNotification(context, msgBean)
        }
    }

    private fun handleNetworkError(context: Context, msgBean: NotificationMsgBean, networkError: NetworkException) {
        // Codes 490 and 493 post the token-expired notification; any other code posts the
        // send-failed notification.
        if (networkError.code == 490 || networkError.code == 493) {
            showTokenExpiredNotification(context, msgBean)
        } else {
            showSendFailedNotification(context, msgBean)
        }
    }

    private fun dismissNotification(context: Context, notificationId: Int) {
        // Any exception from the service lookup, the cast or cancel is caught and logged, so a
        // dismissal failure never propagates to the caller.
        try {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(notificationId)
            logger.debug(TAG, "Notification dismissed: $notificationId")
        } catch (e: Exception) {
            logger.error(TAG, e, "Error dismissing notification")
        }
    }

    /**
     * The three failure notifiers differ only in the second string resource; each re-posts through
     * NotificationMgr with the bean's session, message and thread fields.
     */
    private fun showSendFailedNotification(context: Context, msgBean: NotificationMsgBean) {
        val threadsTimerBuilder = ThreadsTimer.Builder(
            context.getString(R.string.zm_app_name),
            context.getString(R.string.zm_hint_msg_send_failed)
        )
        NotificationMgr.showMsgNotification(context, true, 0, null, msgBean.getSessionId(), msgBean.getMsgId(), msgBean.getMsgTime(),
            msgBean.getThreadId(), msgBean.getThreadTime(), threadsTimerBuilder, false, null)
    }

    /**
     * Used only on like paths that finish with a known result; like network errors go through
     * handleNetworkError instead.
     */
    private fun showLikeFailedNotification(context: Context, msgBean: NotificationMsgBean) {
        val threadsTimerBuilder = ThreadsTimer.Builder(
            context.getString(R.string.zm_app_name),
            context.getString(R.string.zm_hint_msg_like_failed)
        )
        NotificationMgr.showMsgNotification(context, true, 0, null, msgBean.getSessionId(), msgBean.getMsgId(), msgBean.getMsgTime(),
            msgBean.getThreadId(), msgBean.getThreadTime(), threadsTimerBuilder, false, null)
    }

    /**
     * Posted by handleNetworkError for error codes 490 and 493 on both reply and like paths.
     */
    private fun showTokenExpiredNotification(context: Context, msgBean: NotificationMsgBean) {
        val threadsTimerBuilder = ThreadsTimer.Builder(
            context.getString(R.string.zm_app_name),
            context.getString(R.string.zm_hint_notification_token_expired_1077763)
        )
        NotificationMgr.showMsgNotification(context, true, 0, null, msgBean.getSessionId(), msgBean.getMsgId(), msgBean.getMsgTime(),
            msgBean.getThreadId(), msgBean.getThreadTime(), threadsTimerBuilder, false, null)
    }
    
    /**
     * The maps and scope here are shared by every receiver instance; the maps are
     * ConcurrentHashMaps because timeout coroutines run on Dispatchers.IO while completions arrive
     * from other threads, and SupervisorJob keeps one failing coroutine from cancelling the
     * others.
     */
    companion object {
        private const val TAG = "IMNotificationActionReceiver"
        /**
         * Reply timeouts wait 10000 ms and like timeouts 8000 ms before dismissing the
         * notification.
         */
        private const val REPLY_TIMEOUT_MS = 10000L // 10 seconds timeout
        private const val LIKE_TIMEOUT_MS = 8000L  // 8 seconds timeout
        
        // Track pending reply operations with timeout handling
        private val replyJobs = ConcurrentHashMap<String, Job>()
        
        // Track pending like operations with timeout handling
        private val likeJobs = ConcurrentHashMap<String, Job>()
        
        // Coroutine scope for timeout monitors
        private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        
        /**
         * Cleanup method to cancel all pending operations
         */
        @JvmStatic
        fun cleanup() {
            // Logs through Logger2 directly because the inner LoggerCallback needs a receiver
            // instance, which the companion does not have.
            Logger2.debug(TAG, "[cleanup] Cleaning up ${replyJobs.size} reply operations and ${likeJobs.size} like operations")
            
            // Cancel all reply jobs
            replyJobs.values.forEach { it.cancel() }
            // After the clear, timeouts and completions for those IDs find no entry, so they only
            // log and no longer dismiss anything.
            replyJobs.clear()
            
            // Cancel all like jobs
            likeJobs.values.forEach { it.cancel() }
            likeJobs.clear()
            
            Logger2.info(TAG, "[cleanup] All pending operations cleaned up")
        }
        
        /**
         * Get the numbers of pending reply and like operations
         */
        @JvmStatic
        fun getPendingOperationsCount(): Pair<Int, Int> = Pair(replyJobs.size, likeJobs.size)
    }
}
