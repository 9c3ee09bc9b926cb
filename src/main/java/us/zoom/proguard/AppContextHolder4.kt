package us.zoom.proguard

import android.content.Context

/** The application context and pixel sizes for code outside an activity. */
object AppContextHolder4 {

    @JvmStatic
    fun getAppContext(): Context = AppContextHolder.getAppContext()

    @JvmStatic
    fun getContext(): Context = getAppContext()

    /** [dp] density-independent pixels in pixels on this screen. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = AppContextHolder.dpi(dp)

    @JvmStatic
    fun dip2px(dp: Int): Int = dpToPx(dp)
}
