package us.zoom.zphone.zpbx.history

import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

/**
 * Process-wide sink of the call-log service's events; the native handle lives in the inherited
 * mNativeHandler. The listeners registered here are the call-history pages.
 */
class CmmCallLogServiceSinkUI private constructor() : ISIPBaseListenerUI() {

    interface IZPBXCallLogUIListener : ZpnsListener

    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() = releaseNative(::nativeUninitImpl)

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(handle: Long)

    companion object {
        private val INSTANCE: CmmCallLogServiceSinkUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CmmCallLogServiceSinkUI() }

        @JvmStatic
        fun getInstance(): CmmCallLogServiceSinkUI = INSTANCE
    }
}
