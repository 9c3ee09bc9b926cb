package us.zoom.android.navigation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import us.zoom.proguard.BannerConfig
import us.zoom.proguard.NavigationInternalFactory
import us.zoom.proguard.NavigationPageStatus
import us.zoom.proguard.SortableTab
import us.zoom.proguard.ZmNavigationItem

/** The navigation's own state, one for the process. */
class ZmNavigationInternalViewModel : ViewModel() {

    private val pageStatus = NavigationPageStatus()
    private var moreTab: NavigationTabData? = null
    private val addedTabs = LinkedHashSet<NavigationTabData>()
    private var banner: BannerConfig? = null
    private var maxTabCountOverride = -1
    private var raisedItemCount = 0

    /** Orders chosen on the reorder page; nothing is replayed to a new collector. */
    private val sortableTabs = MutableSharedFlow<List<SortableTab>>(extraBufferCapacity = 1)

    fun getPageStatus(): NavigationPageStatus = pageStatus

    fun setMoreTab(tab: NavigationTabData?) {
        moreTab = tab
    }

    fun getMoreTab(): NavigationTabData? = moreTab

    /** The tabs placed at sorted positions on the bar. */
    fun getAddedTabs(): MutableSet<NavigationTabData> = addedTabs

    /** True while one of the bar's tabs is selected. */
    fun hasSelection(): Boolean = addedTabs.any { it.isChecked() }

    fun getBanner(): BannerConfig? = banner

    fun getBannerConfig(): BannerConfig? = banner

    fun setBanner(banner: BannerConfig?) {
        this.banner = banner
    }

    /** The number of tabs the user chose for the bar, or -1 when not chosen. */
    fun getMaxTabCountOverride(): Int = maxTabCountOverride

    fun setRaisedItemCount(count: Int) {
        raisedItemCount = count
    }

    fun getSortableTabs(): SharedFlow<List<SortableTab>> = sortableTabs

    /** Keeps the order chosen on the reorder page: homeTabCount tabs on the bar, in items' order. */
    fun saveReorder(homeTabCount: Int, items: List<ZmNavigationItem>) {
        maxTabCountOverride = homeTabCount
        sortableTabs.tryEmit(items.filter { it.isEnabled() })
    }

    /** The lifecycle of the live navigation's activity. */
    fun getInternalLifecycle(): LifecycleOwner =
        NavigationInternalFactory.getInstance().getEnvironment().getLifecycleOwner()

    companion object {
        private var instance: ZmNavigationInternalViewModel? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): ZmNavigationInternalViewModel =
            instance ?: ZmNavigationInternalViewModel().also { instance = it }
    }
}
