/*
 * Constraint block that pins an item to the parent's top with a margin and places it horizontally
 * between a referenced item's start edge and a vertical anchor, each link offset by the same gap.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class ConstrainBetweenAnchors(
    private val margin: Dp,
    private val startReference: ConstrainedLayoutReference,
    private val gap: Dp,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top, margin)
        constrainScope.start.linkTo(startReference.start, gap)
        constrainScope.end.linkTo(endAnchor, gap)
        // Wrap content keeps the item's own width instead of stretching it to fill the space
        // between the two horizontal links.
        constrainScope.width = Dimension.wrapContent
        constrainScope.height = Dimension.wrapContent
    }
}
