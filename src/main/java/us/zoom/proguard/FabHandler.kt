package us.zoom.proguard

import android.graphics.drawable.Drawable

/** The floating action button of a unite page, set by the web page. */
interface FabHandler {
    fun setShow(show: Boolean)
    fun setAxLabel(axLabel: String)
    fun setIcon(icon: Drawable)
    fun onFloatingActionClicked()
}
