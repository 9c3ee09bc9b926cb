/*
 * Constraint block for a ConstraintLayout child that spans the parent's width, inset by
 * startMargin on both sides, sits gap below the bottom of the above reference, and has a fixed
 * height.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class BelowReferenceFixedHeight(
    private val startMargin: Dp,
    private val above: ConstrainedLayoutReference,
    private val gap: Dp,
    private val height: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, margin = startMargin)
        constrainAs.top.linkTo(above.bottom, margin = gap)
        constrainAs.end.linkTo(constrainAs.parent.end, margin = startMargin)
        // fillToConstraints makes the width stretch between the start and end links instead of
        // wrapping the content.
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.value(height)
    }
}
