/*
 * Wraps a native conference-controller handle that merges two calls and registers the shared
 * IAvayaConferenceControllerListenerUI singleton, which receives merge outcomes and
 * conference-info updates. mergeCall returns false without touching native code when either call
 * id is null or empty, or when the handle is zero; otherwise the boolean comes from mergeCallImpl.
 * Unlike removeListener in the other services, removeListener here also tears the singleton down
 * with nativeUninit after unregistering it. The next addListener therefore has to init it again.
 */
package us.zoom.zphone.zpsi.server.avaya

import us.zoom.proguard.StringUtils

class IAvayaConferenceController(private val nativeHandle: Long) {
    companion object {
        const val NULL_HANDLE: Int = 0
    }

    private external fun addListenerImpl(nativeHandle: Long, listenerHandle: Long)
    private external fun mergeCallImpl(
        nativeHandle: Long,
        srcCallId: String?,
        dstCallId: String?,
    ): Boolean
    private external fun removeListenerImpl(nativeHandle: Long, listenerHandle: Long)

    fun addListener() {
        if (this.nativeHandle == 0L) {
            return
        }

        // Initializes the listener UI on demand before registering it.
        val listenerUI = IAvayaConferenceControllerListenerUI.instance
        if (listenerUI.initialized() || listenerUI.init() != 0L) {
            this.addListenerImpl(this.nativeHandle, listenerUI.mNativeHandler)
        }
    }

    fun getNativeHandle(): Long {
        return this.nativeHandle
    }

    fun mergeCall(srcCallId: String?, dstCallId: String?): Boolean {
        // Example: mergeCall("a", "") or mergeCall(null, "b") returns false here, and no merge
        // result callback follows.
        if (StringUtils.isEmptyOrNull(srcCallId) || StringUtils.isEmptyOrNull(dstCallId)) {
            return false
        }

        if (this.nativeHandle == 0L) {
            return false
        }

        val objSrcCallId = StringUtils.safeString(srcCallId)
        val objDstCallId = StringUtils.safeString(dstCallId)
        return this.mergeCallImpl(this.nativeHandle, objSrcCallId, objDstCallId)
    }

    fun removeListener() {
        if (this.nativeHandle == 0L) {
            return
        }

        val listenerUI = IAvayaConferenceControllerListenerUI.instance
        if (listenerUI.initialized()) {
            this.removeListenerImpl(this.nativeHandle, listenerUI.mNativeHandler)
            listenerUI.nativeUninit()
        }
    }
}
