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

    /** The tab as the tab bar shows it: its tag, title and badge. */
    val item: ZmTab get() = tab

    /** Pinned tabs stand at the front of the tab bar. */
    var isPinned: Boolean = false

    /**
     * The tab bar selects the first such tab when it sets its tabs; with none it selects the tab it had
     * (a restored page), else the first.
     */
    var shouldSelect: Boolean = false
}
