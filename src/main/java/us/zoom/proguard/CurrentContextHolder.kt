package us.zoom.proguard

import android.content.Context

/** The context to act in now: the app's context. */
object CurrentContextHolder {
    @JvmStatic
    fun get(): Context? = AppContextHolder.getAppContext()

    @JvmStatic
    fun context(): Context? = get()
}
