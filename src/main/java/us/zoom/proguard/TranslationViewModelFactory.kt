package us.zoom.proguard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes a chat page's translation state over the module's languages. */
class TranslationViewModelFactory(private val repository: TranslationRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = TranslationLanguagesViewModel(repository) as T
}
