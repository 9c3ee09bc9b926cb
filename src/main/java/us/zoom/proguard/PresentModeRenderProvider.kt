/*
 * Builds the render units that a present-mode viewer's native renderer asks for, with one proxy
 * for each kind: wallpaper, share content, presenter video and the main GL unit. Each proxy makes
 * a new unit on every call and passes it through attach, which gives the unit a fixed id and an
 * area taken from the offset and size passed in, then attaches it to the given view.
 * onMainGLRenderRequired makes the render view itself and wires it to the delegate that drives
 * those units.
 */
package us.zoom.proguard

import android.content.Context
import us.zoom.common.render.units.ZmBaseRenderUnit
import us.zoom.common.render.views.ZmAbsRenderView
import us.zoom.component.businessline.meeting.render.unit.ZmVideoStreamRenderUnit

/**
 * The present-mode viewer's render units as the native renderer draws them: each made in the view it
 * is attached to (share content, a presenter's video, a wallpaper, the view's key unit), and the
 * main render view that drives them.
 */
class PresentModeRenderProvider : RenderProvider {

    /**
     * Returns the receiver so that each proxy can build, label and attach its unit in one
     * expression; an offset of (0, 120) with a size of (1080, 600) gives RenderArea(0, 120, 1080,
     * 600).
     */
    private fun <T : ZmBaseRenderUnit> T.attach(view: ZmAbsRenderView?, id: String, offset: Pair<Int, Int>, size: Pair<Int, Int>): T {
        setId(id)
        area = RenderArea(offset.first, offset.second, size.first, size.second)
        // With a null view the unit still comes back labelled and sized, but it is not attached.
        view?.attachUnit(this)
        return this
    }

    private val wallpaperProxy = object : RenderProvider.WallpaperProxy {
        override fun createWallpaperRenderUnit(
            attachView: ZmAbsRenderView?, confInstType: Int, groupIndex: Int, zIndex: Int, isBgTransparent: Boolean,
            screenSize: Pair<Int, Int>, unitSize: Pair<Int, Int>, offset: Pair<Int, Int>,
        ): ZmBaseRenderUnit = EmptyRenderUnit().attach(attachView, "Wallpaper", offset, unitSize)
    }

    private val shareContentProxy = object : RenderProvider.ShareContentProxy {
        override fun createShareContentRenderUnit(
            attachView: ZmAbsRenderView?, confInstType: Int, groupIndex: Int, zIndex: Int, isBgTransparent: Boolean,
            screenSize: Pair<Int, Int>, unitSize: Pair<Int, Int>, offset: Pair<Int, Int>,
        ): ZmBaseRenderUnit = ShareContentRenderUnit().attach(attachView, "PresentModeShare", offset, unitSize)
    }

    private val presenterUserProxy = object : RenderProvider.PresenterUserProxy {
        override fun createPresenterUserRenderUnit(
            attachView: ZmAbsRenderView?, confInstType: Int, groupIndex: Int, zIndex: Int, isBgTransparent: Boolean,
            screenSize: Pair<Int, Int>, unitSize: Pair<Int, Int>, offset: Pair<Int, Int>,
        ): ZmBaseRenderUnit = ZmVideoStreamRenderUnit(false, false).attach(attachView, "PresenterUser", offset, unitSize)
    }

    private val mainGLProxy = object : RenderProvider.MainGLProxy {
        override fun createMainGLRenderUnit(
            attachView: ZmAbsRenderView?, confInstType: Int, groupIndex: Int, zIndex: Int, isBgTransparent: Boolean,
            screenSize: Pair<Int, Int>, unitSize: Pair<Int, Int>, offset: Pair<Int, Int>,
        ): ZmBaseRenderUnit = KeyRenderUnit().attach(attachView, "MainGL", offset, unitSize)
    }

    /**
     * Each proxy is made once per provider, so every call to these getters returns the same
     * object.
     */
    override fun getWallpaperProxy(): RenderProvider.WallpaperProxy = wallpaperProxy

    override fun getShareContentProxy(): RenderProvider.ShareContentProxy = shareContentProxy

    override fun getPresenterUserProxy(): RenderProvider.PresenterUserProxy = presenterUserProxy

    override fun getMainGLProxy(): RenderProvider.MainGLProxy = mainGLProxy

    /**
     * Makes a new render view on each call, and sets the delegate before the caller receives the
     * view.
     */
    override fun onMainGLRenderRequired(delegate: RenderProvider.RenderDelegate, context: Context): ZmAbsRenderView =
        ZmAbsRenderView(context).also { it.renderDelegate = delegate }
}
