/*
 * Constrain block that fits an item between the parent top and the top of reference, inset by
 * margin from the parent's start and end, with its height wrapping its content.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainBetweenRefAndParent(
    private val reference: ConstrainedLayoutReference,
    private val margin: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.applyConstraints()

    private fun ConstrainScope.applyConstraints() {
        // With both top and bottom linked and a wrapped height, a shorter item is centered
        // vertically in the band above reference.
        top.linkTo(parent.top)
        bottom.linkTo(reference.top)
        start.linkTo(parent.start, margin)
        end.linkTo(parent.end, margin)
        width = Dimension.fillToConstraints
        height = Dimension.wrapContent
    }
}
