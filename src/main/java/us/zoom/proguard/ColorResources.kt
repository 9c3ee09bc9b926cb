package us.zoom.proguard

import androidx.core.content.ContextCompat

/** Colours of the app's resources, read through the application context. */
object ColorResources {
    @JvmStatic
    fun getColor(resId: Int): Int = ContextCompat.getColor(AppContextHolder.getGlobalContext(), resId)
}
