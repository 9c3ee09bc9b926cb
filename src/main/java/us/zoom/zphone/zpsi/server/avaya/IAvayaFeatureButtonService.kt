/*
 * Wraps a native feature-button service handle, so callers can ask for the buttons to be sent
 * again and can register the shared IAvayaFeatureButtonServiceListenerUI singleton that receives
 * them. Each method checks for a zero handle first: requestSync then returns false without calling
 * native code, and the listener methods return silently. removeListener unregisters the singleton
 * only if it is already initialized, and unlike setListener it never initializes it.
 */
package us.zoom.zphone.zpsi.server.avaya

class IAvayaFeatureButtonService(private val nativeHandle: Long) {
    companion object {
        const val NULL_HANDLE: Int = 0
    }

    private external fun removeListenerImpl(nativeHandle: Long, listenerHandle: Long)
    private external fun setListenerImpl(nativeHandle: Long, listenerHandle: Long)
    private external fun requestSyncImpl(nativeHandle: Long): Boolean

    /** Asks the engine to send the feature buttons again. */
    fun requestSync(): Boolean = nativeHandle != 0L && requestSyncImpl(nativeHandle)

    fun removeListener() {
        if (nativeHandle == 0L) {
            return
        }
        val listenerUI = IAvayaFeatureButtonServiceListenerUI.instance
        if (listenerUI.initialized()) {
            this.removeListenerImpl(nativeHandle, listenerUI.mNativeHandler)
        }
    }

    fun setListener() {
        if (this.nativeHandle == 0L) {
            return
        }

        // Initializes the listener UI on demand before registering it.
        val listenerUI = IAvayaFeatureButtonServiceListenerUI.instance
        if (listenerUI.initialized() || listenerUI.init() != 0L) {
            this.setListenerImpl(nativeHandle, listenerUI.mNativeHandler)
        }
    }
}
