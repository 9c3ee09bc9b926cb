/*
 * Supplies a constraint block that pins a composable below a horizontal anchor and stretches it
 * from a reference's end to the parent's end, the mirror of ConstrainBelowAnchorToEnd.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class ConstrainBetweenReferenceAndEnd (
    private val anchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val topMargin: Dp,
    private val reference: ConstrainedLayoutReference,
    private val startMargin: Dp,
    private val endMargin: Dp
): (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(anchor, margin = topMargin)
            start.linkTo(reference.end, margin = startMargin)
            end.linkTo(parent.end, margin = endMargin)
            // The width comes from the links. If the reference ends at 120 dp, with startMargin 8
            // dp, endMargin 16 dp and a 360 dp parent, the width is 344 − 128 = 216 dp.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
