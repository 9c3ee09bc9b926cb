package us.zoom.proguard

import us.zoom.prism.chip.tab.ZMPrismChipTabLayout

/** Adds team-chat chips to a chip tab bar. */
object ChipLayoutHelper {
    /** Puts [chip] at [index] of [layout]; [observer] hears the badge the chip starts with. */
    @JvmStatic
    fun addChip(
        layout: ZMPrismChipTabLayout,
        chip: ZMPrismChipTabLayout.TabChip,
        index: Int,
        observer: BadgeChangeObserver?
    ) {
        layout.addChip(chip, index)
        observer?.onBadgeChanged(chip, 0, chip.badgeCount)
    }
}
