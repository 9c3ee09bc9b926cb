/*
 * Constraint block that places a child between the bottom of above and the top of below. The same
 * margin insets all four edges, and the width stretches between the parent's sides.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class BetweenReferencesFillWidth(
    private val above: ConstrainedLayoutReference,
    private val margin: Dp,
    private val below: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(above.bottom, margin = margin)
        constrainAs.bottom.linkTo(below.top, margin = margin)
        constrainAs.start.linkTo(constrainAs.parent.start, margin = margin)
        constrainAs.end.linkTo(constrainAs.parent.end, margin = margin)
        constrainAs.width = Dimension.fillToConstraints
        // Because the height wraps the content, the top and bottom links centre the child in that
        // gap instead of stretching it.
        constrainAs.height = Dimension.wrapContent
    }
}
