/*
 * A navigation item record that holds an id, a string-resource name, a sort strategy and a lazily
 * checked enabled state, plus tab, page and top-bar parts that default to empty or default
 * providers. Equality and hashing use only name, so two items with different uniqueId values but
 * the same name resource compare equal.
 */
package us.zoom.android.navigation

import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.NavigationItem
import us.zoom.proguard.NavigationPageBase
import us.zoom.proguard.NavigationTabItem
import us.zoom.proguard.NavigationTopBarConfigProvider

class NavigationItemData(
    override val uniqueId: String,
    override val name: Int,
    override var sortStrategy: PackedSegmentId,
    override var isEnabled: () -> Boolean = { false },
    override var itemTab: NavigationTabItem = NavigationTabData.getEmpty(),
    override var itemPage: NavigationPageBase = NavigationPageData.getEmpty(),
    override var itemTopBar: NavigationTopBarConfigProvider = NavigationTopBarPage.getDefaultTopBarData()
) : NavigationItem {

    override fun reset() {
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != NavigationItemData::class.java) return false

        other as NavigationItemData

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name
    }

    override fun toString(): String {
        // Resolves the name resource through the application context each time it is called, so
        // the text shows the item's label rather than its numeric id.
        return "ZmNavigationItemData(${AppContextHolder.getAppContext().getString(name)})"
    }
}
