/*
 * Attaches and detaches a single shared member-availability event sink on a native service handle.
 * setEventSink initializes the sink on first use and passes its handle to native code.
 * clearEventSink detaches it natively and then releases the sink. Both methods do nothing when the
 * service handle is 0.
 */
package us.zoom.zphone.zpbx.server

import us.zoom.proguard.Logger2

class MobileMemberAvailabilityService(mNativeHandle: Long) {
    private var nativeHandle: Long = mNativeHandle
    fun setEventSink() {
        if (nativeHandle == 0L) {
            Logger2.debug(TAG, "setMobileMemberAvailabilityEventSink: native handle is 0")
            return
        }

        val ui = IMobileMemberAvailabilityEventSinkUI.getInstance()
        if (!ui.initialized()) {
            // init returning 0 means the sink could not be created, so nothing is attached.
            if (ui.init() == 0L) {
                Logger2.error(TAG, "Failed to initialize listener")
                return
            }
        }
        setMobileMemberAvailabilityEventSinkImpl(nativeHandle, ui.mNativeHandler)
    }
    private external fun setMobileMemberAvailabilityEventSinkImpl(nativeHandle: Long, listenerHandle : Long)

    fun clearEventSink() {
        if (nativeHandle == 0L) {
            Logger2.debug(TAG, "clearMobileMemberAvailabilityEventSink: native handle is 0")
            return
        }

        val ui = IMobileMemberAvailabilityEventSinkUI.getInstance()
        // A sink that was never initialized has nothing to detach, so the native clear is skipped
        // as well.
        if (!ui.initialized()) {
            return
        }

        // The native service is detached before the sink is uninitialized, so it stops referring
        // to the sink's handle before that handle is released and reset.
        clearMobileMemberAvailabilityEventSinkImpl(nativeHandle)
        ui.nativeUninit()
    }

    private external fun clearMobileMemberAvailabilityEventSinkImpl(nativeHandle: Long)

    fun hasNativeHandle(): Boolean {
        return this.nativeHandle != 0L
    }

    companion object {
        private const val TAG = "MobileMemberAvailabilityService"
    }
}
