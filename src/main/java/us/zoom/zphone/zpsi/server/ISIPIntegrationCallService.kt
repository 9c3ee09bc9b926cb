/*
 * Wraps a native call-service handle so Kotlin callers can look up call items and attach the
 * shared call-service listener. Every method first checks that the handle is nonzero and does
 * nothing, or returns 0, when it is zero. setListener initializes the IPSICallServiceListenerUI
 * singleton if needed and then registers its native handle. removeListener only unregisters a
 * listener that is already initialized.
 */
package us.zoom.zphone.zpsi.server

import androidx.annotation.Keep

@Keep
class ISIPIntegrationCallService: IPSICallService {
    
    companion object {
        const val TAG = "ISIPIntegrationCallService"
    }

    constructor(mNativeHandler: Long) : super(mNativeHandler)

    /**
     * Returns the native call-item handle at the given index, or 0 when this service has no native
     * handle.
     */
    override fun getCallItemByIndex(index: Int): Long {
        if (getNativeHandle() != 0L) {
            return getCallItemByIndexImpl(getNativeHandle(), index)
        }
        return 0L
    }

    override fun getCallItemByCallId(callId: String?): Long {
        // A null callId is treated like a missing handle and yields 0, so the native side only
        // ever receives a non-null id.
        if (getNativeHandle() != 0L && callId != null) {
            return getCallItemByCallIDImpl(getNativeHandle(), callId)
        }
        return 0L
    }

    override fun setListener() {
        if (getNativeHandle() != 0L) {
            val listener = IPSICallServiceListenerUI.getInstance()
            // init() runs only when the listener is not yet initialized; a 0 from init() means it
            // failed, and registration is skipped.
            if (listener.initialized() || listener.init() != 0L) {
                setListenerImpl(getNativeHandle(), listener.mNativeHandler)
            }
        }
    }

    override fun removeListener() {
        if (getNativeHandle() != 0L) {
            val listener = IPSICallServiceListenerUI.getInstance()
            // Unlike setListener, this never initializes the listener, so removing before any set
            // is a no-op.
            if (listener.initialized()) {
                removeListenerImpl(getNativeHandle(), listener.mNativeHandler)
            }
        }
    }

    private external fun getCallItemByIndexImpl(nativeHandle: Long, index: Int): Long

    private external fun getCallItemByCallIDImpl(nativeHandle: Long, callId: String): Long

    private external fun removeListenerImpl(nativeHandle: Long, listenerHandle: Long)

    private external fun setListenerImpl(nativeHandle: Long, listenerHandle: Long)

}
