package us.zoom.proguard

object TabListUtils {
    /** Sorts [tabs] by their order, in place, and returns them. */
    fun sortTabs(tabs: MutableList<TabConfig>): MutableList<TabConfig> {
        tabs.sortBy { it.ordinal }
        return tabs
    }

    fun containsKey(tabs: List<TabConfig>, key: String): Boolean = tabs.any { it.key == key }
}
