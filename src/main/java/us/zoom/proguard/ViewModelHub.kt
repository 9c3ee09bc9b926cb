package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Finds view models: those of a class alive anywhere in the process, or an activity's own. */
class ViewModelHub private constructor() {

    fun <T : ViewModel> getViewModelsOf(clazz: Class<T>): List<T> =
        synchronized(ViewModelRegistry.viewModels()) { ViewModelRegistry.viewModels().filterIsInstance(clazz) }

    fun <T : ViewModel> getViewModel(activity: FragmentActivity, clazz: Class<T>): T = ViewModelProvider(activity)[clazz]

    companion object {
        @JvmStatic
        val instance = ViewModelHub()
    }
}
