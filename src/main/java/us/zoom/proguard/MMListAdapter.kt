package us.zoom.proguard

import androidx.recyclerview.widget.RecyclerView

/** The adapter of a list page over items of type [V]; it tells the page each time its items change (empty or not). */
abstract class MMListAdapter<V> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var emptyCheckListener: (() -> Unit)? = null

    val isEmpty: Boolean
        get() = itemCount == 0

    init {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                emptyCheckListener?.invoke()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                emptyCheckListener?.invoke()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                emptyCheckListener?.invoke()
            }
        })
    }

    fun setEmptyCheckListener(listener: () -> Unit) {
        emptyCheckListener = listener
        listener()
    }
}
