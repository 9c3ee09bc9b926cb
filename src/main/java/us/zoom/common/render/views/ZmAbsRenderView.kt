package us.zoom.common.render.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import us.zoom.common.render.units.ZmBaseRenderUnit

/**
 * A view that the native renderer draws several units in (a present-mode share: the share, its
 * presenter's video, the wallpaper behind). It keeps the units attached to it, in their z order.
 */
open class ZmAbsRenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val units = mutableListOf<ZmBaseRenderUnit>()

    fun attachUnit(unit: ZmBaseRenderUnit) {
        if (unit !in units) units += unit
    }

    fun detachUnit(unit: ZmBaseRenderUnit) {
        if (units.remove(unit)) unit.stopRunning()
    }

    fun getAttachedUnits(): List<ZmBaseRenderUnit> = units.toList()

    override fun onDetachedFromWindow() {
        units.toList().forEach { detachUnit(it) }
        super.onDetachedFromWindow()
    }
}
