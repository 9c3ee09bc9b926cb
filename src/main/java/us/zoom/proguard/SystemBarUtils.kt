package us.zoom.proguard

import android.app.Activity
import android.graphics.Color

/** The activity window's system bars. */
object SystemBarUtils {
    /** The navigation bar's colour now (black without a window). */
    @JvmStatic
    fun getNavigationBarColor(activity: Activity?): Int = activity?.window?.navigationBarColor ?: Color.BLACK
}
