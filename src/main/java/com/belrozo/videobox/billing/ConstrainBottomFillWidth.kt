/*
 * Constrain block that anchors an item to the parent bottom with no bottom gap, stretches it
 * across the parent width less margin on each side, and wraps its height.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class ConstrainBottomFillWidth(
    private val margin: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.applyConstraints()

    private fun ConstrainScope.applyConstraints() {
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start, margin)
        end.linkTo(parent.end, margin)
        width = Dimension.fillToConstraints
        height = Dimension.wrapContent
    }
}
