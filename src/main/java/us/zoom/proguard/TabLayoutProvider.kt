package us.zoom.proguard

import android.view.View

/** A page that shows a tab bar of its own. */
interface TabLayoutProvider {
    fun getTabLayout(): View?
}
