package us.zoom.proguard

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The pages of a ViewPager2: a fixed list of fragments, one a page. */
class FragmentListPagerAdapter(host: Fragment, fragments: List<Fragment>) : FragmentStateAdapter(host) {
    private var fragments: List<Fragment> = ArrayList(fragments)

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

    /** The page at position, or null. */
    fun getFragment(position: Int): Fragment? = fragments.getOrNull(position)

    @android.annotation.SuppressLint("NotifyDataSetChanged")
    fun setFragments(fragments: List<Fragment>) {
        this.fragments = ArrayList(fragments)
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long = fragments[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = fragments.any { it.hashCode().toLong() == itemId }
}
