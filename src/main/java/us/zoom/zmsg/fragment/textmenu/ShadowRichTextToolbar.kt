package us.zoom.zmsg.fragment.textmenu

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

/** A row of tools that scrolls sideways under the view at its start, whose width [Callback] gives. */
open class ShadowRichTextToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : HorizontalScrollView(context, attrs) {
    interface Callback {
        fun getStartOffset(): Int
    }

    /** The tools, in a row. */
    protected val container = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = android.view.Gravity.CENTER_VERTICAL
    }
    private var callback: Callback? = null

    init {
        isHorizontalScrollBarEnabled = false
        addView(container, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /** Tools scrolled under the start view fade out from its edge. */
    override fun getLeftFadingEdgeStrength(): Float =
        if (scrollX > (callback?.getStartOffset() ?: 0)) 1f else 0f
}
