package us.zoom.proguard

import android.app.Activity
import android.content.Context
import android.content.res.Configuration

/** Sizes of the screen and of the system bars. */
object ScreenUtils {

    private fun dimen(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = dimen(context, "status_bar_height")

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int = dimen(context, "navigation_bar_height")

    /** Height the status and navigation bars take together. */
    @JvmStatic
    fun getSystemBarInset(context: Context): Int = getStatusBarHeight(context) + getNavigationBarHeight(context)

    /** Screen height left for the activity's content. */
    @JvmStatic
    fun getUsableHeight(activity: Activity): Int =
        activity.window?.decorView?.height?.takeIf { it > 0 }
            ?: (activity.resources.displayMetrics.heightPixels - getSystemBarInset(activity))

    /** A tablet-sized screen: at least 600dp on its shorter side. */
    @JvmStatic
    fun isLargeScreen(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= 600 ||
            (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
}
