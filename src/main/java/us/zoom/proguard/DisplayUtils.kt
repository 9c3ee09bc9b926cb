package us.zoom.proguard

/** Sizes on the screen. */
object DisplayUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Int = ActivityUtils.dpToPx(dp)
}
