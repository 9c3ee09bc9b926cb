package us.zoom.proguard

import androidx.fragment.app.Fragment

/** What the navigation handlers reach of a unite page: its fragment, its UI and its web view. */
interface LogicHook : WebLogicHook {
    fun getNavigationFragment(): Fragment?
    fun getUniteUi(): UniteUiHost?
}
