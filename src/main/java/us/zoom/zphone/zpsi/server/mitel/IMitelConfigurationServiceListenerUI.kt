/*
 * A single native sink for the Mitel configuration service. IMitelConfigurationService creates it
 * on demand through init() and registers its native handle with the service.
 */
package us.zoom.zphone.zpsi.server.mitel

import us.zoom.zphone.server.ISIPBaseListenerUI

/** Native sink of the Mitel configuration service. */
class IMitelConfigurationServiceListenerUI private constructor() : ISIPBaseListenerUI() {
    companion object {
        private val INSTANCE: IMitelConfigurationServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IMitelConfigurationServiceListenerUI() }

        @JvmStatic
        fun getInstance(): IMitelConfigurationServiceListenerUI = INSTANCE
    }

    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() = releaseNative(::nativeUninitImpl)

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)
}
