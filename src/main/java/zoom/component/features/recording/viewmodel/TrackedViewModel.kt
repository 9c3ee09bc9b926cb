/*
 * Adds each instance to ViewModelRegistry's tracked list on construction and removes it in
 * onCleared.
 */
package zoom.component.features.recording.viewmodel

import androidx.lifecycle.ViewModel
import us.zoom.proguard.ViewModelRegistry

abstract class TrackedViewModel : ViewModel() {
    init {
        ViewModelRegistry.getInstance().trackedViewModels.add(this)
    }

    override fun onCleared() {
        super.onCleared()
        ViewModelRegistry.getInstance().trackedViewModels.remove(this)
    }
}
