package us.zoom.proguard

/**
 * A row of the call-history filter menus: the filter choice it stands for (type 4 is the line
 * filter, which opens the lines submenu) and the text shown for it.
 */
class CallHistoryFilterItem(
    private val criteria: CallLogFilterItem,
    private val title: String? = null,
    private val lineId: String? = null
) {
    fun getCriteria(): CallLogFilterItem = criteria

    fun getType(): Int = criteria.type

    fun isSelected(): Boolean = criteria.isSelected

    fun setSelected(selected: Boolean) {
        criteria.isSelected = selected
    }

    fun getTitle(): String? = title

    /** The line a row of the lines submenu stands for, else null. */
    fun getLineId(): String? = lineId
}
