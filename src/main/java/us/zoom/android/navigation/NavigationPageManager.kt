/*
 * Manages navigation pages through the ViewPager2 adapter, which owns the page set. Most calls
 * look the adapter up again each time and return nothing, null or false while none is installed;
 * setupPager installs it and wires the page-change and gamepad listeners. The banner is stored in
 * the internal view model and pushed to each page's parent fragment. Pending extras are Bundles
 * kept per page id, merged across calls, and run on the selected page once it is resumed.
 */
package us.zoom.android.navigation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import us.zoom.proguard.AppLogger
import us.zoom.proguard.BannerConfig
import us.zoom.proguard.LogUtil2
import us.zoom.proguard.NavigationContext
import us.zoom.proguard.NavigationInternalFactory
import us.zoom.proguard.NavigationManager
import us.zoom.proguard.NavigationPagerAdapter

class NavigationPageManager(
    private val navigationContext: NavigationContext
) : NavigationManager {

    interface PageSelectionListener {
        fun onPageSelected(uniqueId: String)
    }

    /**
     * The banner config is kept in this delegated view model, apart from the fragments that
     * display it.
     */
    private val internalViewModel by NavigationInternalFactory.createDelegate()
    /**
     * A set, so adding the same listener twice registers it once; removal needs an equal instance.
     */
    private val listeners = HashSet<PageSelectionListener>()
    /**
     * Keyed by page unique id; entries leave the map only through removePendingExtra.
     */
    private val pendingExtras = HashMap<String, Bundle>()

    override fun getNavigationContext(): NavigationContext = navigationContext

    /**
     * Before setupPager this is null; an adapter of any other type makes the cast throw
     * ClassCastException.
     */
    private fun getPagerAdapter(): NavigationPagerAdapter? =
        navigationContext.binding.viewPager.adapter as NavigationPagerAdapter?

    fun getPages(): Set<NavigationPage>? = getPagerAdapter()?.getPages()

    /**
     * Pages that have no current child fragment are skipped, and a missing adapter gives an empty
     * list.
     */
    fun getFragments(): List<Fragment> {
        return getPages()?.mapNotNull { it.getContentFragment() } ?: emptyList()
    }

    fun addPage(itemPage: NavigationPage) {
        getPagerAdapter()?.addPage(itemPage)
    }

    fun selectPage(navigationPage: NavigationPage, immediately: Boolean = false): Unit? =
        getPagerAdapter()?.selectPage(navigationPage, immediately)

    /**
     * Updates the stored banner if one exists, then every existing parent fragment; pages without
     * a fragment are skipped.
     */
    fun setBannerStatus(status: Int) {
        internalViewModel.getBanner()?.status = status
        getPages()?.forEach { it.getFragment()?.setBannerActionStatus(status) }
    }

    fun showPage(itemPage: NavigationPage) {
        getPagerAdapter()?.showPage(itemPage)
    }

    fun attachPage(itemPage: NavigationPage) {
        addPage(itemPage)
    }

    /**
     * False when no adapter exists, otherwise whatever the adapter reports.
     */
    fun detachPage(itemPage: NavigationPage): Boolean =
        getPagerAdapter()?.detachPage(itemPage) ?: false

    fun hidePage(itemPage: NavigationPage) {
        getPagerAdapter()?.hidePage(itemPage)
    }

    fun removePage(itemPage: NavigationPage) {
        getPagerAdapter()?.removePage(itemPage)
    }

    fun containsPage(itemPage: NavigationPage): Boolean {
        return getPagerAdapter()?.containsPage(itemPage) ?: false
    }

    fun getSelectedPage(): NavigationPage? = getPagerAdapter()?.getSelectedPage()

    fun refreshPages() {
        getPagerAdapter()?.notifyDataSetChanged()
    }

    private fun onPageResumed(itemPage: NavigationPage) {
        itemPage.getFragment()?.executePendingExtraAction()
    }

    fun clearBanner() {
        internalViewModel.setBanner(null)
        getPages()?.forEach { it.getFragment()?.hideBanner() }
    }

    fun removePendingExtra(uniqueId: String) {
        pendingExtras.remove(uniqueId)
    }

    fun getPendingExtra(uniqueId: String): Bundle? = pendingExtras[uniqueId]

    /**
     * Example: with {a=1} already stored and args {b=2}, clearBefore false gives {a=1, b=2} and
     * true gives {b=2}. The merged bundle is stored before any page check, so it persists even
     * when it is not run now.
     */
    fun setPendingExtra(uniqueId: String, args: Bundle, clearBefore: Boolean) {
        var bundle = pendingExtras[uniqueId] ?: Bundle()
        if (clearBefore) bundle.clear()
        bundle.putAll(args)
        pendingExtras[uniqueId] = bundle

        // Both early returns below leave the stored extra in the map.
        val selectedPage = getSelectedPage()
        if (selectedPage == null) {
            LogUtil2.log(
                AppLogger.DEFAULT,
                "setNavigationPendingExtra: no page is selected yet."
            )
            return
        }

        val parentFragment = selectedPage.getFragment()
        if (parentFragment == null) {
            LogUtil2.log(
                AppLogger.DEFAULT,
                "setNavigationPendingExtra: parent fragment is not created yet."
            )
            return
        }

        // Runs the pending action only when the target page is the one selected and its parent
        // fragment is already resumed; otherwise the extra just waits.
        if (selectedPage.getOwner().uniqueId == uniqueId && parentFragment.isResumed) {
            navigationContext.navigationState.runWhenResumed(parentFragment) {
                onPageResumed(selectedPage)
            }
        }
    }

    fun setBanner(bannerConfig: BannerConfig) {
        val bannerClickListener = bannerConfig.closeClickListener
        // Mutates the given config so that a close click runs the caller's listener first and then
        // clears the banner on all pages.
        bannerConfig.closeClickListener = View.OnClickListener { view -> onBannerClose(bannerClickListener, this, view) }

        internalViewModel.setBanner(bannerConfig)
        getPages()?.forEach { it.getFragment()?.showBanner(bannerConfig) }
    }

    private fun onBannerClose(
        originalListener: View.OnClickListener?,
        manager: NavigationPageManager,
        view: View?
    ) {
        originalListener?.onClick(view)
        manager.clearBanner()
    }

    fun addListener(listener: PageSelectionListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PageSelectionListener) {
        listeners.remove(listener)
    }

    /**
     * Returns the live set rather than a copy; PageChangeCallback iterates it on every page
     * selection.
     */
    fun getListeners(): HashSet<PageSelectionListener> = listeners

    fun findPage(uniqueId: String?): NavigationPage? {
        return getPagerAdapter()?.findPage(uniqueId)
    }

    /**
     * Searches the current pages in order; an unknown id or a missing adapter does nothing.
     * Selection uses the default, non-immediate mode.
     */
    fun selectPageById(uniqueId: String) {
        getPages()?.find { it.getOwner().uniqueId == uniqueId }?.let {
            selectPage(it)
        }
    }

    /**
     * Must run before the other page calls, since they all reach the pages through the adapter
     * installed here.
     */
    fun setupPager() {
        val binding = navigationContext.binding
        val pagerAdapter = NavigationPagerAdapter(navigationContext, binding.viewPager)
        binding.viewPager.adapter = pagerAdapter
        // User swipes are disabled, so pages change only from code.
        binding.viewPager.isUserInputEnabled = false
        // The cast depends on the pager's first child being its internal RecyclerView.
        val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
        // With no item animator, items do not animate when notifyDataSetChanged refreshes the
        // pages.
        recyclerView.itemAnimator = null
        binding.viewPager.registerOnPageChangeCallback(PageChangeCallback(pagerAdapter, this))
        // Gamepad motion is intercepted on the RecyclerView itself, the view that actually
        // scrolls.
        recyclerView.setOnGenericMotionListener(GamepadMotionListener())
    }
}
