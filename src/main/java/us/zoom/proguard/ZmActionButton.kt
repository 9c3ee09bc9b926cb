/*
 * Draws one action as a clickable column: a rounded square filled with the type's color holding a
 * 24 dp icon, and a 12 sp label beneath it. Colors come from the current ZmComposeStyles. A
 * disabled button is drawn at 40% opacity and ignores clicks, while keeping its layout.
 */
package us.zoom.proguard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A square icon button with its text below, as the pre-meeting page's action row shows them. */
@Composable
fun ZmActionButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: ImageVector,
    style: ZmButtonStyle = ZmButtonStyle.Default,
    type: ZmButtonType = ZmButtonType.Primary,
    text: String,
    onClick: () -> Unit,
) {
    val styles = ZmComposeStyles.current
    // The when lists only Default, so every button's square is 56 dp on a side.
    val size = when (style) {
        ZmButtonStyle.Default -> 56.dp
    }
    // Primary fills the square with the accent color and a white icon; Secondary uses the card
    // border color with the primary text color for the icon.
    val (background, tint) = when (type) {
        ZmButtonType.Primary -> styles.accentColor() to Color.White
        ZmButtonType.Secondary -> styles.cardBorderColor() to styles.primaryTextColor()
    }
    Column(
        modifier = modifier
            .alpha(if (enabled) 1f else 0.4f)
            .clickable(enabled = enabled, onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Box(
            modifier = Modifier.size(size).clip(RoundedCornerShape(16.dp)).background(background),
            contentAlignment = Alignment.Center,
        ) {
            // The icon gets no content description; the Text below carries the action's words.
            Icon(imageVector = icon, contentDescription = null, tint = tint, modifier = Modifier.size(24.dp))
        }
        // The label keeps the secondary text color whatever the button type.
        Text(text = text, color = styles.secondaryTextColor(), fontSize = 12.sp)
    }
}
