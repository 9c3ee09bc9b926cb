package us.zoom.proguard

import android.net.Uri
import android.webkit.HttpAuthHandler

/**
 * Answers a web view's HTTP auth challenge: the callback is asked for the credentials, with the
 * port taken from the page's URL (80 for http, 443 otherwise when the URL names none).
 */
class HttpAuthDelegate(private val callback: HttpAuthCallback) {

    interface HttpAuthCallback {
        fun onHttpAuthRequired(handler: HttpAuthHandler?, host: String, port: Int, realm: String)
    }

    /** False when there is no handler or host to answer. */
    fun handleHttpAuthRequest(handler: HttpAuthHandler?, host: String?, realm: String?, url: String): Boolean {
        if (handler == null || host.isNullOrEmpty()) {
            return false
        }
        val uri = Uri.parse(url)
        val port = if (uri.port > 0) uri.port else if ("http".equals(uri.scheme, ignoreCase = true)) 80 else 443
        callback.onHttpAuthRequired(handler, host, port, realm ?: "")
        return true
    }
}
