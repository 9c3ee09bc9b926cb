package us.zoom.zphone.zpbx.history

import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

/**
 * Process-wide sink of the call-recording service's events; the native handle lives in the
 * inherited mNativeHandler. The listeners registered here are the call-history pages.
 */
class CmmRecordingServiceSinkUI private constructor() : ISIPBaseListenerUI() {

    interface IZPBXRecordingUIListener : ZpnsListener

    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() = releaseNative(::nativeUninitImpl)

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(handle: Long)

    companion object {
        private val INSTANCE: CmmRecordingServiceSinkUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CmmRecordingServiceSinkUI() }

        @JvmStatic
        fun getInstance(): CmmRecordingServiceSinkUI = INSTANCE
    }
}
