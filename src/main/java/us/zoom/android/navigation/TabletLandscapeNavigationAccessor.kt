/*
 * Gives a page host in the tablet landscape layout access to the navigation pieces, mostly by
 * forwarding to the shared navigation context. View models come from the activity's
 * ViewModelProvider, so they are activity-scoped and match the instances other callers on that
 * activity receive.
 */
package us.zoom.android.navigation

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import us.zoom.proguard.NavigationContext
import us.zoom.proguard.NavigationPageHost
import us.zoom.proguard.NavigationStateHolder
import us.zoom.videomeetings.databinding.NavigationContainerBinding

class TabletLandscapeNavigationAccessor(
    private val viewModel: NavigationViewModel,
    private val navigationContext: NavigationContext
) : NavigationPageHost {

    /**
     * Read once at construction, unlike the getters below, which read the context on every call.
     */
    private val stateHolder = navigationContext.stateHolder
    /**
     * Resolved once during construction, so the context's activity must exist when this object is
     * built; the other provider lookups run on each call and return the activity's stored
     * instance.
     */
    private val tabletViewModel = ViewModelProvider(getActivity()).get(ZmNavigationTabletLandscapeUIViewModel::class.java)

    override fun getActivity(): FragmentActivity = navigationContext.activity
    override fun getNavigationContext(): NavigationContext = navigationContext
    override fun getViewModel(): NavigationViewModel = viewModel
    override fun getParentViewModel(): ConditionalNavigationViewModel =
        ViewModelProvider(getActivity()).get(ConditionalNavigationViewModel::class.java)

    override fun getPageManager(): NavigationPageManager = navigationContext.pageManager
    override fun getTabletViewModel(): ZmNavigationTabletLandscapeUIViewModel = tabletViewModel
    override fun getStateHolder(): NavigationStateHolder = stateHolder
    override fun getSupervisor(): ZmNavigationSupervisor = navigationContext.supervisor
    override fun getTabsController(): ZmNavigationTabsController = navigationContext.tabsController
    override fun getBinding(): NavigationContainerBinding = navigationContext.binding
    override fun getPageViewModel(): DefaultNavigationViewModel =
        ViewModelProvider(getActivity()).get(DefaultNavigationViewModel::class.java)

    override fun getLifecycleScope(): LifecycleCoroutineScope = getActivity().lifecycleScope
    override fun getNavigationState(): NavigationUser = navigationContext.navigationState
    override fun getNavigationEventHandler(): MoreController = navigationContext.moreController
    /**
     * Comes from a static getInstance instead of the activity's ViewModelProvider.
     */
    override fun getInternalViewModel(): ZmNavigationInternalViewModel =
        ZmNavigationInternalViewModel.getInstance()
}
