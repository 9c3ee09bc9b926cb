package us.zoom.zphone.zpbx.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import us.zoom.proguard.ActionMenuItem

/**
 * The rows of a phone page's context menu about one item ([itemId]: the fax or call the menu acts
 * on). Each row shows its entry's label.
 */
open class ContextMenuAdapter<T : ActionMenuItem>(private val context: Context?, private val itemId: String?) : BaseAdapter() {
    private val items = mutableListOf<T>()

    fun add(item: T) {
        items.add(item)
        notifyDataSetChanged()
    }

    fun addAll(list: Collection<T>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getItemId(): String? = itemId

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): T? = items.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView as? TextView ?: TextView(context ?: parent.context).apply {
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        view.text = items[position].getLabel()
        return view
    }
}
