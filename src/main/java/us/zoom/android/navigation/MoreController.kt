/*
 * Keeps the list of tabs that belong in the "more" sheet, and the sheet's view. The view is
 * inflated into the navigation binding's more-sheet container the first time the sheet is shown.
 * Adding or removing a tab, a badge change, or showing the sheet rebuilds the sheet's page from a
 * snapshot of the tabs. Hiding only sets the root to GONE, so the binding is reused. A tab button
 * hides the sheet and passes its tab to the select callback. The reorder button hides the sheet
 * and opens the reorder fragment with the supervisor's items.
 */
package us.zoom.android.navigation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import us.zoom.prism.button.ZMPrismButton
import us.zoom.proguard.AppContextHolder4
import us.zoom.proguard.NavigationContext
import us.zoom.proguard.NavigationListener
import us.zoom.videomeetings.databinding.NavigationMoreSheetBinding

/**
 * The "more" sheet: the tabs that do not fit on the bar. The sheet opens over the pages, lists
 * those tabs (a click selects one) and offers the reorder page.
 */
class MoreController(private val navigationContext: NavigationContext) {
    /**
     * Insertion order is button order; addTab keeps this list free of duplicates, judged by
     * equals.
     */
    private val tabs = ArrayList<NavigationTab>()
    /**
     * Being a LinkedHashSet, a listener added twice is told once, in the order it was first added.
     */
    private val listeners = LinkedHashSet<NavigationListener>()
    private var onDismiss: (() -> Unit)? = null
    private var onSelect: ((NavigationTab) -> Unit)? = null
    /**
     * Null until the sheet is first shown; until then refreshMoreSheet and hideMoreSheet return at
     * once.
     */
    private var sheet: NavigationMoreSheetBinding? = null

    fun setOnMoreSheetDismissListener(listener: () -> Unit) {
        onDismiss = listener
    }

    fun setOnMoreTabSelectListener(listener: (NavigationTab) -> Unit) {
        onSelect = listener
    }

    fun addListener(listener: NavigationListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: NavigationListener) {
        listeners.remove(listener)
    }

    fun getTabs(): List<NavigationTab> = tabs

    fun addTab(tab: NavigationTab) {
        if (!tabs.contains(tab)) {
            tabs.add(tab)
            refreshMoreSheet()
        }
    }

    fun removeTab(tab: NavigationTab): Boolean {
        val removed = tabs.remove(tab)
        if (removed) refreshMoreSheet()
        return removed
    }

    fun containsTab(tab: NavigationTab): Boolean = tabs.contains(tab)

    fun findTab(tabId: Int): NavigationTab? = tabs.find { it.getTabId() == tabId }

    fun getCheckedTab(): NavigationTab? = tabs.find { it.isChecked() }

    /** The more sheet counts as selected while one of its tabs is the checked one. */
    fun isMoreSelected(): Boolean = getCheckedTab() != null

    fun hasBadge(): Boolean = tabs.any { it.getBadgeCount() > 0 }

    /**
     * Any count change rebuilds the sheet from the current tabs, whatever the old and new values
     * are.
     */
    fun onBadgeCountChanged(tab: NavigationTab, oldValue: Int, value: Int) {
        refreshMoreSheet()
    }

    /**
     * False before the first show, because a null sheet never compares equal to VISIBLE.
     */
    fun isSheetShowing(): Boolean = sheet?.root?.visibility == View.VISIBLE

    /** The more tab opens the sheet, or closes it; closed this way the dismiss listener is told. */
    fun toggleMoreSheet() {
        if (isSheetShowing()) {
            hideMoreSheet()
            onDismiss?.invoke()
        } else {
            showMoreSheet()
        }
    }

    fun showMoreSheet() {
        // Passing true attaches the inflated root to the container, and keeping the binding in
        // sheet means later shows reuse that view instead of adding another.
        val binding = sheet ?: NavigationMoreSheetBinding.inflate(
            LayoutInflater.from(navigationContext.getActivity()),
            navigationContext.getBinding().moreSheetContainer,
            true
        ).also { sheet = it }
        binding.root.visibility = View.VISIBLE
        refreshMoreSheet()
        listeners.forEach { it.onMoreSheetShown() }
    }

    /** Closes the sheet as part of selecting a page; the dismiss listener is not told. */
    fun hideMoreSheet() {
        val binding = sheet ?: return
        binding.root.visibility = View.GONE
    }

    fun refreshTabs() {
        refreshMoreSheet()
    }

    /** Lists the sheet's tabs, one button each, and binds the reorder entry. */
    fun refreshMoreSheet() {
        val binding = sheet ?: return
        val content = binding.moreContent
        // Each refresh builds a new adapter over a copy of the tabs, so tabs added or removed
        // later reach the sheet only at the next refresh.
        content.moreSheetPages.adapter = PageAdapter(ArrayList(tabs))
        content.moreSheetReorder.setOnClickListener {
            hideMoreSheet()
            val supervisor = navigationContext.getSupervisor()
            // The reorder page gets every navigation item converted to sort data, the navigation
            // root's current height and the bar's maximum tab count.
            ZmNavigationMoreMenuReorderFragment.show(
                navigationContext.getActivity().supportFragmentManager,
                supervisor.getNavigationItems().map { us.zoom.proguard.NavigationSortDataFactory.create(it) },
                navigationContext.getBinding().root.height,
                navigationContext.getTabsController().getMaxTabCount()
            )
        }
    }

    private inner class PageAdapter(private val pageTabs: List<NavigationTab>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val list = LinearLayout(parent.context)
            list.orientation = LinearLayout.VERTICAL
            list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return object : RecyclerView.ViewHolder(list) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val list = holder.itemView as LinearLayout
            list.removeAllViews()
            pageTabs.forEach { tab ->
                val button = ZMPrismButton(list.context)
                // The tab's name is a string resource id, resolved with the application context
                // rather than the button's context.
                button.text = AppContextHolder4.getContext().getString(tab.getName())
                button.setOnClickListener {
                    hideMoreSheet()
                    onSelect?.invoke(tab)
                }
                list.addView(button)
            }
        }

        /**
         * One page holds every tab, as a vertical column of buttons that is rebuilt on each bind.
         */
        override fun getItemCount(): Int = 1
    }
}
