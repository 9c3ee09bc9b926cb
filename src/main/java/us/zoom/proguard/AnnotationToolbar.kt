package us.zoom.proguard

import android.content.res.Configuration

/** The toolbar that shows while I share my screen: stop share and annotation. */
interface AnnotationToolbar {
    val isHdpi: Boolean

    val isAnnotationStart: Boolean

    fun setHdpi(isHdpi: Boolean)

    fun showToolbar()

    fun destroy()

    fun refreshFloatWindowWidth()

    fun onRotated()

    fun onLocaleChange(config: Configuration)

    fun setAnnoToolbarVisible(visible: Boolean)

    /** Someone ([userId]) started annotating on my share of [shareType]. */
    fun onAnnotateStartedUp(userId: Long, shareType: Int)

    fun onAnnotateShutDown()
}
