package us.zoom.proguard

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.PopupWindow
import us.zoom.feature.annotate.toolbar.icon.ShapeIconView
import us.zoom.videomeetings.R

/**
 * A popup of the annotation toolbar: a grid of icon (or colour) cells in [spanCount] columns; a
 * tapped cell is reported to [onItemClicked]. Each cell carries its kind and value; the checked
 * cell of a kind shows selected.
 */
abstract class AnnoItemGridPopup(protected val context: Context, spanCount: Int) : PopupWindow(context) {

    class Item(val kind: Int, val value: Int, val iconRes: Int, val contentResId: Int, val isColor: Boolean = false)

    protected val grid = GridLayout(context)
    private val items = ArrayList<Item>()
    private val cells = ArrayList<ShapeIconView>()

    init {
        grid.columnCount = spanCount.coerceAtLeast(1)
        contentView = grid
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    protected fun setItems(list: List<Item>) {
        grid.removeAllViews()
        items.clear()
        cells.clear()
        val size = context.resources.getDimensionPixelSize(R.dimen.zm_anno_menu_bar_icon_size)
        val margin = context.resources.getDimensionPixelSize(R.dimen.zm_anno_menu_bar_icon_margin)
        for (item in list) {
            val cell = ShapeIconView(context)
            if (item.isColor) cell.setShowColor(item.iconRes) else cell.setBaseDrawableResId(item.iconRes)
            cell.contentDescription = context.getString(item.contentResId)
            cell.setOnClickListener { onItemClicked(item) }
            val params = GridLayout.LayoutParams()
            params.width = size
            params.height = size
            params.setMargins(margin, margin, margin, margin)
            grid.addView(cell, params)
            items.add(item)
            cells.add(cell)
        }
    }

    fun changeSpanCount(spanCount: Int) {
        val list = ArrayList(items)
        val checked = cells.mapIndexedNotNull { i, cell -> if (cell.isSelected) items[i] else null }
        grid.columnCount = spanCount.coerceAtLeast(1)
        setItems(list)
        checked.forEach { setChecked(it.kind, it.value) }
    }

    /** Marks the cell of [kind] holding [value] as the checked one of its kind. */
    protected fun setChecked(kind: Int, value: Int) {
        items.forEachIndexed { i, item ->
            if (item.kind == kind) {
                cells[i].isSelected = item.value == value
            }
        }
    }

    /** The value of the checked cell of [kind], or -1. */
    protected fun getChecked(kind: Int): Int {
        items.forEachIndexed { i, item ->
            if (item.kind == kind && cells[i].isSelected) {
                return item.value
            }
        }
        return -1
    }

    protected abstract fun onItemClicked(item: Item)
}
