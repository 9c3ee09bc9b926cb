/*
 * Hosts whichever view shows the content being shared out (camera, images, whiteboard, PDF, web
 * page or ZappShareView) and turns it into bitmap frames for ShareOutUiViewModel. Flows from
 * ScreenShareStatusManager drive the fragment. Content info picks, builds and swaps the
 * ShareOutView in the container. Feed data state drives a small capture state machine that
 * forwards each transition to the view model, the view and the controller. Each emission of the
 * view model's frame flow sizes the cached bitmap, draws the view's content onto the cached
 * canvas, lets the controller draw an overlay, and feeds the bitmap back. A flashlight button is
 * shown only for camera content, stacked above the host's toolbar.
 */
package us.zoom.component.businessline.meeting.feature.share.outer.ui.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belrozo.cmmlib.AppUtil
import com.belrozo.nydus.camera.ZMCameraMgr
import kotlinx.coroutines.launch
import us.zoom.component.businessline.meeting.feature.share.outer.ui.viewmodel.ShareOutUiViewModel
import us.zoom.ktx.viewLifecycleOwnerOrNull
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.CameraShareView
import us.zoom.proguard.CapturingFrameState
import us.zoom.proguard.ImageShareView
import us.zoom.proguard.Logger2
import us.zoom.proguard.MultipleImageShareView
import us.zoom.proguard.PdfShareView
import us.zoom.proguard.ScreenShareStatusManager
import us.zoom.proguard.ShareOutContentInfo
import us.zoom.proguard.ShareOutController
import us.zoom.proguard.ShareOutFeedDataState
import us.zoom.proguard.ShareOutPage
import us.zoom.proguard.ShareOutView
import us.zoom.proguard.WebViewShareView
import us.zoom.proguard.ZappShareView
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ShareOutUiFragmentLayoutBinding

/**
 * The host calls the public members: getCapturedBitmap, getCaptureCanvas, recaptureFrame,
 * onToolbarVisibilityChanged and refreshFlashLightButtonVisibility; everything else is driven by
 * the observers started in onViewCreated.
 */
class ShareOutUiFragment : Fragment() {
    /**
     * Taken from the hosting activity in onCreateView and null when there is none; every use is
     * null-safe, so controller steps are then skipped.
     */
    private var controller: ShareOutController? = null
    /**
     * Only replaced through setShareOutView, so the previous view is always released before the
     * reference changes.
     */
    private var shareOutView: ShareOutView? = null

    private var viewModel: ShareOutUiViewModel? = null
    /**
     * Starts as Stopped; setCapturingFrameState compares against it to drop repeated transitions.
     */
    private var capturingFrameState: CapturingFrameState = CapturingFrameState.Stopped
    /**
     * The last Active feed state that triggered a restart, compared by equality in
     * updateShareOutFeedDataState.
     */
    private var lastFeedState: ShareOutFeedDataState.Active? = null
    /**
     * Overwritten on every call to checkCurrentBaseShareViewValidation, whether or not the view is
     * rebuilt afterwards.
     */
    private var cachedContentInfo: ShareOutContentInfo? = null
    /**
     * Makes controller.initContainer run at most once per view; it is reset in onCreateView
     * because a new binding brings a new container.
     */
    private var isContainerInitialized = false

    /**
     * Both view accessors below read through this, so they return null until onCreateView has
     * inflated the layout.
     */
    private var binding: ShareOutUiFragmentLayoutBinding? = null

    private val shareOutContainer: FrameLayout?
        get() = binding?.shareOutUiContainer
    private val flashLightButton: ImageButton?
        get() = binding?.flashLightButton

    companion object {
        const val TAG = "ShareOutUiFragment"
        private const val HIDDEN_VISIBILITY = View.GONE
    }

    /**
     * Returns the same cached bitmap that getDrawingBitmap fills and feeds; null when the view
     * model has not been created yet.
     */
    fun getCapturedBitmap(): Bitmap? {
        return viewModel?.getCachedBitmap()
    }

    fun getCaptureCanvas(): Canvas? {
        return viewModel?.getCachedCanvas()
    }

    /**
     * Lets the host force a fresh frame through the same view model call that the content views'
     * change callbacks use.
     */
    fun recaptureFrame() {
        Logger2.info(TAG, "[recaptureFrame]")
        viewModel?.recapture()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Cleared before inflating, since the controller has not yet initialized the container of
        // the new binding.
        isContainerInitialized = false
        binding = ShareOutUiFragmentLayoutBinding.inflate(inflater)
        // Scoped to the fragment rather than its view, so the cached bitmap and capture state
        // survive view recreation.
        viewModel = ViewModelProvider(this)[ShareOutUiViewModel::class.java]
        // Null when the fragment is not attached to an activity.
        controller = activity?.let { ShareOutController.fromActivity(it) }
        return binding?.root
    }

    override fun onDestroyView() {
        // Releases the current content view and clears the reference while the view hierarchy
        // still exists.
        setShareOutView(null)
        super.onDestroyView()
    }

    override fun onPause() {
        // Guarded because setCapturingFrameState rejects Paused while the feed is not active;
        // without the guard that rejection would only be logged as a warning.
        if (isFeedDataStateActive()) {
            setCapturingFrameState(CapturingFrameState.Paused)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs after super.onResume, mirroring onPause, which pauses before calling super.
        if (isFeedDataStateActive()) {
            setCapturingFrameState(CapturingFrameState.Resumed)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps need the binding inflated in onCreateView, so they run only once the view
        // exists.
        initObserver()
        initClickListener()
    }

    private fun initClickListener() {
        Logger2.info(TAG, "[initClickListener]")
        flashLightButton?.apply {
            ActivityUtils.setupClickableView(this)
            setOnClickListener { flashLightButton ->
                onFlashLightClicked(flashLightButton)
            }
        }
    }

    /**
     * Launches four coroutines on the view lifecycle. Each collection runs while the view is at
     * least STARTED and is cancelled when it drops below, so no content switches, state changes or
     * frames are processed while the view is stopped.
     */
    private fun initObserver() {
        Logger2.info(TAG, "[initObserver]")

        // When no view lifecycle owner is available, nothing is launched and the fragment never
        // reacts to content changes.
        val lifecycleOwner = viewLifecycleOwnerOrNull(this)
        lifecycleOwner?.lifecycleScope?.launch {
            viewLifecycleOwnerOrNull(this@ShareOutUiFragment)?.lifecycle?.repeatOnLifecycle(
                Lifecycle.State.STARTED
            ) {
                // Every emitted content info goes to updateShareOutContentInfo, which either keeps
                // the current view or builds a new one.
                ScreenShareStatusManager.instance
                    .uiState
                    .getContentInfo()
                    .collect { updateShareOutContentInfo(it) }
            }
        }

        viewLifecycleOwnerOrNull(this)?.lifecycleScope?.launch {
            viewLifecycleOwnerOrNull(this@ShareOutUiFragment)?.lifecycle?.repeatOnLifecycle(
                Lifecycle.State.STARTED
            ) {
                // Feed data state drives the capture state machine through
                // updateShareOutFeedDataState.
                ScreenShareStatusManager.instance
                    .uiState
                    .getFeedDataState()
                    .collect { updateShareOutFeedDataState(it) }
            }
        }

        viewLifecycleOwnerOrNull(this)?.lifecycleScope?.launch {
            viewLifecycleOwnerOrNull(this@ShareOutUiFragment)?.lifecycle?.repeatOnLifecycle(
                Lifecycle.State.STARTED
            ) {
                // Rotation notifications are only forwarded to the current content view; nothing
                // is re-rendered here.
                ScreenShareStatusManager.instance
                    .notifications
                    .getVideoRotationChanged()
                    .collect {
                        onVideoRotationChanged()
                    }
            }
        }

        viewLifecycleOwnerOrNull(this)?.lifecycleScope?.launch {
            viewLifecycleOwnerOrNull(this@ShareOutUiFragment)?.lifecycle?.repeatOnLifecycle(
                Lifecycle.State.STARTED
            ) {
                // The emitted value is ignored; each emission triggers one render-and-feed pass.
                // Nothing is collected when the view model is null.
                viewModel?.let {
                    it.getFeedFrameFlow().collect {
                        feedCaptureFrameImpl()
                    }
                }
            }
        }
    }

    private fun onVideoRotationChanged() {
        Logger2.info(TAG, "[onVideoRotationChanged]")
        shareOutView?.onVideoRotationChanged()
    }

    /**
     * Called lazily before the first content view is added. It needs viewLifecycleOwner, so it is
     * only valid while the view exists.
     */
    private fun initContainerIfNeed() {
        Logger2.info(TAG, "[initContainerIfNeed] isContainerInitialized:$isContainerInitialized")
        val container = shareOutContainer
        if (null == container || true == isContainerInitialized) {
            return
        }
        // The flag is set only when a context exists, so a call without context leaves
        // initialization to the next call.
        context?.let {
            controller?.initContainer(container, viewLifecycleOwner, it)
            isContainerInitialized = true
        }
    }

    /**
     * Passing null only releases the current view, which is how onDestroyView and
     * setEmptyShareOutView clear it.
     */
    private fun setShareOutView(newView: ShareOutView?) {
        shareOutView?.release()
        shareOutView = newView
    }

    /**
     * Reads the on/off state from the flashlight manager instead of the button, so the icon
     * matches however the light was toggled.
     */
    private fun refreshFlashLightButtonStyle() {
        Logger2.info(TAG, "[refreshFlashLightButtonStyle]")
        val isOpen = ScreenShareStatusManager.instance.di.getFlashLightManager().isFlashLightOn()
        flashLightButton?.apply {
            setImageResource(
                if (isOpen) {
                    R.drawable.icon_flashlight_on
                } else {
                    R.drawable.icon_flashlight_off
                }
            )
            // Uses the plain accessibility strings on touch screens and the voice variants
            // otherwise, each chosen by the same on/off state as the icon.
            contentDescription =
                if (ZmDeviceUtils.isTouchScreenSupported(context)) {
                    context.resources.getString(
                        if (isOpen)
                            R.string.zm_accessibility_flashlight_on_202108
                        else R.string.zm_accessibility_flashlight_off_202108
                    )
                } else {
                    context.resources.getString(
                        if (isOpen)
                            R.string.zm_accessibility_flashlight_on_voice_211508
                        else R.string.zm_accessibility_flashlight_off_voice_211508
                    )
                }
        }
    }

    /**
     * Rules: a repeated state is ignored; Paused and Resumed are rejected unless the feed is
     * Active, while Started and Stopped are always accepted. The change handler runs before the
     * field is updated, so inside it capturingFrameState still holds the old state. Example:
     * Stopped then Paused with an inactive feed is logged and ignored, and the field stays
     * Stopped.
     */
    private fun setCapturingFrameState(value: CapturingFrameState) {
        if (capturingFrameState == value) {
            return
        }

        if ((CapturingFrameState.Resumed == value || CapturingFrameState.Paused == value) &&
            !isFeedDataStateActive()
        ) {
            Logger2.warn(TAG, "[currentCapturingFrameState] invalid value:$value")
            return
        }

        Logger2.info(
            TAG,
            "[currentCapturingFrameState] from ${capturingFrameState} to $value"
        )
        onCapturingFrameStateChanged(value)
        capturingFrameState = value
    }

    /**
     * Each state goes to the view model first and then to the content view; Stopped also hides and
     * saves the flashlight. The controller is told last, for every state.
     */
    private fun onCapturingFrameStateChanged(state: CapturingFrameState) {
        Logger2.info(TAG, "[onCapturingFrameStateChanged] state:$state")

        when (state) {
            is CapturingFrameState.Started -> {
                viewModel?.startCapture()
                shareOutView?.start()
                controller?.refreshFrame()
                controller?.refreshFrame()
            }

            is CapturingFrameState.Paused -> {
                viewModel?.pauseCapture()
                shareOutView?.pause()
            }

            is CapturingFrameState.Resumed -> {
                viewModel?.resumeCapture()
                shareOutView?.resume()
            }

            is CapturingFrameState.Stopped -> {
                viewModel?.stopCapture()
                shareOutView?.stop()
                saveFlashLightStatusWhenStop()
            }
        }

        controller?.onCapturingFrameStateChanged(state)
    }

    /**
     * Runs once per frame-flow emission; when getDrawingBitmap returns null, nothing is fed for
     * that emission.
     */
    private fun feedCaptureFrameImpl() {
        Logger2.info(TAG, "[feedCaptureFrameImpl]")

        getDrawingBitmap()?.let {
            viewModel?.feedFrame(it)
        }
    }

    /**
     * Three steps in order: make sure the cached bitmap matches the content size, draw the content
     * view onto the cached canvas, then let the controller draw its overlay. Either check failing
     * returns null.
     */
    private fun getDrawingBitmap(): Bitmap? {
        val result = checkCachedBitmap()
        if (result.not()) {
            Logger2.error(TAG, "[getDrawingBitmap] failed")
            return null
        }

        val result2 = checkBlendShareContent()
        if (result2.not()) {
            Logger2.error(TAG, "[getDrawingBitmap] failed")
            return null
        }

        // The overlay is drawn after the content so it ends up on top of it in the fed bitmap.
        controller?.drawOverlay(viewModel?.getCachedCanvas())
        return viewModel?.getCachedBitmap()
    }

    /**
     * A missing container or view, or an empty container, returns true so the caller moves on to
     * checkBlendShareContent, which returns false for the first two cases. Only a non-positive
     * content size fails here. Example: a view reporting 0x720 returns false and nothing is fed.
     */
    private fun checkCachedBitmap(): Boolean {
        val container = shareOutContainer
        if (null == container) {
            Logger2.warn(TAG, "[checkCachedBitmap] container is null")
            return true
        }

        val shareOutView = shareOutView
        if (null == shareOutView) {
            Logger2.warn(TAG, "[checkCachedBitmap] shareOutView is null")
            return true
        }

        if (container.childCount < 1) {
            Logger2.warn(TAG, "[checkCachedBitmap] container is empty")
            return true
        }

        val renderedContentWidth = shareOutView.shareContentWidth
        val renderedContentHeight = shareOutView.shareContentHeight
        if (renderedContentWidth <= 0 || renderedContentHeight <= 0) {
            Logger2.error(TAG, "[checkCachedBitmap] container size is invalid")
            return false
        }

        // The size is updated before preparing. drawFrameToCanvas is handed in so the view model
        // can draw through the controller onto the bitmap it prepares.
        viewModel?.updateCacheSize(renderedContentWidth, renderedContentHeight)
        val result = viewModel?.prepareCachedBitmap(renderedContentWidth, renderedContentHeight, ::drawFrameToCanvas)
        Logger2.info(TAG, "[checkCachedBitmap] result:$result")
        // A null result, meaning there is no view model, counts as success.
        return result ?: true
    }

    private fun drawFrameToCanvas(bitmap: Bitmap, canvas: Canvas) {
        controller?.drawFrame(bitmap, canvas)
    }

    /**
     * Reads the flow's current value synchronously, for use from lifecycle callbacks and the state
     * machine outside any collector.
     */
    private fun isFeedDataStateActive(): Boolean {
        return ScreenShareStatusManager.instance
            .uiState
            .getFeedDataState()
            .value is ShareOutFeedDataState.Active
    }

    /**
     * Fallback used when a web view cannot be created. It releases the view, stops capture in the
     * view model directly without changing capturingFrameState, and clears the controller's view.
     * The container then gets a blank full-size view whose tap navigates to the EmptyShareOut
     * page.
     */
    private fun setEmptyShareOutView() {
        Logger2.info(TAG, "[setEmptyShareOutView]")
        setShareOutView(null)
        viewModel?.stopCapture()
        controller?.clearShareOutView()
        shareOutContainer?.apply {
            removeAllViews()
            addView(View(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setOnClickListener {
                    ScreenShareStatusManager.instance.api
                        ?.getNavigator()
                        ?.navigate(context, ShareOutPage.EmptyShareOut)
                }
            })
        }
    }

    /**
     * Null info and a missing context are ignored. When the current view already fits and the info
     * equals the last one, nothing changes; otherwise the container is initialized and the
     * matching switch method runs. ScreenShareCommand only logs and leaves the current view in
     * place.
     */
    private fun updateShareOutContentInfo(info: ShareOutContentInfo?) {
        Logger2.info(TAG, "[updateShareOutContentInfo] info:$info")

        if (null == info) {
            return
        }

        val context = context
        if (null == context) {
            Logger2.error(TAG, "[updateShareOutContentInfo] context is null")
            return
        }

        // This call also stores info as the new cachedContentInfo, so it must run before any view
        // is built for it.
        if (true == checkCurrentBaseShareViewValidation(info)) {
            Logger2.info(TAG, "[updateShareOutContentInfo] not need update")
            return
        }

        initContainerIfNeed()
        when (info) {
            is ShareOutContentInfo.CameraPictureCommand -> {
                switchToCameraPictureContent(info, context)
            }

            is ShareOutContentInfo.OldWhiteboardCommand -> {
                switchToOldWhiteBoardContent(info, context)
            }

            is ShareOutContentInfo.ImagesCommand -> {
                switchToMultipleImageContent(info, context)
            }

            is ShareOutContentInfo.FileUriCommand -> {
                switchToImageContent(info, context)
            }

            is ShareOutContentInfo.CameraCommand -> {
                switchToCameraContent(info, context)
            }

            is ShareOutContentInfo.PdfFileCommand -> {
                switchToPdfContent(info, context)
            }

            is ShareOutContentInfo.WebUrlCommand -> {
                switchToWebViewContent(info, context)
            }

            is ShareOutContentInfo.ZappShareCommand -> {
                switchToZappContent(info, context)
            }

            is ShareOutContentInfo.ScreenShareCommand -> {
                Logger2.error(TAG, "[updateShareOutContentInfo] screen share doesn't need ui")
            }
        }
    }

    /**
     * True only when the current view has the class used for this kind of info and the info equals
     * the previous one. Example: the same CameraCommand arriving twice with a CameraShareView
     * present gives true the second time. A different CameraCommand gives false, and
     * switchToCameraContent then reuses the view with the new camera id. ScreenShareCommand always
     * gives false.
     */
    private fun checkCurrentBaseShareViewValidation(info: ShareOutContentInfo): Boolean {
        val isInitialized: Boolean = when (info) {
            is ShareOutContentInfo.FileUriCommand -> {
                shareOutView is ImageShareView
            }

            is ShareOutContentInfo.ImagesCommand -> {
                shareOutView is MultipleImageShareView
            }

            is ShareOutContentInfo.CameraCommand -> {
                shareOutView is CameraShareView
            }

            is ShareOutContentInfo.CameraPictureCommand -> {
                // File URI, camera picture and old whiteboard all use ImageShareView, so moving
                // between them relies on the info comparison to force a rebuild.
                shareOutView is ImageShareView
            }

            is ShareOutContentInfo.OldWhiteboardCommand -> {
                shareOutView is ImageShareView
            }

            is ShareOutContentInfo.PdfFileCommand -> {
                shareOutView is PdfShareView
            }

            is ShareOutContentInfo.WebUrlCommand -> {
                shareOutView is WebViewShareView
            }

            is ShareOutContentInfo.ScreenShareCommand -> {
                false
            }

            is ShareOutContentInfo.ZappShareCommand -> {
                shareOutView is ZappShareView
            }
        }

        val isSameAsCache = info == cachedContentInfo
        cachedContentInfo = info
        val result = isInitialized && isSameAsCache
        Logger2.info(
            TAG,
            "[checkCurrentBaseShareViewValidation] isInitialized:$isInitialized, isSameAsCache:$isSameAsCache"
        )
        return result
    }

    /**
     * Visible only when the feed is not Inactive, the toolbar is visible, the device supports a
     * flashlight and the current content is CameraCommand or CameraPictureCommand; the conditions
     * are checked in that order.
     */
    fun refreshFlashLightButtonVisibility(
        isToolbarVisible: Boolean,
        toolbarHeight: Int,
    ) {
        val needShow: Boolean
        val supportFlashlight: Boolean
        val statusManager = ScreenShareStatusManager.instance
        val inactive = (statusManager.uiState.getFeedDataState().value is ShareOutFeedDataState.Inactive)
        supportFlashlight = ZMCameraMgr.isSupportFlashlight()
        val currentCommand = statusManager.uiState.getContentInfo().value
        needShow = when {
            inactive -> false
            false == isToolbarVisible -> false
            false == supportFlashlight -> false
            currentCommand is ShareOutContentInfo.CameraCommand ||
                    currentCommand is ShareOutContentInfo.CameraPictureCommand -> true

            else -> false
        }

        Logger2.info(
            TAG,
            "[refreshFlashLightButtonVisibility] needShow:$needShow, support:$supportFlashlight"
        )

        // Places the button above the toolbar. Example: toolbarHeight 120 and a 8 px small margin
        // give a bottom margin of 128.
        val margin = context?.resources?.getDimensionPixelSize(R.dimen.zm_margin_small) ?: 0
        if (needShow) {
            flashLightButton?.apply {
                layoutParams = (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    bottomMargin = toolbarHeight + margin
                }
                visibility = View.VISIBLE
            }
            refreshFlashLightButtonStyle()
            // The controller is told the button's height, or 0 when it is hidden, so it can
            // account for the space the button takes.
            val buttonHeight = flashLightButton?.let { ActivityUtils.getViewHeight(it) } ?: 0
            controller?.updateFlashLightButtonHeight(buttonHeight)
        } else {
            flashLightButton?.visibility = HIDDEN_VISIBILITY
            controller?.updateFlashLightButtonHeight(0)
        }
    }

    /**
     * Called by the host. The content view is updated first, then the flashlight button is
     * recomputed with the same visibility and height.
     */
    fun onToolbarVisibilityChanged(
        isVisible: Boolean,
        toolbarHeight: Int,
        isInHalfOpenMode: Boolean,
    ) {
        Logger2.info(
            TAG,
            "[onToolbarVisibilityChanged] isVisible:$isVisible, " +
                    "toolbarHeight:$toolbarHeight, isInHalfOpenMode:$isInHalfOpenMode"
        )

        shareOutView?.onToolbarVisibilityChanged(isVisible, toolbarHeight, isInHalfOpenMode)
        refreshFlashLightButtonVisibility(isVisible, toolbarHeight)
    }

    /**
     * Runs on every transition to Stopped: the button is hidden and the manager saves the current
     * flashlight status.
     */
    private fun saveFlashLightStatusWhenStop() {
        Logger2.info(TAG, "[saveFlashLightStatusWhenStop]")
        flashLightButton?.apply {
            visibility = HIDDEN_VISIBILITY
        }
        ScreenShareStatusManager.instance.di.getFlashLightManager().saveFlashLightStatus()
    }

    /**
     * Toggles through the manager, then re-reads the manager's state to update the icon and
     * description.
     */
    private fun onFlashLightClicked(flashLightButton: View) {
        ScreenShareStatusManager.instance.di.getFlashLightManager().toggleFlashLight()
        refreshFlashLightButtonStyle()
    }

    /**
     * Camera pictures use an ImageShareView marked as a camera picture. An image change triggers a
     * recapture, and the content is flagged as static, non-web.
     */
    private fun switchToCameraPictureContent(info: ShareOutContentInfo.CameraPictureCommand, context: Context) {
        Logger2.info(TAG, "[switchToCameraPictureContent] info:$info")

        val imageShareView = ImageShareView(
            recaptureOnImageChange = {
                recaptureOnCameraPicture()
            }, context = context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            this.setImageUri(info.uri)
            this.setCameraPicture(true)
        }
        // The swap happens only when the container exists. The old view is released before the
        // container is emptied, and the controller learns of the new view last.
        shareOutContainer?.let {
            setShareOutView(imageShareView)
            viewModel?.setStaticContent(true)
            viewModel?.setWebContent(false)
            it.removeAllViews()
            it.addView(imageShareView)
            controller?.onShareOutViewChanged(info, imageShareView)
        }
    }

    /**
     * The old whiteboard is shown through an ImageShareView with no URI; its change callback
     * recaptures like the other image views.
     */
    private fun switchToOldWhiteBoardContent(info: ShareOutContentInfo.OldWhiteboardCommand, context: Context) {
        Logger2.info(TAG, "[switchToOldWhiteBoardContent] info:$info")

        val imageShareView = ImageShareView(
            recaptureOnImageChange = {
                recaptureOnWhiteboard()
            }, context = context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            this.showOldWhiteboard()
        }
        shareOutContainer?.let {
            setShareOutView(imageShareView)
            viewModel?.setStaticContent(true)
            viewModel?.setWebContent(false)
            it.removeAllViews()
            it.addView(imageShareView)
            controller?.onShareOutViewChanged(info, imageShareView)
        }

    }

    /**
     * All URIs go to a single MultipleImageShareView; it uses the same static, non-web flags as
     * the single-image views.
     */
    private fun switchToMultipleImageContent(info: ShareOutContentInfo.ImagesCommand, context: Context) {
        Logger2.info(TAG, "[switchToMultipleImageContent] info:$info")

        val multipleImageShareView = MultipleImageShareView(
            recaptureOnImageChange = {
                recaptureOnMultipleImages()
            }, context = context
        ).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setImagesUri(info.uris)
        }
        shareOutContainer?.let {
            setShareOutView(multipleImageShareView)
            viewModel?.setStaticContent(true)
            viewModel?.setWebContent(false)
            it.removeAllViews()
            it.addView(multipleImageShareView)
            controller?.onShareOutViewChanged(info, multipleImageShareView)
        }
    }

    /**
     * Same as a camera picture but not marked as one; once the view holds the URI,
     * AppUtil.delShareTmp is called with the URI's path.
     */
    private fun switchToImageContent(info: ShareOutContentInfo.FileUriCommand, context: Context) {
        Logger2.info(TAG, "[switchToImageContent] info:$info")

        val imageShareView = ImageShareView(recaptureOnImageChange = {
            recaptureOnImage()
        }, context = context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            this.setImageUri(info.uri)
            this.setCameraPicture(false)
        }
        AppUtil.delShareTmp(info.uri.path)
        shareOutContainer?.let {
            setShareOutView(imageShareView)
            viewModel?.setStaticContent(true)
            viewModel?.setWebContent(false)
            it.removeAllViews()
            it.addView(imageShareView)
            controller?.onShareOutViewChanged(info, imageShareView)
        }
    }

    private fun recaptureOnImage() {
        viewModel?.recapture()
    }

    private fun recaptureOnCameraPicture() {
        viewModel?.recapture()
    }

    private fun recaptureOnMultipleImages() {
        viewModel?.recapture()
    }

    private fun recaptureOnWhiteboard() {
        viewModel?.recapture()
    }

    /**
     * An existing CameraShareView is kept and only switches camera id, so camera changes do not
     * rebuild the view or touch the view model flags. New camera views mark the content as not
     * static, and their pauseDrawFrame callback asks the controller to refresh a frame.
     */
    private fun switchToCameraContent(info: ShareOutContentInfo.CameraCommand, context: Context) {
        val alreadyAvailableCameraShareView = shareOutView
        if (alreadyAvailableCameraShareView is CameraShareView) {
            Logger2.info(TAG, "[switchToCameraContent] already switched, set new camera Id")
            alreadyAvailableCameraShareView.switchCamera(info.cameraId)
            return
        }
        Logger2.info(TAG, "[switchToCameraContent] info:$info")

        val cameraShareView = CameraShareView(
            pauseDrawFrame = {
                pauseController()
            }, context = context)
            .apply {
                setCameraId(info.cameraId)
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        shareOutContainer?.let {
            setShareOutView(cameraShareView)
            viewModel?.setStaticContent(false)
            it.removeAllViews()
            it.addView(cameraShareView)
            controller?.onShareOutViewChanged(info, cameraShareView)
        }
    }

    /**
     * The PDF is opened while the view is built; content changes inside it trigger a recapture.
     */
    private fun switchToPdfContent(info: ShareOutContentInfo.PdfFileCommand, context: Context) {
        Logger2.info(TAG, "[switchToPdfContent] info:$info")
        val pdfShareView = PdfShareView(
            recaptureOnPdfContent = {
                recaptureOnContentSwitch()
            }, context = context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            openPdf(info.filePath, info.fileName)
        }
        shareOutContainer?.let {
            setShareOutView(pdfShareView)
            viewModel?.setStaticContent(true)
            viewModel?.setWebContent(false)
            it.removeAllViews()
            it.addView(pdfShareView)
            controller?.onShareOutViewChanged(info, pdfShareView)
        }

    }

    /**
     * An existing WebViewShareView only loads the new URL. Otherwise a view is created and flagged
     * as static web content; if creation returns null, the empty placeholder view is shown
     * instead.
     */
    private fun switchToWebViewContent(info: ShareOutContentInfo.WebUrlCommand, context: Context) {
        val shareWebViewView = shareOutView
        if (shareWebViewView is WebViewShareView) {
            Logger2.info(TAG, "[switchToWebViewContent] already switched, load new url")
            shareWebViewView.setWebViewUrl(info.url)
            return
        }

        Logger2.info(TAG, "[switchToWebViewContent] info:$info")

        // checkController lets the web view ask whether the controller is active, and refresh
        // triggers a recapture.
        WebViewShareView.create(checkController = {
            isWebViewControllerActive()
        }, refresh = {
            recaptureOnPdf()
        }, context = context)
            ?.also { webViewShareView ->
                webViewShareView.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                webViewShareView.setWebViewUrl(info.url)

                shareOutContainer?.let {
                    setShareOutView(webViewShareView)
                    viewModel?.setStaticContent(true)
                    viewModel?.setWebContent(true)
                    it.removeAllViews()
                    it.addView(webViewShareView)
                    controller?.onShareOutViewChanged(info, webViewShareView)
                }
            }
            ?: run {
                setEmptyShareOutView()
            }
    }

    /**
     * Reports false when there is no controller.
     */
    private fun isWebViewControllerActive(): Boolean {
        return controller?.isActive() ?: false
    }

    /**
     * Always builds a new ZappShareView for the given id and URL and flags the content as static
     * web content, like the web view.
     */
    private fun switchToZappContent(info: ShareOutContentInfo.ZappShareCommand, context: Context) {
        Logger2.info(TAG, "[switchToZappContent] info:$info")

        val zappShareView = ZappShareView(checkController = {
            isZappControllerActive()
        },
            refresh = {
                recaptureOnZapp()
            }, context = context
        ).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            openZapp(info.zappId, info.zappUrl)
        }
        shareOutContainer?.let {
            setShareOutView(zappShareView)
            viewModel?.setStaticContent(true)
            viewModel?.setWebContent(true)
            it.removeAllViews()
            it.addView(zappShareView)
            controller?.onShareOutViewChanged(info, zappShareView)
        }
    }

    private fun isZappControllerActive(): Boolean {
        return controller?.isActive() ?: false
    }

    /**
     * Calls refreshFrame on the controller; it is passed to CameraShareView as pauseDrawFrame.
     */
    private fun pauseController() {
        controller?.refreshFrame()
    }

    private fun recaptureOnZapp() {
        viewModel?.recapture()
    }

    private fun recaptureOnPdf() {
        viewModel?.recapture()
    }

    private fun recaptureOnContentSwitch() {
        viewModel?.recapture()
    }

    /**
     * A new Active state that is not equal to the last one restarts capture: Stopped, then
     * Started. Example: with capture Resumed and a different Active state, the view model stops
     * and starts again and the controller sees both transitions. An equal Active state does
     * nothing, and any non-Active state stops capture.
     */
    private fun updateShareOutFeedDataState(state: ShareOutFeedDataState) {
        if (state is ShareOutFeedDataState.Active) {
            // reset state if the feed data is restarted
            if (lastFeedState != state) {
                setCapturingFrameState(CapturingFrameState.Stopped)
                setCapturingFrameState(CapturingFrameState.Started)
                lastFeedState = state
            }
        } else {
            setCapturingFrameState(CapturingFrameState.Stopped)
        }
    }


    /**
     * Fails when the container or view is missing. When the controller reports an interruption,
     * the content view is not drawn, but true is still returned so the overlay and the feed go
     * ahead.
     */
    private fun checkBlendShareContent(): Boolean {
        val container = shareOutContainer
        if (null == container) {
            Logger2.warn(TAG, "[checkBlendShareContent] container is null")
            return false
        }

        val shareOutView = shareOutView
        if (null == shareOutView) {
            Logger2.warn(TAG, "[checkBlendShareContent] shareOutView is null")
            return false
        }

        if (true == controller?.isInterrupted()) {
            Logger2.info(TAG, "[checkBlendShareContent] interrupt")
        } else {
            viewModel?.getCachedCanvas()?.let {
                shareOutView.drawShareContent(it)
            }
        }
        return true
    }

}
