package us.zoom.proguard

import us.zoom.feature.annotate.toolbar.enums.ToolbarViewName
import us.zoom.uicommon.widget.recyclerview.ZMBaseMultiItemRecyclerViewAdapter

/**
 * One button of the annotation toolbar. [iconRes] is its icon, or for the colour button the colour
 * itself; [axStr], once set, replaces the description [axResId].
 */
class ToolbarItem(
    private val viewName: ToolbarViewName,
    override val itemType: Int,
    var iconRes: Int,
    val axResId: Int,
) : ZMBaseMultiItemRecyclerViewAdapter.MultiItemEntity {

    var axStr: String? = null

    var isSelectedItem: Boolean = false

    fun getViewName(): ToolbarViewName = viewName
}
