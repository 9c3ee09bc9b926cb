/*
 * Supplies a ConstraintLayout constrain block, usable as a (ConstrainScope) -> Unit, that spans an
 * item between the parent's start and end with margin, fills that width and wraps its height; only
 * the vertical anchor depends on index versus limit.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConditionalConstrainLayout(
    private val index: Int,
    private val limit: Int,
    private val margin: Dp,
    private val reference: ConstrainedLayoutReference,
    private val bottomMargin: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.applyConstraints()

    private fun ConstrainScope.applyConstraints() {
        // Example: with limit 3, indices 0 to 2 sit directly under reference, and index 3 or more
        // sits bottomMargin above the parent bottom instead.
        if (index < limit) {
            start.linkTo(parent.start, margin)
            end.linkTo(parent.end, margin)
            top.linkTo(reference.bottom)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        } else {
            start.linkTo(parent.start, margin)
            end.linkTo(parent.end, margin)
            bottom.linkTo(parent.bottom, bottomMargin)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
