/*
 * Shows the annotation colour palette in a grid popup and reports the picked colour. A large
 * screen, as the callback reports it, gets TABLET_COLORS, which are PHONE_COLORS plus two more
 * entries; any other case gets PHONE_COLORS. A click checks the item, writes its value into the
 * text menu config's colour, then calls the listener with the value, icon and description
 * resource.
 */
package us.zoom.proguard

import android.content.Context
import us.zoom.videomeetings.R

/**
 * The colour picker of the annotation toolbar. A picked colour also becomes the text tool's colour
 * in [configSaver]. Palettes: colour, description.
 */
class DrawColorConfig(
    context: Context,
    spanCount: Int,
    private val configSaver: TextMenuConfig?,
    private val callback: ToolbarHostCallback?,
) : AnnoItemGridPopup(context, spanCount) {

    private var listener: ((color: Int, iconResId: Int, contentResId: Int) -> Unit)? = null

    init {
        // A null callback counts as a small screen, so the phone palette is used.
        val palette = if (callback?.isLargeScreen() == true) TABLET_COLORS else PHONE_COLORS
        setItems(palette.map { Item(0, it[0], it[0], it[1], true) })
    }

    fun setListener(listener: (color: Int, iconResId: Int, contentResId: Int) -> Unit) {
        this.listener = listener
    }

    fun setCheckedColor(color: Int) {
        setChecked(0, color)
    }

    /**
     * The check mark moves first, the saved text colour second, and the listener runs last; a null
     * configSaver or listener skips only its own step.
     */
    override fun onItemClicked(item: Item) {
        setCheckedColor(item.value)
        configSaver?.color?.value = item.value
        listener?.invoke(item.value, item.iconRes, item.contentResId)
    }

    companion object {
        @JvmField
        val PHONE_COLORS: Array<IntArray> = arrayOf(
            intArrayOf(0xFFE02828.toInt(), R.string.zm_anno_color_red),
            intArrayOf(0xFFF5A623.toInt(), R.string.zm_anno_color_orange),
            intArrayOf(0xFF23A840.toInt(), R.string.zm_anno_color_green),
            intArrayOf(0xFF0E72ED.toInt(), R.string.zm_anno_color_blue),
            intArrayOf(0xFF000000.toInt(), R.string.zm_anno_color_black),
        )

        /**
         * The phone entries come first in the same order, so getColorContentResId finds every
         * phone colour here too.
         */
        @JvmField
        val TABLET_COLORS: Array<IntArray> = PHONE_COLORS + arrayOf(
            intArrayOf(0xFF8B2FC9.toInt(), R.string.zm_anno_color_purple),
            intArrayOf(0xFFFFFFFF.toInt(), R.string.zm_anno_color_white),
        )

        /** The description of [color], or -1 for a colour of no palette. */
        @JvmStatic
        fun getColorContentResId(color: Int): Int = TABLET_COLORS.firstOrNull { it[0] == color }?.get(1) ?: -1
    }
}
