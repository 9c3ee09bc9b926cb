package us.zoom.common.render.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import us.zoom.common.render.units.ZmBaseRenderUnit
import us.zoom.proguard.RenderProvider

/**
 * A view that the native renderer draws several units in (a present-mode share: the share, its
 * presenter's video, the wallpaper behind). It keeps the units attached to it, and tells its render
 * delegate when they are to be made, placed, run and stopped: with each size, and when it leaves
 * or comes back to a window.
 */
open class ZmAbsRenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val units = mutableListOf<ZmBaseRenderUnit>()

    var renderDelegate: RenderProvider.RenderDelegate? = null

    fun attachUnit(unit: ZmBaseRenderUnit) {
        if (unit !in units) units += unit
    }

    fun detachUnit(unit: ZmBaseRenderUnit) {
        if (units.remove(unit)) unit.stopRunning()
    }

    fun getAttachedUnits(): List<ZmBaseRenderUnit> = units.toList()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w <= 0 || h <= 0) return
        renderDelegate?.let {
            it.createRenderUnits(w, h)
            it.updateRenderUnits(w, h)
            it.runRenderUnits()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (width > 0 && height > 0) renderDelegate?.runRenderUnits()
    }

    override fun onDetachedFromWindow() {
        renderDelegate?.stopRenderUnits(true)
        super.onDetachedFromWindow()
    }
}
