package us.zoom.zmsg.message.send.uc

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import us.zoom.proguard.CallbackMessageCall
import us.zoom.proguard.Logger
import us.zoom.proguard.MessageCall
import us.zoom.proguard.MessageSendCallback
import us.zoom.proguard.MessageSendRequest
import us.zoom.proguard.MessageSendResponse
import us.zoom.proguard.MessengerInst
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener
import us.zoom.zmsg.ptapp.callback.ZoomNormalMessageSinkUI

/**
 * @brief The [AsyncWakeUpper] class encapsulates the logic for waking up and managing
 *        asynchronous message-sending operations within the chat module.
 *
 * Use [attach] to register the listeners for message-related callbacks.
 * Use [startup] to set up and initiate the waking-up process for asynchronous message sending.
 */
class AsyncWakeUpper {
    companion object {
        private const val TAG = "AsyncWakeUpper"
        /**
         * Five seconds after startup, if no terminal confirmation has arrived, the listeners are
         * removed and the pending call, request and response are dropped.
         */
        private const val TIMEOUT_MS = 5000L // The timeout duration in milliseconds.
    }

    private val messengerListenerLazy = lazy {
        object : SimpleZoomMessengerUIListener() {
            /**
             * @brief Called when the sending of a message is confirmed.
             * @param sessionId The session in which the message was sent.
             * @param messageId The ID of the message.
             * @param result The result code of the message send operation.
             */
            override fun onConfirm_MessageSent(sessionId: String?, messageId: String?, result: Int) {
                // Confirmations are ignored unless attach and startup have both run and neither
                // the timeout nor cleanup has cleared their state.
                if (call == null || request == null || messenger == null || lastResponse == null) {
                    return
                }
                when (result) {
                    0 -> {
                        if (lastResponse?.sessionId != sessionId) {
                            Logger.info(TAG, "[messengerUIListener\$onConfirm_MessageSent] session is not that specific.")
                            return
                        }
                        // Only the message whose id was recorded by the sink listener is handled;
                        // other confirmations in the same session are skipped.
                        if (messageId != this@AsyncWakeUpper.messageId) {
                            Logger.info(TAG, "[messengerUIListener\$onConfirm_MessageSent] message id[$messageId] is not equal to ${this@AsyncWakeUpper.messageId}.")
                            return
                        }
                        // messenger, call, request and lastResponse are non-null here because of
                        // the guard above.
                        val session = messenger!!.zoomMessenger?.getSessionById(sessionId)
                        val message = session?.getMessageById(messageId) ?: return
                        // Fall back to the default callback when the call does not provide one.
                        when (message.messageState) {
                            // State 1 only signals, and the listeners stay registered for a later
                            // confirmation; every other state sends a final response and ends with
                            // cleanup.
                            1 -> {
                                ((call as? CallbackMessageCall)?.callback ?: MessageSendCallback.DEFAULT)
                                    .onSignal(call!!, 19)
                            }
                            2 -> {
                                ((call as? CallbackMessageCall)?.callback ?: MessageSendCallback.DEFAULT)
                                    .onResponse(call!!, lastResponse!!.copy(messageId = messageId, code = 9), request!!)
                                // The response keeps the startup fields and overrides only
                                // messageId and code, here 9.
                                cleanup()
                            }
                            else -> {
                                ((call as? CallbackMessageCall)?.callback ?: MessageSendCallback.DEFAULT)
                                    .onResponse(call!!, lastResponse!!.copy(messageId = messageId, code = 8), request!!)
                                cleanup()
                            }
                        }
                    }
                    else -> Logger.info(TAG, "[messengerUIListener\$onConfirm_MessageSent] result is not ok.")
                }
            }
        }
    }

    private val sinkListenerLazy = lazy {
        object : ZoomNormalMessageSinkUI.SimpleZoomNormalMessageSinkUIListener() {
            /**
             * @brief Notification method when a message is being sent for CMC result.
             * @param xmppCode The XMPP code of the message send operation.
             * @param sessionId The session in which the message was sent.
             * @param messageId The ID of the message.
             */
            override fun NotifySendMessageForCMCResult(xmppCode: Int, sessionId: String, messageId: String) {
                // Code 322 leaves messageId unchanged, so a later confirmation is still matched
                // against the previously recorded id.
                if (xmppCode == 322) {
                    return
                }
                this@AsyncWakeUpper.messageId = messageId
            }
        }
    }

    private val messengerListener: SimpleZoomMessengerUIListener
        get() = messengerListenerLazy.value

    private val sinkListener: ZoomNormalMessageSinkUI.IZoomNormalMessageSinkUIListener
        get() = sinkListenerLazy.value


    private var messenger: MessengerInst? = null

    private var lastResponse: MessageSendResponse? = null

    private var call: MessageCall? = null

    private var request: MessageSendRequest? = null

    private var job: Job? = null

    private var messageId: String? = null

    private var observer: StateObserver? = null

    /**
     * @brief Cleans up resources, such as listeners and job, used during the waking-up process.
     */
    private fun cleanup() {
        // Cancelling the job stops the timeout from running after a final response. Clearing
        // messenger makes the guard in onConfirm_MessageSent reject later confirmations.
        job?.cancel()
        job = null
        messenger?.messengerUIListenerMgr
            ?.removeListener(messengerListener)
        messenger?.zoomNormalMessageSinkUI?.removeListener(sinkListener)
        messenger = null
        observer?.let { request?.lifecycleOwner?.lifecycle?.removeObserver(it) }
        observer = null
    }

    /**
     * @brief Attaches the [AsyncWakeUpper] instance to the given [MessengerInst].
     *
     * This method sets up listeners for message-related callbacks.
     *
     * @param messengerInst The [MessengerInst] instance to attach listeners to.
     */
    fun attach(messengerInst: MessengerInst) {
        // Both listeners are added on every call, and cleanup or the timeout removes them.
        messenger = messengerInst.apply {
            messengerUIListenerMgr.addListener(messengerListener)
            zoomNormalMessageSinkUI.addListener(sinkListener)
        }
    }

    /**
     * @brief Starts the asynchronous waking-up process for message sending.
     *
     * This method initiates the process of waking up and managing asynchronous message-sending operations.
     *
     * @param messengerInst The [MessengerInst] instance to associate with the waking-up process.
     * @param lastResponse The last [MessageSendResponse] received before waking up.
     * @param request The [MessageSendRequest] associated with the process.
     * @param call The [MessageCall] associated with the process.
     */
    fun startup(
        messengerInst: MessengerInst,
        lastResponse: MessageSendResponse,
        request: MessageSendRequest,
        call: MessageCall,
    ) {
        val owner = request.lifecycleOwner
        // The stored copy is the base for every response built later in onConfirm_MessageSent.
        this@AsyncWakeUpper.lastResponse = lastResponse.copy()
        this@AsyncWakeUpper.call = call
        this@AsyncWakeUpper.request = request

        // The observer keeps its own references, so the listeners are removed when the owner is
        // destroyed even if the timeout never fires. Its job stays null until the async block is
        // created.
        val observer = StateObserver(messengerInst, messengerListener, sinkListener, null)
        owner.lifecycle.addObserver(observer)
        this@AsyncWakeUpper.observer = observer
        try {
            // The job runs in the owner's lifecycleScope, so destroying the owner cancels it. The
            // listener changes after the delay run on Main.
            job = owner.lifecycleScope.async(context = Dispatchers.IO) {
                delay(TIMEOUT_MS)
                // After the timeout, detach the listeners and drop the pending state.
                withContext(Dispatchers.Main) {
                    messengerInst.messengerUIListenerMgr
                        .removeListener(messengerListener)
                    messengerInst.zoomNormalMessageSinkUI.removeListener(sinkListener)
                    // These references are cleared so that a later DESTROYED event does not remove
                    // the messenger listener or cancel the job a second time.
                    observer.run {
                        messenger = null
                        messengerListener = null
                        job = null
                    }
                    this@AsyncWakeUpper.call = null
                    this@AsyncWakeUpper.request = null
                    this@AsyncWakeUpper.lastResponse = null
                    this@AsyncWakeUpper.job = null
                    owner.lifecycle.removeObserver(observer)
                    this@AsyncWakeUpper.observer = null
                }
            }
            // The observer can only cancel the job after this assignment.
            observer.job = job
        } catch (e: Exception) {
            Logger.error(TAG, e, "[startup]")
        }
    }

    fun isWakeUpCode(xmppCode: Int): Boolean =
        xmppCode == 321

    private class StateObserver(
        var messenger: MessengerInst?,
        var messengerListener: SimpleZoomMessengerUIListener?,
        var sinkListener: ZoomNormalMessageSinkUI.IZoomNormalMessageSinkUIListener?,
        var job: Job?,
    ) : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event.targetState) {
                // A DESTROYED target state comes only from ON_DESTROY, so this cleanup runs once
                // per owner.
                Lifecycle.State.DESTROYED -> {
                    source.lifecycle.removeObserver(this);
                    messengerListener?.let {
                        messenger?.messengerUIListenerMgr
                            ?.removeListener(it)
                    }
                    sinkListener?.let {
                        messenger?.zoomNormalMessageSinkUI?.removeListener(it)
                    }
                    messengerListener = null
                    messenger = null
                    job?.cancel()
                    job = null
                }
                else -> {
                    // Do nothing.
                }
            }
        }
    }
}
