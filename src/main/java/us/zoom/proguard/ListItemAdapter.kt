package us.zoom.proguard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of items of one kind: subclasses make a row's holder and fill it; the page hands in the
 * items and the listener the rows report to.
 */
abstract class ListItemAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    private val items = ArrayList<T>()
    private var itemListener: Any? = null

    abstract fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH

    abstract fun bindItem(holder: VH, position: Int, item: T)

    fun setItemListener(listener: Any?) {
        itemListener = listener
    }

    fun getItemListener(): Any? = itemListener

    fun setData(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getData(): List<T> = items

    fun getItemAt(position: Int): T? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        createViewHolder(LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindItem(holder, position, items[position])
    }
}
