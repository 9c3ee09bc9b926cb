package us.zoom.proguard

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

/** A text whose link (its last line, the help link) opens through onLinkClick when tapped. */
@Composable
fun LinkText(modifier: Modifier = Modifier, text: String, onLinkClick: (String) -> Unit) {
    Text(
        text = text,
        color = ZmThemeLocal.localColors().current.itemSubText(),
        fontSize = 14.sp,
        modifier = modifier.clickable { onLinkClick(text.substringAfterLast('\n')) },
    )
}
