/*
 * Wraps a native location-service handle, and each method returns early when that handle is 0
 * instead of reaching native code. setLocationServiceListener lazily initializes the shared
 * ILocationServiceListenerUI instance and hands its handle to native code.
 * removeLocationServiceListener detaches it and then releases that instance. The two query methods
 * serialize the request proto to bytes before passing it down.
 */
package us.zoom.zphone.zpbx.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.Logger2

class ILocationService(val mNativeHandler: Long) {
    private external fun setLocationServiceListenerImpl(nativeHandler: Long, locationServiceUI: Long)
    private external fun removeLocationServiceListenerImpl(nativeHandler: Long)
    private external fun requestISOCountryCodeImpl(nativeHandler: Long, queryInfoBuffer: ByteArray): Boolean
    private external fun getISOCountryCodeImpl(nativeHandler: Long, queryInfoBuffer: ByteArray): Int

    companion object {
        const val TAG = "ILocationService"
    }

    open fun setLocationServiceListener() {
        if (mNativeHandler == 0L) {
            Logger2.error(TAG, "[setLocationServiceListener] native handler is null")
            return
        }
        // The listener UI must hold a nonzero handle before registration; if init() returns 0 the
        // error is logged and native code is never given a listener.
        val listenerUI = ILocationServiceListenerUI.instance
        if (!listenerUI.initialized()) {
            if (listenerUI.init() == 0L) {
                Logger2.error(TAG, "[setLocationServiceListener] failed to initialize listener UI")
                return
            }
        }

        setLocationServiceListenerImpl(mNativeHandler, listenerUI.mNativeHandler)
    }

    open fun removeLocationServiceListener() {
        if (mNativeHandler == 0L) {
            return
        }
        val listenerUI = ILocationServiceListenerUI.instance
        // Native removal runs before nativeUninit, which zeroes the listener UI handle; nothing
        // happens if the listener UI was never initialized.
        if (listenerUI.initialized()) {
            removeLocationServiceListenerImpl(mNativeHandler)
            listenerUI.nativeUninit()
        }
    }

    /**
     * Returns false without a native call when the handle is 0 or info is null; otherwise the
     * native boolean is returned as is.
     */
    open fun requestISOCountryCode(info: PhoneProtos.CmmSIPCallQueryISOCountryCodeInfoProto?): Boolean {
        if (mNativeHandler == 0L) {
            Logger2.error(TAG, "[requestISOCountryCode] native handler is null")
            return false
        }
        if (info == null) {
            Logger2.error(TAG, "[requestISOCountryCode] queryInfo is null or empty")
            return false
        }
        val queryInfoBuffer = info.toByteArray()
        return requestISOCountryCodeImpl(mNativeHandler, queryInfoBuffer)
    }

    /**
     * Returns 0 without a native call when the handle is 0 or info is null; otherwise the value
     * comes straight from native code.
     */
    open fun getISOCountryCode(info: PhoneProtos.CmmSIPCallQueryISOCountryCodeInfoProto?): Int {
        if (mNativeHandler == 0L) {
            Logger2.error(TAG, "[getISOCountryCode] native handler is null")
            return 0
        }
        if (info == null) {
            Logger2.error(TAG, "[getISOCountryCode] queryInfo is null or empty")
            return 0
        }
        val queryInfoBuffer = info.toByteArray()
        return getISOCountryCodeImpl(mNativeHandler, queryInfoBuffer)
    }
}
