package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainBelowWithMargin(
    private val margin: Dp,
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    /**
     * Applies constraints to position a view below a reference with margin from parent edges.
     * This constrains the view horizontally with margin from parent and vertically below the reference.
     */
    private fun applyConstraints(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, margin = margin)
            end.linkTo(parent.end, margin = margin)
            // One margin value sets the start and end insets and also the gap below the reference.
            top.linkTo(reference.bottom, margin = margin)
            // Width is the parent width minus twice the margin. For example, a 360dp parent with a
            // 16dp margin gives 328dp.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }

    override fun invoke(scope: ConstrainScope) = applyConstraints(scope)
}
