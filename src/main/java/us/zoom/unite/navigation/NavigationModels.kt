package us.zoom.unite.navigation

import us.zoom.prism.badge.NotifierBadgeStyle
import us.zoom.proguard.MenuItem2

/** The values a web page sets on its navigation bars. */
object NavigationModels {
    data class SearchConfig(val show: Boolean, val sourceType: String, val isLocalSearch: Boolean)

    data class SubNavigationItem(
        val actionId: String,
        val title: String,
        val badgeStyle: NotifierBadgeStyle = NotifierBadgeStyle.NONE,
        val badgeNumber: Int = 0
    )

    /** A button at the end of the detail bar: an icon given by URL (light and dark) or by resource. */
    data class NavBarItem(
        val actionId: String,
        val imageUrl: String? = null,
        val darkImageUrl: String? = null,
        val icon: Int? = null,
        val contentDescription: String? = null,
        val isTintEnabled: Boolean = true
    ) : MenuItem2
}
