package com.belrozo.videobox.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

private class LoadingIndicatorContent(
    private val modifier: Modifier
) {

    /**
     * Displays a centered circular progress indicator.
     * Used while subscription data is being loaded.
     */
    @Composable
    fun Content() {
        // fillMaxSize with centered arrangement and alignment places the indicator in the middle
        // of whatever space the caller's modifier allows.
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Passing a progress value makes the indicator determinate, so it always draws half
            // the circle at 0.5f.
            CircularProgressIndicator(
                progress = 0.5f,
                color = MaterialTheme.colorScheme.primaryContainer
            )
        }
    }
}
