/*
 * Holds the app's Compose palette and exposes it through a static CompositionLocal whose default
 * is the App palette. current therefore returns App wherever no other ZmComposeStyles has been
 * provided.
 */
package us.zoom.proguard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The colours of the app's Compose screens, provided by [ZmThemeLocal]. */
class ZmComposeStyles(
    private val primaryText: Color,
    private val secondaryText: Color,
    private val accent: Color,
    private val cardBackground: Color,
    private val cardBorder: Color,
) {
    /**
     * Several roles share one colour: title and clock text return primaryText, and loading text
     * returns secondaryText.
     */
    fun primaryTextColor(): Color = primaryText
    fun titleTextColor(): Color = primaryText
    fun clockTextColor(): Color = primaryText
    fun secondaryTextColor(): Color = secondaryText
    fun loadingTextColor(): Color = secondaryText
    fun accentColor(): Color = accent
    fun cardBackgroundColor(): Color = cardBackground
    fun cardBorderColor(): Color = cardBorder

    companion object {
        internal val App = ZmComposeStyles(
            primaryText = Color(0xFF131619),
            secondaryText = Color(0xFF6E7680),
            accent = Color(0xFF0E72ED),
            cardBackground = Color.White,
            cardBorder = Color(0xFFDFE3E8),
        )

        /**
         * Because this CompositionLocal is static, reads of it are not tracked, so providing a
         * different value recomposes the whole provided subtree.
         */
        internal val Local = staticCompositionLocalOf { App }

        val current: ZmComposeStyles
            @Composable
            @ReadOnlyComposable
            get() = Local.current
    }
}
