/*
 * Wraps a native call-service handle, looks up call items through it, and registers or unregisters
 * the shared IAvayaCallServiceListenerUI singleton with the native side. Each method first checks
 * getNativeHandle and does nothing, or returns 0L, when the handle is zero, so a wrapper around a
 * missing native object stays inert. setListener initializes the listener singleton lazily, while
 * removeListener unregisters it only if it was already initialized.
 */
package us.zoom.zphone.zpsi.server.avaya

import us.zoom.zphone.zpsi.server.IPSICallService

class IAvayaCallService(mNativeHandler: Long) : IPSICallService(mNativeHandler) {
    companion object {
        const val DEFAULT_VALUE: Int = 0

        private const val TAG = "IAvayaCallService"
    }

    private external fun getCallItemByCallIDImpl(nativeHandle: Long, callID: String?): Long
    private external fun getCallItemByIndexImpl(nativeHandle: Long, index: Int): Long

    private external fun removeListenerImpl(nativeHandle: Long, listenerHandle: Long)
    private external fun setListenerImpl(nativeHandle: Long, listenerHandle: Long)

    /**
     * A zero handle or a null callID returns 0L without calling native code; otherwise the native
     * result is returned unchanged.
     */
    override fun getCallItemByCallId(callID: String?): Long {
        return if (getNativeHandle() == 0L || callID == null) 0L else getCallItemByCallIDImpl(
            getNativeHandle(),
            callID
        )
    }

    override fun getCallItemByIndex(index: Int): Long {
        return if (getNativeHandle() == 0L) 0L else getCallItemByIndexImpl(
            getNativeHandle(),
            index
        )
    }

    override fun removeListener() {
        if (getNativeHandle() == 0L) {
            return
        }

        val handler = IAvayaCallServiceListenerUI.instance
        if (handler.initialized()) {
            this.removeListenerImpl(this.getNativeHandle(), handler.mNativeHandler)
        }
    }

    override fun setListener() {
        if (getNativeHandle() == 0L) {
            return
        }

        // Initializes the listener UI on demand before registering it.
        val handler = IAvayaCallServiceListenerUI.instance
        // Because of the short-circuit, init is attempted only when the singleton is not yet
        // initialized. If init returns 0L, nothing is registered and the call returns silently.
        if (handler.initialized() || handler.init() != 0L) {
            this.setListenerImpl(this.getNativeHandle(), handler.mNativeHandler)
        }
    }
}
