/*
 * Keeps one process-wide listener whose native side is created on top of the IModuleBaseListenerUI
 * singleton's native handle. nativeInit makes sure that base listener is initialized first and
 * returns 0 if it cannot be. nativeUninit releases the native object and resets mNativeHandler to
 * 0 only when this listener is initialized.
 */
package us.zoom.zphone.zpsi.server

import kotlin.jvm.JvmStatic

import us.zoom.zphone.server.IModuleBaseListenerUI
import us.zoom.zphone.server.ISIPBaseListenerUI

class ISIPIntegrationModuleListenerUI private constructor(): ISIPBaseListenerUI() {

    companion object {
        const val TAG = "ISIPIntegrationModuleListenerUI"

        private val INSTANCE: ISIPIntegrationModuleListenerUI by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
            ISIPIntegrationModuleListenerUI()
        }

        @JvmStatic
        fun getInstance() = INSTANCE
    }

    override fun nativeInit(): Long {
        val moduleBaseListenerUI = IModuleBaseListenerUI.getInstance()

        // The base listener must have a nonzero native handle before this listener's native object
        // can be built from it.
        if (moduleBaseListenerUI.initialized() || moduleBaseListenerUI.init() != 0L) {
            return nativeInitImpl(moduleBaseListenerUI.mNativeHandler)
        }

        return 0L
    }

    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            // Reset so later checks see this listener as uninitialized and the released handle is
            // not reused.
            mNativeHandler = 0
        }
    }

    private external fun nativeInitImpl(nativeHandle: Long): Long

    private external fun nativeUninitImpl(nativeHandle: Long)
}
