package us.zoom.proguard

import android.content.Context

/** Holds the application context, set once by the Application when the process starts. */
object AppContextHolder {
    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun getGlobalContext(): Context =
        context ?: throw IllegalStateException("AppContextHolder is not initialised")
}
