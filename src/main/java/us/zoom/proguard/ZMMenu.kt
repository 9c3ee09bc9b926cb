package us.zoom.proguard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup

/** Size and colour of the meeting bars' drop-down menus. */
object MenuDimens {
    fun menuWidth(): Dp = 240.dp

    fun menuBackgroundColor(): Color = Color(0xFF2D2E31)
}

/** Whether the items of the [ZMMenu] they are in keep room for a start icon. */
private val LocalShowIconArea = staticCompositionLocalOf { false }

/**
 * A drop-down menu of the meeting bars: a popup holding [ZMMenuItem]s; a touch outside it calls
 * [onDismiss]. With [showIconArea] the items keep room for their start icon.
 */
@Composable
fun ZMMenu(
    modifier: Modifier = Modifier,
    showIconArea: Boolean = false,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    Popup(onDismissRequest = onDismiss) {
        CompositionLocalProvider(LocalShowIconArea provides showIconArea) {
            Column(modifier = modifier.padding(vertical = 4.dp)) {
                content()
            }
        }
    }
}

/** One row of a [ZMMenu]: an optional start icon (such as the tick of the current choice), its title and an end icon. */
@Composable
fun ZMMenuItem(
    title: String,
    onClick: () -> Unit,
    iconStartPart: (@Composable () -> Unit)? = null,
    iconEndPart: (@Composable () -> Unit)? = null,
) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (iconStartPart != null) iconStartPart() else if (LocalShowIconArea.current) Spacer(Modifier.width(16.dp))
        Text(text = title, color = Color.White, modifier = Modifier.weight(1f).padding(horizontal = 8.dp))
        iconEndPart?.invoke()
    }
}
