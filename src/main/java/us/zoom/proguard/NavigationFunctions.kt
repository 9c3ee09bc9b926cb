package us.zoom.proguard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import us.zoom.android.navigation.InternalViewModelDelegate
import us.zoom.android.navigation.NavigationPage
import us.zoom.android.navigation.NavigationTab
import us.zoom.android.navigation.NavigationViewModel
import us.zoom.android.navigation.PackedSegmentId
import us.zoom.android.navigation.ZmNavigationParentFragment
import us.zoom.android.navigation.ZmNavigationInternalViewModel
import us.zoom.android.navigation.ZmNavigationSupervisor
import us.zoom.prism.badge.PrismBadge
import us.zoom.prism.button.ZMPrismButton

/** The activity's navigation view model, looked up once on first use. */
fun navigationViewModel(activity: FragmentActivity): Lazy<NavigationViewModel> =
    lazy { ViewModelProvider(activity)[NavigationViewModel::class.java] }

fun navigationInternalViewModel(): InternalViewModelDelegate = InternalViewModelDelegate()

/**
 * Readies a new navigation: default sort segments are numbered afresh, and no tab of an earlier
 * navigation stays in the process-wide state.
 */
fun initNavigation(context: Context) {
    PackedSegmentId.resetSegments()
    val internal = ZmNavigationInternalViewModel.getInstance()
    internal.getAddedTabs().clear()
    internal.setMoreTab(null)
}

/** Runs block with this navigation. */
fun <T> NavigationContext.workWithNavigation(name: String, block: NavigationContext.() -> T): T = block()

/** Runs block with the supervisor's navigation. */
fun <T> ZmNavigationSupervisor.workWithNavigation(name: String, block: NavigationContext.() -> T): T =
    getNavigationManager().getNavigationContext().block()

/** Runs block with the navigation of the fragment's activity; null when there is none yet. */
fun <T> Fragment.workWithNavigation(name: String, block: NavigationContext.() -> T): T? {
    val activity = activity ?: return null
    val viewModel by navigationViewModel(activity)
    val context = viewModel.getNavigationContext()
    if (context == null) {
        NavigationLogger.logDebug("$name: navigation is not ready")
        return null
    }
    return context.block()
}

/** Runs block with the navigation item of this page fragment (its "unique.id" argument). */
fun <T> Fragment.workWithNavigationItem(name: String, block: PageOwner.() -> T): T? {
    val uniqueId = arguments?.getString(ZmNavigationParentFragment.UNIQUE_ID_ARG) ?: return null
    return workWithNavigation(name) {
        val item = getSupervisor().findItem(uniqueId)
        if (item == null) {
            NavigationLogger.logDebug("$name: navigation item $uniqueId is not found")
            null
        } else {
            item.block()
        }
    }
}

/**
 * Whether the item's tab may go on the bar now: a page that needs a signed-in user waits for
 * sign-in.
 */
fun canAddImmediately(item: PageOwner): Boolean {
    val page = item.getPage() as? NavigationPage ?: return true
    return !page.isMustCreateFragmentAfterLogin() || item.getNavigationContext().getUser().isLoggedIn()
}

/** The tab of a page. */
fun getTabButton(page: NavigationPage): NavigationTab = page.getOwner().getTab() as NavigationTab

fun getAppContext(): Context = AppContextHolder4.getAppContext()

/** The page's floating action button: round, over the content. */
fun applyFabStyle(fab: ZMPrismButton) {
    fab.elevation = dpToPx(6).toFloat()
}

/**
 * Puts badge over the end of anchor, moved by the offset that offset gives for the anchor's width
 * and height.
 */
fun attachBadge(badge: PrismBadge, anchor: View, offset: (Int, Int) -> IntArray) {
    val parent = anchor.parent as? ViewGroup ?: return
    anchor.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
        val xy = offset(v.width, v.height)
        badge.x = v.x + xy[0]
        badge.y = v.y + xy[1]
    }
    if (badge.parent == null) {
        parent.addView(badge, ViewGroup.LayoutParams(dpToPx(8), dpToPx(8)))
    }
}
