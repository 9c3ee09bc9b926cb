/*
 * A single native sink for the Mitel call-forward service. IMitelCallForwardService creates it on
 * demand through init() and registers its native handle with the service.
 */
package us.zoom.zphone.zpsi.server.mitel

import us.zoom.zphone.server.ISIPBaseListenerUI

/** Native sink of the Mitel call-forward service. */
class IMitelCallForwardServiceListenerUI private constructor() : ISIPBaseListenerUI() {
    companion object {
        private val INSTANCE: IMitelCallForwardServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IMitelCallForwardServiceListenerUI() }

        @JvmStatic
        fun getInstance(): IMitelCallForwardServiceListenerUI = INSTANCE
    }

    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() = releaseNative(::nativeUninitImpl)

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)
}
