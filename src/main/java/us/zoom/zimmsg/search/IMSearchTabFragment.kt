package us.zoom.zimmsg.search

import us.zoom.uicommon.fragment.ZMFragment

/** A page of search tabs: the channel search among them runs its keyword again on "search again". */
open class IMSearchTabFragment : ZMFragment() {
    /** The keyword the tabs search. */
    var keyword: String? = null

    fun retrySearch() {
        val text = keyword ?: return
        childFragmentManager.fragments.filterIsInstance<IMSearchChannelFragment>().forEach { it.setSearchKeyword(text) }
    }
}
