/*
 * Wraps the Mitel module's native call service. Call lookups by index or call id go straight to
 * native code, and setListener/removeListener register the shared IPSICallServiceListenerUI sink
 * with it. A zero service handle makes every lookup return 0 and both listener calls do nothing.
 */
package us.zoom.zphone.zpsi.server.mitel

import us.zoom.zphone.zpsi.server.IPSICallService
import us.zoom.zphone.zpsi.server.IPSICallServiceListenerUI

/** The Mitel module's call service: its calls as native call-item handles (0: no such call). */
class IMitelCallService(nativeHandle: Long) : IPSICallService(nativeHandle) {

    override fun getCallItemByIndex(index: Int): Long =
        if (getNativeHandle() == 0L) 0L else getCallItemByIndexImpl(getNativeHandle(), index)

    /**
     * A null call id returns 0 without reaching native code, which takes a non-null string.
     */
    override fun getCallItemByCallId(callId: String?): Long =
        if (getNativeHandle() == 0L || callId == null) 0L else getCallItemByCallIDImpl(getNativeHandle(), callId)

    override fun setListener() {
        if (getNativeHandle() == 0L) return
        val listener = IPSICallServiceListenerUI.getInstance()
        // The sink is initialized only when it is not yet, and if init() gives 0 nothing is
        // registered. removeListener never initializes it, since setListener cannot have
        // registered an uninitialized sink.
        if (listener.initialized() || listener.init() != 0L) {
            setListenerImpl(getNativeHandle(), listener.mNativeHandler)
        }
    }

    override fun removeListener() {
        if (getNativeHandle() == 0L) return
        val listener = IPSICallServiceListenerUI.getInstance()
        if (listener.initialized()) {
            removeListenerImpl(getNativeHandle(), listener.mNativeHandler)
        }
    }

    private external fun getCallItemByIndexImpl(nativeHandle: Long, index: Int): Long
    private external fun getCallItemByCallIDImpl(nativeHandle: Long, callId: String): Long
    private external fun setListenerImpl(nativeHandle: Long, listenerHandle: Long)
    private external fun removeListenerImpl(nativeHandle: Long, listenerHandle: Long)
}
