package us.zoom.proguard

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/** Draws content in the app's theme, whatever background it is picked for. */
@Composable
fun ZmThemeLocal(variant: ComposeThemeHolder.ColorVariant, content: @Composable () -> Unit) {
    ZmThemeLocal(ThemeVariant.APP, content)
}

/** Draws content in the app's theme, for a page that names a preset. */
@Composable
fun ZmThemeLocal(preset: ComposeThemeHolder.Presets, content: @Composable () -> Unit) {
    ZmThemeLocal(ThemeVariant.APP, content)
}

/** Draws content in the app's theme: Material colours and [ZmComposeStyles] of the variant. */
@Composable
fun ZmThemeLocal(variant: ThemeVariant, content: @Composable () -> Unit) {
    val styles = when (variant) {
        ThemeVariant.APP, ThemeVariant.Default -> ZmComposeStyles.App
    }
    MaterialTheme(colorScheme = lightColorScheme(primary = styles.accentColor())) {
        CompositionLocalProvider(ZmComposeStyles.Local provides styles, content = content)
    }
}

/** The theme's colour sets. */
object ZmThemeLocal {
    enum class ThemeColors { Default }

    @Composable
    fun ZmTheme(mode: ComposeThemeHolder.ThemeMode, content: @Composable () -> Unit) = ZmThemeLocal(ThemeVariant.APP, content)

    @Composable
    fun Provide(theme: ThemeVariant, content: @Composable () -> Unit) = ZmThemeLocal(theme, content)

    @Composable
    fun provides(theme: ThemeVariant, content: @Composable () -> Unit) = ZmThemeLocal(theme, content)

    /** The AAN pages' colours. */
    fun localColors() = AanColors.Local

    @Composable
    fun ProvideTheme(theme: ComposeThemeHolder.ThemeVariant, content: @Composable () -> Unit) = ZmThemeLocal(ThemeVariant.APP, content)
}
