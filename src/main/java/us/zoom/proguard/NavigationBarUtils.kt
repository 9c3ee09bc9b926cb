package us.zoom.proguard

import android.content.Context

/** Whether the navigation bar takes space at the bottom of the screen. */
object NavigationBarUtils {

    /** True when [bottomInset] (the window's bottom system inset) covers a navigation bar. */
    @JvmStatic
    fun isNavigationBarVisible(context: Context, bottomInset: Int): Boolean = bottomInset > 0
}
