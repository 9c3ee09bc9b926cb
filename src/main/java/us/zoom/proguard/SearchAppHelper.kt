package us.zoom.proguard

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** The search app's page: told when the app has loaded, and closed when the app asks. */
class SearchAppHelper {
    fun onSearchAppLoaded(fragment: Fragment?) {
        Logger2.info("SearchAppHelper", "search app loaded in $fragment")
    }

    /** A page shown as a dialog is dismissed, else its activity finishes. */
    fun closeSearchApp(fragment: Fragment?) {
        if (fragment is DialogFragment) {
            fragment.dismiss()
        } else {
            fragment?.activity?.finish()
        }
    }
}
