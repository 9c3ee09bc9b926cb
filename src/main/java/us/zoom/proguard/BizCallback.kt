package us.zoom.proguard

import android.view.View

/** The business line told of the annotation toolbar's state (bar, point, none) and asked if annotation is on. */
interface BizCallback {
    fun isAnnoAvailable(): Boolean
    fun onShowBar()
    fun onShowPoint()
    fun onShowNone()
    fun onPointClicked()
    fun onPointMoved(view: View)
}
