/*
 * Semantics block that marks a node's role as a tab and sets its state description from the
 * constructor, without setting a content description.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription

internal class TabStateDescriptionAlt(private val stateDescription: String) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.role = Role.Tab
        receiver.stateDescription = stateDescription
    }
}
