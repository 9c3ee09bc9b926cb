package us.zoom.proguard

import us.zoom.android.navigation.PackedSegmentId

/** One item of the navigation: id, name (string resource), sort strategy, enabled check, tab, page and top bar. */
interface NavigationItem {
    val uniqueId: String
    val name: Int
    var sortStrategy: PackedSegmentId
    var isEnabled: () -> Boolean
    var itemTab: NavigationTabItem
    var itemPage: NavigationPageBase
    var itemTopBar: NavigationTopBarConfigProvider
    fun reset()
}
