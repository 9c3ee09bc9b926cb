package us.zoom.zphone.zpbx.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import us.zoom.proguard.HistoryContextMenuItem

/**
 * The rows of a call-history context menu ([callId]: the call they act on, null for menus not
 * about one call). Disabled rows are greyed.
 */
abstract class HistoryContextMenuAdapter(private val context: Context?, private val callId: String?) : BaseAdapter() {
    private val items = mutableListOf<HistoryContextMenuItem>()

    fun add(item: HistoryContextMenuItem) {
        items.add(item)
        notifyDataSetChanged()
    }

    fun addAll(list: Collection<HistoryContextMenuItem>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getCallId(): String? = callId

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): HistoryContextMenuItem? = items.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun isEnabled(position: Int): Boolean = items.getOrNull(position)?.isDisabled() == false

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView as? TextView ?: TextView(context ?: parent.context).apply {
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        val item = items[position]
        view.text = item.getLabel()
        view.isEnabled = !item.isDisabled()
        return view
    }
}
