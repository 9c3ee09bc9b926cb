package us.zoom.proguard

import androidx.fragment.app.Fragment

/** A page of the navigation: its name (a string resource id) and the fragments that show it. */
interface NavigationPageBase {

    fun getFragment(): Fragment?

    fun getContentFragment(): Fragment?

    fun getName(): Int
}
