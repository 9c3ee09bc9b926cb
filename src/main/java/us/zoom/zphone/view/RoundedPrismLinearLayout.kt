/*
 * A linear layout from the prism layout library that turns on clipToOutline when it is built, so
 * its children are drawn only inside the view's outline.
 */
package us.zoom.zphone.view

import android.content.Context
import android.util.AttributeSet

import us.zoom.prism.layout.ZMPrismLinearLayout

class RoundedPrismLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ZMPrismLinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        // clip content to the view's outline
        clipToOutline = true
    }
}
