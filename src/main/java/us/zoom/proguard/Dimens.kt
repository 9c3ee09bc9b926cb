package us.zoom.proguard

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacing of the caption pages. */
object Dimens {
    fun horizontalPadding(): Dp = 16.dp
}
