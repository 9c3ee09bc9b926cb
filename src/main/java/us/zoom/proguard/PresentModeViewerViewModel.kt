package us.zoom.proguard

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.common.render.units.ZmBaseRenderUnit
import us.zoom.component.businessline.meeting.feature.share.pressentmode.repository.ShareZoomRepository
import us.zoom.component.businessline.meeting.feature.share.pressentmode.usecase.PresentModeInfoUseCase

/**
 * A present-mode viewer's state: its main render view (ready once its units' maker is bound), the
 * share's area in the view, whether the panel above it shows, and the share's zoom. The shown share
 * and its layout come through the present-mode use case from its host's share source provider.
 */
class PresentModeViewerViewModel : ViewModel() {

    sealed class MainGLRenderViewUiState {
        object Idle : MainGLRenderViewUiState()

        /** The main render view can be made; the version goes up each time its units change. */
        data class Ready(val version: Int) : MainGLRenderViewUiState()
    }

    /** Whether the panel shows above the share; its version goes up each time its views are made again. */
    data class AbovePanelUiState(val shown: Boolean, val version: Int)

    private var host: ViewerHost? = null

    private val renderInfoRepository = RenderInfoRepository()
    private val useCase = PresentModeInfoUseCase(LocalInfoRepository(), renderInfoRepository, ShareInfoRepository { host?.shareSourceProvider })

    private val mainGLRenderViewUiState = MutableStateFlow<MainGLRenderViewUiState>(MainGLRenderViewUiState.Idle)
    private val abovePanelUiState = MutableStateFlow(AbovePanelUiState(false, 0))
    private val shareUnitPosition = MutableStateFlow<PresentModeRect?>(null)

    private val localInfoDataSource = LocalInfoDataSource()
    private val zoomRepository = ShareZoomRepository(ShareZoomDataSource(), localInfoDataSource)
    private val zoomedArea = MutableStateFlow<RenderArea?>(null)

    init {
        useCase.setTemplateListener { rect ->
            shareUnitPosition.value = rect
            updatePanel(false)
        }
        useCase.setStateListener {
            (mainGLRenderViewUiState.value as? MainGLRenderViewUiState.Ready)?.let {
                mainGLRenderViewUiState.value = MainGLRenderViewUiState.Ready(it.version + 1)
            }
        }
    }

    fun getMainGLRenderViewUiState(): StateFlow<MainGLRenderViewUiState> = mainGLRenderViewUiState

    fun getAbovePanelUiState(): StateFlow<AbovePanelUiState> = abovePanelUiState

    fun getShareUnitPosition(): StateFlow<PresentModeRect?> = shareUnitPosition

    /** The zoomed share's area in the view; null while the share shows fitted. */
    fun getZoomedArea(): StateFlow<RenderArea?> = zoomedArea

    fun bind(host: ViewerHost) {
        this.host = host
    }

    /** The view's units are made by the native renderer's maker while the owner's view lives. */
    fun bindRender(owner: LifecycleOwner) {
        useCase.bindRenderCombineCreator(PresentModeRenderProvider(), InterceptorProvider { null }, owner)
        useCase.bindPresentModeInfoProvider(PresenterLayoutProvider())
        mainGLRenderViewUiState.value = MainGLRenderViewUiState.Ready(
            ((mainGLRenderViewUiState.value as? MainGLRenderViewUiState.Ready)?.version ?: 0) + 1)
    }

    fun createOrGetMainGLRenderCombine(context: Context?): MainGLRenderCombine? = useCase.createOrGetMainGLRenderCombine(context)

    /** The layout that waited for the main render view is laid out now. */
    fun checkParseLayoutStructDataDelay() = useCase.checkParseLayoutStructDataDelay()

    /** The unit that draws the shown share, once it is made. */
    fun shareContentUnit(): ZmBaseRenderUnit? {
        var unit: ZmBaseRenderUnit? = null
        renderInfoRepository.withRenderUnits { units ->
            unit = units.getUnitsByType(RenderUnitType.Main).filterIsInstance<RenderUnit.ShareContent>().firstOrNull()?.renderUnit
        }
        return unit
    }

    fun dispatch(intent: ShareIntent) {
        Logger2.d(TAG, "[dispatch] $intent")
        when (intent) {
            is ShareIntent.ViewCreated -> {
                resetZoom()
                useCase.startLoadTemplate()
            }
            is ShareIntent.Resumed -> updatePanel(false)
            is ShareIntent.Refresh -> {
                resetZoom()
                useCase.refreshTemplate()
            }
            is ShareIntent.ReloadIntent -> useCase.reloadTemplate(intent)
            is ShareIntent.ShareContentSizeIntent -> {
                zoomRepository.updateShareDataSize(intent.size)
                useCase.updateSingleShareContentSize(intent)
            }
            is ShareIntent.WallpaperIntent -> useCase.updateWallpaper(intent)
            is ShareIntent.BackgroundIntent -> useCase.updateBackground()
            is ShareIntent.RefreshPanel -> updatePanel(true)
            is ShareIntent.HiddenChanged -> useCase.onFragmentHiddenStatusChanged(intent.isHidden)
        }
    }

    /** The view's size: a zoomed share is kept to it. */
    fun onViewSizeChanged(width: Int, height: Int) {
        localInfoDataSource.updateViewSize(width, height)
    }

    private fun resetZoom() {
        zoomRepository.resetShareState()
        zoomedArea.value = null
    }

    private fun updatePanel(remake: Boolean) {
        val current = abovePanelUiState.value
        val shown = shareUnitPosition.value != null && host?.panelEnabled == true &&
            host?.panelStatusProvider?.getStatus() != PanelStatusProvider.Status.Hidden
        if (shown != current.shown || remake) {
            abovePanelUiState.value = AbovePanelUiState(shown, current.version + if (remake) 1 else 0)
        }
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

    override fun onCleared() {
        useCase.release()
        host = null
    }

    companion object {
        private const val TAG = "PresentModeViewerViewModel"
    }
}
