package us.zoom.proguard

import androidx.lifecycle.ViewModel

/**
 * Registry of the view models alive in the process: tracked view models add themselves when they are
 * created and remove themselves in onCleared.
 */
class ViewModelRegistry private constructor() {

    val trackedViewModels: MutableSet<ViewModel> = java.util.Collections.synchronizedSet(LinkedHashSet())

    companion object {
        private val instance = ViewModelRegistry()

        @JvmStatic
        fun getInstance(): ViewModelRegistry = instance
    }
}
