package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import us.zoom.proguard.SubscriptionDetailState
import us.zoom.videomeetings.R

private class SubscriptionStateContent(
    private val state: State<SubscriptionDetailState>,
    private val onRetry: () -> Unit,
    private val modifier: Modifier,
    private val padding: Dp,
    private val onFirstAction: () -> Unit,
    private val onSecondAction: () -> Unit,
    private val onThirdAction: () -> Unit
) {

    /**
     * Displays appropriate content based on the current subscription detail state.
     * Handles three specific states:
     * - Loading state (isLoading): shows loading spinner
     * - Error state (hasError): shows error message
     * - Normal state: shows subscription detail content
     */
    @Composable
    fun Content() {
        // Branches are checked in order, so a state that is loading and also has an error shows
        // the loading indicator.
        when {
            state.value.isLoading() -> {
                // The caller's modifier goes to the inner indicator rather than to
                // the scaffold, so the caller's sizing applies to the indicator.
                SubscriptionDetailScaffold(
                    {
                        LoadingIndicatorContent(
                            modifier = modifier
                        )
                    },
                    onRetry
                )
            }
            state.value.hasError() -> {
                // Padding is horizontal only. Vertical padding stays 0dp so the message centers
                // within the full height.
                Column(
                    modifier = modifier
                        .fillMaxSize()
                        .padding(
                            start = padding,
                            top = 0.dp,
                            end = padding,
                            bottom = 0.dp
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.zm_subscription_error_message_287238),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            else -> {
                // This branch uses neither modifier nor padding, and it passes the State itself
                // rather than its current value.
                SubscriptionDetailPlans(
                    state,
                    onFirstAction,
                    onSecondAction,
                    onThirdAction
                )
            }
        }
    }
}
