package us.zoom.prism.searchbar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import us.zoom.prism.layout.ZMPrismLinearLayout
import us.zoom.prism.text.ZMPrismEditText

/**
 * The design system's search bar: an edit box that takes the query. It fades out while the top
 * bar collapses and back in when it expands.
 */
open class ZMPrismSearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ZMPrismLinearLayout(context, attrs, defStyleAttr) {

    val editText: ZMPrismEditText = ZMPrismEditText(context).apply {
        isSingleLine = true
    }

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun onExpanded() {
        alpha = 1f
    }

    fun onCollapsed() {
        alpha = 0f
    }
}
