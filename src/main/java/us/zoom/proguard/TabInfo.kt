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
    /** A tab of the reorder page: [group] holds it at [rank], shown with [icon]. */
    constructor(group: TabGroup, tab: ZmTab, rank: Int, isHiddenInGroup: Boolean, isHidden: Boolean, icon: Int) :
        this(group, tab, rank, isHiddenInGroup, isHidden, true) {
        this.icon = icon
    }

    var icon: Int = tab.iconResId
        private set

    val group: TabGroup get() = tabGroup

    val rank: Int get() = index

    val descriptor: ZmTab get() = tab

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
