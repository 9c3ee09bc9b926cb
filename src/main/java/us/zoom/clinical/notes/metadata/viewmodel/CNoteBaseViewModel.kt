/*
 * Abstract ViewModel base that adds every subclass instance to ViewModelRegistry at construction
 * and takes it out when the framework clears it.
 */
package us.zoom.clinical.notes.metadata.viewmodel

import androidx.lifecycle.ViewModel

import us.zoom.proguard.ViewModelRegistry

abstract class CNoteBaseViewModel: ViewModel() {
    init {
        // Tracked while alive, removed again in onCleared
        ViewModelRegistry.viewModels().add(this)
    }

    override fun onCleared() {
        super.onCleared()

        ViewModelRegistry.viewModels().remove(this)
    }
}
