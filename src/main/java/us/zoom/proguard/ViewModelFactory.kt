package us.zoom.proguard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import us.zoom.android.navigation.NavigationViewModel

/**
 * Makes the team-chat view models; one that takes the navigation gets [navigationViewModel]. Made with a chat
 * list's [DataFilter] instead, it makes the list's view model through [createSubViewModel].
 */
open class ViewModelFactory private constructor(
    private val navigationViewModel: NavigationViewModel?,
    private val dataFilter: DataFilter?,
) : ViewModelProvider.Factory {
    constructor(navigationViewModel: NavigationViewModel) : this(navigationViewModel, null)

    constructor(dataFilter: DataFilter) : this(null, dataFilter)

    /** The chat list's view model over [dataFilter]. */
    open fun createSubViewModel(dataFilter: DataFilter): ViewModel = ChatListViewModel(dataFilter)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        dataFilter?.let { return createSubViewModel(it) as T }
        val withNavigation = modelClass.constructors.firstOrNull {
            it.parameterTypes.contentEquals(arrayOf(NavigationViewModel::class.java))
        }
        return (withNavigation?.newInstance(navigationViewModel) ?: modelClass.getDeclaredConstructor().newInstance()) as T
    }
}
