package us.zoom.uicommon.widget.recyclerview

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list adapter over its context whose rows are [ViewHolder]s; a plain list adapter keeps its items ([setData]). */
abstract class BaseRecyclerViewAdapter<T>(private val context: Context?) : RecyclerView.Adapter<BaseRecyclerViewAdapter.ViewHolder>() {
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /** A row of a plain list adapter, bound through [onBindViewHolder] with a [BaseViewHolder]. */
    open class BaseViewHolder(itemView: View) : ViewHolder(itemView)

    private var items: List<T> = emptyList()

    /** Told of taps on the rows (see [setOnRecyclerViewListener]). */
    interface OnRecyclerViewListener {
        fun onItemClick(itemView: View, position: Int)
        fun onItemLongClick(itemView: View, position: Int): Boolean
    }

    protected var recyclerViewListener: OnRecyclerViewListener? = null

    fun setOnRecyclerViewListener(listener: OnRecyclerViewListener?) {
        recyclerViewListener = listener
    }

    fun getContext(): Context? = context

    /** Replaces the items (none for null) and redraws the list. */
    @JvmName("setItems")
    fun setData(data: List<T>?) {
        items = data.orEmpty()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    open fun onBindViewHolder(holder: BaseViewHolder, position: Int) {}

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is BaseViewHolder) onBindViewHolder(holder, position)
    }
}
