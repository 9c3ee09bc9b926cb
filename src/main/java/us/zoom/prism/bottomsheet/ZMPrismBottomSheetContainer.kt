package us.zoom.prism.bottomsheet

import android.content.Context
import android.util.AttributeSet

import us.zoom.prism.layout.ZMPrismLinearLayout
import us.zoom.proguard.ScreenUtils
import us.zoom.videomeetings.R

/**
 * A linear layout that enforces a minimum height, reduced by the system bar inset when edge-to-edge is enabled.
 */
class ZMPrismBottomSheetContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ZMPrismLinearLayoutStyle,
    defStyleRes: Int = 0
) : ZMPrismLinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Changing this does not request a layout. It takes effect at the next measure.
     */
    var edgeToEdgeEnabled = false

    /**
     * A layout is requested only when the value actually changes.
     */
    var minHeight = 0
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    /**
     * For example, minHeight 600 with an inset of 48 gives 552. The result never drops below 0.
     */
    private fun getActualMinHeight() = if (edgeToEdgeEnabled) {
        (minHeight - ScreenUtils.getSystemBarInset(context)).coerceAtLeast(0)
    } else {
        minHeight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A minHeight of 0 or less disables enforcement.
        if (minHeight > 0) {
            val actualMinHeight = getActualMinHeight()
            // If the measured content is too small, enforce min height. Otherwise, we
            // do not intervene and keep original measured result.
            if (measuredHeight < actualMinHeight) {
                // Measures again with an exact height so the children lay out at the enforced
                // size. The width spec is kept unchanged.
                super.onMeasure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(actualMinHeight, MeasureSpec.EXACTLY)
                )
            }
        }
    }
}
