/*
 * Shows a grid of annotation stamps built from sStampList and reports the picked one. The init
 * block turns each row into a grid item whose value is the stamp type. A click checks that item,
 * then passes its type, icon and text to the listener set by setListener.
 */
package us.zoom.proguard

import android.content.Context
import us.zoom.videomeetings.R

/** The stamp picker of the annotation toolbar. Entries: stamp tool type, icon, description. */
class StampPopup(context: Context, spanCount: Int) : AnnoItemGridPopup(context, spanCount) {

    private var listener: ((stampType: Int, iconResId: Int, contentResId: Int) -> Unit)? = null

    init {
        // The leading 0 matches the 0 that setCheckedStamp and getCheckedStamp pass to setChecked
        // and getChecked.
        setItems(sStampList.map { Item(0, it[0], it[1], it[2]) })
    }

    fun setListener(listener: (stampType: Int, iconResId: Int, contentResId: Int) -> Unit) {
        this.listener = listener
    }

    fun setSpanCount(spanCount: Int) {
        changeSpanCount(spanCount)
    }

    fun setCheckedStamp(stampType: Int) {
        setChecked(0, stampType)
    }

    fun getCheckedStamp(): Int = getChecked(0)

    override fun onItemClicked(item: Item) {
        // Checking before calling the listener lets the listener already read the new stamp from
        // getCheckedStamp.
        setCheckedStamp(item.value)
        listener?.invoke(item.value, item.iconRes, item.contentResId)
    }

    companion object {
        @JvmField
        val sStampList: List<IntArray> = listOf(
            intArrayOf(26, R.drawable.zm_anno_ic_stamp_check, R.string.zm_anno_stamp_check),
            intArrayOf(27, R.drawable.zm_anno_ic_stamp_cross, R.string.zm_anno_stamp_cross),
            intArrayOf(28, R.drawable.zm_anno_ic_stamp_star, R.string.zm_anno_stamp_star),
            intArrayOf(29, R.drawable.zm_anno_ic_stamp_heart, R.string.zm_anno_stamp_heart),
        )

        @JvmStatic
        fun getStampIconRes(stampType: Int): Int =
            sStampList.firstOrNull { it[0] == stampType }?.get(1) ?: sStampList[0][1]

        /** The description of [stampType], or -1 for an unknown one. */
        @JvmStatic
        fun getStampContentResId(stampType: Int): Int = sStampList.firstOrNull { it[0] == stampType }?.get(2) ?: -1
    }
}
