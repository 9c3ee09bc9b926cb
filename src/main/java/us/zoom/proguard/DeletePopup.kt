/*
 * Offers the annotation toolbar's three clear choices in a grid popup. A tap hands the chosen
 * item's value to a single listener and then closes the popup.
 */
package us.zoom.proguard

import android.content.Context
import us.zoom.videomeetings.R

/** The clear menu of the annotation toolbar: clear all drawings (1), mine (2), or the others' (3). */
class DeletePopup(context: Context, private val callback: ToolbarHostCallback?) : AnnoItemGridPopup(context, 1) {

    private var listener: ((type: Int) -> Unit)? = null

    init {
        setItems(
            listOf(
                Item(0, 1, R.drawable.zm_anno_ic_delete, R.string.zm_anno_clear_all),
                Item(0, 2, R.drawable.zm_anno_ic_delete, R.string.zm_anno_clear_mine),
                Item(0, 3, R.drawable.zm_anno_ic_delete, R.string.zm_anno_clear_others),
            )
        )
    }

    fun setOnDeleteListener(listener: (type: Int) -> Unit) {
        // A later call replaces the earlier listener.
        this.listener = listener
    }

    override fun onItemClicked(item: Item) {
        // With no listener set, a tap only closes the popup.
        listener?.invoke(item.value)
        dismiss()
    }
}
