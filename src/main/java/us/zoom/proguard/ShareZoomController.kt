package us.zoom.proguard

import us.zoom.common.render.units.ZmBaseRenderUnit
import kotlin.math.max
import kotlin.math.min

/**
 * Zooms and pans a share inside its render unit's area: the zoomed area (unit area times the
 * scale) keeps the pinch centre where it was and always covers the unit's area; drags move it.
 */
class ShareZoomController {

    class ShareUnitArea(private val left: Int, private val top: Int, private val width: Int, private val height: Int) {
        fun getLeft(): Int = left
        fun getTop(): Int = top
        fun getWidth(): Int = width
        fun getHeight(): Int = height
        fun contains(x: Float, y: Float): Boolean = x >= left && x < left + width && y >= top && y < top + height
    }

    private var unitArea = ShareUnitArea(0, 0, 0, 0)
    private var destArea: ShareUnitArea? = null
    private var scale = 1.0
    private var shareSourceSize: Pair<Float, Float> = 0f to 0f
    private var dragging = false
    private var hasDrag = false

    fun selectUnit(unit: ZmBaseRenderUnit) {
        unit.area?.let { unitArea = ShareUnitArea(it.left, it.top, it.width(), it.height()) }
    }

    fun getShareUnitArea(): ShareUnitArea = unitArea

    fun isPointInValidArea(x: Float, y: Float): Boolean = unitArea.contains(x, y)

    fun isZoomed(): Boolean = scale > ZoomFactor.MinZoomFactor.INSTANCE.getScale()

    fun updateShareSourceSize(size: Pair<Float, Float>) {
        shareSourceSize = size
    }

    fun updateZoomScale(value: Double) {
        scale = value
    }

    /** The zoomed area at the scale, the point (cx, cy) staying over the same part of the share. */
    fun applyZoom(value: Double, center: Pair<Float, Float>) {
        scale = value
        if (!isZoomed()) {
            destArea = null
            return
        }
        val old = destArea ?: unitArea
        val width = (unitArea.getWidth() * value).toInt()
        val height = (unitArea.getHeight() * value).toInt()
        val fx = if (old.getWidth() > 0) (center.first - old.getLeft()) / old.getWidth() else 0.5f
        val fy = if (old.getHeight() > 0) (center.second - old.getTop()) / old.getHeight() else 0.5f
        destArea = clamp((center.first - fx * width).toInt(), (center.second - fy * height).toInt(), width, height)
    }

    fun onDragBegan(startX: Float, startY: Float) {
        dragging = true
    }

    fun onDragged(dx: Float, dy: Float) {
        val area = destArea ?: return
        if (!dragging) return
        destArea = clamp((area.getLeft() + dx).toInt(), (area.getTop() + dy).toInt(), area.getWidth(), area.getHeight())
        hasDrag = true
    }

    fun onDragFinished() {
        dragging = false
    }

    /** Whether the zoomed share can still move by dx (its edge has not reached the unit's edge). */
    fun canScrollHorizontally(dx: Float): Boolean {
        val area = destArea ?: return false
        return if (dx > 0) area.getLeft() < unitArea.getLeft()
        else area.getLeft() + area.getWidth() > unitArea.getLeft() + unitArea.getWidth()
    }

    /**
     * Tells the callback whether the share was dragged since the last call, and its zoomed area. A
     * unit not laid out yet stands for the whole view.
     */
    fun updateDestArea(unit: ZmBaseRenderUnit, localInfo: LocalInfoDataSource.LocalInfo, block: (Boolean, ShareUnitArea?) -> Unit) {
        if (unit.area != null) selectUnit(unit) else unitArea = ShareUnitArea(0, 0, localInfo.viewWidth, localInfo.viewHeight)
        block(hasDrag, destArea)
        hasDrag = false
    }

    fun reset() {
        destArea = null
        scale = ZoomFactor.MinZoomFactor.INSTANCE.getScale()
        dragging = false
        hasDrag = false
    }

    /** The area moved so that it covers the unit's area (never leaving a gap at an edge). */
    private fun clamp(left: Int, top: Int, width: Int, height: Int): ShareUnitArea {
        val minLeft = unitArea.getLeft() + unitArea.getWidth() - width
        val minTop = unitArea.getTop() + unitArea.getHeight() - height
        return ShareUnitArea(
            max(minLeft, min(unitArea.getLeft(), left)),
            max(minTop, min(unitArea.getTop(), top)),
            width, height,
        )
    }
}
