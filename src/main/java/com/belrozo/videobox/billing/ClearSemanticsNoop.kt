package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Empty block for clearAndSetSemantics: the node ends up with no semantics.
private object ClearSemanticsNoop: (SemanticsPropertyReceiver) -> Unit {
    /**
     * Any property set here would be the node's only semantics.
     */
    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {}
}
