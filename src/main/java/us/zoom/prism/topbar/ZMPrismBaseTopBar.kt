package us.zoom.prism.topbar

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout
import us.zoom.prism.layout.ZMPrismConstraintLayout

/**
 * Base of the design system's top bars. Placed in an AppBarLayout, it follows the app bar's scroll
 * offset and sets its own scroll flags, which subclasses give through [getScrollFlags].
 */
abstract class ZMPrismBaseTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ZMPrismConstraintLayout(context, attrs, defStyleAttr, defStyleRes), AppBarLayout.OnOffsetChangedListener {

    private var appBar: AppBarLayout? = null

    /** Scroll flags for the app bar's layout params; 0 keeps the bar fixed. */
    open fun getScrollFlags(): Int = 0

    fun updateAppBarLayoutScrollFlags() {
        val params = layoutParams as? AppBarLayout.LayoutParams ?: return
        val flags = getScrollFlags()
        if (params.scrollFlags != flags) {
            params.scrollFlags = flags
            layoutParams = params
        }
    }

    open fun configureAppBar(appBar: AppBarLayout) {
        appBar.addOnOffsetChangedListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? AppBarLayout)?.let {
            appBar = it
            configureAppBar(it)
            updateAppBarLayoutScrollFlags()
        }
    }

    override fun onDetachedFromWindow() {
        appBar?.removeOnOffsetChangedListener(this)
        appBar = null
        super.onDetachedFromWindow()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
    }
}
