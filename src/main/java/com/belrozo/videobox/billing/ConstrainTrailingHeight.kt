package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainTrailingHeight(
    private val margin: Dp,
    private val reference: ConstrainedLayoutReference,
    private val height: Dp
) : (ConstrainScope) -> Unit {

    /**
     * Applies constraints to position a view below the reference with the same margin
     * on start, top and end, at a fixed height.
     */
    private fun applyConstraints(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, margin = margin)
            // There is no bottom link, so the fixed height extends downward from the reference.
            top.linkTo(reference.bottom, margin = margin)
            end.linkTo(parent.end, margin = margin)
            width = Dimension.fillToConstraints
            // The qualified this selects the constructor's height, because a bare height here
            // refers to the scope's own property.
            height = Dimension.value(this@ConstrainTrailingHeight.height)
        }
    }

    override fun invoke(scope: ConstrainScope) = applyConstraints(scope)
}
