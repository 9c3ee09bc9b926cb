package us.zoom.proguard

import us.zoom.videomeetings.R

/** A section header of the tab reorder list: the tabs on the tab bar (pinned) or those under More. */
class TabHeaderType private constructor(val pinned: Boolean) : TabItem {
    val titleRes: Int
        get() = if (pinned) R.string.zm_cl_customize_tab_order_top_bar_868475 else R.string.zm_cl_customize_tab_order_more_bar_868475

    object section {
        fun pinnedHeader(): TabHeaderType = TabHeaderType(true)

        fun unpinnedHeader(): TabHeaderType = TabHeaderType(false)
    }
}
