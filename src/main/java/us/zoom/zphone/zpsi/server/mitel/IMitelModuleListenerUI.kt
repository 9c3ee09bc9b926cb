/*
 * Singleton native listener for Mitel module events, layered on the shared module base listener.
 * Its native init takes the base listener's handle, so the base is initialized first when it is
 * not already.
 */
package us.zoom.zphone.zpsi.server.mitel

import us.zoom.zphone.server.IModuleBaseListenerUI
import us.zoom.zphone.server.ISIPBaseListenerUI

class IMitelModuleListenerUI private constructor() : ISIPBaseListenerUI() {
    companion object {
        const val TAG = "IMitelModuleListenerUI"

        private val INSTANCE: IMitelModuleListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IMitelModuleListenerUI()
        }

        @JvmStatic
        fun getInstance(): IMitelModuleListenerUI {
            return INSTANCE
        }
    }

    override fun nativeInit(): Long {
        val moduleBaseListenerUI = IModuleBaseListenerUI.getInstance()
        if (moduleBaseListenerUI.initialized() || moduleBaseListenerUI.init() != 0L) {
            return nativeInitImpl(moduleBaseListenerUI.mNativeHandler)
        }
        // If the base listener cannot be initialized, 0 is returned and this listener stays
        // uninitialized.
        return 0
    }

    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0L
        }
    }

    private external fun nativeInitImpl(moduleBaseListenerUI: Long): Long
    private external fun nativeUninitImpl(nativeHandle: Long)
}
