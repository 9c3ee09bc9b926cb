package us.zoom.proguard

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewConfiguration
import us.zoom.android.navigation.NavigationTab
import us.zoom.android.navigation.NavigationTabData
import us.zoom.android.navigation.PackedSegmentId
import us.zoom.android.navigation.TabDataUtils
import us.zoom.android.navigation.getEffectiveValue
import us.zoom.android.navigation.priority
import us.zoom.prism.navigationbar.ZMPrismNavigationBar

/** Told when a tab of the bar is selected, selected again, or left. */
interface INavigationTabListener {
    fun onSelected(uniqueId: String) {}
    fun onReSelect(uniqueId: String) {}
    fun onUnSelect(uniqueId: String) {}
}

/** The tabs controller as the navigation calls it. */
interface INavigationTabsController {
    fun addTabToNavigation(tab: NavigationTab): Boolean
    fun onTabRemoved(tab: NavigationTab): Boolean
    fun onTabSelected(navTab: INavigationTab)
    fun onTabChanged(tab: INavigationTab)
    fun clearTabs()
}

/** The supervisor as the navigation calls it. */
interface INavigationSupervisor {
    fun findItem(uniqueId: String): PageOwner?
    fun getNavigationManager(): NavigationManager
    fun addMoreItem(moreTitle: Int, moreIcon: Int)
}

/** A tab's place in a new order: its item id and its position. */
interface SortableTab {
    fun getTabUniqueId(): String
    fun getPosition(): Int
}

/**
 * Orders items by their sort strategy: a higher value (priority first) comes first; equal values
 * keep a stable order by id.
 */
class NavigationItemComparator : Comparator<PageOwner> {
    override fun compare(a: PageOwner, b: PageOwner): Int {
        val byValue = b.getState().getEffectiveValue().compareTo(a.getState().getEffectiveValue())
        return if (byValue != 0) byValue else a.getUniqueId().compareTo(b.getUniqueId())
    }
}

/**
 * Orders tabs by the sort index the user gave them (0 means none, and those follow), then by their
 * item's sort strategy, then by name.
 */
class NavigationTabComparator : Comparator<NavigationTabItem> {
    override fun compare(a: NavigationTabItem, b: NavigationTabItem): Int {
        val indexA = sortIndexOf(a)
        val indexB = sortIndexOf(b)
        if (indexA != indexB) {
            if (indexA == 0) return 1
            if (indexB == 0) return -1
            return indexA.compareTo(indexB)
        }
        if (a is NavigationTab && b is NavigationTab) {
            val byValue = b.owner.getTabState().getEffectiveValue().compareTo(a.owner.getTabState().getEffectiveValue())
            if (byValue != 0) return byValue
            return a.owner.getUniqueId().compareTo(b.owner.getUniqueId())
        }
        return a.getName().compareTo(b.getName())
    }

    private fun sortIndexOf(tab: NavigationTabItem): Int = when (tab) {
        is NavigationTab -> TabDataUtils.getSortIndex(tab.tabData)
        is NavigationTabData -> TabDataUtils.getSortIndex(tab)
        else -> 0
    }
}

/** Which items may show: when enabled, only those whose name is allowed. */
class NavigationItemFilter(private val enabled: () -> Boolean, private val allowedNames: Set<Int>) {
    fun isEnabled(): Boolean = enabled()
    fun getAllowedNames(): Set<Int> = allowedNames
    override fun toString(): String = "NavigationItemFilter($allowedNames)"
}

/** Whether the device folds, and which of its screens is in use (1 main, 2 cover). */
class NavigationPageStatus {
    private var foldable = false
    private var screen = 0

    fun isFoldable(): Boolean = foldable
    fun setFoldable(foldable: Boolean) {
        this.foldable = foldable
    }

    /** True when screen differs from the one in use; the first screen seen counts as a change. */
    fun isScreenChanged(screen: Int): Boolean = this.screen != screen
    fun setScreen(screen: Int) {
        this.screen = screen
    }
}

object NavigationSortDataFactory {
    /** The sort record of an item, as the reorder page and the supervisor pass it around. */
    @JvmStatic
    fun create(item: PageOwner): ZmNavigationItem = ZmNavigationItem(
        item.getUniqueId(),
        item.getName(),
        item.getState().priority,
        item.isCurrentlyEnabled(),
        true,
    )
}

object TabReorderHelper {
    /** The order that results from moving tab to targetIndex among tabs. */
    @JvmStatic
    fun reorder(tabs: List<NavigationTab>, tab: NavigationTab, targetIndex: Int): List<SortableTab> {
        val order = tabs.filter { it != tab }.toMutableList()
        order.add(targetIndex.coerceIn(0, order.size), tab)
        return order.mapIndexed { index, it ->
            object : SortableTab {
                override fun getTabUniqueId(): String = it.owner.getUniqueId()
                override fun getPosition(): Int = index + 1
            }
        }
    }
}

/**
 * Selects the bar item on a click; a second click within the double-tap time calls
 * onDoubleClick.
 */
class NavigationItemClickListener(
    private val bar: ZMPrismNavigationBar,
    private val item: ZMPrismNavigationBar.NavigationItem,
    private val onDoubleClick: () -> Unit,
) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(v: View) {
        val now = android.os.SystemClock.uptimeMillis()
        if (lastClick != 0L && now - lastClick <= ViewConfiguration.getDoubleTapTimeout()) {
            lastClick = 0L
            onDoubleClick()
            return
        }
        lastClick = now
        bar.selectItem(item)
    }
}

object ViewInsetsUtils {
    @JvmStatic
    fun applyBottomInset(view: View) {
        InsetsApplier().withListener().applyTo(view, bottom = true)
    }
}

object CollectionUtils {
    /** The element at index in iteration order. */
    @JvmStatic
    fun <T> getAt(collection: Iterable<T>, index: Int): T = collection.elementAt(index)

    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    /** Same as [isEmpty]. */
    @JvmStatic
    fun a(collection: Collection<*>?): Boolean = isEmpty(collection)
}
