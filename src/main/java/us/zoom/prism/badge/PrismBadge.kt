package us.zoom.prism.badge

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

/**
 * A red dot over a button. Its rule says when it shows: -1 shows it when the condition is above 0,
 * any other rule shows it when the condition equals the rule.
 */
class PrismBadge(context: Context) : View(context) {
    private var rule = -1
    private var condition = 0

    init {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.RED)
        }
        update()
    }

    fun setRule(rule: Int) {
        this.rule = rule
        update()
    }

    fun setCondition(condition: Int) {
        this.condition = condition
        update()
    }

    private fun update() {
        val show = if (rule == -1) condition > 0 else condition == rule
        visibility = if (show) VISIBLE else GONE
    }
}
