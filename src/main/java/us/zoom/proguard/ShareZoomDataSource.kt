package us.zoom.proguard

/** A share's zoom as a viewer keeps it: its factor and scale, the share's size and the zoomed area it shows. */
class ShareZoomDataSource {

    /** The zoomed share's area in the view (it may reach past the unit's area). */
    class ShareUnitDestArea(private var left: Int, private var top: Int, private var width: Int, private var height: Int) {
        fun getLeft(): Int = left
        fun getTop(): Int = top
        fun getWidth(): Int = width
        fun getHeight(): Int = height
        fun setLeft(value: Int) { left = value }
        fun setTop(value: Int) { top = value }
        fun setWidth(value: Int) { width = value }
        fun setHeight(value: Int) { height = value }
        override fun toString(): String = "ShareUnitDestArea($left, $top, $width, $height)"
    }

    private var zoomFactor: ZoomFactor = ZoomFactor.MinZoomFactor.INSTANCE
    private var zoomScale: Double = ZoomFactor.MinZoomFactor.INSTANCE.getScale()
    private var shareSourceSize: Pair<Float, Float> = 0f to 0f
    private var destArea: ShareUnitDestArea? = null

    fun getZoomFactor(): ZoomFactor = zoomFactor

    fun getZoomScale(): Double = zoomScale

    fun getShareSourceSize(): Pair<Float, Float> = shareSourceSize

    fun updateZoomFactor(factor: ZoomFactor) {
        zoomFactor = factor
    }

    fun updateZoomScale(scale: Double) {
        zoomScale = scale
    }

    fun updateShareSourceSize(size: Pair<Float, Float>) {
        shareSourceSize = size
    }

    fun getShareUnitDestArea(): ShareUnitDestArea? = destArea

    fun setShareUnitDestArea(area: ShareUnitDestArea?) {
        destArea = area
    }

    fun isMaxZoomReached(): Boolean = zoomScale >= ZoomFactor.MaxZoomFactor.INSTANCE.getScale()

    fun isMinZoomReached(): Boolean = zoomScale <= ZoomFactor.MinZoomFactor.INSTANCE.getScale()

    /** Back to the fitted share, with no zoomed area. */
    fun reset() {
        zoomFactor = ZoomFactor.MinZoomFactor.INSTANCE
        zoomScale = ZoomFactor.MinZoomFactor.INSTANCE.getScale()
        destArea = null
    }
}
