/*
 * Builds its views in code: an optional top bar, the chip row, and a weighted container that holds
 * one child fragment per tab. onViewCreated turns the non-null entries of getTabList into chips
 * tagged with each tab's id, then selects the saved index or the first. onSelect maps the chip's
 * tag back to a tab, records it as currentTab and swaps the container's child fragments.
 * selectTab, by tag or by index, only moves the chip row's selection. The selected index survives
 * recreation through the saved state.
 */
package us.zoom.zmsg.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import us.zoom.prism.chip.tab.ZMPrismChipTabLayout
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.FilterViewModel2
import us.zoom.proguard.TabData
import us.zoom.videomeetings.R

/**
 * A page of tabs: a chip a tab (from [getTabList]) over the fragment [createTabFragment] makes for the
 * selected one. With the argument "show_sub_topbar" it shows a top bar: its title from [getTopBarConfig]
 * and a back button that dismisses the page.
 */
abstract class AbsMultiTabFragment<T, F> : AbsMultiModeFragment(), ZMPrismChipTabLayout.OnChipTabSelectListener {
    /**
     * Kept apart from binding so that onViewCreated, onSaveInstanceState and selectTab can reach
     * the chip row; it is null outside the view's lifetime, and then those calls do nothing.
     */
    private var tabLayout: ZMPrismChipTabLayout? = null

    /** The page's views: its tab bar. */
    class Binding(val root: View, val layoutTabs: ZMPrismChipTabLayout)

    protected var binding: Binding? = null
        private set

    /** The page's top bar, while it shows one. */
    protected var topBar: ZMPrismDefaultTopBar? = null
        private set
    /**
     * The non-null tabs in chip order; chip indexes, the saved index and selectTab(index) count in
     * this list, not in getTabList's.
     */
    private var tabs: List<TabData> = emptyList()

    /**
     * Set only in onSelect and not cleared in onDestroyView, so it outlives the views.
     */
    var currentTab: TabData? = null
        private set

    abstract fun getFilterViewModel(): FilterViewModel2<F>?

    protected open fun getTopBarConfig(): TopBarConfig? = null

    protected abstract fun getTabList(): List<TabData?>

    protected abstract fun createTabFragment(data: TabData): Fragment?

    /** The team-chat tab key of the page, if it is one. */
    protected open fun getTabKey(): String? = null

    open fun getTopBarView(): ZMPrismDefaultTopBar? = topBar

    fun currentTab(): TabData? = currentTab

    protected fun shouldShowTopBar(): Boolean = arguments?.getBoolean("show_sub_topbar") == true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        if (shouldShowTopBar()) {
            val topBar = ZMPrismDefaultTopBar(context).apply { orientation = LinearLayout.HORIZONTAL }
            topBar.addView(Button(context).apply {
                id = R.id.btnBack
                text = "<"
            })
            topBar.setActionListener(object : ZMPrismDefaultTopBar.DefaultTopBarActionListener {
                override fun onBack() {
                    dismiss()
                }
            })
            val config = getTopBarConfig()
            topBar.addView(TextView(context).apply {
                // A nonzero titleRes wins over title; with no config the title is null.
                text = if (config != null && config.titleRes != 0) getString(config.titleRes) else config?.title
            })
            root.addView(topBar)
            this.topBar = topBar
        }
        val tabLayout = ZMPrismChipTabLayout(context).apply { id = R.id.zm_multi_tab_layout }
        this.tabLayout = tabLayout
        binding = Binding(root, tabLayout)
        root.addView(tabLayout)
        // Height 0 with weight 1 makes the container take all the height left under the top bar
        // and chips.
        root.addView(FrameLayout(context).apply { id = R.id.zm_multi_tab_container },
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layout = tabLayout ?: return
        tabs = getTabList().filterNotNull()
        tabs.forEach { tab ->
            layout.addChip(ZMPrismChipTabLayout.TabChip(getString(tab.titleRes)).also { it.tag = tab.id })
        }
        layout.setOnChipTabSelectListener(this)
        // Without saved state or the key, index 0 is used; a saved 4 with three tabs is clamped to
        // 2, and with no tabs nothing is selected.
        val selected = savedInstanceState?.getInt(KEY_SELECTED_TAB, 0) ?: 0
        if (tabs.isNotEmpty()) {
            layout.selectChipAt(selected.coerceIn(0, tabs.size - 1))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        tabLayout?.let { outState.putInt(KEY_SELECTED_TAB, it.selectedIndex) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tabLayout = null
        binding = null
        topBar = null
    }

    override fun onSelect(chip: ZMPrismChipTabLayout.TabChip, parent: ZMPrismChipTabLayout) {
        // Chips carry the tab id as their tag, so a chip with no matching tab is ignored.
        val tab = tabs.find { it.id == chip.tag } ?: return
        currentTab = tab
        // Tab id 3 gives the tag "tab_3", which findFragmentByTag uses to reuse that tab's
        // fragment.
        val fragmentTag = "tab_${tab.id}"
        // A tab keeps its fragment; the others are detached while it shows.
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.filter { it.id == R.id.zm_multi_tab_container && it.tag != fragmentTag }
            .forEach { transaction.detach(it) }
        val existing = childFragmentManager.findFragmentByTag(fragmentTag)
        if (existing != null) {
            transaction.attach(existing)
        } else {
            // If createTabFragment returns null, the container stays empty, because the other
            // fragments were already detached.
            createTabFragment(tab)?.let { transaction.add(R.id.zm_multi_tab_container, it, fragmentTag) }
        }
        // commitNow applies the swap before onSelectTab runs, so subclasses see the new fragment
        // in place.
        transaction.commitNow()
        onSelectTab(tab.id)
    }

    /** The tab [id] was selected. */
    protected open fun onSelectTab(id: Int) {
    }

    override fun selectTab(tag: String) {
        // Matches TabData.tag, not the id; an unknown tag leaves the selection as it is.
        val index = tabs.indexOfFirst { it.tag == tag }
        if (index > -1) {
            selectTab(index)
        }
    }

    override fun selectTab(index: Int) {
        tabLayout?.selectChipAt(index)
    }

    /** Closes the page: back from the stack it was pushed on, or its activity ends. */
    open fun dismiss() {
        // parentFragmentManager throws while the fragment is not added, hence the isAdded check;
        // with no back stack entries the activity finishes instead.
        if (isAdded && parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            activity?.finish()
        }
    }

    companion object {
        private const val KEY_SELECTED_TAB = "multi_tab_selected"
    }
}
