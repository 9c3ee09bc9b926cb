/*
 * Builds a horizontal toolbar row in code: a close button with no background at the start, a title
 * in the middle, and a confirm button with no background at the end. The three children are
 * created as public fields and added in init, so callers set their text and click listeners
 * through btnClose, tvTitle and btnConfirm after construction.
 */
package us.zoom.prism.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.layout.ZMPrismLinearLayout
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.videomeetings.R

/** The toolbar of a full-screen dialog or expanded sheet: close, title and a confirm button. */
class ZMPrismFullScreenDialogToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ZMPrismLinearLayout(context, attrs, defStyleAttr) {

    val btnClose = ZMPrismButton(context).apply {
        text = context.getString(R.string.zm_prism_clear_mark)
        contentDescription = context.getString(R.string.zm_prism_acc_close)
        background = null
    }
    val tvTitle = ZMPrismTextView(context).apply {
        textSize = 18f
        gravity = Gravity.CENTER_VERTICAL
    }
    val btnConfirm = ZMPrismButton(context).apply { background = null }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(btnClose, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Width 0 with weight 1 gives the title whatever width the two wrap-content buttons leave,
        // so a long title shrinks instead of pushing the confirm button off the row.
        addView(tvTitle, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(btnConfirm, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
