package us.zoom.proguard

import us.zoom.zphone.zpbx.history.CallHistoryItem

/** The context menu of the history row at [position]: its header (title, subtitle) and rows. */
class HistoryContextMenuData(
    private val position: Int,
    private val item: CallHistoryItem?,
    private val menuItems: List<HistoryContextMenuItem>,
    private val title: String?,
    private val subtitle: String?
) {
    fun getPosition(): Int = position

    fun getItem(): CallHistoryItem? = item

    fun getMenuItems(): List<HistoryContextMenuItem> = menuItems

    fun getTitle(): String? = title

    fun getSubtitle(): String? = subtitle
}
