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

    /** dp to pixels on this device's screen. */
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** A tablet-sized screen: at least 600dp on its shorter side. */
    @JvmStatic
    fun isLargeScreen(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= 600 ||
            (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    /** Top system-bar inset of the context's window (the status bar when it shows). */
    @JvmStatic
    fun getTopInset(context: Context): Int {
        val decor = ContextThemeHelper.findDecorView(context) ?: return getStatusBarHeight(context)
        val insets = androidx.core.view.ViewCompat.getRootWindowInsets(decor) ?: return getStatusBarHeight(context)
        return insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars()).top
    }

    /** Bottom system-bar inset of the context's window (the navigation bar when it shows). */
    @JvmStatic
    fun getBottomInset(context: Context): Int {
        val decor = ContextThemeHelper.findDecorView(context) ?: return getNavigationBarHeight(context)
        val insets = androidx.core.view.ViewCompat.getRootWindowInsets(decor) ?: return getNavigationBarHeight(context)
        return insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars()).bottom
    }

    /** Distance from the bottom of [view] to the bottom of the screen. */
    @JvmStatic
    fun getViewBottomInset(view: android.view.View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val screenHeight = view.resources.displayMetrics.heightPixels
        return (screenHeight - (location[1] + view.height)).coerceAtLeast(0)
    }

    /** Colours the status bar of the activity [context] belongs to; other contexts are left alone. */
    @JvmStatic
    fun setStatusBarColor(context: Context, color: Int) {
        (context as? Activity)?.window?.statusBarColor = color
    }
}
