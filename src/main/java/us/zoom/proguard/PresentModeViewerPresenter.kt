package us.zoom.proguard

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout
import us.zoom.videomeetings.databinding.PresentModeViewerFragmentBinding

/**
 * Shows a present-mode viewer's state in its views: the shown share's render unit in the main
 * render view, the panel's views above the share, laid over the share's area. Taps on the share go
 * to the host's control callback.
 */
class PresentModeViewerPresenter(private val dependencies: PresenterDependencies) {

    /** Where the presenter reads its views, view model, context and host, each time it needs them. */
    interface PresenterDependencies {
        var bindingProvider: () -> PresentModeViewerFragmentBinding?
        var viewModelProvider: () -> PresentModeViewerViewModel?
        var contextProvider: () -> Context?
        var hostProvider: () -> ViewerHost
    }

    private var shareUnit: ShareContentRenderUnit? = null
    private var boundBinding: PresentModeViewerFragmentBinding? = null

    fun onMainGLRenderViewUiStateChanged(state: PresentModeViewerViewModel.MainGLRenderViewUiState) {
        val binding = bind() ?: return
        val view = binding.mainGLRenderView
        val showing = state as? PresentModeViewerViewModel.MainGLRenderViewUiState.Showing
        val unit = shareUnit
        if (unit != null && (showing == null || unit.confInstType != showing.confInstType || unit.shareSourceId != showing.shareSourceId)) {
            view.detachUnit(unit)
            shareUnit = null
        }
        if (showing == null) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        if (shareUnit == null) {
            shareUnit = ShareContentRenderUnit(showing.confInstType, showing.shareSourceId).also {
                it.setId("PresentModeShare")
                it.area = dependencies.viewModelProvider()?.getShareUnitPosition()?.value?.let { r -> RenderArea(r.left, r.top, r.width, r.height) }
                view.attachUnit(it)
            }
            // The backsplash goes behind a newly shown share.
            if (showing.wallpaperPath == null) dependencies.hostProvider().controlCallback?.onBacksplashRequested()
        }
    }

    fun onAbovePanelUiStateChanged(state: PresentModeViewerViewModel.AbovePanelUiState) {
        val binding = bind() ?: return
        val container = binding.abovePanelContainer
        container.removeAllViews()
        if (!state.shown) return
        dependencies.hostProvider().panelViewProvider?.createPanelViews { container }?.forEach {
            (it.parent as? FrameLayout)?.removeView(it)
            container.addView(it)
        }
    }

    fun onShareUnitPositionChanged(rect: PresentModeRect?) {
        val binding = bind() ?: return
        shareUnit?.area = rect?.let { RenderArea(it.left, it.top, it.width, it.height) }
        val params = binding.abovePanelContainer.layoutParams as FrameLayout.LayoutParams
        if (rect == null) {
            params.width = FrameLayout.LayoutParams.MATCH_PARENT
            params.height = FrameLayout.LayoutParams.MATCH_PARENT
            params.leftMargin = 0
            params.topMargin = 0
        } else {
            params.width = rect.width
            params.height = rect.height
            params.leftMargin = rect.left
            params.topMargin = rect.top
        }
        binding.abovePanelContainer.layoutParams = params
    }

    /** Hooks the view's size and taps once per view. */
    @SuppressLint("ClickableViewAccessibility")
    private fun bind(): PresentModeViewerFragmentBinding? {
        val binding = dependencies.bindingProvider() ?: return null
        if (boundBinding !== binding) {
            boundBinding = binding
            shareUnit = null
            binding.root.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                dependencies.viewModelProvider()?.onViewSizeChanged(v.width, v.height)
            }
            if (binding.root.width > 0) dependencies.viewModelProvider()?.onViewSizeChanged(binding.root.width, binding.root.height)
            val context = binding.root.context
            val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    val unit = shareUnit ?: return false
                    dependencies.viewModelProvider()?.onZooming(detector.scaleFactor, detector.focusX, detector.focusY, unit)
                    unit.zoomArea = dependencies.viewModelProvider()?.getZoomedArea()?.value
                    return true
                }
            })
            binding.mainGLRenderView.setOnTouchListener { _, event -> onTouch(scaleDetector, event) }
        }
        return binding
    }

    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false

    /** A tap goes to the host; a pinch zooms the share and a one-finger move pans the zoomed share. */
    private fun onTouch(scaleDetector: ScaleGestureDetector, event: MotionEvent): Boolean {
        val viewModel = dependencies.viewModelProvider()
        val unit = shareUnit
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                dragging = false
                if (unit != null) viewModel?.onMotionEventStarted(event.x, event.y, unit)
            }
            MotionEvent.ACTION_MOVE -> if (unit != null && event.pointerCount == 1 && !scaleDetector.isInProgress) {
                val dx = event.x - lastX
                val dy = event.y - lastY
                if (!dragging && dx * dx + dy * dy >= TOUCH_SLOP * TOUCH_SLOP) {
                    dragging = true
                    viewModel?.onDragBegan(lastX, lastY, unit)
                }
                if (dragging) {
                    viewModel?.onDragged(dx, dy, unit)
                    unit.zoomArea = viewModel?.getZoomedArea()?.value
                    lastX = event.x
                    lastY = event.y
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) viewModel?.onDragFinished()
                else if (event.actionMasked == MotionEvent.ACTION_UP) dependencies.hostProvider().controlCallback?.onTap(event.x, event.y)
                viewModel?.onMotionEventFinished()
                dragging = false
            }
        }
        return true
    }

    fun release() {
        shareUnit?.let { boundBinding?.mainGLRenderView?.detachUnit(it) }
        shareUnit = null
        boundBinding = null
    }

    companion object {
        private const val TOUCH_SLOP = 8f
    }
}
