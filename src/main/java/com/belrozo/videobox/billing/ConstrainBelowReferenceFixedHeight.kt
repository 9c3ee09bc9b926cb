/*
 * Supplies a constraint block that places a composable directly under a reference, spanning the
 * parent's full width with no margins and a fixed height.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainBelowReferenceFixedHeight(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(reference.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            // The height stays at 230 dp whatever the content measures, so taller content gets no
            // extra room.
            height = Dimension.value(230.dp)
        }
    }
}
