/*
 * Supplies a ConstraintLayout constraint block that pins a composable below a horizontal anchor
 * and stretches it from the parent's start to a reference's start.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class ConstrainBelowAnchorToEnd(
    private val anchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val topMargin: Dp,
    private val startMargin: Dp,
    private val reference: ConstrainedLayoutReference,
    private val endMargin: Dp
): (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(anchor, margin = topMargin)
            start.linkTo(parent.start, margin = startMargin)
            // Ending at reference.start rather than parent.end keeps this element from overlapping
            // the reference on its right; together with fillToConstraints the width is whatever
            // space remains between the two links.
            end.linkTo(reference.start, margin = endMargin)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
