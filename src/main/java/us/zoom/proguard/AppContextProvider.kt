package us.zoom.proguard

import android.content.Context

/** The application's context (AppContextHolder's) for code that reads it as an object. */
object AppContextProvider {
    fun getContext(): Context? = AppContextHolder.getAppContext()
}
