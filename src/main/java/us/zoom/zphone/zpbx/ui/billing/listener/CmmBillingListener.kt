package us.zoom.zphone.zpbx.ui.billing.listener

import us.zoom.zphone.server.ISIPBaseListenerUI

/**
 * The native sink of the PBX billing API (IPBXBillingAPI registers it with the engine). One for the
 * process.
 */
class CmmBillingListener private constructor() : ISIPBaseListenerUI() {
    companion object {
        private val INSTANCE: CmmBillingListener by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CmmBillingListener() }

        @JvmStatic
        fun getInstance(): CmmBillingListener = INSTANCE
    }

    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() = releaseNative(::nativeUninitImpl)

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)
}
