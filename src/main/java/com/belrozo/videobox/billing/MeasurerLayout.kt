package com.belrozo.videobox.billing

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/** Measurer2's layout step (a member extension of the placement scope) in the form the billing layouts call. */
internal fun Measurer2.performLayout(scope: Placeable.PlacementScope, measurables: List<Measurable>, placeableMap: Map<Measurable, Placeable>) {
    with(this) { scope.performLayout(measurables, placeableMap as MutableMap<Measurable, Placeable>) }
}
