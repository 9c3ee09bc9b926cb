package us.zoom.zphone.zpsi.server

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

    private external fun setListenerImpl(nativeHandle: Long, listenerHandle: Long)
    private external fun removeListenerImpl(nativeHandle: Long, listenerHandle: Long)
}
