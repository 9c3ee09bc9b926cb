/*
 * Declares what a page of the navigation can reach of its host: the activity, its
 * NavigationContext, several view models, the page and tab controllers, the state holder, the
 * supervisor, the view binding and a lifecycle coroutine scope. The interface has no state and no
 * default bodies, so a host that implements it must supply every getter itself.
 */
package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import us.zoom.android.navigation.ConditionalNavigationViewModel
import us.zoom.android.navigation.DefaultNavigationViewModel
import us.zoom.android.navigation.MoreController
import us.zoom.android.navigation.NavigationPageManager
import us.zoom.android.navigation.NavigationUser
import us.zoom.android.navigation.NavigationViewModel
import us.zoom.android.navigation.ZmNavigationInternalViewModel
import us.zoom.android.navigation.ZmNavigationSupervisor
import us.zoom.android.navigation.ZmNavigationTabletLandscapeUIViewModel
import us.zoom.android.navigation.ZmNavigationTabsController
import us.zoom.videomeetings.databinding.NavigationContainerBinding

/** What a navigation page reaches of the navigation that hosts it. */
interface NavigationPageHost {
    fun getActivity(): FragmentActivity
    fun getNavigationContext(): NavigationContext
    fun getViewModel(): NavigationViewModel
    fun getParentViewModel(): ConditionalNavigationViewModel
    fun getPageManager(): NavigationPageManager
    fun getTabletViewModel(): ZmNavigationTabletLandscapeUIViewModel
    fun getStateHolder(): NavigationStateHolder
    fun getSupervisor(): ZmNavigationSupervisor
    fun getTabsController(): ZmNavigationTabsController
    fun getBinding(): NavigationContainerBinding
    fun getPageViewModel(): DefaultNavigationViewModel
    fun getLifecycleScope(): LifecycleCoroutineScope
    /**
     * The navigation state comes back as a NavigationUser, the same type NavigationManager hands
     * out as its user manager.
     */
    fun getNavigationState(): NavigationUser
    /**
     * The event handler is typed as the more controller.
     */
    fun getNavigationEventHandler(): MoreController
    fun getInternalViewModel(): ZmNavigationInternalViewModel
}
