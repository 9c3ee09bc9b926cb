package us.zoom.proguard

import us.zoom.prism.chip.tab.ZMPrismChipTabLayout

/** Hears the badge of a chip change: the chip, its count before and after. */
fun interface BadgeChangeObserver {
    fun onBadgeChanged(chip: ZMPrismChipTabLayout.TabChip, oldCount: Int, newCount: Int)
}
