/*
 * Funnels every range callback into the single onChanged, so a subclass overrides one method and
 * gives up the positions and counts.
 */
package us.zoom.proguard

import androidx.recyclerview.widget.RecyclerView

/** An adapter observer that hears every kind of change as onChanged. */
open class ChangeObserver : RecyclerView.AdapterDataObserver() {
    /**
     * Empty here, so a subclass that doesn't override it hears nothing.
     */
    override fun onChanged() {
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged()
}
