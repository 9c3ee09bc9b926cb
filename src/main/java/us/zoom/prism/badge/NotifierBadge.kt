package us.zoom.prism.badge

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import us.zoom.videomeetings.R

/**
 * A notifier badge: a dot or a number shown over another view. [ColorStyle] gives its colours and
 * [CustomDesc] the text that describes it to accessibility services.
 */
open class NotifierBadge(context: Context) : AppCompatTextView(context) {

    /** Display mode as the caller sets it (callers use negative values for their own modes). */
    var mode: Int = 0
        private set

    private var number = 0

    init {
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.zm_prism_badge_bg)
        setTextColor(context.getColor(R.color.zm_prism_badge_text))
        textSize = 10f
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun setNumber(number: Int) {
        this.number = number
        text = if (number > MAX_NUMBER) "$MAX_NUMBER+" else number.toString()
    }

    fun setNumberVisible(visible: Boolean) {
        text = if (visible) {
            if (number > MAX_NUMBER) "$MAX_NUMBER+" else number.toString()
        } else {
            ""
        }
    }

    /** Takes the badge off the view it was attached to. */
    fun detach() {
        (parent as? ViewGroup)?.removeView(this)
    }

    /** Background and text colours of a badge. */
    open class ColorStyle(@ColorRes val backgroundColor: Int, @ColorRes val textColor: Int) {
        object Presets {
            @JvmField
            val DEFAULT = ColorStyle(R.color.zm_prism_badge_background, R.color.zm_prism_badge_text)
        }
    }

    /** Builds the spoken description of a badge from its count. */
    fun interface CustomDesc {
        fun describe(count: Int): CharSequence
    }

    companion object {
        const val MAX_NUMBER = 99
    }
}
