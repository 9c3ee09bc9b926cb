/*
 * Keeps a present-mode viewer's rendering for one bound main render view at a time.
 * bindRenderCombine wraps the view's units around the host and listener below and follows the
 * owner's lifecycle to run, stop or unbind them. setHidden also stops units, and they run again
 * only when the owner is started. Wallpaper paths are kept across rebinds, and clear drops
 * everything except the two callbacks.
 */
package us.zoom.proguard

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import us.zoom.common.render.views.ZmAbsRenderView
import us.zoom.component.businessline.meeting.feature.share.pressentmode.render.wrapper.RenderUnitsProxyWrapper

/**
 * A present-mode viewer's rendering: its unit maker, its main render view with the units it runs
 * (stopped while the view's owner is stopped or the viewer hidden), the wallpapers' paths and the
 * engine's presenter layouts. The template callback hears where the main share unit is; the state
 * callback hears a sub conference's units change.
 */
class RenderInfoRepository {

    /**
     * Hears each new place of the main share unit from the listener below; it is kept across
     * clear.
     */
    private var templateCallback: ((PresentModeRect) -> Unit)? = null
    private var stateCallback: (() -> Unit)? = null
    private var creator: RenderCombineCreator? = null
    private var infoProvider: PresentModeInfoProvider? = null
    private var units: RenderUnitsProxyWrapper? = null
    private var viewWrapper: MainGLRenderViewWrapper? = null
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Wallpaper id to image path; the host reads it, so units made after an update still find
     * their path.
     */
    private val wallpapers = mutableMapOf<String, String>()
    private var hidden = false

    /**
     * Derived each time it is read, so it is null whenever nothing is bound.
     */
    private val view: ZmAbsRenderView? get() = viewWrapper?.getRenderCombine()?.getView()

    /**
     * What the units read from this repository. The screen size is 0 and isReady is false until a
     * view is bound, and the group index is always 0.
     */
    private val host = object : RenderUnitsHost {
        override fun getRenderConfig(): RenderCombineCreator? = creator
        override fun getScreenWidth(): Int = view?.width ?: 0
        override fun getScreenHeight(): Int = view?.height ?: 0
        override fun isReady(): Boolean = view != null
        override fun getAttachedView(): ZmAbsRenderView? = view
        override fun getGroupIndex(): Int = 0
        // The path is null for a wallpaper that has never been updated.
        override fun getCorrespondenceWallpaperPath(wallpaperId: String): Pair<String?, String?> = wallpaperId to wallpapers[wallpaperId]
    }

    private val listener = object : RenderUnitsListener {
        override fun onPositionChanged(rect: PresentModeRect) {
            templateCallback?.invoke(rect)
        }

        override fun onSubUnitsChanged() {
            stateCallback?.invoke()
        }
    }

    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            // A hidden viewer stays stopped when its owner starts, and setHidden(false) runs it
            // later.
            Lifecycle.Event.ON_START -> if (!hidden) units?.runRenderUnits()
            // Stops without clearing (false), so the last frame can stay on screen while the owner
            // is in the background.
            Lifecycle.Event.ON_STOP -> units?.stopRenderUnits(false)
            // Unbinding also removes this observer, so a destroyed owner is not kept.
            Lifecycle.Event.ON_DESTROY -> unbindRenderCombine()
            else -> {}
        }
    }

    fun setTemplateCallback(callback: ((PresentModeRect) -> Unit)?) {
        templateCallback = callback
    }

    fun setStateCallback(callback: (() -> Unit)?) {
        stateCallback = callback
    }

    fun setRenderCombineCreator(value: RenderCombineCreator?) {
        creator = value
    }

    fun getRenderConfig(): RenderCombineCreator? = creator

    fun bindPresentModeInfoProvider(provider: PresentModeInfoProvider) {
        infoProvider = provider
    }

    /** Without a presenter layout from the engine, the share shows alone. */
    fun needSingleShareTemplate(confInstType: Int, shareSourceId: Long): Boolean =
        infoProvider?.needSingleShareTemplate(confInstType, shareSourceId) ?: true

    /**
     * Null without a bound info provider.
     */
    fun getMultiUnitStruct(confInstType: Int, shareSourceId: Long): MultiUnitCompositeStruct? =
        infoProvider?.getMultiUnitStruct(confInstType, shareSourceId)

    /** The main render view (its combine) runs its units for the owner's view, till the owner is destroyed. */
    fun bindRenderCombine(combine: MainGLRenderCombine, owner: LifecycleOwner) {
        // Releases any earlier combine and detaches its owner's observer first, so two views never
        // share this repository.
        unbindRenderCombine()
        val renderUnits = RenderUnitsProxyWrapper(host, listener)
        combine.bindDelegate(renderUnits)
        units = renderUnits
        viewWrapper = MainGLRenderViewWrapper(combine, renderUnits)
        lifecycleOwner = owner
        owner.lifecycle.addObserver(lifecycleObserver)
    }

    fun withMainGLRenderViewWrapper(block: (MainGLRenderViewWrapper) -> Unit) {
        viewWrapper?.let(block)
    }

    fun withRenderUnits(block: (RenderUnitsProxyWrapper) -> Unit) {
        units?.let(block)
    }

    /**
     * Null without a view or while it has no size; a 1080 by 1920 view gives (1080f, 1920f).
     */
    fun getRenderViewAreaSize(): Pair<Float, Float>? =
        view?.takeIf { it.width > 0 && it.height > 0 }?.let { it.width.toFloat() to it.height.toFloat() }

    fun updateWallpaper(wallpaperId: String, path: String) {
        wallpapers[wallpaperId] = path
        // Also pushed to the live units, if there are any, so a wallpaper already shown changes at
        // once.
        units?.updateWallpaper(wallpaperId, path)
    }

    /** The meeting's backsplash behind the share. */
    fun setBackground(path: String) = updateWallpaper(BacksplashManager.BACKSPLASH_WALLPAPER_ID, path)

    fun setHidden(isHidden: Boolean) {
        hidden = isHidden
        // Hiding clears the rendered content (true). Showing runs the units only when the owner is
        // at least started; otherwise the next ON_START runs them.
        if (isHidden) units?.stopRenderUnits(true)
        else if (lifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true) units?.runRenderUnits()
    }

    /**
     * The observer is removed before the units are cleared and the combine released, so no
     * lifecycle event reaches units that are being torn down.
     */
    private fun unbindRenderCombine() {
        lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
        lifecycleOwner = null
        units?.onClear()
        viewWrapper?.getRenderCombine()?.release()
        units = null
        viewWrapper = null
    }

    /**
     * Resets everything set up since creation except the template and state callbacks.
     */
    fun clear() {
        unbindRenderCombine()
        creator = null
        infoProvider = null
        wallpapers.clear()
        hidden = false
    }
}
