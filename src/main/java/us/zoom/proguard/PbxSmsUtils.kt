package us.zoom.proguard

/** Whether the phone pages offer text messages. */
object PbxSmsUtils {
    @JvmStatic
    fun isSmsEnabled(): Boolean = ZmSmsUtils.isSmsEnabled()
}
