package us.zoom.proguard

import androidx.fragment.app.Fragment

/** Set once by the host: opens the app's global search for a unite page. */
interface SharedHandler {
    fun startGlobalSearch(fragment: Fragment?, sourceType: String, uid: String)
}
