package us.zoom.proguard

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/** Opens an app's home page in the browser (source: the page it was opened from); without a URL there is none to open. */
object ZappHomeNavigator {
    @JvmStatic
    fun open(fragment: Fragment, homeUrl: String = "", source: String? = null) {
        val context = fragment.context ?: return
        if (homeUrl.isEmpty()) return
        ZmActivityStarter.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(homeUrl)))
    }
}
