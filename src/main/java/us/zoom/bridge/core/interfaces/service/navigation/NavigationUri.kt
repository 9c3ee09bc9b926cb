package us.zoom.bridge.core.interfaces.service.navigation

import android.net.Uri

/** A page address as a uri (scheme, host, path and query), built when navigating. */
class NavigationUri(private val uri: String) {
    fun build(): Uri = Uri.parse(uri)
}
