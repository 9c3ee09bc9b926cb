package us.zoom.proguard

/** The engine's switch of the revenue accelerator's home page. */
object ZraFeature {
    @JvmStatic
    fun isTabEnabled(): Boolean = nativeIsTabEnabled()

    @JvmStatic
    private external fun nativeIsTabEnabled(): Boolean
}
