/*
 * Renders the centered, bold, white label of a subscription button, choosing between a free-trial
 * offer and an upgrade prompt from the current subscription state. Primary buttons read trialDays,
 * others read altTrialDays, and both fall back to the same upgrade text.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import us.zoom.proguard.SubscriptionDetailState
import us.zoom.videomeetings.R

internal class TrialButtonText(
    private val isPrimary: Boolean,
    private val state: State<SubscriptionDetailState>
) {

    @Composable
    fun RowScope.Content() {
        // Reading state.value here makes the label recompose whenever the held
        // SubscriptionDetailState changes.
        val text = if (isPrimary) {
            // Only a positive count picks the trial string, with the day count as its format
            // argument. For example, trialDays = 7 gives the trial text, while 0 or less gives the
            // upgrade text.
            if (state.value.trialDays > 0) {
                stringResource(
                    id = R.string.zm_subscription_start_free_trial_501873, state.value.trialDays
                )
            } else {
                stringResource(id = R.string.zm_subscription_upgrade_now_501873)
            }
        } else {
            if (state.value.altTrialDays > 0) {
                stringResource(
                    id = R.string.zm_subscription_start_free_trial_501873,
                    state.value.altTrialDays
                )
            } else {
                stringResource(id = R.string.zm_subscription_upgrade_now_501873)
            }
        }
        // The explicit 17.sp size and Bold weight override those from bodyMedium.
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium,
            color = colorResource(id = R.color.zm_v1_white),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
