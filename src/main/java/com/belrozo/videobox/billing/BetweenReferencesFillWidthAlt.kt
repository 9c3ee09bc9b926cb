/*
 * Constraint block that fits a child into the vertical gap between two references. It uses one
 * margin on every edge and fills the width between the parent's start and end.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class BetweenReferencesFillWidthAlt(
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
        // The height is wrapContent, so the two vertical links centre the child between above and
        // below instead of sizing it to the gap.
        constrainAs.height = Dimension.wrapContent
    }
}
