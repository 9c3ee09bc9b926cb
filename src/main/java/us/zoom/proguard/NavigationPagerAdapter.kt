package us.zoom.proguard

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import us.zoom.android.navigation.NavigationPage
import us.zoom.android.navigation.ZmNavigationParentFragment

/**
 * The pages of the navigation's view pager, one ZmNavigationParentFragment each. Pages are shown in
 * the order they were added; a hidden or detached page stays known but is not shown.
 */
class NavigationPagerAdapter(
    private val navigationContext: NavigationContext,
    private val viewPager: ViewPager2,
) : FragmentStateAdapter(navigationContext.getActivity()) {

    private val pages = LinkedHashSet<NavigationPage>()
    private val shown = ArrayList<NavigationPage>()
    private var selectedPage: NavigationPage? = null

    init {
        // A ZmNavigationParentFragment builds its page only when it is new (no saved state), so the
        // pager keeps every page it shows and the activity's restored pages make way for new ones.
        viewPager.isSaveEnabled = false
        val fragmentManager = navigationContext.getActivity().supportFragmentManager
        val restored = fragmentManager.fragments.filterIsInstance<ZmNavigationParentFragment>()
        if (restored.isNotEmpty()) {
            fragmentManager.beginTransaction().apply { restored.forEach { remove(it) } }.commitNowAllowingStateLoss()
        }
    }

    fun getPages(): Set<NavigationPage> = pages

    fun getPageAt(position: Int): NavigationPage = shown[position]

    fun findPage(uniqueId: String?): NavigationPage? = pages.find { it.getOwner().getUniqueId() == uniqueId }

    fun containsPage(page: NavigationPage): Boolean = pages.contains(page)

    fun getSelectedPage(): NavigationPage? = selectedPage

    fun addPage(page: NavigationPage) {
        pages.add(page)
        showPage(page)
    }

    fun showPage(page: NavigationPage) {
        if (!shown.contains(page)) {
            shown.add(page)
            (viewPager.getChildAt(0) as RecyclerView).setItemViewCacheSize(shown.size)
            notifyItemInserted(shown.size - 1)
        }
    }

    fun hidePage(page: NavigationPage) {
        val index = shown.indexOf(page)
        if (index >= 0) {
            shown.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /** Takes the page off the pager but keeps it known. True when it was shown. */
    fun detachPage(page: NavigationPage): Boolean {
        val wasShown = shown.contains(page)
        hidePage(page)
        return wasShown
    }

    fun removePage(page: NavigationPage) {
        hidePage(page)
        pages.remove(page)
        if (selectedPage == page) selectedPage = null
    }

    /** Shows page; immediately skips the scroll animation. */
    fun selectPage(page: NavigationPage, immediately: Boolean) {
        if (!pages.contains(page)) {
            addPage(page)
        }
        showPage(page)
        selectedPage = page
        viewPager.setCurrentItem(shown.indexOf(page), !immediately)
    }

    override fun getItemCount(): Int = shown.size

    override fun getItemId(position: Int): Long = shown[position].getOwner().getUniqueId().hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean =
        shown.any { it.getOwner().getUniqueId().hashCode().toLong() == itemId }

    override fun createFragment(position: Int): Fragment {
        val page = shown[position]
        val fragment = ZmNavigationParentFragment()
        fragment.arguments = Bundle().apply {
            putString(ZmNavigationParentFragment.UNIQUE_ID_ARG, page.getOwner().getUniqueId())
            putString(ZmNavigationParentFragment.CHILD_NAME_ARG, page.getOwner().getLabel())
        }
        page.setFragment(fragment)
        return fragment
    }
}
