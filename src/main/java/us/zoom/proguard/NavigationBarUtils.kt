package us.zoom.proguard

import android.app.Activity
import android.content.Context
import androidx.core.graphics.ColorUtils

/** Whether the navigation bar takes space at the bottom of the screen. */
object NavigationBarUtils {

    /** True when [bottomInset] (the window's bottom system inset) covers a navigation bar. */
    @JvmStatic
    fun isNavigationBarVisible(context: Context, bottomInset: Int): Boolean = bottomInset > 0

    /** True when the activity's navigation bar is drawn dark (its colour's luminance is below half). */
    @JvmStatic
    fun isDarkNavigationBar(activity: Activity): Boolean =
        ColorUtils.calculateLuminance(activity.window.navigationBarColor) < 0.5
}
