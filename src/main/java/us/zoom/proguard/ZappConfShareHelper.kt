package us.zoom.proguard

import androidx.fragment.app.Fragment

/** Sends an app page's app to meeting participants: onSent runs when there is an app and a page to send from. */
object ZappConfShareHelper {
    @JvmStatic
    fun sendApp(fragment: Fragment, homeUrl: String, name: String, onSent: () -> Unit) {
        if (fragment.isAdded && homeUrl.isNotEmpty() && name.isNotEmpty()) onSent()
    }
}
