/*
 * Constrain block that places an item margin below reference, inset by the same margin from both
 * parent edges, with its width filling that span and its height fixed.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainBelowRefFixedHeight(
    private val margin: Dp,
    private val reference: ConstrainedLayoutReference,
    private val fixedHeight: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.applyConstraints()

    private fun ConstrainScope.applyConstraints() {
        start.linkTo(parent.start, margin)
        top.linkTo(reference.bottom, margin)
        end.linkTo(parent.end, margin)
        width = Dimension.fillToConstraints
        // Dimension.value pins the height to fixedHeight whatever the content, and no bottom link
        // is set to stretch it.
        height = Dimension.value(fixedHeight)
    }
}
