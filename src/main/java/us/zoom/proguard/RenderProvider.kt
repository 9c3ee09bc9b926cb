package us.zoom.proguard

import android.content.Context
import us.zoom.common.render.units.ZmBaseRenderUnit
import us.zoom.common.render.views.ZmAbsRenderView

/**
 * Makes a present-mode viewer's render units, each kind through its proxy (none when the kind is
 * not drawn), and its main render view, which runs a delegate's units.
 */
interface RenderProvider {
    fun getWallpaperProxy(): WallpaperProxy?
    fun getShareContentProxy(): ShareContentProxy?
    fun getPresenterUserProxy(): PresenterUserProxy?
    fun getMainGLProxy(): MainGLProxy?

    /** The main render view, which tells the delegate when its units are to be made, run, stopped. */
    fun onMainGLRenderRequired(delegate: RenderDelegate, context: Context): ZmAbsRenderView?

    fun createRenderCombine(delegate: RenderDelegate, context: Context): ZmAbsRenderView? = onMainGLRenderRequired(delegate, context)

    /** The main render view's units, as the view drives them. */
    interface RenderDelegate {
        val confInstType: Int
        fun createRenderUnits(glViewWidth: Int, glViewHeight: Int)
        fun runRenderUnits()
        fun releaseRenderUnits()
        fun resumeRenderUnits()
        fun stopRenderUnits(clearRender: Boolean)
        fun updateRenderUnits(width: Int, height: Int)
    }

    interface WallpaperProxy {
        fun createWallpaperRenderUnit(
            attachView: ZmAbsRenderView?, confInstType: Int, groupIndex: Int, zIndex: Int, isBgTransparent: Boolean,
            screenSize: Pair<Int, Int>, unitSize: Pair<Int, Int>, offset: Pair<Int, Int>,
        ): ZmBaseRenderUnit
    }

    interface ShareContentProxy {
        fun createShareContentRenderUnit(
            attachView: ZmAbsRenderView?, confInstType: Int, groupIndex: Int, zIndex: Int, isBgTransparent: Boolean,
            screenSize: Pair<Int, Int>, unitSize: Pair<Int, Int>, offset: Pair<Int, Int>,
        ): ZmBaseRenderUnit
    }

    interface PresenterUserProxy {
        fun createPresenterUserRenderUnit(
            attachView: ZmAbsRenderView?, confInstType: Int, groupIndex: Int, zIndex: Int, isBgTransparent: Boolean,
            screenSize: Pair<Int, Int>, unitSize: Pair<Int, Int>, offset: Pair<Int, Int>,
        ): ZmBaseRenderUnit
    }

    interface MainGLProxy {
        fun createMainGLRenderUnit(
            attachView: ZmAbsRenderView?, confInstType: Int, groupIndex: Int, zIndex: Int, isBgTransparent: Boolean,
            screenSize: Pair<Int, Int>, unitSize: Pair<Int, Int>, offset: Pair<Int, Int>,
        ): ZmBaseRenderUnit
    }
}
