/*
 * Requests a new measurement of a constraint layout by toggling a Boolean state and marking the
 * constraint set as dirty.
 */
package com.belrozo.videobox.billing

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class SubscriptionDetailScreenBRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Flipping the state requests a remeasure.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // This also makes the constraint set count as changed for the next measurement.
        constraintSet.knownDirty = true
    }
}
