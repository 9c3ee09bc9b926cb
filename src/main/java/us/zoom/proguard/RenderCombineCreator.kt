/*
 * Builds a present-mode viewer's main render view and its units. Every unit kind gets the view it
 * attaches to, its conference instance, group and z order, and the screen size, unit size and
 * offset.
 */
package us.zoom.proguard

import us.zoom.common.render.views.ZmAbsRenderView

/** Makes a present-mode viewer's main render view and its units, each with what it draws. */
interface RenderCombineCreator {
    fun createMainGLRenderCombine(): MainGLRenderCombine

    /**
     * A null result means no unit of this kind is made for these arguments.
     */
    fun createShareContentUnitCombine(
        attachView: ZmAbsRenderView?, confInstType: Int, shareSourceId: Long, groupIndex: Int, zIndex: Int,
        isBgTransparent: Boolean, screenSize: Pair<Int, Int>, unitSize: Pair<Int, Int>, offset: Pair<Int, Int>,
    ): RenderUnit.ShareContent?

    fun createPresenterUserUnitCombine(
        attachView: ZmAbsRenderView?, confInstType: Int, shareSourceId: Long, groupIndex: Int, zIndex: Int,
        isBgTransparent: Boolean, screenSize: Pair<Int, Int>, unitSize: Pair<Int, Int>, offset: Pair<Int, Int>,
    ): RenderUnit.PresenterUser?

    fun createWallpaperUnitCombine(
        attachView: ZmAbsRenderView?, confInstType: Int, shareSourceId: Long, wallpaperId: String, groupIndex: Int,
        zIndex: Int, isBgTransparent: Boolean, screenSize: Pair<Int, Int>, unitSize: Pair<Int, Int>,
        offset: Pair<Int, Int>, wallpaperPathCallback: (String) -> String,
    ): RenderUnit.Wallpaper?

    fun createMainGLUnitCombine(
        attachView: ZmAbsRenderView?, confInstType: Int, groupIndex: Int, zIndex: Int,
        screenSize: Pair<Int, Int>, unitSize: Pair<Int, Int>, offset: Pair<Int, Int>,
    ): RenderUnit.MainGL?
}
