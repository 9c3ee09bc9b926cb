package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Displays a centered circular progress indicator.
 * Used while subscription data is being loaded.
 */
@Composable
internal fun LoadingIndicatorContent(
    modifier: Modifier
) {
    // Filling the size with centered arrangement and alignment keeps the indicator in the middle
    // of the available space.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No progress value is given, so this draws an indeterminate spinning indicator.
        CircularProgressIndicator(color = MaterialTheme.colorScheme.primaryContainer)
    }
}
