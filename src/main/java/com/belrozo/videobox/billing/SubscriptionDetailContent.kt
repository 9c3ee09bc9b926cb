/*
 * Chooses what the subscription detail screen shows from the current SubscriptionDetailState: a
 * loading spinner, an error message with a retry button, or the plans view. state.value is read
 * during composition, so the branch is chosen again whenever the state changes. The retry,
 * subscribe and manage callbacks are only passed through to the controls that use them.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import us.zoom.proguard.SubscriptionDetailState
import us.zoom.videomeetings.R

@Composable
internal fun SubscriptionDetailContent(
    state: State<SubscriptionDetailState>,
    onBack: () -> Unit,
    modifier: Modifier,
    contentPadding: Dp,
    onRetry: () -> Unit,
    onSubscribe: () -> Unit,
    onManage: () -> Unit
) {
    // Loading is checked before error, so a state that reports both shows the spinner.
    if (state.value.isLoading()) {
        // Of the three branches, this one and the error branch are wrapped in the scaffold that receives onBack.
        SubscriptionDetailScaffold({ LoadingIndicatorContent(modifier) }, onBack)
    } else if (state.value.isError()) {
        SubscriptionDetailScaffold({
        // Only this branch applies contentPadding; the loading branch passes the modifier on
        // without padding.
        Column(
            modifier = modifier.fillMaxSize().padding(contentPadding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.zm_subscription_error_message_287238), style = MaterialTheme.typography.bodyMedium,
            )
            TextButton(onClick = onRetry) {
                Text(text = stringResource(id = R.string.zm_btn_retry_shell3))
            }
        }
        }, onBack)
    } else {
        // The State holder itself, not its current value, is passed on, so SubscriptionDetailPlans
        // reads the latest value when it composes.
        SubscriptionDetailPlans(state, onRetry, onSubscribe, onManage)
    }
}
