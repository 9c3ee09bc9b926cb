package us.zoom.proguard

/** Small helpers the phone screens share. */
object FeatureFlags {
    /** The string, or "" for null. */
    @JvmStatic
    fun safeString(value: String?): String = value ?: ""
}
