/*
 * Relays history-fetch, original-message and send-result notifications to NormalMessageUIObserver
 * instances registered through observe. Each entry point logs and then calls the matching observer
 * method via the shared dispatcher, with no parsing or filtering of the arguments.
 */
package us.zoom.component.sdk.messagesdk.sink.message

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.Logger2
import us.zoom.proguard.NormalMessageUIObserver
import us.zoom.proguard.ObservableSink

/**
 * Sink for normal message ui.
 */
object ZmNormalMessageUISink : ObservableSink<NormalMessageUIObserver> {

    private const val TAG = "ZmNormalMessageUISink"

    private val dispatcher = ZmSinkDispatcher<NormalMessageUIObserver>(TAG)

    fun Indicate_FetchHistoryFromAllSessionsResult(progressInfoBytes: ByteArray) {
        Logger2.info(TAG, "Indicate_FetchHistoryFromAllSessionsResult called")

        // The progress bytes are passed through undecoded, so each observer must parse them
        // itself, and all observers receive the same array instance.
        dispatchToObservers {
            onFetchHistoryFromAllSessionsResult(progressInfoBytes)
        }
    }

    fun Indicate_OnFetchOriginalMessage(
        errorCode: Int,
        timeStamp: Long,
        sessionId: String?,
        messageId: String?
    ) {
        Logger2.info(
            TAG,
            "Indicate_OnFetchOriginalMessage called, errorCode=" +
                    "$errorCode, timeStamp=$timeStamp, sessionId=$sessionId, messageId=$messageId"
        )

        // sessionId and messageId may be null here and are forwarded as they are, so observers
        // must tolerate null ids.
        dispatchToObservers {
            Indicate_OnFetchOriginalMessage(errorCode, timeStamp, sessionId, messageId)
        }
    }

    fun NotifySendMessageForCMCResult(xmppCode: Int, sessionId: String, messageId: String) {
        Logger2.info(
            TAG,
            "NotifySendMessageForCMCResult called, xmppCode=" +
                    "$xmppCode, sessionId=$sessionId, messageId=$messageId"
        )

        // The observer method shares this method's name, and the lambda receiver makes the call
        // resolve to the observer.
        dispatchToObservers {
            NotifySendMessageForCMCResult(xmppCode, sessionId, messageId)
        }
    }

    override fun observe(observer: NormalMessageUIObserver) = dispatcher.observe(observer)

    override fun unobserve(observer: NormalMessageUIObserver) = dispatcher.unobserve(observer)

    override fun dispatchToObservers(block: NormalMessageUIObserver.() -> Unit) {
        dispatcher.dispatchToObservers(block)
    }
}
