package us.zoom.zphone.zpsi

import us.zoom.proguard.Logger2
import us.zoom.zphone.server.NosCancelSIPCallItem
import us.zoom.zphone.server.NosSIPCallItem

/**
 * Keeps the third-party PBX calls that pushes announce: the ringing ones by session id, those waiting
 * for the app to come up (pending, by trace id) and the cancels received.
 */
class CmmPSINosManager private constructor() {
    companion object {
        private const val TAG = "CmmPSINosManager"
        private val INSTANCE = CmmPSINosManager()

        @JvmStatic
        fun getInstance(): CmmPSINosManager = INSTANCE
    }

    private val calls = LinkedHashMap<String, NosSIPCallItem>()
    private val pendingCalls = LinkedHashMap<String, NosSIPCallItem>()
    private val cancelItems = ArrayList<NosCancelSIPCallItem>()
    private var lastParsedSid: String? = null

    /** A ringing call while the app runs. */
    @Synchronized
    fun handleIncomingCall(item: NosSIPCallItem) {
        val sid = item.sid ?: return
        calls[sid] = item
    }

    /** Without a running main board the call waits, by trace id, until the app comes up; false when it has none. */
    @Synchronized
    fun handleIncomingPushCallInBG(item: NosSIPCallItem): Boolean {
        val traceId = item.traceId ?: return false
        val sid = item.sid ?: return false
        pendingCalls[traceId] = item
        calls[sid] = item
        return true
    }

    fun onHandleIncomingPushCallInBG() {
        Logger2.info(TAG, "onHandleIncomingPushCallInBG, pending=${pendingCalls.size}")
    }

    /** The session id of the call announced under [traceId], or null. */
    @Synchronized
    fun getSidByTraceId(traceId: String?): String? =
        calls.values.firstOrNull { it.traceId != null && it.traceId == traceId }?.sid

    @Synchronized
    fun clearPendingCall(traceId: String?) {
        pendingCalls.remove(traceId)
    }

    @Synchronized
    fun addCancelItem(item: NosCancelSIPCallItem) {
        cancelItems.add(item)
    }

    /** Drops the ringing call the cancel names (by session id, else by trace id). */
    @Synchronized
    fun cancelNosSIPCall(item: NosCancelSIPCallItem) {
        val it = calls.entries.iterator()
        while (it.hasNext()) {
            val call = it.next().value
            if ((item.sid != null && call.sid == item.sid) || (item.traceId != null && call.traceId == item.traceId)) {
                it.remove()
            }
        }
    }

    fun onPushMessageParsed(body: String?, sid: String?) {
        lastParsedSid = sid
        Logger2.info(TAG, "onPushMessageParsed sid=$sid")
    }

    @Synchronized
    fun getCalls(): List<NosSIPCallItem> = ArrayList(calls.values)

    @Synchronized
    fun getCancelItems(): List<NosCancelSIPCallItem> = ArrayList(cancelItems)
}
