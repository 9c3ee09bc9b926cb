package us.zoom.proguard

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The app-wide view-model store: pages that take their view model from here share one instance
 * (e.g. a call-handling rule edited over several pages) for as long as the process lives.
 */
object AppContextHolder2 {
    private val owner = object : ViewModelStoreOwner {
        override val viewModelStore = ViewModelStore()
    }

    @JvmStatic
    fun getViewModelStoreOwner(): ViewModelStoreOwner = owner
}
