/*
 * Builds one navigation bar item as a frame with two children: a button that draws the icon above
 * the text, and a small text view pinned to the top-end corner that serves as the badge. Each
 * badge setter stores its value and then calls updateBadge, which works the whole badge out again
 * from every stored field, so the setters can be called in any order. setChecked drives the
 * selected state and the text color through updateState.
 */
package us.zoom.proguard

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.Checkable
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import us.zoom.prism.badge.NotifierBadge
import us.zoom.prism.badge.NotifierBadgeStyle
import us.zoom.prism.badge.TextBadge
import us.zoom.prism.button.ZMPrismButton
import us.zoom.videomeetings.R

/**
 * One item of a navigation bar: a button with the icon over the text, and a badge in its top-end
 * corner that shows a dot, a number or a short text. Checked marks the selected item.
 */
class NavigationItemView(context: Context) : FrameLayout(context), Checkable {

    /**
     * The inner button takes no clicks or focus, so touches and focus go to the frame itself,
     * which init makes clickable.
     */
    private val button = ZMPrismButton(context).apply {
        isClickable = false
        isFocusable = false
        isAllCaps = false
        background = null
        gravity = Gravity.CENTER
    }
    private val badge = AppCompatTextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 10f
        visibility = GONE
    }
    private var checked = false
    private var icon: Drawable? = null
    /**
     * FOLLOW_PARENT means the badge takes parentBadgeStyle, the style the bar sets for all its
     * items.
     */
    private var badgeStyle = NotifierBadgeStyle.FOLLOW_PARENT
    private var parentBadgeStyle = NotifierBadgeStyle.NONE
    private var badgeCount = 0
    /**
     * A count above this limit is shown capped: with 99, a count of 120 reads "99+".
     */
    private var maxBadgeCount = 99
    private var textBadge: CharSequence? = null
    private var customBadgeDesc: NotifierBadge.CustomDesc? = null
    private var badgeColorStyle: NotifierBadge.ColorStyle = NotifierBadge.ColorStyle.Presets.DEFAULT
    private var textBadgeColorStyle: TextBadge.ColorStyle = TextBadge.ColorStyle.Presets.DEFAULT

    init {
        addView(button, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(badge, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        isClickable = true
        // Runs updateState at once, because setChecked only acts on a change and would otherwise
        // never apply the unchecked text color to a new item.
        updateState()
    }

    fun setText(text: CharSequence?) {
        button.text = text
    }

    fun setIcon(icon: Drawable?) {
        this.icon = icon
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, icon, null, null)
    }

    fun setBadgeStyle(style: NotifierBadgeStyle) {
        badgeStyle = style
        updateBadge()
    }

    fun setParentBadgeStyle(style: NotifierBadgeStyle) {
        parentBadgeStyle = style
        updateBadge()
    }

    fun setBadgeCount(count: Int) {
        badgeCount = count
        updateBadge()
    }

    fun setMaxBadgeCount(max: Int) {
        maxBadgeCount = max
        updateBadge()
    }

    fun setCustomBadgeDesc(desc: NotifierBadge.CustomDesc?) {
        customBadgeDesc = desc
        updateBadge()
    }

    fun setTextBadge(text: CharSequence?) {
        textBadge = text
        updateBadge()
    }

    fun setTextBadgeColorStyle(style: TextBadge.ColorStyle) {
        textBadgeColorStyle = style
        updateBadge()
    }

    fun setBadgeColorStyle(style: NotifierBadge.ColorStyle) {
        badgeColorStyle = style
        updateBadge()
    }

    /** Lets the bar style the inner button; null leaves it as it is. */
    fun applyButtonConfig(config: ((ZMPrismButton) -> Unit)?) {
        config?.invoke(button)
    }

    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            updateState()
        }
    }

    override fun isChecked(): Boolean = checked

    override fun toggle() {
        isChecked = !checked
    }

    private fun updateState() {
        isSelected = checked
        button.setTextColor(context.getColor(if (checked) R.color.zm_prism_navigation_item_checked else R.color.zm_prism_navigation_item_normal))
    }

    private fun updateBadge() {
        // An item's own style wins unless it is FOLLOW_PARENT. For example, FOLLOW_PARENT with a
        // parent style of DOT resolves to DOT.
        val style = if (badgeStyle == NotifierBadgeStyle.FOLLOW_PARENT) parentBadgeStyle else badgeStyle
        val colors: Pair<Int, Int>
        // A non-empty text badge wins over any style or count. NUMBER and DOT only show when the
        // count is above zero. DOT draws a single space, so only the colored background is seen.
        when {
            !textBadge.isNullOrEmpty() -> {
                badge.text = textBadge
                colors = textBadgeColorStyle.backgroundColor to textBadgeColorStyle.textColor
            }
            style == NotifierBadgeStyle.NUMBER && badgeCount > 0 -> {
                badge.text = if (badgeCount > maxBadgeCount) "$maxBadgeCount+" else badgeCount.toString()
                colors = badgeColorStyle.backgroundColor to badgeColorStyle.textColor
            }
            style == NotifierBadgeStyle.DOT && badgeCount > 0 -> {
                badge.text = " "
                colors = badgeColorStyle.backgroundColor to badgeColorStyle.textColor
            }
            else -> {
                // A hidden badge also loses its content description, so accessibility services
                // don't read a badge that isn't shown.
                badge.visibility = GONE
                badge.contentDescription = null
                return
            }
        }
        badge.setBackgroundColor(context.getColor(colors.first))
        badge.setTextColor(context.getColor(colors.second))
        // With no custom description the badge has none, even while it is visible.
        badge.contentDescription = customBadgeDesc?.describe(badgeCount)
        badge.visibility = VISIBLE
    }
}
