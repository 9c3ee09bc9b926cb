package us.zoom.proguard

/** The screen-share drawing session that the share-screen colour / line-width panel drives. */
interface ShareDrawCallback {
    fun getCurrentToolType(): Int
    fun getToolColor(toolType: Int): Int
    fun getToolLineWidth(toolType: Int): Int
    /** [color] was picked, the [value]-th of the palette. */
    fun onColorChanged(color: Int, value: Int)
    fun onLineWidthChanged(lineWidth: Int)
    fun onTouchOutside()
}
