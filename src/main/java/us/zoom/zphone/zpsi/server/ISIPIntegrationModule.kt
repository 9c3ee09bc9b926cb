/*
 * Wraps a native module handle and hands out its call service and module listener registration.
 * getCallService asks native code for the call-service handle and wraps it in a new
 * ISIPIntegrationCallService on every call. It returns null when either the module handle or the
 * returned handle is zero. setListener and removeListener follow the same initialize-then-register
 * and unregister-only-if-initialized pattern as the call service.
 */
package us.zoom.zphone.zpsi.server

import androidx.annotation.Keep

@Keep
class ISIPIntegrationModule: IPSIModule {

    constructor(mNativeHandler: Long) : super(mNativeHandler)

    /**
     * Each call builds a fresh wrapper, so callers should not compare results by identity.
     */
    override fun getCallService(): ISIPIntegrationCallService? {
        if (getNativeHandle() == 0L) {
            return null
        }

        val callServiceHandle = getCallServiceImpl(getNativeHandle())

        if (callServiceHandle == 0L) {
            return null
        }

        return ISIPIntegrationCallService(callServiceHandle)
    }

    override fun setListener() {
        if (getNativeHandle() != 0L) {
            val listener = ISIPIntegrationModuleListenerUI.getInstance()
            if (listener.initialized() || listener.init() != 0L) {
                setSIPIntegrationModuleListenerImpl(getNativeHandle(), listener.mNativeHandler)
            }
        }
    }

    override fun removeListener() {
        if (getNativeHandle() != 0L) {
            val listener = ISIPIntegrationModuleListenerUI.getInstance()
            if (listener.initialized()) {
                removeSIPIntegrationModuleListenerImpl(getNativeHandle(), listener.mNativeHandler)
            }
        }
    }

    private external fun getCallServiceImpl(nativeHandler: Long): Long

    private external fun setSIPIntegrationModuleListenerImpl(nativeHandler: Long, listenerHandler: Long)

    private external fun removeSIPIntegrationModuleListenerImpl(nativeHandler: Long, listenerHandler: Long)
}
