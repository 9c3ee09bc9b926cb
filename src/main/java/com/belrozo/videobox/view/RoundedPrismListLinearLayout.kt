/*
 * Behaves as a ZMPrismListLinearLayout, but drawing is clipped to the view's outline, so children
 * cannot paint past shaped edges like rounded corners.
 */
package com.belrozo.videobox.view

import android.content.Context
import android.util.AttributeSet
import us.zoom.prism.layout.ZMPrismListLinearLayout

class RoundedPrismListLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ZMPrismListLinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    init {
        clipToOutline = true
    }
}
