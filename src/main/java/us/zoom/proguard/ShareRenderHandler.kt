package us.zoom.proguard

/** Where the share shows in its view: maps a view point into the share and tells whether the share holds it. */
interface ShareRenderHandler {
    /** The point as a fraction (0..1) of the share's width and height. */
    fun mapPosition(x: Float, y: Float): Pair<Float, Float>

    fun containsPoint(x: Float, y: Float): Boolean

    /** The share's area in its view, or null before it is laid out. */
    fun getRenderInfo(): PresentModeRect?
}
