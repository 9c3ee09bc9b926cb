package us.zoom.proguard

/** Draws my chosen virtual background again in a render (the preview's). */
object VideoBackgroundHelper {
    @JvmStatic
    fun refresh(renderInfo: Long, isPreview: Boolean) = nativeRefreshMyVideoBackground(renderInfo, isPreview)

    private external fun nativeRefreshMyVideoBackground(renderInfo: Long, isPreview: Boolean)
}
