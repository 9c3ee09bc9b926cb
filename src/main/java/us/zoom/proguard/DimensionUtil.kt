package us.zoom.proguard

import android.content.Context

/** Density-independent pixels to pixels on a context's screen. */
object DimensionUtil {

    @JvmStatic
    fun dip2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = dip2px(context, dp)

    /** dp in pixels on the app's screen. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = AppContextHolder.dpToPx(dp)
}

/** The scheduled page's name for [DimensionUtil]. */
typealias DimenUtil = DimensionUtil
