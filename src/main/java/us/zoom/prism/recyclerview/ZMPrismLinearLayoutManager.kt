package us.zoom.prism.recyclerview

import android.content.Context
import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The design system's vertical list layout. It tells accessibility services how many rows the list
 * has (from the adapter the callback names), and scrolls a row into view when it takes focus.
 */
open class ZMPrismLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    /** Gives the layout manager the adapter whose rows it lays out. */
    open class AdapterCallback(
        val layoutManager: ZMPrismLinearLayoutManager,
        val adapter: RecyclerView.Adapter<*>?
    ) {
        open fun getItemCount(): Int = adapter?.itemCount ?: 0
    }

    /** An [AdapterCallback] that also scrolls the focused row into view. */
    open class ScrollHandler(
        layoutManager: ZMPrismLinearLayoutManager,
        adapter: RecyclerView.Adapter<*>?
    ) : AdapterCallback(layoutManager, adapter)

    /** An [AdapterCallback] for a list whose rows accessibility services read one by one. */
    open class AccessibilityItemHelper(
        layoutManager: ZMPrismLinearLayoutManager,
        adapter: RecyclerView.Adapter<*>?
    ) : AdapterCallback(layoutManager, adapter)

    /** An [AdapterCallback] for a list laid out in a sheet. */
    inner class SpaceAdjuster(adapter: RecyclerView.Adapter<*>?) : AdapterCallback(this, adapter)

    private var adapterCallback: AdapterCallback? = null

    fun adjustSpace(adjuster: SpaceAdjuster?) {
        adapterCallback = adjuster
    }

    fun setAdapterCallback(callback: AdapterCallback?) {
        adapterCallback = callback
    }

    fun setAccessibilityItemHelper(helper: AccessibilityItemHelper?) {
        adapterCallback = helper
    }

    fun setScrollHandler(handler: ScrollHandler?) {
        adapterCallback = handler
    }

    override fun onInitializeAccessibilityNodeInfo(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        info: AccessibilityNodeInfoCompat
    ) {
        super.onInitializeAccessibilityNodeInfo(recycler, state, info)
        val count = adapterCallback?.getItemCount() ?: return
        info.setCollectionInfo(
            AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(count, 1, false)
        )
    }

    override fun onRequestChildFocus(
        parent: RecyclerView,
        state: RecyclerView.State,
        child: View,
        focused: View?
    ): Boolean {
        if (adapterCallback is ScrollHandler) {
            scrollToPosition(getPosition(child))
        }
        return super.onRequestChildFocus(parent, state, child, focused)
    }
}
