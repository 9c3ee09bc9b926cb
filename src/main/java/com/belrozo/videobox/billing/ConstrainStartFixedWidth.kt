/*
 * Constrain block that places a strip margin in from the parent start and stretches it over the
 * parent's full height.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class ConstrainStartFixedWidth(
    private val margin: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.applyConstraints()

    private fun ConstrainScope.applyConstraints() {
        start.linkTo(parent.start, margin)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        // margin serves as both offset and width, so 16.dp gives a 16.dp-wide strip starting 16.dp
        // from the start.
        width = Dimension.value(margin)
        height = Dimension.fillToConstraints
    }
}
