/*
 * Supplies a constraint block that puts a 36 dp tall composable directly under a horizontal
 * anchor, between the parent's edges.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class ConstrainToTopAnchorFixedHeight (
    private val anchor: ConstraintLayoutBaseScope.HorizontalAnchor
): (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(anchor)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // A wrapContent width with both start and end linked centers the element horizontally
            // instead of stretching it.
            width = Dimension.wrapContent
            height = Dimension.value(36.dp)
        }
    }
}
