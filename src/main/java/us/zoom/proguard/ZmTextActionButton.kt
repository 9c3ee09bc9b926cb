/*
 * Declares the button kinds and sizes, and a Material 3 Compose button that wraps one Text in the
 * caller's shape, colours and click handler; the size picks the font size.
 */
package us.zoom.proguard

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.sp

enum class ButtonType { ButtonTypePrimary, ButtonTypeSecondary }

enum class ButtonSize { ButtonSizeSmall, ButtonSizeLarge }

/** A text button of the type and size (a large one has the larger text). */
@Composable
fun ZmActionButton(
    modifier: Modifier = Modifier,
    actionType: ButtonType,
    buttonSize: ButtonSize,
    text: String,
    onClick: () -> Unit,
    fontColor: Color = Color.White,
    shape: Shape,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
) {
    Button(onClick = onClick, modifier = modifier, shape = shape, colors = colors) {
        // Large gives 15 sp; small, the only other size, gives 13 sp. A fontColor set here
        // overrides the content colour that colors would give the text.
        Text(text = text, color = fontColor, fontSize = if (buttonSize == ButtonSize.ButtonSizeLarge) 15.sp else 13.sp)
    }
}
