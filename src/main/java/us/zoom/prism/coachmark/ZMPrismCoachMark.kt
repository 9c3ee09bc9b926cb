package us.zoom.prism.coachmark

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import us.zoom.prism.popover.ZMPrismPopover

/**
 * A coach mark: a title and a text in a popover under the view they tell of. A cancelable one
 * closes when tapped.
 */
class ZMPrismCoachMark private constructor(private val context: Context) {
    private var title: CharSequence? = null
    private var content: CharSequence? = null
    private var cancelable = false

    fun setTitle(title: CharSequence?): ZMPrismCoachMark = apply { this.title = title }

    fun setContent(content: CharSequence?): ZMPrismCoachMark = apply { this.content = content }

    fun setCancelable(cancelable: Boolean): ZMPrismCoachMark = apply { this.cancelable = cancelable }

    fun show(anchor: View): ZMPrismPopover {
        val popover = ZMPrismPopover.create(context)
        val body = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = title; setTypeface(typeface, Typeface.BOLD) })
            addView(TextView(context).apply { text = content })
            if (cancelable) {
                setOnClickListener { popover.dismiss() }
            }
        }
        popover.setContent(body)
        popover.showAt(anchor, ZMPrismPopover.LOCATION_BOTTOM)
        return popover
    }

    companion object {
        /** [style] names the look; 0, the only one the app uses, is the default. */
        fun create(context: Context, style: Int): ZMPrismCoachMark = ZMPrismCoachMark(context)
    }
}
