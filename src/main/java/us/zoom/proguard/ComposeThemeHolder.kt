package us.zoom.proguard

import androidx.compose.runtime.Composable

/** Draws a page's content in the app's Compose theme, whatever its mode. */
object ComposeThemeHolder {

    /** The background a page's colours are picked for. */
    enum class ColorVariant { PrimaryBg }

    /** The theme modes and presets a multitask page names; all draw in the app's theme. */
    enum class ThemeMode { DEFAULT }

    enum class Presets { DARK }

    /** The theme variant a dialog names for [us.zoom.proguard.ZmThemeLocal.ProvideTheme]. */
    enum class ThemeVariant { Default }

    /** The colours a sheet is drawn with (the AI Companion sheet's background). */
    class ThemeColors(private val sheetBackground: androidx.compose.ui.graphics.Color) {
        fun getSheetBackground(): androidx.compose.ui.graphics.Color = sheetBackground

        companion object {
            val defaultTheme = ThemeColors(androidx.compose.ui.graphics.Color.White)
        }
    }

    /** The variant the AAN sheets name. */
    object Variant {
        val Default: us.zoom.proguard.ThemeVariant get() = us.zoom.proguard.ThemeVariant.Default
    }

    /** The theme in force, as a page hands it on to [us.zoom.proguard.ZmThemeLocal.Provide]. */
    object Theme {
        val current: us.zoom.proguard.ThemeVariant get() = us.zoom.proguard.ThemeVariant.APP
        val Default: us.zoom.proguard.ThemeVariant get() = us.zoom.proguard.ThemeVariant.Default
    }

    @Composable
    fun ZmThemeLocal(mode: ComposeThemeStyle.Mode, content: @Composable () -> Unit) {
        us.zoom.proguard.ZmThemeLocal(us.zoom.proguard.ThemeVariant.APP, content)
    }

    /** Draws content in the app's theme with the given colours. */
    @Composable
    operator fun invoke(theme: us.zoom.proguard.ZmThemeLocal.ThemeColors, content: @Composable () -> Unit) {
        us.zoom.proguard.ZmThemeLocal(us.zoom.proguard.ThemeVariant.APP, content)
    }
}
