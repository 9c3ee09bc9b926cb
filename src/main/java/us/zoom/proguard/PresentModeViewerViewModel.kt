package us.zoom.proguard

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.common.render.units.ZmBaseRenderUnit
import us.zoom.component.businessline.meeting.feature.share.pressentmode.repository.ShareZoomRepository

/**
 * A present-mode viewer's state: the share it shows (from its host's share source provider), the
 * share's area in the view (the content fitted in the view, centred), the wallpaper behind it and
 * whether the panel above it shows.
 */
class PresentModeViewerViewModel : ViewModel() {

    sealed class MainGLRenderViewUiState {
        object Idle : MainGLRenderViewUiState()

        data class Showing(val confInstType: Int, val shareSourceId: Long, val wallpaperPath: String?) : MainGLRenderViewUiState()
    }

    /** Whether the panel shows above the share; its version goes up each time its views are made again. */
    data class AbovePanelUiState(val shown: Boolean, val version: Int)

    private var host: ViewerHost? = null

    private val mainGLRenderViewUiState = MutableStateFlow<MainGLRenderViewUiState>(MainGLRenderViewUiState.Idle)
    private val abovePanelUiState = MutableStateFlow(AbovePanelUiState(false, 0))
    private val shareUnitPosition = MutableStateFlow<PresentModeRect?>(null)

    private var shareSource: Pair<Int, Long>? = null
    private var contentSize: Pair<Float, Float>? = null
    private var viewSize: Pair<Int, Int>? = null
    private var wallpaperPath: String? = null
    private var isHidden = false

    private val localInfoDataSource = LocalInfoDataSource()
    private val zoomRepository = ShareZoomRepository(ShareZoomDataSource(), localInfoDataSource)
    private val zoomedArea = MutableStateFlow<RenderArea?>(null)

    /** The zoomed share's area in the view; null while the share shows fitted. */
    fun getZoomedArea(): StateFlow<RenderArea?> = zoomedArea

    fun getMainGLRenderViewUiState(): StateFlow<MainGLRenderViewUiState> = mainGLRenderViewUiState

    fun getAbovePanelUiState(): StateFlow<AbovePanelUiState> = abovePanelUiState

    fun getShareUnitPosition(): StateFlow<PresentModeRect?> = shareUnitPosition

    fun bind(host: ViewerHost) {
        this.host = host
    }

    fun dispatch(intent: ShareIntent) {
        Logger2.d(TAG, "[dispatch] $intent")
        when (intent) {
            is ShareIntent.ViewCreated, is ShareIntent.Refresh -> loadShareSource()
            is ShareIntent.Resumed -> updatePanel(false)
            is ShareIntent.ReloadIntent -> {
                // Only the shown source (or, with none shown, the provider's) is taken again.
                val shown = shareSource
                if (shown == null || shown == (intent.instType to intent.shareSourceId)) loadShareSource()
            }
            is ShareIntent.ShareContentSizeIntent -> if (shareSource == (intent.instType to intent.shareSourceId)) {
                contentSize = intent.size
                zoomRepository.updateShareDataSize(intent.size)
                updatePosition()
            }
            is ShareIntent.WallpaperIntent -> {
                wallpaperPath = intent.path
                updateRenderState()
            }
            is ShareIntent.BackgroundIntent -> ServiceLocator2.getDi().getBacksplashService().getBacksplashPath()?.let {
                wallpaperPath = it
                updateRenderState()
            }
            is ShareIntent.RefreshPanel -> updatePanel(true)
            is ShareIntent.HiddenChanged -> {
                isHidden = intent.isHidden
                updateRenderState()
            }
        }
    }

    /** The view's size, once it is laid out: the share's area follows it. */
    fun onViewSizeChanged(width: Int, height: Int) {
        viewSize = width to height
        localInfoDataSource.updateViewSize(width, height)
        updatePosition()
    }

    /** Whether the viewer takes a horizontal scroll itself: a zoomed share pans until its edge. */
    fun onHorizontalScroll(dx: Float): Boolean = zoomRepository.shouldInteruptHorizontalScroll(dx)

    fun onMotionEventStarted(x: Float, y: Float, unit: ZmBaseRenderUnit) {
        zoomRepository.selectArea(unit)
        zoomRepository.onMotionEventStarted(x, y)
    }

    /** A pinch by the factor around (centerX, centerY): the share zooms, between fitted and the most. */
    fun onZooming(scaling: Float, centerX: Float, centerY: Float, unit: ZmBaseRenderUnit) {
        zoomRepository.updateZoomScaling(scaling, centerX, centerY) { withinMaxZoomFactor ->
            if (!withinMaxZoomFactor) return@updateZoomScaling
            val scale = zoomRepository.getZoomScale()
            if (scale <= ZoomFactor.MinZoomFactor.INSTANCE.getScale()) {
                zoomRepository.resetZoomInfo()
                zoomedArea.value = null
                return@updateZoomScaling
            }
            zoomRepository.updateZoomFactor(ZoomFactor.Scaled(scale))
            // The zoomed area keeps the pinch centre over the same point of the share.
            val area = zoomRepository.selectArea(unit)
            val old = zoomedArea.value ?: RenderArea(area.getLeft(), area.getTop(), area.getWidth(), area.getHeight())
            val width = (area.getWidth() * scale).toInt()
            val height = (area.getHeight() * scale).toInt()
            val left = (centerX - (centerX - old.left) * width / old.width().coerceAtLeast(1)).toInt()
            val top = (centerY - (centerY - old.top) * height / old.height().coerceAtLeast(1)).toInt()
            zoomRepository.restoreShareUnitDestArea(left, top, width, height)
            zoomedArea.value = RenderArea(left, top, width, height)
        }
    }

    fun onDragBegan(x: Float, y: Float, unit: ZmBaseRenderUnit) = zoomRepository.onDragBegan(x, y, unit)

    fun onDragged(dx: Float, dy: Float, unit: ZmBaseRenderUnit) {
        zoomRepository.onDragged(dx, dy)
        zoomRepository.updateShareUnitDestArea { unit }?.let {
            zoomedArea.value = RenderArea(it.getLeft(), it.getTop(), it.getWidth(), it.getHeight())
        }
    }

    fun onDragFinished() = zoomRepository.onDragFinished()

    fun onMotionEventFinished() = zoomRepository.onMotionEventFinished()

    private fun loadShareSource() {
        val source = host?.shareSourceProvider?.getShareSource()
        if (source != shareSource) {
            shareSource = source
            contentSize = null
            zoomRepository.resetShareState()
            zoomedArea.value = null
        }
        updateRenderState()
        updatePosition()
        updatePanel(false)
    }

    private fun updateRenderState() {
        val source = shareSource
        mainGLRenderViewUiState.value = if (source == null || isHidden) {
            MainGLRenderViewUiState.Idle
        } else {
            MainGLRenderViewUiState.Showing(source.first, source.second, wallpaperPath)
        }
    }

    private fun updatePanel(remake: Boolean) {
        val current = abovePanelUiState.value
        val shown = shareSource != null && host?.panelEnabled == true &&
            host?.panelStatusProvider?.getStatus() != PanelStatusProvider.Status.Hidden
        if (shown != current.shown || remake) {
            abovePanelUiState.value = AbovePanelUiState(shown, current.version + if (remake) 1 else 0)
        }
    }

    /** The content fitted in the view with its aspect kept, centred; the whole view until its size is known. */
    private fun updatePosition() {
        val (viewWidth, viewHeight) = viewSize ?: return
        if (shareSource == null) {
            shareUnitPosition.value = null
            return
        }
        val (width, height) = contentSize?.takeIf { it.first > 0 && it.second > 0 }?.let { (w, h) ->
            if (h * viewWidth < viewHeight * w) viewWidth to (viewWidth * h / w).toInt()
            else (viewHeight * w / h).toInt() to viewHeight
        } ?: (viewWidth to viewHeight)
        shareUnitPosition.value = PresentModeRect(width, height, (viewWidth - width) / 2, (viewHeight - height) / 2)
    }

    override fun onCleared() {
        host = null
    }

    companion object {
        private const val TAG = "PresentModeViewerViewModel"
    }
}
