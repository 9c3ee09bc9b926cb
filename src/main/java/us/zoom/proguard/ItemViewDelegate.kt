package us.zoom.proguard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Makes and binds the rows of one item type for a [DelegateListAdapter]. */
abstract class ItemViewDelegate<T, VH : RecyclerView.ViewHolder> {
    private var adapter: DelegateListAdapter<*>? = null

    /** The adapter this delegate is registered with; throws before registration. */
    fun getAdapter(): DelegateListAdapter<*> = adapter!!

    internal fun attachTo(adapter: DelegateListAdapter<*>) {
        this.adapter = adapter
    }

    abstract fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH

    abstract fun onBindViewHolder(holder: VH, position: Int, item: T)

    open fun onViewAttachedToWindow(holder: VH) {}

    open fun onViewDetachedFromWindow(holder: VH) {}
}
