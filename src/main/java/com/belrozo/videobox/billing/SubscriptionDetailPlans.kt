/*
 * Compose pieces of the subscription page. The scaffold is a full-size column with a back button
 * above any content. The plans column shows a title and one full-width button that only calls
 * onSubscribe. The button's label is TrialButtonText, built from true and the page state, whose
 * Content is called with it as the receiver inside the button.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import us.zoom.proguard.SubscriptionDetailState
import us.zoom.videomeetings.R

/** The subscription page's frame: a back button above [content]. */
@Composable
internal fun SubscriptionDetailScaffold(content: @Composable () -> Unit, onBack: () -> Unit) {
    Column(modifier = Modifier.fillMaxSize()) {
        TextButton(onClick = onBack) {
            Text(text = stringResource(id = R.string.zm_btn_back))
        }
        // The content is drawn below the back button, in the same full-size column.
        content()
    }
}

/**
 * The plans: the primary (monthly) plan's purchase button, whose label offers its free trial when
 * the store gives one.
 */
@Composable
internal fun SubscriptionDetailPlans(
    state: State<SubscriptionDetailState>,
    onRetry: () -> Unit,
    onSubscribe: () -> Unit,
    onManage: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text(text = stringResource(id = R.string.zm_subscription_title_378649), style = MaterialTheme.typography.titleLarge)
        Button(onClick = onSubscribe, modifier = Modifier.fillMaxWidth()) {
            with(TrialButtonText(true, state)) { Content() }
        }
    }
}
