package us.zoom.proguard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/**
 * The rows of a context menu: one line each, the item's label (its text colour when it has one).
 * Subclasses may name a picture or info text for app items; plain menus leave both null.
 */
abstract class ChatAppAdapterBase<T>(protected val context: Context?) : BaseAdapter() {
    private val items = ArrayList<T>()

    open fun getChatAppInfoText(chatAppInfo: Any?): String? = null

    open fun getChatAppPicture(chatAppInfo: Any?): String? = null

    /** The picture of an item, or null. */
    protected open fun getItemPictureUrl(item: Any?): String? = null

    /** The picture of a chat app's shortcut entry, or null. */
    open fun getChatAppShortCutPicture(chatAppInfo: Any?): String? = null

    fun setData(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun add(item: T) {
        items.add(item)
        notifyDataSetChanged()
    }

    fun addAll(list: Collection<T>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getData(): List<T> = items

    /** Whether the menu shows a header (the message it is about) above its rows. */
    open fun hasHeader(): Boolean = false

    /** Redraws the row at [position] (the list redraws its visible rows). */
    fun notifyItemChanged(position: Int) {
        if (position in items.indices) notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): T? = items.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = convertView as? TextView ?: TextView(parent.context).apply {
            val pad = (16 * parent.resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        val item = items[position]
        row.text = item.toString()
        val mark = (item as? ActionMenuItem)?.takeIf { it.showIcon && it.iconRes > 0 }?.iconRes ?: 0
        row.setCompoundDrawablesWithIntrinsicBounds(0, 0, mark, 0)
        val color = (item as? ColoredMenuItem)?.getTextColor() ?: 0
        if (color != 0) row.setTextColor(color)
        getChatAppInfoText(item)?.let { row.contentDescription = "${row.text}, $it" }
        return row
    }

    /** A menu item drawn in its own text colour (0: the default). */
    interface ColoredMenuItem {
        fun getTextColor(): Int
    }
}
