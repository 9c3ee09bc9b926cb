package us.zoom.proguard

import android.content.Context
import com.belrozo.videobox.ptapp.IMProtos

/**
 * Asks the engine for a chat's pinned-message history, a page at a time; the engine answers through the
 * messenger's UI sink (Indicate_QueryPinMessageHistory) under the request's id.
 */
class PinHistoryRepository(private val messenger: Messenger, private val sessionId: String, private val context: Context) {
    sealed class Result {
        class Failed(val code: Int, val message: String?) : Result()

        /** The page's pinned message ids (newest first), their rows, and where the next page starts (0: none). */
        class Page(val ids: List<String>, val messages: List<MessageItem>, val nextTime: Long) : Result()
    }

    private var pending: MessengerUIObserver? = null

    /** Asks for the page of pins before [time] (0: the newest); [callback] hears the answer. */
    fun query(time: Long, callback: (Result) -> Unit) {
        cancel()
        val zoomMessenger = messenger.getZoomMessenger()
        val requestId = zoomMessenger?.queryPinMessageHistory(sessionId, time, PAGE_SIZE)
        if (requestId.isNullOrEmpty()) {
            callback(Result.Failed(-1, "the engine took no request"))
            return
        }
        val observer = object : MessengerUIObserver {
            override fun Indicate_QueryPinMessageHistory(reqID: String, result: Int, sessionID: String, content: ByteArray, nextTimeIndex: Long) {
                if (reqID != requestId) return
                cancel()
                callback(if (result != 0) Result.Failed(result, null) else page(content, nextTimeIndex))
            }
        }
        pending = observer
        messenger.getMessengerUIListenerMgr().addListener(observer)
    }

    private fun page(content: ByteArray, nextTime: Long): Result.Page {
        val ids = IMProtos.PinMessageInfoList.parseFrom(content).pinMessageInfoList.map { it.message.guid }.filter { it.isNotEmpty() }
        val zoomMessenger = messenger.getZoomMessenger()
        val session = zoomMessenger?.getSessionById(sessionId)
        val messages = ids.mapNotNull { id ->
            session?.getMessageById(id)?.let {
                MessageItem.create(messenger, null, it, sessionId, zoomMessenger, session.isGroup, 0, context, null, null, false, false)
            }
        }
        return Result.Page(ids, messages, nextTime)
    }

    fun cancel() {
        pending?.let { messenger.getMessengerUIListenerMgr().removeListener(it) }
        pending = null
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
