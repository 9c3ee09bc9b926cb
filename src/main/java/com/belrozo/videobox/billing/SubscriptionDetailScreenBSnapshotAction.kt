/*
 * Wraps a clone of the layout scope's container object in a raw constraint set; the first such set
 * fills the start and end states, and each later one goes to the channel.
 */
package com.belrozo.videobox.billing

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class SubscriptionDetailScreenBSnapshotAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val cSet: RawConstraintSet =
            RawConstraintSet(scope.containerObject.clone())
        // The first snapshot seeds both states; later ones are sent through the channel.
        if (start.value != null && end.value != null) {
            channel.trySend(cSet)
        } else {
            start.value = cSet
            // With end set to the same value as start, the next call finds both non-null and sends
            // instead; a null end on its own causes both to be seeded again.
            end.value = start.value
        }
    }
}
