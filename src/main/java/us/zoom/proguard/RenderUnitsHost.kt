package us.zoom.proguard

import us.zoom.common.render.views.ZmAbsRenderView

/** Where present-mode render units are made: their maker, the view they draw in and its size, and the wallpapers' paths. */
interface RenderUnitsHost {
    fun getRenderConfig(): RenderCombineCreator?
    fun getScreenWidth(): Int
    fun getScreenHeight(): Int
    fun isReady(): Boolean
    fun getAttachedView(): ZmAbsRenderView?
    fun getGroupIndex(): Int

    /** The wallpaper's id and its image's path (null while it has none). */
    fun getCorrespondenceWallpaperPath(wallpaperId: String): Pair<String?, String?>
}
