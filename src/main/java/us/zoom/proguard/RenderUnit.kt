package us.zoom.proguard

import us.zoom.common.render.units.ZmBaseRenderUnit
import us.zoom.component.businessline.meeting.render.unit.ZmVideoStreamRenderUnit

/**
 * A present-mode render unit with what it draws: running binds its content (a share source, a
 * presenter's video, a wallpaper's image), and combine moves it to a new place.
 */
sealed class RenderUnit(val confInstType: Int, val renderUnit: ZmBaseRenderUnit) {

    var isVisible: Boolean = true
        private set

    var isPaused: Boolean = false
        private set

    protected abstract fun bindContent()

    fun run() {
        isPaused = false
        bindContent()
    }

    fun pause() {
        isPaused = true
    }

    /** Draws again, with its content bound again (a stop may have let it go). */
    fun resume() {
        isPaused = false
        bindContent()
    }

    /** Stops drawing; with clearRender, the unit lets its content go (run binds it again). */
    fun stop(clearRender: Boolean) {
        isPaused = true
        if (clearRender) renderUnit.stopRunning()
    }

    fun combine(oldScreenSize: Pair<Int, Int>, newPosition: Pair<Int, Int>, newSize: Pair<Int, Int>, newVisible: Boolean) {
        renderUnit.area = RenderArea(newPosition.first, newPosition.second, newSize.first, newSize.second)
        isVisible = newVisible
    }

    class ShareContent(
        confInstType: Int,
        renderUnit: ZmBaseRenderUnit,
        val shareSourceId: Long,
        val render: RenderProvider.ShareContentProxy,
    ) : RenderUnit(confInstType, renderUnit) {
        override fun bindContent() {
            (renderUnit as? ShareContentRenderUnit)?.bindShare(confInstType, shareSourceId)
        }
    }

    class PresenterUser(
        confInstType: Int,
        renderUnit: ZmBaseRenderUnit,
        val userId: Long,
        val delegate: RenderProvider.PresenterUserProxy,
    ) : RenderUnit(confInstType, renderUnit) {
        override fun bindContent() {
            (renderUnit as? ZmVideoStreamRenderUnit)?.bindStream(StreamId(ConfInstInfo(confInstType, 0), userId))
        }
    }

    class Wallpaper(
        confInstType: Int,
        renderUnit: ZmBaseRenderUnit,
        val shareSourceId: Long,
        val wallpaperId: String,
        val wallpaper: RenderProvider.WallpaperProxy,
        private val wallpaperPathCallback: (String) -> String,
    ) : RenderUnit(confInstType, renderUnit) {
        /** The wallpaper's image; empty while it has none. */
        private var imagePath: String = ""

        fun getPath(): String = imagePath

        fun setPath(value: String) {
            imagePath = value
        }

        override fun bindContent() {
            wallpaperPathCallback(wallpaperId).takeIf { it.isNotEmpty() }?.let { imagePath = it }
        }
    }

    class MainGL(
        confInstType: Int,
        renderUnit: ZmBaseRenderUnit,
        val delegate: RenderProvider.MainGLProxy,
    ) : RenderUnit(confInstType, renderUnit) {
        override fun bindContent() {}
    }
}
