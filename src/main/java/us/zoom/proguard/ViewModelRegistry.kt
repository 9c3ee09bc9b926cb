package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.Collections

/** The view models alive in the process that register themselves (added on creation, removed when cleared). */
class ViewModelRegistry private constructor() {

    val trackedViewModels: MutableSet<ViewModel> = Collections.synchronizedSet(LinkedHashSet())

    /** The activity's view model of the named class, created if it has none yet; null for an unknown class. */
    fun getViewModel(activity: FragmentActivity?, className: String): ViewModel? {
        if (activity == null) return null
        val clazz = try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            return null
        }
        if (!ViewModel::class.java.isAssignableFrom(clazz)) {
            return null
        }
        @Suppress("UNCHECKED_CAST")
        return ViewModelProvider(activity)[clazz as Class<ViewModel>]
    }

    companion object {
        private val INSTANCE = ViewModelRegistry()

        @JvmStatic
        fun getInstance(): ViewModelRegistry = INSTANCE

        @JvmStatic
        fun viewModels(): MutableSet<ViewModel> = INSTANCE.trackedViewModels
    }
}
