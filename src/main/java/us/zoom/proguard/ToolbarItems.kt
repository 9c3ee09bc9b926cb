/*
 * Lists the annotation toolbar's buttons and names meeting toolbar items. createDefaultItems
 * builds a new list on each call, so one caller can change an item's iconRes or selection without
 * affecting another caller's list. The nested enum and its aliases name items that a closing page
 * asks to refresh.
 */
package us.zoom.proguard

import us.zoom.feature.annotate.toolbar.enums.ToolbarViewName
import us.zoom.feature.annotate.toolbar.enums.ToolbarViewType
import us.zoom.feature.annotate.toolbar.popup.toolbarpopup.DrawPopup
import us.zoom.videomeetings.R

/** The annotation toolbar's buttons in their order on the bar. */
object ToolbarItems {

    @JvmStatic
    fun createDefaultItems(): ArrayList<ToolbarItem> {
        // The item type is the enum constant's ordinal, so it follows the order of
        // ToolbarViewType's constants.
        val shape = ToolbarViewType.SHAPE_ICON.ordinal
        val image = ToolbarViewType.IMAGEVIEW.ordinal
        // The list order is the order on the bar: colour first, then the tools, then clear, undo,
        // redo and save, then a divider and close. The colour, pen and stamp buttons start from
        // the first entry of the first row of their tables. The divider has no icon (0) and reuses
        // close's description.
        return arrayListOf(
            ToolbarItem(ToolbarViewName.pickColorBtn, shape, DrawColorConfig.PHONE_COLORS[0][0], R.string.zm_whiteboard_accessibility_color_289013),
            ToolbarItem(ToolbarViewName.penBtn, shape, DrawPopup.getToolIconRes(DrawPopup.sPenMap[0][0]), R.string.zm_whiteboard_accessibility_draw_289013),
            ToolbarItem(ToolbarViewName.textBtn, image, R.drawable.zm_anno_ic_text, R.string.zm_whiteboard_accessibility_text_289013),
            ToolbarItem(ToolbarViewName.eraserBtn, image, R.drawable.zm_anno_ic_eraser, R.string.zm_whiteboard_accessibility_erase_289013),
            ToolbarItem(ToolbarViewName.stampBtn, shape, StampPopup.getStampIconRes(StampPopup.sStampList[0][0]), R.string.zm_anno_accessibility_stamp_toolbar_484713),
            ToolbarItem(ToolbarViewName.selectBtn, image, R.drawable.zm_anno_ic_select, R.string.zm_whiteboard_accessibility_select_289013),
            ToolbarItem(ToolbarViewName.spotLightBtn, image, R.drawable.zm_anno_ic_spotlight, R.string.zm_btn_spotlight),
            ToolbarItem(ToolbarViewName.deleBtn, image, R.drawable.zm_anno_ic_delete, R.string.zm_anno_toolbar_clear),
            ToolbarItem(ToolbarViewName.undoBtn, image, R.drawable.zm_anno_ic_undo, R.string.zm_anno_toolbar_undo),
            ToolbarItem(ToolbarViewName.redoBtn, image, R.drawable.zm_anno_ic_redo, R.string.zm_anno_toolbar_redo),
            ToolbarItem(ToolbarViewName.saveBtn, image, R.drawable.zm_anno_ic_save, R.string.zm_anno_toolbar_save),
            ToolbarItem(ToolbarViewName.divider, ToolbarViewType.DIVIDER.ordinal, 0, R.string.zm_anno_toolbar_close),
            ToolbarItem(ToolbarViewName.closeBtn, image, R.drawable.zm_anno_ic_close, R.string.zm_anno_toolbar_close),
        )
    }

    /** The meeting toolbar's items whose state a closing page asks to refresh. */
    enum class Item { HOST_TOOLS, SETTINGS, MORE }

    /** The items by the names the menus use. */
    object ToolbarItemIds {
        @JvmField
        val MORE = Item.MORE
    }

    /**
     * This is the same kind of alias, for SETTINGS, on the outer object; HOST_TOOLS has no alias
     * here.
     */
    @JvmField
    val Settings = Item.SETTINGS
}
