package us.zoom.proguard

/** Whether the account may send SMS, as the engine's PBX options say. */
object PbxSmsHelper {
    @JvmStatic
    fun isSmsEnabled(): Boolean = isSmsEnabledImpl()

    @JvmStatic
    private external fun isSmsEnabledImpl(): Boolean
}
