/*
 * Keeps its own mutable copy of the items and drives RecyclerView from it. onCreateViewHolder
 * inflates the layout for the view type and attaches one click listener per row. onBindViewHolder
 * hands the item at the position to convert, and replaceData swaps the contents and redraws every
 * row.
 */
package us.zoom.uicommon.widget.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over [data]: each row is inflated from [getLayoutId], filled by [convert], and a
 * tap on it is reported to the [OnItemClickListener] with its position.
 */
abstract class ZMBaseRecyclerViewAdapter<T, VH : ZMBaseViewHolder>(data: List<T>?) : RecyclerView.Adapter<VH>() {

    interface OnItemClickListener {
        fun onItemClick(adapter: ZMBaseRecyclerViewAdapter<*, *>?, v: View?, position: Int)
    }

    /**
     * A copy of the constructor's list, so later changes to that list don't reach the adapter;
     * null starts it empty.
     */
    val data: MutableList<T> = ArrayList(data ?: emptyList())

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun getItem(position: Int): T? = data.getOrNull(position)

    /** Shows [newData]; passing [data] itself only redraws it. */
    fun replaceData(newData: Collection<T>) {
        if (newData !== data) {
            // Copied first because newData could be a view over data (a subList, say), which clear
            // would empty before addAll reads it.
            val copy = ArrayList(newData)
            data.clear()
            data.addAll(copy)
        }
        notifyDataSetChanged()
    }

    protected abstract fun getLayoutId(viewType: Int): Int

    protected abstract fun convert(helper: VH, item: T?)

    override fun getItemCount(): Int = data.size

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)
        // The holder is always created as a plain ZMBaseViewHolder, so convert receives that class
        // whatever VH names.
        val holder = ZMBaseViewHolder(view) as VH
        view.setOnClickListener { v ->
            val position = holder.bindingAdapterPosition
            // The position is read at tap time because the holder is reused for other rows.
            // NO_POSITION, seen while a row is being removed or an update is pending, drops the
            // tap.
            if (position != RecyclerView.NO_POSITION) {
                onItemClickListener?.onItemClick(this, v, position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        convert(holder, getItem(position))
    }
}
