package us.zoom.component.businessline.meeting.feature.share.outer.ui.view

import androidx.compose.ui.unit.IntSize

/** The pan limits last worked out, and the container size, image size and zoom they hold for. */
internal data class ZoomState(
    val containerSize: IntSize,
    val imageSize: IntSize,
    val scaleFactor: Float,
    private val boundaries: ImageBoundaries,
) {
    /** Whether these limits hold for the given sizes and zoom (so they need no new working out). */
    fun isWithin(containerSize: IntSize, imageSize: IntSize, scaleFactor: Float): Boolean =
        this.containerSize == containerSize && this.imageSize == imageSize && this.scaleFactor == scaleFactor

    fun bounds(): ImageBoundaries = boundaries

    companion object {
        /** None worked out yet: holds for no size. */
        fun create(): ZoomState = ZoomState(IntSize.Zero, IntSize.Zero, 0f, ImageBoundaries(0f, 0f, 0f, 0f))
    }
}
