package us.zoom.proguard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import us.zoom.android.navigation.NavigationViewModel

/** Makes the team-chat view models; one that takes the navigation gets [navigationViewModel]. */
class ViewModelFactory(private val navigationViewModel: NavigationViewModel) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val withNavigation = modelClass.constructors.firstOrNull {
            it.parameterTypes.contentEquals(arrayOf(NavigationViewModel::class.java))
        }
        return (withNavigation?.newInstance(navigationViewModel) ?: modelClass.getDeclaredConstructor().newInstance()) as T
    }
}
