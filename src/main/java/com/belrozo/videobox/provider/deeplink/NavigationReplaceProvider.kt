/*
 * Forwards path rewriting and argument extraction to a delegate set at runtime; until setDelegate
 * is called, forPath returns the path unchanged and forArgument returns a new empty Bundle.
 */
package com.belrozo.videobox.provider.deeplink

import android.net.Uri
import android.os.Bundle
import us.zoom.module.api.navigation.NavigationReplaceService

class NavigationReplaceProvider : NavigationReplaceService {

    private var _delegate: NavigationReplaceService? = null

    override fun forArgument(path: String, uri: Uri): Bundle {
        return _delegate?.forArgument(path, uri) ?: Bundle()
    }

    override fun forPath(path: String): String {
        return _delegate?.forPath(path) ?: path
    }

    /**
     * Each call replaces the previous delegate.
     */
    override fun setDelegate(service: NavigationReplaceService) {
        _delegate = service
    }
}
