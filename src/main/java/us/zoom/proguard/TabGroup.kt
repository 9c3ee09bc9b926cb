package us.zoom.proguard

/** A group of team-chat tabs (the tab bar, or the More category) and its position. */
data class TabGroup(
    val key: String,
    val info: TabGroupInfo,
    val tabs: List<TabInfo>,
    val index: Int
) {
    val id: String get() = key

    val tabInfos: List<TabInfo> get() = tabs
}
