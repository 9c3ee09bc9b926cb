/*
 * Keeps a list of page data in the same order as the tab chips. TabPagerListener calls from the
 * tab bar add, remove and move entries, and each change is notified to the ViewPager2. Each page's
 * pageId serves as its item id, so FragmentStateAdapter keeps a page's fragment across moves.
 * Selecting a chip finds the page by its tag, switches the pager to it and records the tag in the
 * activity's TeamChatViewModel.
 */
package us.zoom.proguard

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import us.zoom.prism.chip.tab.ZMPrismChipTabLayout
import us.zoom.zimmsg.teamchat.pager.PageDataCreator

/**
 * The pages of the team-chat tabs, one a chip and in the chips' order; selecting a chip shows its page (More's lists
 * the tabs off the bar).
 */
class TeamChatPagerAdapter(private val fragment: Fragment, private val pager: ViewPager2) :
    FragmentStateAdapter(fragment), TabPagerListener {

    private val pages: MutableList<PageData> = mutableListOf()

    override fun getItemCount(): Int = pages.size

    /**
     * Ids come from pageId; containsItem must match them or fragments of kept pages are dropped.
     */
    override fun getItemId(position: Int): Long = pages[position].subpage.pageId

    override fun containsItem(itemId: Long): Boolean = pages.any { it.subpage.pageId == itemId }

    override fun createFragment(position: Int): Fragment {
        val subpage = pages[position].subpage
        return try {
            subpage.createFragment()
        } catch (e: Fragment.InstantiationException) {
            // The tab's page class is not in this build: the tab shows an empty page.
            Logger2.e(TAG, "[createFragment] no page for tab[${pages[position].key}]: ${e.message}")
            Fragment()
        }
    }

    fun tagAt(position: Int): String? = pages.getOrNull(position)?.key

    override fun clearPages() {
        if (pages.isEmpty()) return
        pages.clear()
        notifyDataSetChanged()
    }

    override fun addPage(tab: TabInfo, index: Int) {
        val page = PageDataCreator.createPageData(tab) ?: return
        // An out-of-range index is clamped: index 7 with 3 pages inserts at 3, and -1 inserts at
        // 0.
        val position = index.coerceIn(0, pages.size)
        pages.add(position, page)
        notifyItemInserted(position)
    }

    override fun removePage(tab: TabInfo?, index: Int) {
        // With a tab, the page is found by its chip tag and index is ignored; an unknown tag gives
        // -1 and nothing is removed.
        val position = if (tab != null) pages.indexOfFirst { it.key == tab.item.tag } else index
        if (position !in pages.indices) return
        pages.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun pageCount(): Int = pages.size

    /** A pinned tab's chip stands first: so does its page. */
    override fun onPinned(tab: TabInfo) {
        val position = pages.indexOfFirst { it.key == tab.item.tag }
        // Not shown yet: it is inserted first; already first: nothing moves.
        if (position < 0) {
            addPage(tab, 0)
        } else if (position > 0) {
            pages.add(0, pages.removeAt(position))
            notifyItemMoved(position, 0)
        }
    }

    override fun onTabSelected(chip: ZMPrismChipTabLayout.TabChip, tag: String, index: Int, parent: ZMPrismChipTabLayout) {
        val position = pages.indexOfFirst { it.key == tag }
        // An unknown tag leaves both the pager and the current tab key unchanged.
        if (position > -1) {
            pager.setCurrentItem(position, false)
            ViewModelProvider(fragment.requireActivity())[TeamChatViewModel::class.java].currentTabKey = tag
        }
    }

    override fun onTabUnselected(chip: ZMPrismChipTabLayout.TabChip, tag: String, index: Int, parent: ZMPrismChipTabLayout) {
    }

    companion object {
        private const val TAG = "TeamChatPagerAdapter"
    }
}
