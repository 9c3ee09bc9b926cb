/*
 * Puts a present-mode viewer's state into its fragment's views and turns touches on the share into
 * view-model calls. On Ready the main render view is placed in its container, and any other state
 * clears it. The panel views are rebuilt for each panel state, and the panel container follows the
 * share's area. Only the main render view takes touches, through bindTouch, and lastX, lastY,
 * dragging and scaled carry one gesture's state between events.
 */
package us.zoom.proguard

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import us.zoom.videomeetings.databinding.PresentModeViewerFragmentBinding

/**
 * Shows a present-mode viewer's state in its views: the main render view (which runs the share's
 * units) in its container, the panel's views above the share, laid over the share's area. A tap
 * goes to the host's control callback; a pinch zooms the share and a one-finger move pans it.
 */
class PresentModeViewerPresenter(private val dependencies: PresenterDependencies) {

    /** Where the presenter reads its views, view model, context and host, each time it needs them. */
    interface PresenterDependencies {
        /**
         * Each provider is called on every use, so once the binding or view model is gone a
         * handler gets null and returns early without touching any views.
         */
        var bindingProvider: () -> PresentModeViewerFragmentBinding?
        var viewModelProvider: () -> PresentModeViewerViewModel?
        var contextProvider: () -> Context?
        var hostProvider: () -> ViewerHost
    }

    private var renderView: View? = null

    fun onMainGLRenderViewUiStateChanged(state: PresentModeViewerViewModel.MainGLRenderViewUiState) {
        val binding = dependencies.bindingProvider() ?: return
        val viewModel = dependencies.viewModelProvider() ?: return
        val container = binding.mainGLRenderViewContainer
        if (state !is PresentModeViewerViewModel.MainGLRenderViewUiState.Ready) {
            container.removeAllViews()
            renderView = null
            return
        }
        // The view model returns the existing combine's view or makes a new one; with no context
        // or no combine, the container is left as it was.
        val view = viewModel.createOrGetMainGLRenderCombine(dependencies.contextProvider())?.getView() ?: return
        // Only a view that is new to this container is moved in. A view can have just one parent,
        // so it is detached first. Touch binding and the backsplash request then run once per
        // move, not on every Ready state.
        if (view.parent !== container) {
            (view.parent as? ViewGroup)?.removeView(view)
            container.removeAllViews()
            container.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            bindTouch(view)
            // The backsplash goes behind the share in a new render view.
            dependencies.hostProvider().controlCallback?.onBacksplashRequested()
        }
        renderView = view
        viewModel.checkParseLayoutStructDataDelay()
    }

    /**
     * The container is rebuilt from scratch on each state; a hidden panel, or a missing panel
     * provider, leaves it empty.
     */
    fun onAbovePanelUiStateChanged(state: PresentModeViewerViewModel.AbovePanelUiState) {
        val binding = dependencies.bindingProvider() ?: return
        val container = binding.abovePanelContainer
        container.removeAllViews()
        if (!state.shown) return
        dependencies.hostProvider().panelViewProvider?.createPanelViews { container }?.forEach {
            (it.parent as? ViewGroup)?.removeView(it)
            container.addView(it)
        }
    }

    /**
     * Fits the panel container to the share: a rect of 1080 by 608 at left 0, top 656 sets exactly
     * that size and those margins, and null fills the parent with no margins. The cast requires
     * the container's layout params to be FrameLayout ones.
     */
    fun onShareUnitPositionChanged(rect: PresentModeRect?) {
        val binding = dependencies.bindingProvider() ?: return
        val params = binding.abovePanelContainer.layoutParams as FrameLayout.LayoutParams
        params.width = rect?.width ?: FrameLayout.LayoutParams.MATCH_PARENT
        params.height = rect?.height ?: FrameLayout.LayoutParams.MATCH_PARENT
        params.leftMargin = rect?.left ?: 0
        params.topMargin = rect?.top ?: 0
        binding.abovePanelContainer.layoutParams = params
    }

    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false
    private var scaled = false
    private var layoutListener: View.OnLayoutChangeListener? = null

    @SuppressLint("ClickableViewAccessibility")
    private fun bindTouch(view: View) {
        layoutListener?.let { view.removeOnLayoutChangeListener(it) }
        val listener = View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            dependencies.viewModelProvider()?.onViewSizeChanged(v.width, v.height)
        }
        layoutListener = listener
        view.addOnLayoutChangeListener(listener)
        // While there is no view model or unit, returning false lets the detector keep
        // accumulating the scale until a later step is handled.
        val scaleDetector = ScaleGestureDetector(view.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val viewModel = dependencies.viewModelProvider() ?: return false
                val unit = viewModel.shareContentUnit() ?: return false
                viewModel.onZooming(detector.scaleFactor, detector.focusX, detector.focusY, unit)
                (unit as? ShareContentRenderUnit)?.zoomArea = viewModel.getZoomedArea().value
                return true
            }
        })
        view.setOnTouchListener { _, event -> onTouch(scaleDetector, event) }
    }

    private fun onTouch(scaleDetector: ScaleGestureDetector, event: MotionEvent): Boolean {
        val viewModel = dependencies.viewModelProvider()
        val unit = viewModel?.shareContentUnit()
        scaleDetector.onTouchEvent(event)
        // Once set, scaled stays true until the next down, so lifting the fingers after a pinch is
        // not taken as a tap.
        if (scaleDetector.isInProgress) scaled = true
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                dragging = false
                scaled = false
                if (unit != null) viewModel.onMotionEventStarted(event.x, event.y, unit)
            }
            MotionEvent.ACTION_MOVE -> if (unit != null && event.pointerCount == 1 && !scaleDetector.isInProgress) {
                val dx = event.x - lastX
                val dy = event.y - lastY
                // Until the drag starts, lastX and lastY stay at the down point, so the slop is
                // measured from there. A move of (5, 6) gives 61, which is under 64; a move of (6,
                // 6) gives 72 and starts the drag. After that, each delta is measured from the
                // previous move.
                if (!dragging && dx * dx + dy * dy >= TOUCH_SLOP * TOUCH_SLOP) {
                    dragging = true
                    viewModel.onDragBegan(lastX, lastY, unit)
                }
                if (dragging) {
                    viewModel.onDragged(dx, dy, unit)
                    (unit as? ShareContentRenderUnit)?.zoomArea = viewModel.getZoomedArea().value
                    lastX = event.x
                    lastY = event.y
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A cancel never counts as a tap, and onMotionEventFinished runs after every up or
                // cancel, whatever the gesture was.
                if (dragging) viewModel?.onDragFinished()
                else if (!scaled && event.actionMasked == MotionEvent.ACTION_UP) dependencies.hostProvider().controlCallback?.onTap(event.x, event.y)
                viewModel?.onMotionEventFinished()
                dragging = false
            }
        }
        return true
    }

    fun release() {
        layoutListener?.let { renderView?.removeOnLayoutChangeListener(it) }
        layoutListener = null
        (renderView?.parent as? ViewGroup)?.removeView(renderView)
        renderView = null
    }

    companion object {
        private const val TOUCH_SLOP = 8f
    }
}
