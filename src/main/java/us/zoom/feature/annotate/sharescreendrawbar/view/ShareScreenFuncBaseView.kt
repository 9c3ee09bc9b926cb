/*
 * Base layout for share-screen bar items: a vertical, centred LinearLayout with 2dp padding on
 * every side. It reports itself to accessibility services as a Button, and onMeasure forces its
 * width into a fixed range taken from two dimension resources.
 */
package us.zoom.feature.annotate.sharescreendrawbar.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import us.zoom.ktx.dp2px
import us.zoom.videomeetings.R

abstract class ShareScreenFuncBaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        orientation = VERTICAL
        val padding = dp2px(2f)
        setPadding(padding, padding, padding, padding)
    }

    override fun getAccessibilityClassName(): CharSequence {
        return Button::class.java.name
    }

    /**
     * The offered width is clamped to the min/max dimensions and measured as EXACTLY, whatever
     * mode the parent used. For example, with min 56 px and max 80 px, an offer of 200 px gives 80
     * and an UNSPECIFIED offer of size 0 gives 56. The height spec is passed through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val minWidth = context.resources.getDimensionPixelSize(R.dimen.zm_share_screen_bar_item_width)
        val maxWidth = context.resources.getDimensionPixelSize(R.dimen.zm_share_screen_bar_item_width_max)
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(width.coerceIn(minWidth, maxWidth), View.MeasureSpec.EXACTLY),
            heightMeasureSpec
        )
    }
}
