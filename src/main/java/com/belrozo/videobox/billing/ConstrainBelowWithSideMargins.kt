package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainBelowWithSideMargins(
    private val reference: ConstrainedLayoutReference,
    private val topMargin: Dp,
    private val sideMargin: Dp
) : (ConstrainScope) -> Unit {

    /**
     * Applies constraints for a view positioned below a reference view with side margins.
     * This constrains the view to the bottom of the reference view and sides with margins from parent.
     */
    private fun applyConstraints(scope: ConstrainScope) {
        with(scope) {
            // The gap below the reference and the side insets are set independently, unlike
            // classes that reuse one margin for both.
            top.linkTo(reference.bottom, margin = topMargin)
            start.linkTo(parent.start, margin = sideMargin)
            end.linkTo(parent.end, margin = sideMargin)
            // Width is the parent width minus both side margins. For example, 400dp with 24dp
            // sides gives 352dp.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }

    override fun invoke(scope: ConstrainScope) = applyConstraints(scope)
}
