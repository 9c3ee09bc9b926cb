/*
 * Vertical LinearLayout base; the next-step views here call clearViews in refreshContent and then
 * add one child view per row.
 */
package us.zoom.zphone.ui.common

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

abstract class BaseLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    init {
        orientation = VERTICAL
    }

    protected fun clearViews() {
        removeAllViews()
    }

    abstract fun refreshContent()
}
