package us.zoom.proguard

/** Small helpers the phone screens share. */
object FeatureFlags {
    /** The string, or "" for null. */
    @JvmStatic
    fun safeString(value: String?): String = value ?: ""

    /** The phone's call history is shown: the account has phone calling. */
    @JvmStatic
    val isPBXHistoryEnabled: Boolean
        get() = us.zoom.zphone.server.CmmSIPCallManager.getInstance().isCallingSupported()
}
