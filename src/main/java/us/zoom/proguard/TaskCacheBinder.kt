package us.zoom.proguard

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import us.zoom.zimmsg.comm.IMTaskCache

/** Binds a reload cache to a page: its queued reloads are dropped when the page stops, unless [keep] holds. */
object TaskCacheBinder {
    @JvmStatic
    fun <T> bind(cache: IMTaskCache<T>, owner: LifecycleOwner, scope: LifecycleCoroutineScope, keep: () -> Boolean) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                if (!keep()) cache.clear()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                cache.clear()
            }
        })
    }
}
