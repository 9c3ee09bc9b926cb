package us.zoom.proguard

/** An area in a present-mode viewer, in pixels: its width and height, then its left and top. */
data class PresentModeRect(val width: Int, val height: Int, val left: Int, val top: Int) {
    fun contains(x: Float, y: Float): Boolean = x >= left && x < left + width && y >= top && y < top + height
}
