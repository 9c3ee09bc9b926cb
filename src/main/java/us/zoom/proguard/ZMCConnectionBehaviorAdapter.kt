/*
 * Binds connection behaviour items to checked text rows and reports row clicks by adapter
 * position. setItems replaces the whole list, and each row's check comes from its item's selected
 * flag. The adapter never changes selection itself; a click only reaches the listener.
 */
package us.zoom.proguard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import us.zoom.videomeetings.R

/**
 * The rows of the room connection behaviour page: each shows its title, checked when chosen. With
 * accessibility on, the chosen row also reads that it is selected.
 */
class ZMCConnectionBehaviorAdapter(private val isA11y: Boolean) :
    RecyclerView.Adapter<ZMCConnectionBehaviorAdapter.ViewHolder>() {

    fun interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    class ViewHolder(val textView: CheckedTextView) : RecyclerView.ViewHolder(textView)

    private var items: List<ZMCConnectionBehaviorItem> = emptyList()
    /**
     * Null means clicks are ignored.
     */
    private var listener: OnItemClickListener? = null

    fun setItems(items: List<ZMCConnectionBehaviorItem>) {
        this.items = items
        // Rebinds every row, which is how a changed selection reaches the checks.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    override fun getItemId(position: Int): Long = items[position].behavior.toLong()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.zm_item_connection_behavior, parent, false) as CheckedTextView
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.textView.text = item.title
        holder.textView.isChecked = item.isSelected
        if (isA11y) {
            holder.textView.contentDescription = if (item.isSelected) {
                item.title + " " + holder.textView.context.getString(R.string.zm_accessibility_icon_item_selected_19247)
            } else {
                item.title
            }
        }
        holder.textView.setOnClickListener { v ->
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                listener?.onItemClick(v, pos)
            }
        }
    }
}
