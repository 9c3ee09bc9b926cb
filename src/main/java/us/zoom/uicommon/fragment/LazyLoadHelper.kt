/*
 * Runs the host's lazyLoadData at most once per helper; for a Fragment host, each resume calls
 * tryLoad, which waits while the fragment is hidden.
 */
package us.zoom.uicommon.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Loads a fragment's data once, the first time it resumes while shown. */
class LazyLoadHelper(private val host: LazyLoadHost) {

    interface LazyLoadHost {
        fun getLazyLoadHelper(): LazyLoadHelper
        fun lazyLoadData()
    }

    var isLoaded = false
        private set

    init {
        (host as? Fragment)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                tryLoad()
            }
        })
    }

    fun tryLoad() {
        if (isLoaded || (host as? Fragment)?.isHidden == true) {
            return
        }
        // Set before the call, so a tryLoad reached from inside lazyLoadData returns early.
        isLoaded = true
        host.lazyLoadData()
    }
}
