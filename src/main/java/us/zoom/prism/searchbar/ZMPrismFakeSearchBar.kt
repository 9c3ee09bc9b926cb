package us.zoom.prism.searchbar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import us.zoom.prism.text.ZMPrismTextView

/**
 * Looks like a search bar but only shows the hint; a click on it opens the real search. It fades
 * out while the top bar collapses and back in when it expands.
 */
open class ZMPrismFakeSearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ZMPrismTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        isFocusable = true
    }

    fun onExpanded() {
        alpha = 1f
    }

    fun onCollapsed() {
        alpha = 0f
    }
}
