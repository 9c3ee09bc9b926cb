package us.zoom.proguard

import android.graphics.Rect
import com.belrozo.annotate.protos.AnnotationProtos

/** The annotation session as the text box sees it: the text tool's last settings, where text may go, and where it goes when done. */
interface AnnoTextboxCallback {
    /** The text tool's settings last used (null: none yet). */
    val menuInfo: MenuInfo?

    /** The drawing area on screen, in the text box's parent (null: no drawing). */
    val bounds: Rect?

    /** How the picture lies on screen (null: unknown, the text is not sent). */
    val textLayoutMetrics: LayoutMetrics?

    /** The font size in the engine's units for a size in pixels. */
    fun convertFontSize(px: Int): Int

    /** The finished text (UTF-16 units) and how to draw it. */
    fun submitText(text: ShortArray, info: AnnotationProtos.AnnoTextDataInfo)

    class MenuInfo(val color: Int, val size: Int, val bold: Boolean, val italic: Boolean)

    /** Screen offsets of the picture and its zoom (screen pixels per picture unit). */
    class LayoutMetrics(
        val offsetLeft: Int,
        val offsetTop: Int,
        val offsetRight: Int,
        val offsetBottom: Int,
        val zoomFactor: Float,
        val isFirstLineFixed: Boolean
    )
}
