package us.zoom.zphone.zpsi.ui.avaya

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import us.zoom.proguard.AvayaButtonModuleGroupViewHolder
import us.zoom.proguard.AvayaButtonModuleItem
import us.zoom.videomeetings.R

/**
 * Adapter showing the group and button items of the Avaya button module
 */
class AvayaButtonModuleAdapter(
    val context: Context,
    /* Model list */
    private val mItems: MutableList<AvayaButtonModuleItem> = mutableListOf()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: OnItemClickListener? = null

    /**
     * Enumeration of view types for items in RecyclerView
     */
    enum class ItemViewType {
        /**
         * Both getItemViewType and onCreateViewHolder use these ordinals as view type ints, so the
         * two must keep comparing the same way if entries are reordered.
         */
        GROUP_ITEM,
        BUTTON_ITEM
    }

    /**
     * Interface for item click events in this adapter
     */
    fun interface OnItemClickListener {
        /**
         * Called when an item is clicked
         * @param v The view that was clicked
         * @param position The position of the item in the adapter
         * @param item The item that was clicked
         */
        fun onItemClick(v: View, position: Int, item: AvayaButtonModuleItem)
    }

    /**
     * Row count matches the flattened list built by updateItems, not the list passed to it.
     */
    override fun getItemCount(): Int = mItems.size

    override fun getItemViewType(position: Int): Int {
        return when (mItems[position]) {
            is AvayaButtonModuleGroupItem -> ItemViewType.GROUP_ITEM.ordinal
            is AvayaButtonModuleButtonItem -> ItemViewType.BUTTON_ITEM.ordinal
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AvayaButtonModuleGroupViewHolder -> {
                holder.bind(mItems[position] as AvayaButtonModuleGroupItem)
            }

            is AvayaButtonModuleButtonViewHolder -> {
                holder.bind(mItems[position] as AvayaButtonModuleButtonItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type other than the group ordinal, including -1 from getItemViewType,
        // inflates the button layout.
        return if (viewType == ItemViewType.GROUP_ITEM.ordinal) {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.zm_avaya_button_module_group_item, parent, false)
            AvayaButtonModuleGroupViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.zm_avaya_button_module_button_item, parent, false)
            AvayaButtonModuleButtonViewHolder(view)
        }
    }

    /**
     * Flattens the input so each group is followed by its buttons. Example: [group G with b1, b2;
     * button b3] becomes [G, b1, b2, b3]. Items of other types are dropped.
     */
    fun updateItems(items: List<AvayaButtonModuleItem>) {
        mItems.clear()
        items.forEach {
            when (it) {
                is AvayaButtonModuleGroupItem -> {
                    mItems.add(it)
                    mItems.addAll(it.buttons)
                }

                is AvayaButtonModuleButtonItem -> {
                    mItems.add(it)
                }
            }
        }
        // The whole list is replaced, so every row is rebound.
        notifyDataSetChanged()
    }

    /**
     * Notifies that the first button item with the given ID has changed.
     * @param buttonId The ID of the button to update.
     */
    fun notifyButtonChanged(buttonId: String) {
        // Only button items are matched, and only the first with this ID is refreshed; an unknown
        // ID changes nothing.
        val index = mItems.indexOfFirst {
            (it as? AvayaButtonModuleButtonItem)?.buttonId == buttonId
        }
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    /**
     * Dispatches a click on the given item, with its position, to the listener.
     * @param view The view that was clicked.
     * @param item The item that was clicked.
     */
    fun dispatchItemClick(view: View, item: AvayaButtonModuleItem) {
        // Position comes from equals, so two buttons with equal fields map to the first one; an
        // item not in the list gives -1.
        listener?.onItemClick(
            view,
            mItems.indexOf(item),
            item
        )
    }
}
