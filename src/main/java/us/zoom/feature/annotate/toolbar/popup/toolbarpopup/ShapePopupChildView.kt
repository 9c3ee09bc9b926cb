package us.zoom.feature.annotate.toolbar.popup.toolbarpopup

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import us.zoom.feature.annotate.toolbar.icon.ShapeIconView
import us.zoom.proguard.ColorItem
import us.zoom.videomeetings.R

/**
 * A titled list of choices (colours or line widths) of a drawing panel. The title row shows the
 * chosen one; a tap on it folds or unfolds the list, unless folding is turned off. A tap on a
 * choice selects it and tells the listener (its value, text colour, and place in the list).
 */
class ShapePopupChildView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    val llTitle: LinearLayout = LinearLayout(context)
    private val titleText = TextView(context)
    private val listView = LinearLayout(context)
    private val items = ArrayList<ColorItem>()
    private var selected = -1
    private var allowChangeExpand = true
    private var listener: ((bgColor: Int, textColor: Int, value: Int) -> Unit)? = null

    init {
        orientation = VERTICAL
        llTitle.orientation = HORIZONTAL
        llTitle.addView(titleText)
        llTitle.setOnClickListener {
            if (allowChangeExpand) {
                listView.visibility = if (listView.visibility == VISIBLE) GONE else VISIBLE
            }
        }
        listView.orientation = HORIZONTAL
        addView(llTitle)
        addView(listView)
    }

    fun setAllowChangeExpand(allow: Boolean) {
        allowChangeExpand = allow
        if (!allow) {
            listView.visibility = VISIBLE
        }
    }

    fun setList(list: List<ColorItem>) {
        items.clear()
        items.addAll(list)
        listView.removeAllViews()
        val size = resources.getDimensionPixelSize(R.dimen.zm_anno_menu_bar_icon_size)
        list.forEachIndexed { index, item ->
            val cell = if (item.isColor) {
                ShapeIconView(context).apply { setShowColor(item.bgColor) }
            } else {
                ImageView(context).apply { setImageResource(item.textColor) }
            }
            cell.contentDescription = context.getString(item.descriptionResId)
            cell.setOnClickListener {
                select(index)
                listener?.invoke(item.bgColor, item.textColor, index)
            }
            listView.addView(cell, LayoutParams(size, size))
        }
        select(selected.coerceAtMost(items.size - 1))
    }

    fun setListener(listener: (bgColor: Int, textColor: Int, value: Int) -> Unit) {
        this.listener = listener
    }

    /** Selects the choice whose value is [value]; none when no choice has it. */
    fun setSelectedValue(value: Int) {
        select(items.indexOfFirst { it.bgColor == value })
    }

    fun getCurrentData(): ColorItem? = items.getOrNull(selected)

    private fun select(index: Int) {
        selected = index
        for (i in 0 until listView.childCount) {
            listView.getChildAt(i).isSelected = i == index
        }
        titleText.text = getCurrentData()?.let { context.getString(it.descriptionResId) } ?: ""
    }
}
