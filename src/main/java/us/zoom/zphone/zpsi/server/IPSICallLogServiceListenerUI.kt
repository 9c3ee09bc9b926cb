package us.zoom.zphone.zpsi.server

import us.zoom.zphone.server.ISIPBaseListenerUI

/** Native sink of a third-party PBX module's call log. */
class IPSICallLogServiceListenerUI private constructor() : ISIPBaseListenerUI() {
    companion object {
        @JvmStatic
        val instance: IPSICallLogServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IPSICallLogServiceListenerUI() }
    }

    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0L
        }
    }

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)
}
