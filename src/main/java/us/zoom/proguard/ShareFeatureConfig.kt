package us.zoom.proguard

/** Whether the meeting's sharing features are on, as the conference engine reports it. */
object ShareFeatureConfig {

    @JvmStatic
    fun isFeatureEnabled(): Boolean = nativeIsFeatureEnabled()

    @JvmStatic
    fun isEnabled(): Boolean = isFeatureEnabled()

    @JvmStatic
    private external fun nativeIsFeatureEnabled(): Boolean
}
