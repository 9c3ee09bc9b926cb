package com.belrozo.videobox.billing

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainFixedHeight96(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    /**
     * Applies constraints for a view with a fixed 96dp height.
     * This constrains the view between the top of parent and the top of the reference,
     * spanning the parent horizontally.
     */
    private fun applyConstraints(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            // With top and bottom both linked but height fixed at 96dp, the view is centered in
            // the gap above the reference instead of stretching to fill it.
            bottom.linkTo(reference.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            height = Dimension.value(96.dp)
        }
    }

    override fun invoke(scope: ConstrainScope) = applyConstraints(scope)
}
