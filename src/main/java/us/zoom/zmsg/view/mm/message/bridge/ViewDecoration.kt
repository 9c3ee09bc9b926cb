/*
 * Abstract ConstraintLayout that stacks its children in a vertical column. Each child spans the
 * parent's start and end edges, has wrap-content height, and has its top attached to the nearest
 * earlier non-GONE sibling. Every addView overload constrains the new child once it is attached,
 * and removals rebuild the whole column. Both paths do nothing until enableLayoutTracking has run.
 * Weight, margin, batching and auto-update calls go unchanged to a DecorationManager built over
 * this view.
 */
package us.zoom.zmsg.view.mm.message.bridge

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import us.zoom.proguard.ItemViewProvider

abstract class ViewDecoration @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defaultStyle: Int = 0,
    defaultResStyle: Int = 0
) : ConstraintLayout(context, attributes, defaultStyle, defaultResStyle), ItemViewProvider {

    companion object {
        /**
         * These equal View.VISIBLE, View.INVISIBLE and View.GONE, so they compare directly with a
         * child's visibility.
         */
        const val VISIBLE = 0
        const val INVISIBLE = 4
        const val GONE = 8
    }

    private val manager = DecorationManager(this)

    /**
     * Only enableLayoutTracking sets this, and only to true; until then added or removed children
     * get no constraints from this class.
     */
    private var isAttachedWithLayout = false

    override fun getItemView(): ViewGroup = this

    override fun addView(child: View?, index: Int) {
        // Constraints are applied after super.addView returns, so the child is already in the
        // hierarchy and indexOfChild can place it.
        super.addView(child, index)
        child?.let(::applyLayoutConstraints)
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        super.addView(child, params)
        child?.let(::applyLayoutConstraints)
    }

    /**
     * Children added before this call stay unconstrained until a removal rebuilds the column.
     */
    protected fun enableLayoutTracking() {
        val listener = EmptyListener()
        manager.setUpdatesEnabled(true)
        this.isAttachedWithLayout = true
        manager.addListener(listener)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        child?.let(::applyLayoutConstraints)
    }

    fun removeViewWeight(view: View, orientation: Int = LinearLayout.VERTICAL) {
        manager.removeViewWeight(view, orientation)
    }

    fun invalidateLayout() {
        manager.updateLayout()
    }

    @JvmOverloads
    fun setViewWeight(view: View, weight: Float, orientation: Int = LinearLayout.VERTICAL) {
        manager.setViewWeight(view, weight, orientation)
    }

    fun setLayoutMargins(left: Int, top: Int, right: Int, bottom: Int) {
        manager.setMargins(left, top, right, bottom)
    }

    fun getViewWeight(view: View): Float {
        return manager.getViewWeight(view)
    }

    fun getWeightForOrientation(orientation: Int): Float {
        return manager.getViewWeightAt(orientation)
    }

    fun batchViewUpdates(block: () -> Unit) {
        manager.batchUpdates(block)
    }

    fun setViewMargins(view: View, left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
        manager.setViewMargins(view, left, top, right, bottom)
    }

    fun resetViewWeights() {
        manager.resetWeights()
    }

    fun setAutoUpdateEnabled(enabled: Boolean) {
        manager.setUpdatesEnabled(enabled)
    }

    fun clearWeights() {
        manager.clearAllWeights()
    }

    // Stacks the child below the previous visible sibling, stretched to the parent's width.
    private fun applyLayoutConstraints(child: View) {
        if (!isAttachedWithLayout) return

        // Cloning copies every child's current constraints, so applyTo changes only the new child
        // and the next sibling's top link.
        val constraintSet = ConstraintSet().apply { clone(this@ViewDecoration) }
        val id = child.id
        // ConstraintSet addresses views by id, so a child without one is given a generated id
        // first.
        val resolvedId = if (id != View.NO_ID) id else child.also { it.id = View.generateViewId() }.id

        val prevView = findPreviousVisibleSibling(child)

        // Drops any constraints the id already had, for example from an earlier add, before the
        // column links are set.
        constraintSet.clear(resolvedId)
        constraintSet.constrainWidth(resolvedId, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.constrainHeight(resolvedId, ConstraintSet.WRAP_CONTENT)
        constraintSet.connect(resolvedId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(resolvedId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

        if (prevView != null) {
            constraintSet.connect(resolvedId, ConstraintSet.TOP, prevView.id, ConstraintSet.BOTTOM)
        } else {
            constraintSet.connect(resolvedId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        }

        // A child inserted between existing ones becomes the anchor of the next visible sibling.
        val nextView = (indexOfChild(child) + 1 until childCount).map(::getChildAt).firstOrNull { it.visibility != GONE }
        // Example: with children A, B (GONE) and C, inserting visible D at index 2 attaches D's
        // top to A, skipping B, and then C's top to D's bottom. A GONE child does not become an
        // anchor, so the next sibling keeps its existing link.
        if (nextView != null && child.visibility != GONE) {
            constraintSet.connect(nextView.id, ConstraintSet.TOP, resolvedId, ConstraintSet.BOTTOM)
        }

        constraintSet.applyTo(this)
    }

    // Rebuilds the vertical chain of all visible children.
    private fun relayoutChildren() {
        // Every visible child's constraints are cleared and rebuilt, so links to a removed view
        // are replaced; GONE children are skipped and keep what the clone copied.
        if (!isAttachedWithLayout) return

        val constraintSet = ConstraintSet().apply { clone(this@ViewDecoration) }
        var prevView: View? = null

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue

            val id = child.id.takeIf { it != View.NO_ID } ?: child.also { it.id = View.generateViewId() }.id

            constraintSet.clear(id)
            constraintSet.constrainWidth(id, ConstraintSet.MATCH_CONSTRAINT)
            constraintSet.constrainHeight(id, ConstraintSet.WRAP_CONTENT)
            constraintSet.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            // prevView is the last visible child, so with A, B (GONE) and C the result is A at the
            // parent top and C directly below A.
            if (prevView != null) {
                constraintSet.connect(id, ConstraintSet.TOP, prevView.id, ConstraintSet.BOTTOM)
            } else {
                constraintSet.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            }

            prevView = child
        }

        constraintSet.applyTo(this)
    }

    private fun findPreviousVisibleSibling(view: View): View? {
        val index = indexOfChild(view)
        for (i in index - 1 downTo 0) {
            val prev = getChildAt(i)
            if (prev.visibility != GONE) return prev
        }
        return null
    }

    override fun removeView(view: View?) {
        super.removeView(view)
        // Rebuilds only for a non-null view, while removeViewAt always rebuilds.
        view?.let { relayoutChildren() }
    }

    override fun removeViewAt(index: Int) {
        super.removeViewAt(index)
        relayoutChildren()
    }

    /**
     * Does nothing in any callback; it exists only to be registered by enableLayoutTracking.
     */
    private class EmptyListener : DecorationManager.LayoutListener {
        override fun onLayoutUpdated() {}
        override fun onViewAdded(view: View) {}
        override fun onViewRemoved(view: View) {}
    }
}
