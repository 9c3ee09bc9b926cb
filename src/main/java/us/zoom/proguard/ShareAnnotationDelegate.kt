package us.zoom.proguard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import us.zoom.component.sdk.annotatedef.def.AnnoUIState
import us.zoom.feature.annotate.containerview.AnnoContainerView

/**
 * Annotation over my share-out content: while annotation runs, the annotation view
 * ([AnnoContainerView]: toolbar and canvas) lies over the content in the page's container, and its
 * drawing goes into each frame.
 */
class ShareAnnotationDelegate(private val host: ShareAnnotationHost) : ShareAnnotationHandler, AnnoShareContentListener {
    private var rootView: FrameLayout? = null
    private var annotationView: AnnoContainerView? = null
    private var enabled = true

    override fun attachAnnotationView(rootView: FrameLayout, lifecycleOwner: LifecycleOwner, context: Context) {
        this.rootView = rootView
    }

    override fun startAnnotation(info: ShareCommand, baseShareOutView: ShareOutView) {
        Logger2.info(TAG, "[startAnnotation] info:$info")
        closeAnnotationView()
    }

    fun stopAnnotation() = closeAnnotationView()

    override fun disableAnnotation() = stopAnnotation()

    fun release() {
        closeAnnotationView()
        rootView = null
    }

    /** Annotation started (the view shows over the content) or shut down. */
    fun onAnnotateStatusChanged(status: AnnotateStatus) {
        if (status.isShutDown()) {
            closeAnnotationView()
            return
        }
        val root = rootView ?: return
        val owner = host.getHostLifecycleOwner() ?: return
        if (!enabled || annotationView != null) return
        annotationView = AnnoContainerView(root.context).also {
            it.bindLifecycleOwner(owner)
            it.setShareContentViewListener(this)
            root.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        host.requestRecapture()
    }

    fun closeAnnotationView() {
        val view = annotationView ?: return
        annotationView = null
        rootView?.removeView(view)
        host.requestRecapture()
    }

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
