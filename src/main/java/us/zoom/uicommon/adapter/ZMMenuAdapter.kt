package us.zoom.uicommon.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import us.zoom.proguard.ActionMenuItem

/** A menu's list: one line of text a menu item ([showIcon]: items with icons, none here). */
class ZMMenuAdapter<T : ActionMenuItem>(private val context: Context, private val showIcon: Boolean) : BaseAdapter() {
    private val items = mutableListOf<T>()

    fun addAll(list: Collection<T>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /** The position of the entry with that action, or -1. */
    fun getActionPosition(action: Int): Int = items.indexOfFirst { it.getAction() == action }

    /** Puts [item] in the place of the entry with [action], or at the end when there is none. */
    fun updateAction(action: Int, item: T) {
        val position = getActionPosition(action)
        if (position == -1) items.add(item) else items[position] = item
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): T? = items.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView as? TextView ?: TextView(context).apply {
            val pad = (16 * context.resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        view.text = items[position].toString()
        return view
    }
}
