/*
 * Semantics block that sets a node's accessibility role to radio button and picks its state
 * description from selected: onText if true, offText if false.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription

private class RadioButtonStateUnselected(
    private val selected: Boolean,
    private val onText: String,
    private val offText: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.role = Role.RadioButton
        semantics.stateDescription = if (selected) onText else offText
    }
}
