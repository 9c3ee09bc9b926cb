package us.zoom.proguard

import us.zoom.prism.chip.tab.ZMPrismChipTabLayout

/** The pages behind the team-chat tab bar: the tab bar adds, removes and selects a page as it does its chip. */
interface TabPagerListener {
    fun clearPages()

    fun addPage(tab: TabInfo, index: Int)

    /** Removes the page at [index]; [tab] is null where the tab bar only knows the position. */
    fun removePage(tab: TabInfo?, index: Int)

    fun pageCount(): Int

    fun onPinned(tab: TabInfo)

    fun onTabSelected(chip: ZMPrismChipTabLayout.TabChip, tag: String, index: Int, parent: ZMPrismChipTabLayout)

    fun onTabUnselected(chip: ZMPrismChipTabLayout.TabChip, tag: String, index: Int, parent: ZMPrismChipTabLayout)
}
