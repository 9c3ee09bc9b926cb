package us.zoom.component.businessline.meeting.feature.share.outer.ui.view

/** How far a zoomed image may be panned each way (pixels, about its centre). */
internal data class ImageBoundaries(
    val minX: Float,
    val maxX: Float,
    val minY: Float,
    val maxY: Float,
)
