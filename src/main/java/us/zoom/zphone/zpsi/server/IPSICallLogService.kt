package us.zoom.zphone.zpsi.server

import com.belrozo.videobox.ptapp.PhoneProtos

/** The call log of a third-party PBX module, held by its native handle (0: none). */
class IPSICallLogService(private val nativeHandle: Long) {

    fun getNativeHandle(): Long = nativeHandle

    /** Registers the shared call-log sink with the engine, creating it on demand. */
    fun setListener() {
        if (nativeHandle == 0L) return
        val listenerUI = IPSICallLogServiceListenerUI.instance
        if (listenerUI.initialized() || listenerUI.init() != 0L) {
            setListenerImpl(nativeHandle, listenerUI.mNativeHandler)
        }
    }

    fun removeListener() {
        if (nativeHandle == 0L) return
        val listenerUI = IPSICallLogServiceListenerUI.instance
        if (listenerUI.initialized()) {
            removeListenerImpl(nativeHandle, listenerUI.mNativeHandler)
        }
    }

    /** The call log, oldest entry first (empty when the engine gives none). */
    fun getCallHistories(): List<PhoneProtos.CallHistoryProto> {
        if (nativeHandle == 0L) return emptyList()
        val data = getCallHistoryListImpl(nativeHandle) ?: return emptyList()
        return try {
            PhoneProtos.CallHistoryListProto.parseFrom(data).historiesList
        } catch (e: Exception) {
            emptyList()
        }
    }

    /** Asks the engine to delete the entries; false when it refuses. */
    fun deleteCallHistories(ids: List<String>): Boolean =
        nativeHandle != 0L && ids.isNotEmpty() && deleteCallHistoriesImpl(nativeHandle, ids.toTypedArray())

    /** Asks the engine to empty the call log; false when it refuses. */
    fun clearAll(): Boolean = nativeHandle != 0L && clearAllImpl(nativeHandle)

    private external fun getCallHistoryListImpl(nativeHandle: Long): ByteArray?
    private external fun deleteCallHistoriesImpl(nativeHandle: Long, ids: Array<String>): Boolean
    private external fun clearAllImpl(nativeHandle: Long): Boolean
    private external fun setListenerImpl(nativeHandle: Long, listenerHandle: Long)
    private external fun removeListenerImpl(nativeHandle: Long, listenerHandle: Long)
}
