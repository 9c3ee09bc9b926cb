/*
 * Builds the layered render units of a presentation-mode share view on top of a wrapped
 * RenderProvider. Each public create…UnitCombine call first passes its conference instance type,
 * group index and unit size through safelyProcess. It then asks the wrapped provider for the
 * matching proxy and wraps that proxy's render unit, together with its ids, in a RenderUnit
 * subtype. Before the z-index reaches the proxy it is shifted by a per-kind base, so wallpaper,
 * share content, presenter user and main GL stack in that order. A missing proxy or an invalid
 * parameter gives null instead of a unit.
 */
package us.zoom.component.businessline.meeting.feature.share.pressentmode.render.provider

import us.zoom.common.render.views.ZmAbsRenderView
import us.zoom.proguard.InterceptorProvider
import us.zoom.proguard.Logger2
import us.zoom.proguard.MainGLRenderCombine
import us.zoom.proguard.RenderCombineCreator
import us.zoom.proguard.RenderInterceptor
import us.zoom.proguard.RenderProvider
import us.zoom.proguard.RenderUnit

/**
 * Implements RenderProvider by delegating to renderProvider, so every proxy getter comes from the
 * wrapped provider. It adds only validation, z-index shifting and interceptor wrapping.
 */
internal class RenderCombineProvider(
    private val renderProvider: RenderProvider,
    private val interceptorProvider: InterceptorProvider,
) : RenderCombineCreator, RenderProvider by renderProvider {

    /**
     * Holds the -1 sentinels that safelyProcess rejects when they appear as the instance type, the
     * group index or either unit dimension.
     */
    companion object {
        private const val TAG = "RenderCombineProvider"
        const val INVALID_INST_TYPE = -1
        const val INVALID_GROUP_INDEX = -1
        const val INVALID_UNIT_SIZE = -1
    }

    /** Base added to a unit's z-index, depending on the kind of render unit. */
    private sealed class RenderIndexBase(private val baseIndex: Int) {
        /**
         * Wallpaper has base 0, so it sits lowest. A wallpaper zIndex of 5 stays 5.
         */
        object Wallpaper : RenderIndexBase(0)

        /**
         * Share content starts at 100. While wallpaper z-indexes stay below 100, share content
         * always draws above the wallpaper.
         */
        object ShareContent : RenderIndexBase(100)

        object PresenterUser : RenderIndexBase(200)

        /**
         * Main GL is offset by 1000, well above the presenter-user band that starts at 200.
         */
        object MainGL : RenderIndexBase(1000)

        /**
         * Adds the base to the caller's index. For example, ShareContent.toAbsoluteIndex(3) gives
         * 103 and MainGL.toAbsoluteIndex(3) gives 1003.
         */
        fun toAbsoluteIndex(index: Int): Int {
            return baseIndex + index
        }
    }

    override fun createMainGLRenderCombine(): MainGLRenderCombine {
        Logger2.info(TAG, "[createMainGLRenderCombine]")
        // Hands the combine a bound reference to onMainGLRenderRequired, so the combine calls back
        // into this object when it needs main GL rendering.
        return MainGLRenderCombine(::onMainGLRenderRequired)
    }

    override fun createShareContentUnitCombine(
        attachView: ZmAbsRenderView?,
        confInstType: Int,
        shareSourceId: Long,
        groupIndex: Int,
        zIndex: Int,
        isBgTransparent: Boolean,
        screenSize: Pair<Int, Int>,
        unitSize: Pair<Int, Int>,
        offset: Pair<Int, Int>,
    ): RenderUnit.ShareContent? {
        Logger2.info(TAG, "[createShareContentUnitCombine] confInstType:$confInstType, shareSourceId:$shareSourceId, groupIndex:$groupIndex")
        // Inside the block, this is the wrapped renderProvider, because safelyProcess invokes the
        // block on it. That provider becomes the target whose proxies are used.
        return safelyProcess(confInstType, groupIndex, unitSize) {
            createShareContentUnit(
                confInstType, attachView, groupIndex, zIndex, isBgTransparent,
                screenSize, unitSize, offset, shareSourceId, this,
            )
        }
    }

    override fun createPresenterUserUnitCombine(
        attachView: ZmAbsRenderView?,
        confInstType: Int,
        shareSourceId: Long,
        groupIndex: Int,
        zIndex: Int,
        isBgTransparent: Boolean,
        screenSize: Pair<Int, Int>,
        unitSize: Pair<Int, Int>,
        offset: Pair<Int, Int>,
    ): RenderUnit.PresenterUser? {
        Logger2.info(TAG, "[createPresenterUserUnitCombine] confInstType:$confInstType, userId:$shareSourceId, groupIndex:$groupIndex")
        return safelyProcess(confInstType, groupIndex, unitSize) {
            createPresenterUserUnit(
                confInstType, attachView, groupIndex, zIndex, isBgTransparent,
                screenSize, unitSize, offset, shareSourceId, this,
            )
        }
    }

    override fun createWallpaperUnitCombine(
        attachView: ZmAbsRenderView?,
        confInstType: Int,
        shareSourceId: Long,
        wallpaperId: String,
        groupIndex: Int,
        zIndex: Int,
        isBgTransparent: Boolean,
        screenSize: Pair<Int, Int>,
        unitSize: Pair<Int, Int>,
        offset: Pair<Int, Int>,
        wallpaperPathCallback: (String) -> String,
    ): RenderUnit.Wallpaper? {
        // The wallpaperId argument is passed on as the unit's sourceId. The path callback travels
        // with it unchanged.
        return safelyProcess(confInstType, groupIndex, unitSize) {
            createWallpaperUnit(
                confInstType, attachView, groupIndex, zIndex, isBgTransparent,
                screenSize, unitSize, offset, shareSourceId, wallpaperId, wallpaperPathCallback, this,
            )
        }
    }

    override fun createMainGLUnitCombine(
        attachView: ZmAbsRenderView?,
        confInstType: Int,
        groupIndex: Int,
        zIndex: Int,
        screenSize: Pair<Int, Int>,
        unitSize: Pair<Int, Int>,
        offset: Pair<Int, Int>,
    ): RenderUnit.MainGL? {
        return safelyProcess(confInstType, groupIndex, unitSize) {
            createMainGLUnit(
                confInstType, attachView, groupIndex, zIndex,
                screenSize, unitSize, offset, this,
            )
        }
    }

    /** Runs [block] on the wrapped provider only when all parameters are valid; otherwise returns null. */
    private fun <T> safelyProcess(
        confInstType: Int,
        groupIndex: Int,
        unitSize: Pair<Int, Int>,
        block: RenderProvider.() -> T?,
    ): T? {
        // Only these four values are checked; screenSize and offset are passed through as given.
        // For example, a unitSize of (-1, 720) fails here and the caller receives null.
        return if (confInstType == INVALID_INST_TYPE ||
            groupIndex == INVALID_GROUP_INDEX ||
            unitSize.first == INVALID_UNIT_SIZE ||
            unitSize.second == INVALID_UNIT_SIZE
        ) {
            Logger2.warn(TAG, "[safelyProcess] param invalid")
            null
        } else {
            // Runs the block with renderProvider as its receiver rather than this object, so proxy
            // lookups in the block go straight to the wrapped provider.
            block(renderProvider)
        }
    }

    private fun createWallpaperUnit(
        confInstType: Int,
        attachView: ZmAbsRenderView?,
        groupIndex: Int,
        zIndex: Int,
        isBgTransparent: Boolean,
        screenSize: Pair<Int, Int>,
        unitSize: Pair<Int, Int>,
        offset: Pair<Int, Int>,
        shareSourceId: Long,
        sourceId: String,
        wallpaperPathCallback: (String) -> String,
        target: RenderProvider,
    ): RenderUnit.Wallpaper? {
        // Returns null when the provider has no wallpaper proxy. Otherwise the proxy itself is
        // stored in the unit next to the new render unit and the path callback.
        return target.getWallpaperProxy()?.let { wallpaper ->
            RenderUnit.Wallpaper(
                confInstType,
                wallpaper.createWallpaperRenderUnit(
                    attachView, confInstType, groupIndex, RenderIndexBase.Wallpaper.toAbsoluteIndex(zIndex),
                    isBgTransparent, screenSize, unitSize, offset,
                ),
                shareSourceId,
                sourceId,
                wallpaper,
                wallpaperPathCallback,
            )
        }
    }

    private fun createShareContentUnit(
        confInstType: Int,
        attachView: ZmAbsRenderView?,
        groupIndex: Int,
        zIndex: Int,
        isBgTransparent: Boolean,
        screenSize: Pair<Int, Int>,
        unitSize: Pair<Int, Int>,
        offset: Pair<Int, Int>,
        shareSourceId: Long,
        target: RenderProvider,
    ): RenderUnit.ShareContent? {
        // Share content is the only kind that is wrapped by the interceptor from
        // interceptorProvider. If RenderInterceptor.apply yields null, no unit is built. The
        // wrapped render, not the raw proxy, is both asked for the render unit and stored in it.
        return target.getShareContentProxy()?.let { delegate ->
            RenderInterceptor.apply(delegate, interceptorProvider.getInterceptor())?.let { render ->
                RenderUnit.ShareContent(
                    confInstType,
                    render.createShareContentRenderUnit(
                        attachView, confInstType, groupIndex, RenderIndexBase.ShareContent.toAbsoluteIndex(zIndex),
                        isBgTransparent, screenSize, unitSize, offset,
                    ),
                    shareSourceId,
                    render,
                )
            }
        }
    }

    private fun createPresenterUserUnit(
        confInstType: Int,
        attachView: ZmAbsRenderView?,
        groupIndex: Int,
        zIndex: Int,
        isBgTransparent: Boolean,
        screenSize: Pair<Int, Int>,
        unitSize: Pair<Int, Int>,
        offset: Pair<Int, Int>,
        shareSourceId: Long,
        target: RenderProvider,
    ): RenderUnit.PresenterUser? {
        // The presenter-user proxy is used directly, with no interceptor. The unit keeps
        // shareSourceId, which the caller logs as the user id.
        return target.getPresenterUserProxy()?.let { delegate ->
            RenderUnit.PresenterUser(
                confInstType,
                delegate.createPresenterUserRenderUnit(
                    attachView, confInstType, groupIndex, RenderIndexBase.PresenterUser.toAbsoluteIndex(zIndex),
                    isBgTransparent, screenSize, unitSize, offset,
                ),
                shareSourceId,
                delegate,
            )
        }
    }

    private fun createMainGLUnit(
        confInstType: Int,
        attachView: ZmAbsRenderView?,
        groupIndex: Int,
        zIndex: Int,
        screenSize: Pair<Int, Int>,
        unitSize: Pair<Int, Int>,
        offset: Pair<Int, Int>,
        target: RenderProvider,
    ): RenderUnit.MainGL? {
        // Unlike the other kinds, the main GL unit is always created with a transparent background
        // (the true argument). It also carries no share source id.
        return target.getMainGLProxy()?.let { delegate ->
            RenderUnit.MainGL(
                confInstType,
                delegate.createMainGLRenderUnit(
                    attachView, confInstType, groupIndex, RenderIndexBase.MainGL.toAbsoluteIndex(zIndex),
                    true, screenSize, unitSize, offset,
                ),
                delegate,
            )
        }
    }

    /**
     * Identifies the instance by its hash code, which tells apart different providers in log
     * lines.
     */
    override fun toString(): String {
        return "[RenderCombineProvider]@${hashCode()}"
    }
}
