package us.zoom.proguard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The AI companion's view models, one per meeting screen: a fragment gets the one of its
 * activity, so all dialogs and panels of the meeting share them.
 */
class AicViewModelProvider private constructor() {

    fun <T : ViewModel> get(owner: ViewModelStoreOwner, modelClass: Class<T>): T {
        val scope: ViewModelStoreOwner = (owner as? Fragment)?.requireActivity() ?: owner
        return ViewModelProvider(scope)[modelClass]
    }

    fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner, modelClass: Class<T>): T = get(owner, modelClass)

    companion object {
        private val instance = AicViewModelProvider()

        @JvmStatic
        fun getInstance(): AicViewModelProvider = instance

        @JvmStatic
        fun get(): AicViewModelProvider = instance
    }
}

/** The AI companion's view models, as the status bar's AIC+ manager names their provider. */
typealias ViewModelLocator = AicViewModelProvider

/** The AI companion's view models, as its meeting status manager names their provider. */
typealias AicPlusViewModelHelper = AicViewModelProvider

/** The AI companion's view models, as the regulated user's disclaimer names their provider. */
typealias AicPlusViewModelProvider = AicViewModelProvider

/** The AI companion's view models, as its notice panel names their provider. */
typealias ConfViewModelProvider = AicViewModelProvider
