package us.zoom.uicommon.widget.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import us.zoom.proguard.DividerDataConfig
import us.zoom.proguard.KeyedItem

/**
 * The list view of a [ZMSectionAdapter]: scrolls to a row by position or by its item's key and draws the dividers
 * its [DividerDataConfig] gives for each view type. Its rows are its own children ([containerView]).
 */
open class ZMSectionRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RecyclerView(context, attrs, defStyle) {
    @JvmField
    protected val containerView: RecyclerView = this

    private var enableStickyHeader = true
    private var dividerConfig: DividerDataConfig? = null

    fun setEnableStickyHeader(enable: Boolean) {
        enableStickyHeader = enable
    }

    /** Adds the divider drawing; the section headers only stick while [setEnableStickyHeader] is on. */
    fun setupSectionView() {
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                val config = configOf(view) ?: return
                outRect.bottom = config.drawable.intrinsicHeight.coerceAtLeast(0)
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: State) {
                for (i in 0 until parent.childCount) {
                    val child = parent.getChildAt(i)
                    val config = configOf(child) ?: continue
                    val bottom = child.bottom
                    config.drawable.setBounds(
                        child.left + config.insets.left, bottom,
                        child.right - config.insets.right, bottom + config.drawable.intrinsicHeight.coerceAtLeast(0),
                    )
                    config.drawable.draw(c)
                }
            }
        })
    }

    private fun configOf(view: View): us.zoom.proguard.DividerItemConfig? {
        val data = dividerConfig?.takeIf { it.enabled } ?: return null
        val holder = getChildViewHolder(view) ?: return null
        val position = holder.bindingAdapterPosition
        val count = adapter?.itemCount ?: 0
        if (position < 0) return null
        val config = data.configs[holder.itemViewType] ?: return null
        return if (position == count - 1 && !config.includeLast) null else config
    }

    fun setDataDividerConfig(config: DividerDataConfig) {
        dividerConfig = config
        invalidateItemDecorations()
    }

    fun scrollToSectionPosition(position: Int) {
        scrollToPosition(position)
    }

    fun scrollToIndex(index: Int) {
        if (index >= 0 && index < (adapter?.itemCount ?: 0)) scrollToPosition(index)
    }

    /** Scrolls to the row whose item has the key [itemId]; nothing when no row has it. */
    fun scrollToItem(itemId: Any?) {
        val section = adapter as? ZMSectionAdapter<*> ?: return
        val found = section.findFirst { data -> keyOf(data) == itemId } ?: return
        scrollToPosition(found.getPosition())
    }

    private fun keyOf(data: Any): Any? = when (data) {
        is KeyedItem<*> -> data.getKey()
        is KeyedData -> data.getItemKey()
        else -> null
    }

    /** Row data that stands for an item with a key. */
    interface KeyedData {
        fun getItemKey(): Any?
    }
}
