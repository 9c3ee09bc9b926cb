package us.zoom.proguard

import us.zoom.zphone.server.CmmSIPCallManager

/** SMS availability: texts go through the phone (PBX) service. */
object ZmSmsUtils {
    @JvmStatic
    fun isSmsEnabled(): Boolean = CmmSIPCallManager.getInstance().isCallingSupported()

    /** SMS through the phone service is on. */
    @JvmStatic
    val isPBXSmsEnabled: Boolean
        get() = isSmsEnabled()
}
