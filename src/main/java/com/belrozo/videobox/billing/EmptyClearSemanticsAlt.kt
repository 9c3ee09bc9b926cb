package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * A single shared object, since it captures no values.
 */
internal object EmptyClearSemanticsAlt : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        // Sets no semantics, leaving the cleared node empty.
    }
}
