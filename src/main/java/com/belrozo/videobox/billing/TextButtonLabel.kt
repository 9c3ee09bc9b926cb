/*
 * Composes the label for a subscription button: it reads the current SubscriptionDetailState from
 * planState, takes the monthly or yearly trial day count according to isMonthly, and shows the
 * free-trial string formatted with that count when it is above zero, else the upgrade string.
 * composeLabel is a RowScope extension, so it can only be called inside a RowScope.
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

/**
 * Custom composable function for displaying the label of the Text button.
 */
internal class TextButtonLabel(
    private val isMonthly: Boolean,
    private val planState: State<SubscriptionDetailState>,
) {
    @Composable
    internal fun RowScope.composeLabel() {
        // Reading planState.value during composition makes the label recompose when the state
        // changes; planName holds the whole state object, not a name.
        val planName = planState.value
        val label = when {
            isMonthly -> {
                // Zero or fewer days falls to the upgrade string; 7 monthly trial days puts 7 into
                // the free-trial string.
                if (planName.monthlyTrialDays() > 0) {
                    stringResource(
                        R.string.zm_subscription_start_free_trial_501873,
                        planName.monthlyTrialDays()
                    )
                } else {
                    stringResource(R.string.zm_subscription_upgrade_now_501873)
                }
            }

            else -> {
                // Mirrors the monthly branch using yearlyTrialDays(), so only the selected
                // period's count matters.
                if (planName.yearlyTrialDays() > 0) {
                    stringResource(
                        R.string.zm_subscription_start_free_trial_501873,
                        planName.yearlyTrialDays()
                    )
                } else {
                    stringResource(R.string.zm_subscription_upgrade_now_501873)
                }
            }
        }

        // The explicit color, size, weight and alignment override the matching fields of
        // bodyMedium.
        Text(
            text = label,
            color = colorResource(id = R.color.zm_v1_white),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
