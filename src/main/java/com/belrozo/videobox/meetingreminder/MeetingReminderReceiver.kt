package com.belrozo.videobox.meetingreminder

import android.app.RemoteInput
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.belrozo.videobox.ZMFirebaseMessagingService
import com.belrozo.videobox.notification.impl.SDKMessageOperationManager
import com.belrozo.videobox.util.NotificationMgr
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import us.zoom.proguard.ApiResult
import us.zoom.proguard.IMTracker
import us.zoom.proguard.Logger
import us.zoom.proguard.MeetingReminderMsgBean
import us.zoom.proguard.MessageResult
import us.zoom.proguard.MessageToolkitManager
import us.zoom.proguard.OfflineMsgIQ
import us.zoom.proguard.SendMessageCallback
import us.zoom.proguard.SendMessageParams
import us.zoom.proguard.StringUtils
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger

/**
 * Handles user interactions, such as replying to or canceling meeting reminder notifications.
 *
 * This broadcast receiver handles two types of actions: canceling the notification and
 * replying to it. It supports both predefined message templates and custom text input.
 */
class MeetingReminderReceiver : BroadcastReceiver() {

    companion object {
        private const val logTag = "ZmMeetingReminderReceiver"

        // Intent action for when the user dismisses the notification.
        const val actionReminderCancel = "us.zoom.videomeetings.intent.action.ACTION_REMINDER_CANCEL"

        // Intent action when a user replies from a predefined template.
        const val actionReminderReplyTemplate = "us.zoom.videomeetings.intent.action.ACTION_REMINDER_REPLY_TEMPLATE"

        // Intent action when a user enters a custom reply.
        const val actionReminderReplyCustom = "us.zoom.videomeetings.intent.action.ACTION_REMINDER_REPLY_CUSTOM"

        // Intent extra key for the meeting reminder message bean.
        const val intentKeyMsgBean = "INTENT_KEY_MSG_BEAN"

        // Time after which a pending reply operation is treated as timed out.
        private const val timeoutMillis = 8000L // 8s

        // # operationId -> Job
        private val timeoutJobs = ConcurrentHashMap<String, Job>()

        // Create a coroutineScope that can live for the entire lifecycle of the application process.
        private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    /**
     * This is set once per onReceive and decides the log route for every later callback, even if
     * the connection changes before they run.
     */
    private var isConnected: Boolean = false

    override fun onReceive(context: Context?, intent: Intent) {
        val action = intent.action

        // Determine whether the messenger connection is good.
        val messageIMO = ZimMsgModule.getInstance()
        // This must run before the first log call, because logDebug and logError choose their
        // route from it.
        isConnected = messageIMO.zoomMessenger?.isConnectionGood == true

        logDebug("action==" + action + " receiver==" + this)
        // isConnected has already been set and the action logged, even when this returns early.
        if (context == null || StringUtils.isEmpty(action)) {
            return
        }

        // Actions other than these three are ignored.
        when (action) {
            actionReminderCancel -> {
                cancelNotification(context)
            }

            actionReminderReplyTemplate -> {
                // Extract the message bean with the predefined template message from the intent.
                val msgBean = intent.getParcelableExtra<MeetingReminderMsgBean>(intentKeyMsgBean)
                // Without the bean no reply is sent, no timeout starts and the notification stays.
                if (msgBean == null) {
                    logError("msgBean or notificationId is invalid")
                    return
                }
                // A null template becomes an empty string and is still sent. Unlike the custom
                // path, empty text is not rejected here.
                val templateText = msgBean.templateText ?: ""

                handleReplyAction(context, templateText, msgBean)
            }

            actionReminderReplyCustom -> {
                // Get user's custom-input message text from RemoteInput.
                val remoteInput = RemoteInput.getResultsFromIntent(intent)
                val messageText = remoteInput?.getString("MEETING_REMINDER_REMOTE_INPUT_RESULT_KEY")

                // Null or empty input exits before any timeout starts and leaves the notification
                // showing.
                if (messageText.isNullOrEmpty()) {
                    logError("[handleReplyWithText] message body is empty, so exit.")
                    return
                }

                // Extract the MeetingReminderMsgBean from the intent.
                val msgBean = intent.getParcelableExtra<MeetingReminderMsgBean>(intentKeyMsgBean)
                if (msgBean == null) {
                    logError("msgBean or notificationId is invalid")
                    return
                }

                handleReplyAction(context, messageText, msgBean)
            }
        }
    }


    /**
     * Handles the auto-cancel process if the reply operation times out.
     *
     * This function is called from the non-blocking coroutine if a reply operation has not
     * completed within the timeout period. It removes
     * the reply operation and dismisses the notification.
     *
     * @param ctxRef A WeakReference to the context.
     * @param operationId The unique ID of the operation that timed out.
     * @param sessionId The session ID related to the operation.
     * @param msgText The message text associated with the operation, for logging.
     */
    private fun handleReplyTimeout(
        ctxRef: WeakReference<Context>?,
        operationId: String,
        sessionId: String,
        msgText: String
    ) {
        // completeReplyOperation removes the entry once a result arrives, so a late timeout
        // returns here and leaves the notification to the result path.
        if (!timeoutJobs.containsKey(operationId)) {
            return
        }

        // take(30) keeps only the first 30 characters of the reply in the log.
        logDebug("[handleReplyTimeout] Reply operation timed out after ${timeoutMillis}ms" +
                " - OperationId: $operationId, SessionId: $sessionId, MessageText: ${msgText.take(30)}...")

        // Removing the entry here means a result arriving afterwards finds nothing to cancel in
        // completeReplyOperation, which then only logs.
        timeoutJobs.remove(operationId)
        // If the context has been collected by now, the notification is not cancelled by the
        // timeout.
        val context = ctxRef?.get()
        context?.let { cancelNotification(it) }
    }

    /**
     * Starts a timeout coroutine to auto-cancel if the operation doesn't complete.
     *
     * This function launches the reply operation timeout in a non-blocking manner.
     * It is called after the Intent and its replied message are grabbed. If the reply process
     * does not complete within `timeoutMillis`,
     * `handleReplyTimeout` will be invoked.
     *
     * @param context The context.
     * @param operationId The unique ID for this operation.
     * @param sessionId The session ID related to the operation.
     * @param msgText The reply message text, for logging.
     */
    private fun startReplyTimeout(
        context: Context,
        operationId: String,
        sessionId: String,
        msgText: String
    ) {
        // Pass a WeakReference context to avoid memory leaks, as the coroutine will outlive the Intent.
        val ctxRef = WeakReference(context)

        // SupervisorJob keeps one failing timeout coroutine from cancelling the scope or the other
        // pending timeouts. Cancelling this job during the delay ends it without calling
        // handleReplyTimeout.
        val timeoutJob = ioScope.launch {
            delay(timeoutMillis)

            // Trigger auto-cancel if operation times out
            handleReplyTimeout(ctxRef, operationId, sessionId, msgText)
        }

        // The entry is stored after launch; the 8000 ms delay comes before the job looks the entry
        // up.
        timeoutJobs[operationId] = timeoutJob
        logDebug("[startReplyTimeout] Started timeout monitoring for reply operation: $operationId")
    }

    /**
     * Completes a reply operation and cancels timeout job.
     *
     * This function centralizes the cleanup logic for a reply operation. It is
     * called from the success or failure paths of the online and offline message
     * sending. It removes the operation ID from the timeout map and
     * cancels the now unneeded timeout job.
     *
     * @param operationId The unique identifier for the operation to complete.
     * @param success A boolean to log whether the operation was successful.
     */
    private fun completeReplyOperation(operationId: String, success: Boolean) {
        // Remove the job from the timeout map and cancel it.
        timeoutJobs.remove(operationId)?.cancel()

        // Log the result for debugging purposes.
        val statusText = if (success) "SUCCESS" else "FAILURE"
        // The braces are literal, so the log shows "{SUCCESS}" or "{FAILURE}".
        logDebug("[completeReplyOperation] {$statusText} Reply operation completed - OperationId: $operationId")
    }

    /**
     * Cancels the notification immediately.
     *
     * @param context The context.
     */
    private fun cancelNotification(context: Context) =
        NotificationMgr.cancelNotification(context, 20)

    /**
     * Logs debug messages with the specified tag.
     *
     * @param msg The message to log.
     */
    private fun logDebug(msg: String) {
        // When the messenger connection is not good, logs go through ZMFirebaseMessagingService
        // instead of Logger.
        if (isConnected) {
            Logger.debug(logTag, msg)
        } else {
            ZMFirebaseMessagingService.logD(logTag, msg)
        }
    }

    /**
     * Logs error messages with the specified tag.
     *
     * @param msg The error message to log.
     */
    private fun logError(msg: String) {
        if (isConnected) {
            Logger.error(logTag, msg)
        } else {
            ZMFirebaseMessagingService.logE(logTag, msg)
        }
    }

    /**
     * Handles the action of replying to a message.
     *
     * This function processes a user's intent to reply, whether from a predefined
     * template or custom text-inputs. It performs the following steps:
     * 1. Generates a unique operation ID for tracking and timeout purposes.
     * 2. Starts a timeout watchdog to auto-cancel if the process hangs.
     * 3. Calls `sendReplyMessage` to dispatch the reply.
     *
     * @param context    The context.
     * @param messageText The actual text content from the user's reply.
     * @param msgBean     The information for the message and notification session.
     */
    private fun handleReplyAction(
        context: Context,
        messageText: String?,
        msgBean: MeetingReminderMsgBean
    ) {
        val sessionId: String = msgBean.sessionId
        logDebug("Handling reply action for session: $sessionId")

        // Generate an unique identifier for setting up a timeout watchdog.
        val operationId = "${sessionId}_${System.currentTimeMillis()}"

        // The watchdog is registered before sending so that a callback firing straight away still
        // finds its entry in timeoutJobs to remove and cancel.
        startReplyTimeout(
            context, operationId,
            sessionId, messageText ?: "")

        // Send message
        sendReplyMessage(
            context, msgBean,
            messageText ?: "", operationId)
    }

    /**
     * Central entry point for sending a reply message.
     *
     * This function acts as a dispatcher, checking the current messenger connection
     * status to determine whether to send the message online or offline.
     *
     * @param context The context.
     * @param msgBean The information for the message and notification session.
     * @param messageText The text of the reply message to send.
     * @param operationId The pairing operation ID to track the reply operation.
     */
    private fun sendReplyMessage(
        context: Context,
        msgBean: MeetingReminderMsgBean,
        messageText: String,
        operationId: String
    ) {
        // Check if the Zoom Messenger exists and has a good connection.
        val mZoomMessenger: ZoomMessenger? = ZimMsgModule.getInstance().zoomMessenger
        // A null messenger counts the same as a bad connection and takes the offline path.
        if (mZoomMessenger?.isConnectionGood != true) {
            logDebug("[sendReplyMessage] Try to send offline message.")
            sendOfflineReplyMessage(
                context, msgBean,
                messageText, operationId)
            return
        }

        logDebug("[sendReplyMessage] Try to send online message.")

        // Delegate to the wrapper for online messages
        sendOnlineReplyMessage(
            context, msgBean, messageText, operationId)
    }

    /**
     * Sends a message over an online connection.
     *
     * This function constructs the outgoing message and dispatches it
     * through `SDKMessageOperationManager`. It is called when the messenger connection is good.
     * The operation ID is passed through to the callback logic to complete the reply operation.
     *
     * @param context The context.
     * @param msgBean The information for the message and notification session.
     * @param messageText The text of the reply message to send.
     * @param operationId The pairing operation ID to track the reply operation.
     */
    private fun sendOnlineReplyMessage(
        context: Context,
        msgBean: MeetingReminderMsgBean,
        messageText: String,
        operationId: String
    ) {
        val sessionId: String = msgBean.sessionId
        logDebug("[sendOnlineReplyMessage] Sending reply message to session: $sessionId, text: $messageText")

        // Validate that the messenger exists before attempting to send
        val mZoomMessenger = ZimMsgModule.getInstance().zoomMessenger
        // The messenger is fetched again here, so the null check covers a change since
        // sendReplyMessage checked it.
        if (mZoomMessenger == null) {
            logError("[sendOnlineReplyMessage] Messenger is null")
            // Completing first cancels the pending timeout, so it cannot later cancel the
            // notification a second time.
            completeReplyOperation(operationId, false)
            cancelNotification(context)
            return
        }

        // Pre-construct the message bean.
        val messageBean = SendMessageParams(
            messageText, sessionId,
            isNotBroadcast = true,
            threadId = msgBean.threadId,
            sticker = false)

        // Handle the send result in the callback.
        SDKMessageOperationManager().sendMessage(messageBean, object: SendMessageCallback() {
            override fun onSuccess() {
                logDebug("[sendOnlineReplyMessage] Message sent successfully")
                completeReplyOperation(operationId, true)
                // A result of 0 is reported as "0".
                dismissWithResult(context, 0)
            }
            override fun onFailure() {
                logError("[sendOnlineReplyMessage] Failed to send message")
                completeReplyOperation(operationId, false)
                // A result of 8 is reported as "-8".
                dismissWithResult(context, 8)
            }
        })
    }

    /**
     * Cancels the notification, then reports the negated result. For example, 0 is reported as "0"
     * and 8 as "-8".
     */
    private fun dismissWithResult(context: Context, result: Int) {
        cancelNotification(context)

        // Report the negated result code.
        val errorCode = (result) * -1
        IMTracker.reportResult(ZimMsgModule.getInstance(), errorCode.toString(), true)
    }

    /**
     * Sends a message over an offline connection.
     *
     * This function uses the `MessageToolkitManager` to send the message when the messenger connection is not good.
     * The operation ID is crucial here to prevent race conditions between the send callback and the
     * timeout watchdog.
     *
     * @param context The context.
     * @param msgBean The information for the message and notification session.
     * @param messageText The text of the reply message to send.
     * @param operationId The pairing operation ID to track the reply operation.
     */
    private fun sendOfflineReplyMessage(
        context: Context,
        msgBean: MeetingReminderMsgBean,
        messageText: String,
        operationId: String
    ) {
        val sessionId = msgBean.sessionId
        logDebug("[sendOfflineReplyMessage] Sending reply message to session: $sessionId, text: $messageText")

        // Ensure the managers are initialized, as they are required for offline operations
        MessageToolkitManager.startup(context)
        // initialize is called on every offline send, and isStarted is checked only afterwards. If
        // startup fails, the reply is dropped and the notification is cancelled.
        if (!MessageToolkitManager.isStarted()) {
            logDebug("[sendOfflineReplyMessage] MessageToolkitManager startups failure.")
            completeReplyOperation(operationId, false)
            cancelNotification(context)
            return
        }

        // Build the offline message.
        val iqBean = OfflineMsgIQ(
            msgBean.userId,
            msgBean.userId,
            messageText,                        // Message content
            sessionId,                          // Session ID
            msgBean.senderName,
            msgBean.senderPicUrl,
            if (msgBean.type == 17) 17 else 0)
        // extra is set as a property after construction, not through the constructor.
        iqBean.extra = msgBean.extra

        // Start an asynchronous task to send the message.
        MessageToolkitManager.sendOfflineMessage(
            iqBean,
            context, callback = {
                onSuccess = { result ->
                    handleSendResult(iqBean, operationId, context, result)
                }

                onError = { error ->
                    logError("Failed to send message: ${error.message}")
                    // On an error the operation is completed first, so the pending timeout is
                    // cancelled before the notification goes.
                    completeReplyOperation(operationId, false)
                    cancelNotification(context)
                }

                onLoading = {
                    logDebug("Sending message...")
                }
            })
    }

    /**
     * Processes the outcome of the offline message send operation.
     *
     * This function is the success callback of the `MessageToolkitManager.sendOfflineMessage`
     * operation. It is responsible for logging the final status, completing the async reply process to prevent
     * timeouts, and updating the UI (by cancelling the notification).
     *
     * @param message The message object that was sent or failed. Used for logging its local ID.
     * @param operationId The unique identifier for this operation for completion tracking.
     * @param context The context, needed for cancelling notifications.
     * @param resultCallback The result of the send operation.
     */
    private fun handleSendResult(
        message: OfflineMsgIQ,
        operationId: String,
        context: Context,
        resultCallback: ApiResult.Success<MessageResult>
    ) {
        // Starts false, so any path that does not prove success reports failure.
        var sendSuccess = false

        // Both branches still read data for logging. Success needs code "0" and a non-empty
        // messageId. Code "0" with an empty ID counts as failure.
        if (resultCallback.isSuccess) {
            // Determine success based on the result code and the new message ID
            if (resultCallback.data.code == "0" && resultCallback.data.messageId.isNotEmpty()) {
                logDebug("Message sent successfully! ID: " + message.localId + ", new msg id: " + resultCallback.data.messageId)
                sendSuccess = true
            } else {
                logDebug("Sent message meet with error(code: " + resultCallback.data.code
                        + ", msg: " + resultCallback.data.message
                        + ", reason: " + resultCallback.data.reason
                        + ", errorCode: " + resultCallback.data.errorCode + "), so break down!"
                        + " ID: " + resultCallback.data.messageId)
            }
        } else {
            // The transfer itself failed
            logDebug("Sent message failed between transferring!"
                    + " result: " + resultCallback.data.code
                    + ", msg: " + resultCallback.data.message
                    + ", reason: " + resultCallback.data.reason)
        }

        // Always complete the operation passing the final status to the watchdog cleanup.
        completeReplyOperation(operationId, sendSuccess)

        // Always cancel the notification after the operation has concluded.
        cancelNotification(context)
    }
}
