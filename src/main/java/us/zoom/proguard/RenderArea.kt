package us.zoom.proguard

/** A rectangle of a render view: its left and top edges and its size, in pixels. */
data class RenderArea(val left: Int, val top: Int, private val width: Int, private val height: Int) {
    fun width(): Int = width

    fun height(): Int = height
}
