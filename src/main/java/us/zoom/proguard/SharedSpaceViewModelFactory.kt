/*
 * Builds the channels view model for a ViewModelProvider on the repository given at construction.
 */
package us.zoom.proguard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the shared-space pages' view model on the given [repository]. */
class SharedSpaceViewModelFactory(private val repository: SharedSpaceRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom admits that class and its supertypes such as ViewModel, so the cast
        // below holds; any other class throws IllegalArgumentException.
        require(modelClass.isAssignableFrom(SharedSpaceChannelsViewModel::class.java)) { "Unknown ViewModel: $modelClass" }
        return SharedSpaceChannelsViewModel(repository) as T
    }
}
