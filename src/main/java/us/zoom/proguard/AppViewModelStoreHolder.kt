package us.zoom.proguard

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Holds view models that live as long as the app, shared by screens that hand work to each other. */
object AppViewModelStoreHolder {
    private val owner = object : ViewModelStoreOwner {
        override val viewModelStore = ViewModelStore()
    }

    @JvmStatic
    fun viewModelStoreOwner(): ViewModelStoreOwner = owner

    /** [viewModelStoreOwner] under the name the call-handling pages use. */
    @JvmStatic
    fun getViewModelStoreOwner(): ViewModelStoreOwner = owner
}
