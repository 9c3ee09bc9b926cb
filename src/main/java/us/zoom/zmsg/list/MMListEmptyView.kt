/*
 * A list empty-state view: it inflates an icon, a main tip, an optional second tip and an optional
 * clickable action text, and showEmptyContent chooses which of them show.
 */
package us.zoom.zmsg.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import us.zoom.prism.image.ZMPrismImageView
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.proguard.AccessibilityHelper
import us.zoom.videomeetings.databinding.LayoutZmListEmptyViewBinding

class MMListEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) :
    LinearLayout(context, attrs) {

    private val icon: ZMPrismImageView

    private val tips: ZMPrismTextView

    private val subTips: ZMPrismTextView


    private val reactText: ZMPrismTextView

    init {
        val binding = LayoutZmListEmptyViewBinding.inflate(LayoutInflater.from(context),
            this, true)
        icon = binding.ivIcon
        tips = binding.tvTips
        subTips = binding.tvSubTips
        reactText = binding.tvReact
    }

    /**
     * Passing 0 for subTipsRes or rectRes hides that view. For example, showEmptyContent(icon,
     * tipsRes, 0) shows only the icon and main tip. The listener is attached only when rectRes is
     * nonzero.
     */
    fun showEmptyContent(
        iconRes: Int,
        @StringRes tipsRes: Int,
        @StringRes subTipsRes: Int,
        @StringRes rectRes: Int = 0,
        listener: OnClickListener? = null,
    ) {
        icon.setImageResource(iconRes)
        tips.setText(tipsRes)
        if (subTipsRes != 0) {
            subTips.text = context.getString(subTipsRes)
            subTips.visibility = VISIBLE
        } else {
            subTips.visibility = GONE
        }
        if (rectRes != 0) {
            reactText.text = context.getString(rectRes)
            reactText.visibility = VISIBLE
            reactText.setOnClickListener(listener)
        } else {
            reactText.visibility = GONE
        }
    }

    /**
     * This does nothing when accessibility is off.
     */
    // android-all, which the build compiles against, carries View's hidden requestAccessibilityFocus().
    @Suppress("VIRTUAL_MEMBER_HIDDEN")
    fun requestAccessibilityFocus() {
        // When accessibility is on, this moves focus to the main tip text and sends an
        // accessibility event from it.
        if (AccessibilityHelper.isAccessibilityEnabled(context)) {
            tips.requestFocus()
            AccessibilityHelper.sendAccessibilityEvent(tips, 8)
        }
    }

}
