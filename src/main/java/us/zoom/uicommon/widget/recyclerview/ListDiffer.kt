package us.zoom.uicommon.widget.recyclerview

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** The list an adapter shows: a new list is diffed against the shown one and the changes go to [adapter]. */
class ListDiffer<T : Any>(
    private val adapter: RecyclerView.Adapter<*>,
    private val callback: DiffUtil.ItemCallback<T>
) {
    private var items: List<T> = emptyList()

    fun getItems(): List<T> = items

    fun submitList(list: List<T>) {
        val old = items
        val new = list.toList()
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = old.size
            override fun getNewListSize(): Int = new.size
            override fun areItemsTheSame(o: Int, n: Int): Boolean = callback.areItemsTheSame(old[o], new[n])
            override fun areContentsTheSame(o: Int, n: Int): Boolean = callback.areContentsTheSame(old[o], new[n])
        })
        items = new
        diff.dispatchUpdatesTo(adapter)
    }

    fun clear() {
        submitList(emptyList())
    }

    /** Shows [item] again where it stands (by identity); nothing when the list doesn't hold it. */
    fun updateItem(item: T) {
        val index = items.indexOfFirst { it === item }
        if (index >= 0) adapter.notifyItemChanged(index)
    }
}
