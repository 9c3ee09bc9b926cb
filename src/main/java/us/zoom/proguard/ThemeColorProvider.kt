package us.zoom.proguard

import androidx.compose.ui.graphics.Color

/** The app theme's colours for views that draw outside Compose's theme. */
object ThemeColorProvider {
    class Colors(private val styles: ZmComposeStyles) {
        fun background(): Color = styles.cardBackgroundColor()
    }

    fun colors(): Colors = Colors(ZmComposeStyles.App)
}
