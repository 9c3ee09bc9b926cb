/*
 * Measure policy for a constraint layout that reads one state before and another after measuring.
 * Between those reads, the measurer sizes all children into a placeable map and reports the layout
 * size. The returned layout's placement block hands that same map back to the measurer, so
 * measuring must run before placing.
 */
package com.belrozo.videobox.billing

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

internal class SubscriptionDetailScreenBMeasurePolicy(
    private val stateBefore: MutableState<Any?>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val stateAfter: MutableState<Any?>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<androidx.compose.ui.layout.Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A fresh map for each pass is filled while measuring and then handed to placement, so
        // placement only sees placeables from this pass.
        val placeableMap: MutableMap<Measurable, Placeable> = LinkedHashMap()
        // Reading the states makes this measurement observe them.
        stateBefore.value
        val size: IntSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeableMap,
            optimizationLevel
        )
        stateAfter.value
        // The layout takes the width and height the measurer returned; positioning the children
        // waits for the placement block.
        return layout(
            size.width,
            size.height,
            placementBlock = SubscriptionDetailScreenBPlacementAction(
                measurer,
                measurables,
                placeableMap
            )
        )
    }
}
