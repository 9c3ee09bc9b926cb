/*
 * A single Avaya module listener whose native side is built on the native handle of the shared
 * module base listener.
 */
package us.zoom.zphone.zpsi.server.avaya

import us.zoom.zphone.server.IModuleBaseListenerUI
import us.zoom.zphone.server.ISIPBaseListenerUI

/** The Avaya module's native listener, built on the shared module base listener. */
class IAvayaModuleListenerUI private constructor() : ISIPBaseListenerUI() {
    companion object {
        @JvmStatic
        val instance: IAvayaModuleListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IAvayaModuleListenerUI() }
    }

    override fun nativeInit(): Long {
        val moduleBaseListenerUI = IModuleBaseListenerUI.getInstance()
        // The base listener is initialized first if it is not yet, because its handle is passed
        // in. If that fails, 0 is returned and no Avaya listener is made.
        if (moduleBaseListenerUI.initialized() || moduleBaseListenerUI.init() != 0L) {
            return nativeInitImpl(moduleBaseListenerUI.mNativeHandler)
        }
        return 0
    }

    override fun nativeUninit() = releaseNative(::nativeUninitImpl)

    private external fun nativeInitImpl(moduleBaseListenerUI: Long): Long
    private external fun nativeUninitImpl(nativeHandle: Long)
}
