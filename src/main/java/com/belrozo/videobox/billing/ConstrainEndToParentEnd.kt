/*
 * Constrain block that places a content-sized item margin away from the parent end and centers it
 * vertically, since it links to both parent top and bottom and has no start link.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class ConstrainEndToParentEnd(
    private val margin: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.applyConstraints()

    private fun ConstrainScope.applyConstraints() {
        end.linkTo(parent.end, margin)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        width = Dimension.wrapContent
        height = Dimension.wrapContent
    }
}
