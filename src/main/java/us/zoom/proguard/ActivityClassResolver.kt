package us.zoom.proguard

import com.belrozo.videobox.SimpleActivity

/** The activity that hosts a page by class name; the app has one, SimpleActivity, for any flags. */
object ActivityClassResolver {
    @JvmStatic
    fun resolve(flags: Int): Class<*>? = SimpleActivity::class.java
}
