package us.zoom.zphone.zpbx.ui

import us.zoom.proguard.CallHistoryFilterItem
import us.zoom.proguard.PbxPopupMenuItem

/**
 * A row of the call-history filter menus for one filter choice; the line filter (type 4) opens
 * the lines submenu instead of toggling. A header row carries no filter.
 */
class FilterMenuItem private constructor(
    private val filter: CallHistoryFilterItem?,
    title: String?,
    private val header: Boolean
) : PbxPopupMenuItem(title, null, filter) {
    companion object {
        @JvmStatic
        fun createHeader(title: String?): FilterMenuItem = FilterMenuItem(null, title, true)
    }

    constructor(filter: CallHistoryFilterItem) : this(filter, filter.getTitle(), false) {
        getItemAttributes().setSelected(filter.isSelected())
    }

    /** The filter's type; -1 for a header. */
    fun getFilterType(): Int = filter?.getType() ?: -1

    override fun isHeader(): Boolean = header

    override fun isCheckable(): Boolean = !header && getFilterType() != 4
}
