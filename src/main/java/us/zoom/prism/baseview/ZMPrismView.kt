/*
 * A plain view that feeds its attributes and default style attribute to a PrismViewDelegate once
 * at construction and routes background resources through it.
 */
package us.zoom.prism.baseview

import android.content.Context
import android.util.AttributeSet
import android.view.View

import us.zoom.proguard.PrismViewDelegate

/**
 * Base view that hands its attributes and background resource to a [PrismViewDelegate].
 */
open class ZMPrismView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    private val delegate = PrismViewDelegate(this).also {
        it.loadAttributes(attrs, defStyleAttr)
    }

    /**
     * Does not call super, so the delegate alone applies resid.
     */
    override fun setBackgroundResource(resid: Int) {
        delegate.applyBackgroundResource(resid)
    }
}
