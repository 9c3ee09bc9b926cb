package us.zoom.proguard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

/** Annotation over my share-out content, as the share-out page's controller drives it. */
interface ShareAnnotationHandler {
    fun isAnnotationActive(): Boolean

    fun disableAnnotation()

    /** The page's content container, where the annotation view goes. */
    fun attachAnnotationView(rootView: FrameLayout, lifecycleOwner: LifecycleOwner, context: Context)

    /** New content shows in [baseShareOutView]. */
    fun startAnnotation(info: ShareCommand, baseShareOutView: ShareOutView)

    /** Draws the annotation into a frame of the content. */
    fun drawAnnotation(bitmap: Bitmap, canvas: Canvas)

    fun drawAnnotationLayer(canvas: Canvas)

    fun applyAnnotationState(state: CapturingFrameState)

    fun hasAnnotationContent(): Boolean
}

/** What the annotation lends from the page that shows my share-out content. */
interface ShareAnnotationHost {
    fun getHostLifecycleOwner(): LifecycleOwner?

    fun getHostActivity(): FragmentActivity?

    fun getCaptureCanvas(): Canvas?

    fun getCapturedBitmap(): Bitmap?

    /** Asks for a new frame (the annotation changed). */
    fun requestRecapture()
}

/** Hears the meeting toolbar's changes that the share-out page lays itself out around. */
interface ShareOutToolbarListener {
    fun onFlashLightButtonNeedRefresh()

    fun onToolbarVisibilityChanged(isVisible: Boolean)

    fun setToolbarHeight(toolbarHeight: Int)
}

/** A permission answer for saving the annotation. */
typealias RequestPermissionResult = AnnoLiveDataHub.PermissionResult

/** Annotation on the shown share started or shut down. */
typealias AnnotateStatus = AnnotateStatusEvent

/** The whiteboard page that annotation shows now, as the engine reports it (OnAnnotationPageChanged). */
data class WbPageChangedInfo(val curPageIndex: Int, val totalPageNum: Int)

/** The annotation live data of the meeting screen that a page observes, taken away again with [removeObservers]. */
class AnnotationLiveDataHelper : BaseAddOrRemoveConfLiveData()
