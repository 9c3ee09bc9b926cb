/*
 * Constraint block for a fixed-width column anchored at the parent's end. Its top and bottom are
 * linked to the parent, and fillToConstraints stretches it to the parent's full height.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private class EndAlignedFixedWidth(
    private val width: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end, margin = width)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.width = Dimension.value(width)
        constrainAs.height = Dimension.fillToConstraints
    }
}
