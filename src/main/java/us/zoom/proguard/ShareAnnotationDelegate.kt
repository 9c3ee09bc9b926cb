package us.zoom.proguard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import us.zoom.component.sdk.annotatedef.def.AnnoDrawType
import us.zoom.component.sdk.annotatedef.def.AnnoUIState
import us.zoom.feature.annotate.core.info.AnnoDrawConfig
import us.zoom.feature.annotate.containerview.AnnoContainerView

/**
 * Annotation over my share-out content: while annotation runs, the annotation view
 * ([AnnoContainerView]: toolbar and canvas) lies over the content in the page's container, and its
 * drawing goes into each frame. The delegate is the toolbar's business line while its view shows.
 */
class ShareAnnotationDelegate(private val host: ShareAnnotationHost) : ShareAnnotationHandler, AnnoShareContentListener,
    BizCallback {
    private var rootView: FrameLayout? = null
    private var annotationView: AnnoContainerView? = null
    private var enabled = true

    /** The annotation instance over my content: I present it. */
    private val config = AnnoInstConfig(
        AnnoDrawConfig(AnnoDrawType.OTHER, true, 0L, AnnoDrawConfig.AnnoPlatform.CLINET, null, null, 0),
        AnnoInstConfig.WbConfig(0)
    )

    override fun attachAnnotationView(rootView: FrameLayout, lifecycleOwner: LifecycleOwner, context: Context) {
        this.rootView = rootView
    }

    /** New content: an annotation running goes on afresh over it. */
    override fun startAnnotation(info: ShareCommand, baseShareOutView: ShareOutView) {
        Logger2.info(TAG, "[startAnnotation] info:$info")
        val running = annotationView != null
        closeAnnotationView()
        if (running) openAnnotationView()
    }

    fun stopAnnotation() = closeAnnotationView()

    override fun disableAnnotation() = stopAnnotation()

    fun release() {
        closeAnnotationView()
        rootView = null
    }

    /** Annotation started (the view shows over the content) or shut down. */
    fun onAnnotateStatusChanged(status: AnnotateStatus) {
        if (status.isShutDown()) closeAnnotationView() else openAnnotationView()
    }

    /** Starts the annotation instance and lays the view over the content, its toolbar showing its entry point. */
    private fun openAnnotationView() {
        val root = rootView ?: return
        val owner = host.getHostLifecycleOwner() ?: return
        if (!enabled || annotationView != null) return
        val state = AnnoPageNumState()
        AnnoDrawManager.getInstance().pageNumState = state
        AnnoDrawManager.getInstance().bizCallback = this
        CompatAnnoManager.getInstance().startAnno(config)
        annotationView = AnnoContainerView(root.context).also {
            it.bindLifecycleOwner(owner)
            it.setShareContentViewListener(this)
            root.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        state.entryPointVisible.setValue(true)
        host.requestRecapture()
    }

    fun closeAnnotationView() {
        val view = annotationView ?: return
        annotationView = null
        CompatAnnoManager.getInstance().stopAnno(config)
        if (AnnoDrawManager.getInstance().bizCallback === this) AnnoDrawManager.getInstance().bizCallback = null
        rootView?.removeView(view)
        host.requestRecapture()
    }

    override fun isAnnoAvailable(): Boolean = enabled

    override fun onShowBar() {}

    override fun onShowPoint() {}

    override fun onShowNone() {}

    override fun onPointClicked() {}

    override fun onPointMoved(view: android.view.View) {}

    /** Annotation is allowed on the meeting (or not: a running one stops). */
    fun updateAnnotationEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (!enabled) stopAnnotation()
    }

    override fun isAnnotationActive(): Boolean = annotationView != null

    override fun hasAnnotationContent(): Boolean = annotationView != null

    override fun drawAnnotation(bitmap: Bitmap, canvas: Canvas) = drawAnnotationLayer(canvas)

    override fun drawAnnotationLayer(canvas: Canvas) {
        annotationView?.draw(canvas)
    }

    override fun applyAnnotationState(state: CapturingFrameState) {
        Logger2.info(TAG, "[applyAnnotationState] state:$state")
    }

    /** The last frame, annotation included. */
    fun getAnnotationBitmap(): Bitmap? = host.getCapturedBitmap()

    fun handleRequestPermissionResult(result: RequestPermissionResult) {
        AnnoManager.getInstance().getLiveDataHub()?.getPermissionResult()?.setValue(result)
    }

    fun onToolbarVisibilityChanged(isVisible: Boolean) {
        annotationView?.visibility = if (isVisible) android.view.View.VISIBLE else android.view.View.GONE
    }

    fun setToolbarHeight(toolbarHeight: Int) {
        annotationView?.setPadding(0, 0, 0, toolbarHeight)
    }

    fun onWbPageChanged(info: WbPageChangedInfo) = host.requestRecapture()

    override fun onRepaintAnno() = host.requestRecapture()

    override fun beforeUISwitchState(state: AnnoUIState) {
    }

    override fun getShareContentBitmap(): Bitmap? = host.getCapturedBitmap()

    companion object {
        private const val TAG = "ShareAnnotationDelegate"
    }
}
