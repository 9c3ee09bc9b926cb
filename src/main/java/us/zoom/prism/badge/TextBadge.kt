package us.zoom.prism.badge

import androidx.annotation.ColorRes
import us.zoom.videomeetings.R

/** A short text badge (e.g. "New") beside an item. */
object TextBadge {

    /** Background and text colours of a text badge. */
    open class ColorStyle(@ColorRes val backgroundColor: Int, @ColorRes val textColor: Int) {
        object Presets {
            @JvmField
            val DEFAULT = ColorStyle(R.color.zm_prism_text_badge_background, R.color.zm_prism_badge_text)
        }
    }
}
