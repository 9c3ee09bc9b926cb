/*
 * Holds the fixed colours of the AAN pages, each returned by a method, and a composition local
 * whose default is a fresh instance. Several methods return the same value, such as
 * sheetBackground and backgroundColor.
 */
package us.zoom.proguard

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The AAN pages' colours (dark sheets, light text). */
class AanColors {
    fun backgroundColor(): Color = Color(0xFF1F1F1F)
    fun panelBackgroundColor(): Color = Color(0xFF2A2A2A)
    fun requestTitleColor(): Color = Color(0xFFBBBBBB)
    fun buttonTextColor(): Color = Color.White
    fun neutralButtonColor(): Color = Color(0xFF444444)
    fun emptyHintColor(): Color = Color(0xFF999999)
    fun sheetBackground(): Color = Color(0xFF1F1F1F)
    fun cancelButtonText(): Color = Color(0xFF4C9AFF)
    fun cardBackground(): Color = Color(0xFF2A2A2A)
    fun titleText(): Color = Color.White
    fun doneButtonText(): Color = Color(0xFF4C9AFF)
    fun itemText(): Color = Color.White
    fun itemSubText(): Color = Color(0xFFBBBBBB)

    companion object {
        // Without a provider, reading Local yields a new AanColors.
        val Local = staticCompositionLocalOf { AanColors() }
    }
}
