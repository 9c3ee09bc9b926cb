package us.zoom.proguard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * The share-out page's controller, one per activity: it keeps the content view now shown and its
 * container, lays the frame's background and the overlay (an annotation layer, when one is set)
 * around the content, and asks for frames.
 */
class ShareOutController private constructor(private val activity: FragmentActivity) {

    private var container: FrameLayout? = null
    private var shareOutView: ShareOutView? = null
    private var contentInfo: ShareOutContentInfo? = null
    private var capturingFrameState: CapturingFrameState = CapturingFrameState.Stopped

    /** The annotation over the content (the page that wraps the share-out page sets it) and the toolbar's listener. */
    private var annotationHandler: ShareAnnotationHandler? = null
    private var toolbarListener: ShareOutToolbarListener? = null

    fun setAnnotationHandler(handler: ShareAnnotationHandler) {
        annotationHandler = handler
    }

    fun removeAnnotationHandler(handler: ShareAnnotationHandler) {
        if (annotationHandler === handler) annotationHandler = null
    }

    fun setToolbarListener(listener: ShareOutToolbarListener) {
        toolbarListener = listener
    }

    fun clearToolbarListener() {
        toolbarListener = null
    }

    /** The flashlight button's height, for the views that keep clear of it. */
    var flashLightButtonHeight: Int = 0
        private set

    fun initContainer(container: FrameLayout, lifecycleOwner: LifecycleOwner, context: Context) {
        Logger2.info(TAG, "[initContainer]")
        this.container = container
        annotationHandler?.attachAnnotationView(container, lifecycleOwner, context)
    }

    /** Asks the share-out page for a new frame. */
    fun refreshFrame() {
        ScreenShareStatusManager.instance.notifications.requestFrame()
    }

    fun onCapturingFrameStateChanged(state: CapturingFrameState) {
        Logger2.info(TAG, "[onCapturingFrameStateChanged] state:$state")
        capturingFrameState = state
        annotationHandler?.applyAnnotationState(state)
    }

    fun getCapturingFrameState(): CapturingFrameState = capturingFrameState

    /** The frame's background, under the content. */
    fun drawFrame(bitmap: Bitmap, canvas: Canvas) {
        canvas.drawColor(Color.BLACK)
    }

    /** Draws the annotation over the frame. */
    fun drawOverlay(canvas: Canvas?) {
        canvas?.let { annotationHandler?.drawAnnotationLayer(it) }
    }

    fun onShareOutViewChanged(info: ShareOutContentInfo, view: ShareOutView) {
        Logger2.info(TAG, "[onShareOutViewChanged] info:$info")
        contentInfo = info
        shareOutView = view
        annotationHandler?.startAnnotation(info, view)
    }

    fun clearShareOutView() {
        annotationHandler?.disableAnnotation()
        contentInfo = null
        shareOutView = null
    }

    fun getShareOutView(): ShareOutView? = shareOutView

    /** Whether the page's activity is on screen. */
    fun isActive(): Boolean = activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /** Whether the share engine holds my share paused: frames then carry no content. */
    fun isInterrupted(): Boolean = ScreenShareStatusManager.instance.di.shareStatus().isSharePaused

    fun updateFlashLightButtonHeight(height: Int) {
        flashLightButtonHeight = height
    }

    companion object {
        private const val TAG = "ShareOutController"
        private val controllers = HashMap<FragmentActivity, ShareOutController>()

        /** The activity's controller, made on first use and dropped when the activity is destroyed. */
        fun getInstance(activity: FragmentActivity): ShareOutController =
            controllers.getOrPut(activity) {
                ShareOutController(activity).also {
                    activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            controllers.remove(activity)
                        }
                    })
                }
            }

        fun fromActivity(activity: FragmentActivity): ShareOutController = getInstance(activity)
    }
}
