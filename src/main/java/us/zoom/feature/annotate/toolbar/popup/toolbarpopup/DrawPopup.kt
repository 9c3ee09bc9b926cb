/*
 * Fills a four-column item grid with two kinds of item: pen and shape tools, then line
 * thicknesses, each table row being value, icon and description. A click checks the item within
 * its kind and then passes the value and description to the listener. Companion lookups map a tool
 * type or thickness back to its icon or description for callers outside the popup.
 */
package us.zoom.feature.annotate.toolbar.popup.toolbarpopup

import android.content.Context
import us.zoom.proguard.AnnoItemGridPopup
import us.zoom.proguard.ToolbarHostCallback
import us.zoom.videomeetings.R

/**
 * The draw menu of the annotation toolbar: pens and shapes (tool type, icon, description), then
 * line thicknesses (thickness, icon, description).
 */
class DrawPopup(context: Context, private val callback: ToolbarHostCallback?) : AnnoItemGridPopup(context, 4) {

    interface DrawListener {
        fun onDrawThinnessChange(thickness: Int, contentResId: Int)
        fun onDrawToolChange(toolType: Int, contentResId: Int)
    }

    private var listener: DrawListener? = null

    /**
     * Pens come before shapes, and both before thicknesses, so the grid shows five tools, then
     * three thicknesses.
     */
    init {
        setItems(
            sPenMap.plus(sShapeMap).map { Item(KIND_TOOL, it[0], it[1], it[2]) } +
                sThicknessList.map { Item(KIND_THICKNESS, it[0], it[1], it[2]) }
        )
    }

    fun setListener(listener: DrawListener) {
        this.listener = listener
    }

    /**
     * Tools and thicknesses are checked by kind, so tool type 2 and thickness 2 can both be
     * checked at once.
     */
    fun setCheckedTool(toolType: Int) {
        setChecked(KIND_TOOL, toolType)
    }

    fun getCheckedTool(): Int = getChecked(KIND_TOOL)

    fun setCheckedThickness(thickness: Int) {
        setChecked(KIND_THICKNESS, thickness)
    }

    /**
     * The check is set before the listener is told, so a listener calling getCheckedTool already
     * sees the new tool; with no listener set, only the check changes.
     */
    override fun onItemClicked(item: Item) {
        if (item.kind == KIND_TOOL) {
            setCheckedTool(item.value)
            listener?.onDrawToolChange(item.value, item.contentResId)
        } else {
            setCheckedThickness(item.value)
            listener?.onDrawThinnessChange(item.value, item.contentResId)
        }
    }

    companion object {
        private const val KIND_TOOL = 0
        private const val KIND_THICKNESS = 1

        @JvmField
        val sPenMap: List<IntArray> = listOf(
            intArrayOf(1, R.drawable.zm_anno_ic_pen, R.string.zm_anno_tool_pen),
            intArrayOf(2, R.drawable.zm_anno_ic_highlighter, R.string.zm_anno_tool_highlighter),
        )

        @JvmField
        val sShapeMap: List<IntArray> = listOf(
            intArrayOf(4, R.drawable.zm_anno_ic_line, R.string.zm_anno_tool_line),
            intArrayOf(6, R.drawable.zm_anno_ic_rectangle, R.string.zm_anno_tool_rectangle),
            intArrayOf(8, R.drawable.zm_anno_ic_ellipse, R.string.zm_anno_tool_ellipse),
        )

        private val sThicknessList: List<IntArray> = listOf(
            intArrayOf(2, R.drawable.zm_anno_ic_thin, R.string.zm_anno_thickness_thin),
            intArrayOf(4, R.drawable.zm_anno_ic_medium, R.string.zm_anno_thickness_medium),
            intArrayOf(8, R.drawable.zm_anno_ic_thick, R.string.zm_anno_thickness_thick),
        )

        /**
         * An unlisted type falls back to the pen's icon, so type 3 gives the pen icon while type 4
         * gives the line icon.
         */
        @JvmStatic
        fun getToolIconRes(toolType: Int): Int =
            sPenMap.plus(sShapeMap).firstOrNull { it[0] == toolType }?.get(1) ?: sPenMap[0][1]

        /** The description of [toolType], or -1 for no pen or shape. */
        @JvmStatic
        fun getToolContentResId(toolType: Int): Int =
            sPenMap.plus(sShapeMap).firstOrNull { it[0] == toolType }?.get(2) ?: -1

        /** The description of [thickness], or -1 for no listed one. */
        @JvmStatic
        fun getThicknessContentResId(thickness: Int): Int =
            sThicknessList.firstOrNull { it[0] == thickness }?.get(2) ?: -1
    }
}
