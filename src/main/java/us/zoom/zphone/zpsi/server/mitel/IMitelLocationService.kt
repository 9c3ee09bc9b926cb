package us.zoom.zphone.zpsi.server.mitel

/** The Mitel module's location service, held by its native handle (0: none). */
class IMitelLocationService(private val nativeHandle: Long) {

    fun getNativeHandle(): Long = nativeHandle

    /** Registers the service's sink with the engine, creating the sink on demand. */
    fun attachListener() {
        if (nativeHandle == 0L) return
        val listenerUI = IMitelLocationServiceListenerUI.getInstance()
        if (listenerUI.initialized() || listenerUI.init() != 0L) {
            setListenerImpl(nativeHandle, listenerUI.mNativeHandler)
        }
    }

    fun detachListener() {
        if (nativeHandle == 0L) return
        val listenerUI = IMitelLocationServiceListenerUI.getInstance()
        if (listenerUI.initialized()) {
            removeListenerImpl(nativeHandle, listenerUI.mNativeHandler)
        }
    }

    private external fun setListenerImpl(nativeHandle: Long, listenerHandle: Long)
    private external fun removeListenerImpl(nativeHandle: Long, listenerHandle: Long)
}
