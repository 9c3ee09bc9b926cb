/*
 * A ListAdapter that hands row creation and binding to delegates kept in an ItemTypeRegistry.
 * Items are registered by class. getItemViewType asks the registry for a view-type number, and
 * each later callback maps that number (viewType or holder.itemViewType) back to the same
 * delegate. Register the item classes before setData, so that each item shown can be mapped.
 */
package us.zoom.proguard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** A list adapter whose rows are made by the delegate registered for each item's class. */
open class DelegateListAdapter<T>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {
    private val typeRegistry = ItemTypeRegistry()

    fun getTypeRegistry(): ItemTypeRegistry = typeRegistry

    fun register(itemClass: Class<*>, delegate: ItemViewDelegate<*, *>) {
        // attachTo gives the delegate this adapter before the registry can hand it out for a row.
        delegate.attachTo(this)
        typeRegistry.register(itemClass, delegate)
    }

    /** Several delegates for one class; [linker] picks one per item. */
    fun <E> register(itemClass: Class<E>, delegates: List<ItemViewDelegate<E, *>>, linker: ItemTypeLinker) {
        for (delegate in delegates) {
            delegate.attachTo(this)
            // Every delegate goes under the same class with the shared linker, which picks one of
            // them per item.
            typeRegistry.register(itemClass, delegate, linker)
        }
    }

    /** Shows [list] (diffed against the rows shown now). */
    @Suppress("UNCHECKED_CAST")
    fun setData(list: List<*>) {
        // The cast is unchecked. submitList diffs the new list against the old one with the diff
        // callback off the main thread, then swaps it in.
        submitList(list as List<T>)
    }

    /**
     * The view type is the number the registry gives for this position and item.
     */
    override fun getItemViewType(position: Int): Int = typeRegistry.viewTypeOf(position, getItem(position) as Any)

    /**
     * Widened so the callbacks below can pass any holder and item to the delegate.
     */
    @Suppress("UNCHECKED_CAST")
    private fun delegate(viewType: Int): ItemViewDelegate<Any?, RecyclerView.ViewHolder> =
        typeRegistry.delegateAt(viewType) as ItemViewDelegate<Any?, RecyclerView.ViewHolder>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegate(viewType).onCreateViewHolder(LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegate(holder.itemViewType).onBindViewHolder(holder, position, getItem(position))
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // super runs first, so the adapter's own handling comes before the delegate's.
        super.onViewAttachedToWindow(holder)
        delegate(holder.itemViewType).onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        delegate(holder.itemViewType).onViewDetachedFromWindow(holder)
    }
}
