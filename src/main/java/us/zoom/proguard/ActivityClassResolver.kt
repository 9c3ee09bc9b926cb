package us.zoom.proguard

import com.belrozo.videobox.SimpleActivity

/** The activity that hosts a page by class name; the app has one, SimpleActivity, for any flags. */
object ActivityClassResolver {
    @JvmStatic
    fun resolve(flags: Int): Class<*>? = SimpleActivity::class.java

    /** The app's data folder, which stored paths of the app's files are relative to; null before the app starts. */
    @JvmStatic
    fun getPathPrefix(): String? = us.zoom.libtools.ZmBaseApplication.getAppContext()?.filesDir?.parent
}
