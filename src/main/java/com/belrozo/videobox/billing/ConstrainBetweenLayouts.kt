/*
 * Places a view vertically between two references and stretches it across the parent, inset by one
 * side margin.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainBetweenLayouts(
    private val above: ConstrainedLayoutReference,
    private val below: ConstrainedLayoutReference,
    private val margin: Dp
) : (ConstrainScope) -> Unit {

    /**
     * Applies constraints to position a view between two reference views vertically
     * and within horizontal bounds with margins.
     */
    private fun applyConstraints(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(above.bottom)
            // With both vertical edges linked and a wrapped height, the view sits centered in the
            // gap between above and below.
            bottom.linkTo(below.top)
            start.linkTo(parent.start, margin = margin)
            end.linkTo(parent.end, margin = margin)
            // The width spans the parent minus both margins: a 360dp parent with a 16dp margin
            // gives 328dp.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }

    override fun invoke(scope: ConstrainScope) = applyConstraints(scope)
}
