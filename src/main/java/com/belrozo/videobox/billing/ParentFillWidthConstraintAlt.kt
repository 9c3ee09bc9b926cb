/*
 * Constraint block that links an item to the parent's top, start and end with one margin,
 * stretches its width between those links and lets its height wrap content.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class ParentFillWidthConstraintAlt(private val margin: Dp) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top, margin)
        constrainScope.start.linkTo(constrainScope.parent.start, margin)
        constrainScope.end.linkTo(constrainScope.parent.end, margin)
        // For a 360.dp parent and a 16.dp margin, the width resolves to 360 minus 16 twice, or
        // 328.dp.
        constrainScope.width = Dimension.fillToConstraints
        constrainScope.height = Dimension.wrapContent
    }
}
