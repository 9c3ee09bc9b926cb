package us.zoom.uicommon.widget.recyclerview

import android.content.Context
import android.view.ViewGroup

/**
 * A list adapter over data rows kept in the order of its comparator (none: as given). A click on a row goes to
 * its [OnDataClickListener] with the row's data.
 */
abstract class ZMSectionAdapter<D : Any>(context: Context?) : BaseRecyclerViewAdapter<D>(context) {
    interface OnDataClickListener<D> {
        fun onItemClick(holder: ViewHolder, view: android.view.View, position: Int, itemData: D?)

        fun onItemLongClick(holder: ViewHolder, view: android.view.View, position: Int, itemData: D?): Boolean
    }

    /** A row's data and its position in the list. */
    class IndexedData<D>(private val position: Int, private val data: D) {
        fun getPosition(): Int = position

        fun getData(): D = data
    }

    private val dataList = mutableListOf<D>()
    private var comparator: Comparator<in D>? = null
    private var onDataClickListener: OnDataClickListener<D>? = null

    abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder

    abstract fun onBindItemViewHolder(holder: ViewHolder, position: Int, data: D)

    open fun getDataViewType(data: D, position: Int): Int = 0

    fun setOnDataClickListener(listener: OnDataClickListener<D>?) {
        onDataClickListener = listener
    }

    fun setComparator(comparator: Comparator<in D>?) {
        this.comparator = comparator
        comparator?.let { dataList.sortWith(it); notifyDataSetChanged() }
    }

    fun getComparator(): Comparator<in D>? = comparator

    /** Replaces the rows (sorted by the comparator) and redraws the list. */
    open fun setData(data: List<D>) {
        dataList.clear()
        dataList.addAll(data)
        comparator?.let { dataList.sortWith(it) }
        notifyDataSetChanged()
    }

    fun getData(): List<D> = dataList.toList()

    fun getDataCount(): Int = dataList.size

    fun getDataAt(position: Int): D? = dataList.getOrNull(position)

    /** The rows from [first] to [last], both included and clipped to the list; empty for a range that holds none. */
    fun getDataInRange(first: Int, last: Int): List<D> {
        if (first < 0 || last < first) return emptyList()
        return dataList.subList(first.coerceAtMost(dataList.size), (last + 1).coerceAtMost(dataList.size)).toList()
    }

    fun findFirst(predicate: (D) -> Boolean): IndexedData<D>? {
        val index = dataList.indexOfFirst(predicate)
        return if (index < 0) null else IndexedData(index, dataList[index])
    }

    override fun getItemCount(): Int = dataList.size

    override fun getItemViewType(position: Int): Int = getDataViewType(dataList[position], position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = onCreateItemViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList[position]
        onBindItemViewHolder(holder, position, data)
        holder.itemView.setOnClickListener { view ->
            val at = holder.bindingAdapterPosition
            onDataClickListener?.onItemClick(holder, view, at, dataList.getOrNull(at))
        }
        holder.itemView.setOnLongClickListener { view ->
            val at = holder.bindingAdapterPosition
            onDataClickListener?.onItemLongClick(holder, view, at, dataList.getOrNull(at)) ?: false
        }
    }
}
