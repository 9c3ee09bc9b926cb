package us.zoom.proguard

/** A tab placed in a group: where it stands and whether it shows. */
class TabInfo(
    val tabGroup: TabGroup,
    val tab: ZmTab,
    val index: Int,
    val isHiddenInGroup: Boolean,
    val isHidden: Boolean,
    val isSelected: Boolean,
    val needReversed: Boolean = false
) {
    /** The tab's definition, read by the page registry through its key. */
    val config: ZmTab get() = tab
}
