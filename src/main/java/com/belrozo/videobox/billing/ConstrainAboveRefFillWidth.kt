/*
 * Constrain block that places an item in the band from the parent top to the top of reference,
 * spanning the full parent width with no margins and wrapping its height.
 */
package com.belrozo.videobox.billing

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainAboveRefFillWidth(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.applyConstraints()

    private fun ConstrainScope.applyConstraints() {
        top.linkTo(parent.top)
        bottom.linkTo(reference.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        // fillToConstraints sizes the width from the start and end links, so both must be set.
        width = Dimension.fillToConstraints
        height = Dimension.wrapContent
    }
}
