/*
 * Constrain block that places a content-sized item margin after the end of reference, taking its
 * vertical position from the parent, not from reference.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainStartToRefEnd(
    private val reference: ConstrainedLayoutReference,
    private val margin: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.applyConstraints()

    private fun ConstrainScope.applyConstraints() {
        // Only the start edge is linked horizontally, so a wider content extends the item toward
        // the parent end.
        start.linkTo(reference.end, margin)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        width = Dimension.wrapContent
        height = Dimension.wrapContent
    }
}
