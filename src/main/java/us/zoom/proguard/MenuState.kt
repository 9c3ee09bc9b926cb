package us.zoom.proguard

/**
 * The bottom toolbar split into its regions: the buttons shown in the bar ([inlineItems]), the end
 * buttons ([endItems]), the meeting info buttons ([infoItems]), those that only the More panel
 * shows ([overflowItems]) and the More button itself.
 */
data class MenuState(
    val isPhone: Boolean = true,
    val hasInfoItems: Boolean = false,
    val inlineItems: List<ZmToolbarItem> = emptyList(),
    val endItems: List<ZmToolbarItem> = emptyList(),
    val infoItems: List<ZmToolbarItem> = emptyList(),
    val overflowItems: List<ZmToolbarItem> = emptyList(),
    val moreItem: ZmToolbarItem = ZmToolbarItem(tag = "btn_more"),
)
