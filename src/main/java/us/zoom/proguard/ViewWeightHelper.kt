package us.zoom.proguard

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Weights of a ConstraintLayout's children, per orientation (LinearLayout.HORIZONTAL / VERTICAL),
 * written into the children's layout params as horizontal / vertical weights.
 */
class ViewWeightHelper(private val layout: ConstraintLayout) {
    private val weights = HashMap<Int, HashMap<View, Float>>()

    fun setViewWeight(view: View, weight: Float, orientation: Int) {
        weights.getOrPut(orientation) { HashMap() }[view] = weight
        apply(view, orientation, weight)
    }

    fun removeViewWeight(view: View, orientation: Int) {
        weights[orientation]?.remove(view)
        apply(view, orientation, UNSET)
    }

    /** The largest weight the view has in any orientation, 0 when it has none. */
    fun getViewWeight(view: View): Float =
        weights.values.mapNotNull { it[view] }.maxOrNull() ?: 0f

    /** The sum of the weights in one orientation. */
    fun getOrientationWeight(orientation: Int): Float = weights[orientation]?.values?.sum() ?: 0f

    /** Sets every weighted view back to weight 1, keeping the entries. */
    fun resetWeights() {
        weights.forEach { (orientation, map) ->
            map.keys.forEach { view ->
                map[view] = 1f
                apply(view, orientation, 1f)
            }
        }
    }

    fun clearWeights() {
        weights.forEach { (orientation, map) -> map.keys.forEach { apply(it, orientation, UNSET) } }
        weights.clear()
    }

    private fun apply(view: View, orientation: Int, weight: Float) {
        val params = view.layoutParams as? ConstraintLayout.LayoutParams ?: return
        if (orientation == android.widget.LinearLayout.HORIZONTAL) {
            params.horizontalWeight = weight
        } else {
            params.verticalWeight = weight
        }
        view.layoutParams = params
        layout.requestLayout()
    }

    private companion object {
        const val UNSET = -1f
    }
}
