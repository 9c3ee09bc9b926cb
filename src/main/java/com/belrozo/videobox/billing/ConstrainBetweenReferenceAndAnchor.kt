/*
 * Supplies a constraint block that places a composable between a reference's bottom and a
 * horizontal anchor, stretched across the parent's width.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class ConstrainBetweenReferenceAndAnchor (
    private val reference: ConstrainedLayoutReference,
    private val topMargin: Dp,
    private val bottomAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val margin: Dp
): (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(reference.bottom, margin = topMargin)
            // One margin value serves the bottom, start and end sides; only the top side takes its
            // own value, topMargin.
            bottom.linkTo(bottomAnchor, margin = margin)
            start.linkTo(parent.start, margin = margin)
            end.linkTo(parent.end, margin = margin)
            width = Dimension.fillToConstraints
            // With wrapContent height and both top and bottom linked, a shorter element sits
            // centered between the two links under the default bias.
            height = Dimension.wrapContent
        }
    }
}
