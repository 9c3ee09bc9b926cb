package us.zoom.proguard

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

/**
 * Base of the client's view models; getTag names the model in its log lines. A page may observe
 * the model with its lifecycle: the model then hears [onResume] each time the page resumes.
 */
open class BaseViewModel : ViewModel(), DefaultLifecycleObserver {
    protected open fun getTag(): String = javaClass.simpleName

    override fun onResume(owner: LifecycleOwner) {
        onResume()
    }

    open fun onResume() {}
}
