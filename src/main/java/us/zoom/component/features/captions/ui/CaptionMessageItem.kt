package us.zoom.component.features.captions.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import us.zoom.proguard.CaptionMessage

/** One caption line: the speaker's name when it heads a run of their lines, the text, its translation. */
@Composable
internal fun CaptionMessageItem(message: CaptionMessage, shouldShowSender: Boolean, modifier: Modifier = Modifier) {
    Column(modifier) {
        if (shouldShowSender && !message.senderName.isNullOrEmpty()) {
            BasicText(message.senderName, style = TextStyle(fontWeight = FontWeight.Bold))
        }
        BasicText(message.contentText.orEmpty())
        if (!message.translationText.isNullOrEmpty()) {
            BasicText(message.translationText)
        }
    }
}

/** Whether the list is scrolling by itself to the newest line. */
internal fun isAutoScrolling(state: MutableState<Boolean>): Boolean = state.value

internal fun setAutoScrolling(state: MutableState<Boolean>, scrolling: Boolean) {
    state.value = scrolling
}

/** Sets whether the list is following the newest line. */
internal fun setFlag(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}
