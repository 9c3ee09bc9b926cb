/*
 * Coordinates the present-mode share view. It picks a share template for the current share source,
 * hands that template to a TemplateParser, and drives the main GL render combine through a small
 * state machine. The share source and the chosen template are cached in LocalInfoRepository, while
 * render state, callbacks and layout data go through RenderInfoRepository. A render combine
 * creator must be bound before createOrGetMainGLRenderCombine can return anything. Layout updates
 * that arrive before the render view is initialized are held back and replayed later by
 * checkParseLayoutStructDataDelay.
 */
package us.zoom.component.businessline.meeting.feature.share.pressentmode.usecase

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import us.zoom.component.businessline.meeting.feature.share.pressentmode.render.provider.RenderCombineProvider
import us.zoom.proguard.InterceptorProvider
import us.zoom.proguard.LocalInfoRepository
import us.zoom.proguard.Logger2
import us.zoom.proguard.MainGLRenderCombine
import us.zoom.proguard.MainGLRenderViewState
import us.zoom.proguard.MultiUnitCompositeStruct
import us.zoom.proguard.PresentModeInfoProvider
import us.zoom.proguard.PresentModeRect
import us.zoom.proguard.PresentModeUseCase
import us.zoom.proguard.RenderCombineCreator
import us.zoom.proguard.RenderInfoRepository
import us.zoom.proguard.RenderPosition
import us.zoom.proguard.RenderProvider
import us.zoom.proguard.ServiceLocator2
import us.zoom.proguard.ShareInfoRepository
import us.zoom.proguard.ShareIntent
import us.zoom.proguard.ShareTemplate
import us.zoom.proguard.TemplateConverter
import us.zoom.proguard.TemplateParser

/**
 * Receives the rectangle forwarded from the repository's template callback or from
 * notifyPositionChanged.
 */
typealias TemplateUpdateListener = (PresentModeRect) -> Unit

typealias StateUpdateListener = () -> Unit

internal class PresentModeInfoUseCase(
    private val localInfoRepository: LocalInfoRepository,
    private val renderInfoRepository: RenderInfoRepository,
    private val shareInfoRepository: ShareInfoRepository
) : PresentModeUseCase {

    companion object {
        private const val TAG = "PresentModeInfoUseCase"
    }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the parser should first be touched from a single
     * thread. Layout results it produces flow back into onLayoutUpdated.
     */
    private val templateParser by lazy(LazyThreadSafetyMode.NONE) {
        TemplateParser { instType, newLayout ->
            onLayoutUpdated(instType, newLayout)
        }
    }

    /**
     * Moves from Idle to RenderCreatorReady when a creator is set, then to Initialized once the
     * combine reports ready. It drops to Error if an initialized combine is later found not ready,
     * and returns to Idle when the creator is cleared.
     */
    private var mainGLRenderViewState: MainGLRenderViewState = MainGLRenderViewState.IdleState

    private var renderCombineCreator: RenderCombineCreator? = null

    /**
     * Holds only the most recent layout received before initialization; a newer one overwrites it.
     */
    private var pendingLayout: Pair<Int, MultiUnitCompositeStruct>? = null

    private var needParseLayout = false

    private var templateListener: TemplateUpdateListener? = null

    private var stateListener: StateUpdateListener? = null

    /**
     * The lambdas read the listener fields at call time, so listeners may be set or replaced after
     * construction without re-registering.
     */
    init {
        renderInfoRepository.setTemplateCallback {
            templateListener?.invoke(it)
        }
        renderInfoRepository.setStateCallback {
            stateListener?.invoke()
        }
    }

    /**
     * Turning the flag off also discards any pending layout, so a held layout lives only while the
     * flag is true.
     */
    private fun setNeedParseLayout(value: Boolean) {
        if (needParseLayout == value) {
            return
        }
        if (!value) {
            pendingLayout = null
        }
        needParseLayout = value
    }

    fun setTemplateListener(listener: TemplateUpdateListener?) {
        templateListener = listener
    }

    fun getTemplateListener(): TemplateUpdateListener? {
        return templateListener
    }

    fun setStateListener(listener: StateUpdateListener?) {
        stateListener = listener
    }

    fun getStateListener(): StateUpdateListener? {
        return stateListener
    }

    private fun setMainGLRenderViewState(value: MainGLRenderViewState) {
        if (mainGLRenderViewState == value) {
            return
        }
        Logger2.i(TAG, "[mainGLRenderViewState] from $mainGLRenderViewState to $value")
        mainGLRenderViewState = value
    }

    /**
     * Equal values return early, so re-setting the same creator neither resets the view state nor
     * notifies the repository again. Any change, including leaving ErrorState, happens only
     * through a different creator or null.
     */
    private fun setRenderCombineCreator(value: RenderCombineCreator?) {
        if (renderCombineCreator == value) {
            return
        }
        if (value == null) {
            setMainGLRenderViewState(MainGLRenderViewState.IdleState)
        } else {
            setMainGLRenderViewState(MainGLRenderViewState.RenderCreatorReadyState)
        }
        Logger2.i(TAG, "[renderCombineCreator] from $renderCombineCreator to $value")
        renderInfoRepository.setRenderCombineCreator(value)
        renderCombineCreator = value
    }

    /**
     * Must run after the render view reaches InitializedState. If it runs earlier, onLayoutUpdated
     * stores the layout again, and the following setNeedParseLayout(false) clears it, so that
     * layout is lost.
     */
    fun checkParseLayoutStructDataDelay() {
        Logger2.i(TAG, "[checkParseLayoutStructDataDelay] need:$needParseLayout")
        if (needParseLayout) {
            pendingLayout?.let {
                onLayoutUpdated(it.first, it.second)
            }
            setNeedParseLayout(false)
        }
    }

    /**
     * Decides in order: a forced single-share case first, then a multi-unit layout converted to a
     * template. It falls back to the single-share template when no layout exists or the converted
     * template has no units.
     */
    private fun requestTemplate(shareSourceInfo: Pair<Int, Long>) {
        Logger2.d(TAG, "[requestTemplate] shareSourceInfo:$shareSourceInfo")

        if (renderInfoRepository.needSingleShareTemplate(
                shareSourceInfo.first, shareSourceInfo.second
            )
        ) {
            Logger2.i(TAG, "[requestTemplate] force use single share template")
            loadSingleShareTemplate(shareSourceInfo)
            return
        }
        val normalLayout = renderInfoRepository.getMultiUnitStruct(
            shareSourceInfo.first,
            shareSourceInfo.second
        )
        val template = normalLayout?.let {
            TemplateConverter.convert(normalLayout)
        }
        Logger2.d(TAG, "[requestTemplate] template:$template")
        if (template == null || template.units.isEmpty()) {
            loadSingleShareTemplate(shareSourceInfo)
        } else {
            loadNormalPresentModeTemplate(shareSourceInfo, template)
        }
    }

    /**
     * Setting the creator first moves the state to RenderCreatorReady, so the next
     * createOrGetMainGLRenderCombine call with a context will initialize the combine. The combine
     * bound to the lifecycle builds its render combine lazily through the same provider.
     */
    fun bindRenderCombineCreator(
        renderProvider: RenderProvider,
        interceptorProvider: InterceptorProvider,
        lifecycleOwner: LifecycleOwner
    ) {
        Logger2.d(TAG, "[bindRenderCombineCreator]")
        val provider = RenderCombineProvider(
            renderProvider,
            interceptorProvider
        )
        setRenderCombineCreator(provider)
        val pv = MainGLRenderCombine { callback, context ->
            provider.createRenderCombine(callback, context)
        }
        renderInfoRepository.bindRenderCombine(pv, lifecycleOwner)
    }

    fun bindPresentModeInfoProvider(provider: PresentModeInfoProvider) {
        Logger2.d(TAG, "[bindPresentModeInfoProvider]")
        renderInfoRepository.bindPresentModeInfoProvider(provider)
    }

    /**
     * Idle and Error never yield a combine. RenderCreatorReady initializes the combine with the
     * repository's render config and returns it only if it becomes ready. Initialized returns the
     * wrapper's existing combine, or switches to Error when that combine is not ready.
     */
    fun createOrGetMainGLRenderCombine(context: Context?): MainGLRenderCombine? {
        return when (mainGLRenderViewState) {
            is MainGLRenderViewState.IdleState, is MainGLRenderViewState.ErrorState -> {
                Logger2.w(
                    TAG,
                    "[createOrGetMainGLRenderCombie] in wrong state:$mainGLRenderViewState"
                )
                null
            }

            is MainGLRenderViewState.InitializedState -> {
                var renderCombine: MainGLRenderCombine? = null
                renderInfoRepository.withMainGLRenderViewWrapper { wrapper ->
                    wrapper.withRenderCombine {
                        if (it.isReady()) {
                            renderCombine = wrapper.getRenderCombine()
                        }
                    }
                }
                if (renderCombine == null) {
                    Logger2.w(
                        TAG,
                        "[createOrGetMainGLRenderCombie] Initialized, but with wrong data"
                    )
                    setMainGLRenderViewState(MainGLRenderViewState.ErrorState)
                }
                renderCombine
            }

            is MainGLRenderViewState.RenderCreatorReadyState -> {
                // Returning here keeps the state at RenderCreatorReady, so a later call with a
                // real context can still initialize.
                if (context == null) {
                    Logger2.w(
                        TAG,
                        "[createOrGetMainGLRenderCombie] RenderCreatorReady, but context is null"
                    )
                    return null
                }
                var renderCombine: MainGLRenderCombine? = null
                renderInfoRepository.withMainGLRenderViewWrapper { wrapper ->
                    wrapper.withRenderCombine {
                        it.initialize(context, renderInfoRepository.getRenderConfig())
                        if (it.isReady()) {
                            setMainGLRenderViewState(MainGLRenderViewState.InitializedState)
                            renderCombine = it
                        }
                    }
                }
                renderCombine
            }
        }
    }

    /**
     * Acts only when the cached template is a single or sized share for the same source as the
     * intent, and the fitted size differs from the cached one. A plain SingleShareTemplate has no
     * cached size, so its first size update always rebuilds as a SizedShareTemplate.
     */
    fun updateSingleShareContentSize(intent: ShareIntent.ShareContentSizeIntent) {
        Logger2.d(TAG, "[updateSingleShareContentSize]")
        val template = localInfoRepository.getShareTemplate()
        if (template == null) {
            return
        }
        var cachedSingleShareInfo: Pair<Int, Long>? = null
        var cachedSize: Pair<Float, Float>? = null
        when (template) {
            is ShareTemplate.SingleShareTemplate -> {
                cachedSingleShareInfo = Pair(template.instType, template.shareSourceId)
            }

            is ShareTemplate.SizedShareTemplate -> {
                cachedSingleShareInfo = Pair(template.instType, template.shareSourceId)
                cachedSize = template.size
            }

            else -> {}
        }
        if (cachedSingleShareInfo == null) {
            return
        }
        val isIdentity = cachedSingleShareInfo.first == intent.instType
                && cachedSingleShareInfo.second == intent.shareSourceId
        val renderViewAreaSize = renderInfoRepository.getRenderViewAreaSize()
        if (renderViewAreaSize == null) {
            Logger2.w(TAG, "[updateSingleShareContentSize] renderViewAreaSize is null")
            return
        }
        // For example, content 1600x900 in a 1000x1000 area is fitted to 1000x562.5.
        val fixSize = fitSizeToParent(intent.size, renderViewAreaSize)
        if (isIdentity && cachedSize != fixSize) {
            Logger2.d(TAG, "[updateSingleShareContentSize] need update template")
            val sizedTemplate = ShareTemplate.SizedShareTemplate(
                intent.instType,
                intent.shareSourceId,
                fixSize
            )
            // The template is cached only when the parser accepts it, so the cache matches what
            // the parser holds.
            val updateRst = templateParser.updateTemplate(sizedTemplate)
            if (updateRst) {
                localInfoRepository.saveShareTemplate(sizedTemplate)
            }
        }
    }

    fun updateWallpaper(intent: ShareIntent.WallpaperIntent) {
        Logger2.d(TAG, "[updateWallpaper] id:${intent.id}, path:${intent.path}")
        renderInfoRepository.updateWallpaper(intent.id, intent.path)
    }

    fun onFragmentHiddenStatusChanged(isHidden: Boolean) {
        Logger2.d(TAG, "[onFragmentHiddenStatusChanged] isHidden:$isHidden")
        renderInfoRepository.setHidden(isHidden)
    }

    /**
     * If the provider's source differs from the cached one, that source is loaded and the intent's
     * ids are ignored. If the sources match, a reload happens only when the intent names that same
     * source; otherwise nothing changes.
     */
    fun reloadTemplate(intent: ShareIntent.ReloadIntent) {
        Logger2.d(
            TAG,
            "[reloadTemplate] instType:${intent.instType}, share source id:${intent.shareSourceId}"
        )
        val shareSourceProvider = shareInfoRepository.getShareSourceProvider()
        if (shareSourceProvider == null) {
            // Only logs. The null provider then yields a null source below, which ends the call.
            Logger2.w(TAG, "[reloadTemplate] shareInfoProvider is null")
        }
        val shareSourceInfo = shareSourceProvider?.getShareSource()
        if (shareSourceInfo == null) {
            Logger2.w(TAG, "[reloadTemplate] proper share source is null")
            return
        }
        val localShareInfo = localInfoRepository.getLocalShareSource()
        val isNewShareSource = localShareInfo == null
                || shareSourceInfo.first != localShareInfo.first
                || shareSourceInfo.second != localShareInfo.second

        if (isNewShareSource) {
            Logger2.v(TAG, "[reloadTemplate] current share source is not same. reload!")
            loadTemplate(shareSourceInfo.first, shareSourceInfo.second)
        } else {
            // The non-null assertion holds because isNewShareSource is true whenever
            // localShareInfo is null.
            val isSameResource = localShareInfo!!.first == intent.instType
                    && localShareInfo.second == intent.shareSourceId
            if (isSameResource) {
                Logger2.i(
                    TAG,
                    "[reloadTemplate] refresh share source is same as current share source. reload!"
                )
                loadTemplate(intent.instType, intent.shareSourceId)
            } else {
                Logger2.i(
                    TAG, "[reloadTemplate] refresh share source is not same as current share source."
                )
            }
        }
    }

    /**
     * Unlike reloadTemplate, this always reloads whatever source the provider reports, without
     * comparing it to the cached source.
     */
    fun refreshTemplate() {
        val shareSourceProvider = shareInfoRepository.getShareSourceProvider()
        if (shareSourceProvider == null) {
            Logger2.w(TAG, "[refreshTemplate] shareInfoProvider is null")
        }
        val shareSourceInfo = shareSourceProvider?.getShareSource()
        if (shareSourceInfo == null) {
            Logger2.w(TAG, "[refreshTemplate] proper share source is null")
            return
        }
        Logger2.d(
            TAG,
            "[refreshTemplate] instType:${shareSourceInfo.first}, shareSourceId:${shareSourceInfo.second}"
        )
        loadTemplate(shareSourceInfo.first, shareSourceInfo.second)
    }

    /**
     * The local cache wins over the provider. A provider source is saved here before the request,
     * so a later reloadTemplate compares against it. With neither source available, no template is
     * requested.
     */
    fun startLoadTemplate() {
        Logger2.d(TAG, "[startLoadTemplate]")
        val shareSourceInfo = localInfoRepository.getLocalShareSource()
            ?: kotlin.run {
                Logger2.i(TAG, "[startLoadTemplate] no local cached, require proper share source.")
                val providedShareSource =
                    shareInfoRepository.getShareSourceProvider()?.getShareSource()
                if (providedShareSource != null) {
                    localInfoRepository.saveShareSource(
                        providedShareSource.first,
                        providedShareSource.second
                    )
                }
                providedShareSource
            }
        if (shareSourceInfo != null) {
            requestTemplate(shareSourceInfo)
        }
    }

    fun updateBackground() {
        Logger2.d(TAG, "[updateBackground] is called")
        val backsplashPath = ServiceLocator2.getDi().getBacksplashService().getBacksplashPath()
        if (backsplashPath != null) {
            renderInfoRepository.setBackground(backsplashPath)
        }
    }

    /**
     * Saving the source before requesting keeps the cached source in step with the template that
     * follows.
     */
    private fun loadTemplate(instType: Int, shareSourceId: Long) {
        localInfoRepository.saveShareSource(instType, shareSourceId)
        requestTemplate(Pair(instType, shareSourceId))
    }

    /**
     * Before initialization, only the latest layout is kept for checkParseLayoutStructDataDelay.
     * After initialization, the render units receive the layout, and then the wrapper's release
     * runs.
     */
    private fun onLayoutUpdated(confInstType: Int, newLayout: MultiUnitCompositeStruct) {
        Logger2.d(
            TAG,
            "[onLayoutUpdated] confInstType:$confInstType, newLayout:$newLayout, mainGLRenderViewState:${mainGLRenderViewState}"
        )
        // Layout is kept until the main render view is initialized.
        if (mainGLRenderViewState != MainGLRenderViewState.InitializedState) {
            pendingLayout = Pair(confInstType, newLayout)
            setNeedParseLayout(true)
            return
        }
        renderInfoRepository.withRenderUnits {
            it.updateLayoutStructData(confInstType, newLayout)
        }
        renderInfoRepository.withMainGLRenderViewWrapper {
            it.release()
        }
    }

    /**
     * Undefined positions are dropped. Others reach the template listener as width, height, x, y,
     * in that order.
     */
    private fun notifyPositionChanged(position: RenderPosition.PositionInfo) {
        position.takeIf { it.type != RenderPosition.PositionType.UndefinedPosition }
            ?.let {
                templateListener?.invoke(PresentModeRect(it.width, it.height, it.x, it.y))
            }
    }

    /**
     * The single-share template carries only the source's instType and id, with no size.
     */
    private fun loadSingleShareTemplate(shareSourceInfo: Pair<Int, Long>) {
        Logger2.d(
            TAG, "[loadSingleShareTemplate] shareSourceInfo:$shareSourceInfo"
        )
        with(shareSourceInfo) {
            val singleShareTemplate = ShareTemplate.SingleShareTemplate(first, second)
            val updateRst = templateParser.updateTemplate(singleShareTemplate)
            if (updateRst) {
                localInfoRepository.saveShareTemplate(singleShareTemplate)
            }
        }
    }

    /**
     * Only the instType from the source goes into the template, together with the converted
     * multi-unit layout.
     */
    private fun loadNormalPresentModeTemplate(
        shareSourceInfo: Pair<Int, Long>,
        template: MultiUnitCompositeStruct
    ) {
        Logger2.d(
            TAG, "[loadNormalPresentModeTemplate] shareSourceInfo:$shareSourceInfo"
        )
        with(shareSourceInfo) {
            val normalPresentTemplate = ShareTemplate.NormalPresentTemplate(first, template)
            val updateRst = templateParser.updateTemplate(normalPresentTemplate)
            if (updateRst) {
                localInfoRepository.saveShareTemplate(normalPresentTemplate)
            }
        }
    }

    // Scales size to fit inside parent while keeping its aspect ratio.
    private fun fitSizeToParent(
        size: Pair<Float, Float>,
        parent: Pair<Float, Float>
    ): Pair<Float, Float> {
        // Compares aspect ratios by cross-multiplying to avoid division. When the content is
        // relatively wider than the parent, the width is pinned to the parent's width; otherwise
        // the height is pinned. For example, 900x1600 in 1000x1000 gives 562.5x1000. If both
        // components are zero, the else branch divides 0 by 0 and the width becomes NaN.
        if (size.second * parent.first < parent.second * size.first) {
            val w = parent.first
            val h = w * size.second / size.first
            return w to h
        } else {
            val h = parent.second
            val w = h * size.first / size.second
            return w to h
        }
    }

    /**
     * Callbacks are detached first so no listener fires during teardown. Clearing the creator sets
     * the state to Idle and passes null to the repository before both repositories are cleared.
     */
    override fun release() {
        renderInfoRepository.setTemplateCallback(null)
        renderInfoRepository.setStateCallback(null)
        setRenderCombineCreator(null)
        renderInfoRepository.clear()
        localInfoRepository.clear()
    }

}
