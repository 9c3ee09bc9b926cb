package us.zoom.proguard

import androidx.lifecycle.ViewModel

/**
 * Base of the client's view models; getTag names the model in its log lines.
 */
open class BaseViewModel : ViewModel() {
    protected open fun getTag(): String = javaClass.simpleName
}
