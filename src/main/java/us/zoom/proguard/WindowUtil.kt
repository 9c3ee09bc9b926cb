package us.zoom.proguard

import android.content.Context

/** Sizes of the display that floating windows are placed on. */
object WindowUtil {
    @JvmStatic
    fun getDisplayWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
