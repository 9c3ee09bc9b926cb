package us.zoom.proguard

import android.view.View

/** The detail bars of a unite page's UI, driven by the web page. */
interface UniteUiHost {
    fun getTopBar(): View?
    fun setTopBarVisible(visible: Boolean)
    fun getSubNavigation(): View?
    fun setSubNavigationVisible(visible: Boolean)
}
