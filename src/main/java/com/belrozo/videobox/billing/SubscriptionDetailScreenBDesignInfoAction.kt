/*
 * Semantics block that registers the measurer as the node's design info provider through the
 * constraint layout library's setDesignInfoProvider.
 */
package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

internal class SubscriptionDetailScreenBDesignInfoAction(
    private val measurer: Measurer2
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        setDesignInfoProvider(semanticsPropertyReceiver, measurer)
    }
}
