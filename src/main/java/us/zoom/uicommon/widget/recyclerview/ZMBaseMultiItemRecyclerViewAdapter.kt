/*
 * Maps each item's itemType to a layout registered with addItemType. getItemViewType reads the
 * type from the item, and the base adapter inflates whatever layout getLayoutId returns for that
 * type, so every type must be registered before rows are created.
 */
package us.zoom.uicommon.widget.recyclerview

/** A [ZMBaseRecyclerViewAdapter] whose rows take the layout registered for their item's type. */
abstract class ZMBaseMultiItemRecyclerViewAdapter<T : ZMBaseMultiItemRecyclerViewAdapter.MultiItemEntity, VH : ZMBaseViewHolder>(
    data: List<T>?
) : ZMBaseRecyclerViewAdapter<T, VH>(data) {

    interface MultiItemEntity {
        val itemType: Int
    }

    private val layouts = HashMap<Int, Int>()

    protected fun addItemType(type: Int, layoutResId: Int) {
        layouts[type] = layoutResId
    }

    override fun getItemViewType(position: Int): Int = getItem(position)?.itemType ?: 0

    /**
     * An unregistered type throws when its row is created. This includes the 0 that
     * getItemViewType returns for a missing item.
     */
    override fun getLayoutId(viewType: Int): Int =
        layouts[viewType] ?: throw IllegalStateException("no layout for item type $viewType")
}
