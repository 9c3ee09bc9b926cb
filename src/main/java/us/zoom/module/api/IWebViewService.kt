package us.zoom.module.api

import android.webkit.HttpAuthHandler
import androidx.fragment.app.FragmentManager

/** The web-view module's service to the other modules (found through ServiceLocator3). */
interface IWebViewService {
    /** Asks the user for the proxy's user name and password, then proceeds or cancels handler. */
    fun showProxyAuthDialog(fragmentManager: FragmentManager, host: String, port: Int, handler: HttpAuthHandler?)
}
