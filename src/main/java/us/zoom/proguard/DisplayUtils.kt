package us.zoom.proguard

import android.content.Context

/** Sizes on the screen. */
object DisplayUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Int = ActivityUtils.dpToPx(dp)

    /** The status bar's height in pixels (the system's dimension; 0 when it names none). */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
