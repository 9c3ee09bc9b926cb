package us.zoom.proguard

import androidx.compose.runtime.Composable

/** The colours of the app's Compose theme in force. */
object ZmComposeThemeManager {
    fun getThemeColors(): ComposeThemeHolder.ThemeColors = ComposeThemeHolder.ThemeColors.defaultTheme
}

/** Draws content in the app's theme, for a sheet that names its colours. */
@Composable
fun ZmThemeLocal(colors: ComposeThemeHolder.ThemeColors, content: @Composable () -> Unit) {
    ZmThemeLocal(ThemeVariant.APP, content)
}
