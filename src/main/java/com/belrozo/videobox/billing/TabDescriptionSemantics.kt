/*
 * Gives a node a fixed content description and state description, both taken from the constructor,
 * and marks its accessibility role as a tab.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription

internal class TabDescriptionSemantics(
    private val contentDescription: String,
    private val stateDescription: String
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.contentDescription = contentDescription
        semanticsPropertyReceiver.role = Role.Tab
        // The state description lets a screen reader announce the tab's state along with its
        // description.
        semanticsPropertyReceiver.stateDescription = stateDescription
    }
}
