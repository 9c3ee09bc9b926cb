package us.zoom.proguard

import androidx.core.graphics.ColorUtils

/** Picks marks that stay readable over a colour. */
object ColorContrastHelper {

    /** True when [color] is light enough that black reads better on it than white. */
    @JvmStatic
    fun isLightColor(color: Int): Boolean = ColorUtils.calculateLuminance(color) > 0.5
}
