package us.zoom.component.businessline.meeting.feature.share.outer.ui.viewmodel

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import us.zoom.proguard.Logger2
import us.zoom.proguard.ScreenShareStatusManager

/**
 * The share-out page's frames: the cached bitmap each frame is drawn into, when a frame is wanted
 * (a recapture, the controller's request, or, for live content such as the camera and web pages,
 * every [FRAME_PERIOD_MS] while capturing and not paused), and handing each frame to the share engine.
 */
class ShareOutUiViewModel : ViewModel() {

    private var cachedBitmap: Bitmap? = null
    private var cachedCanvas: Canvas? = null
    private var cacheWidth = 0
    private var cacheHeight = 0
    private var isStaticContent = false
    private var isWebContent = false
    private var paused = false
    private var captureJob: Job? = null
    private val frameRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun getCachedBitmap(): Bitmap? = cachedBitmap

    fun getCachedCanvas(): Canvas? = cachedCanvas

    fun getFeedFrameFlow(): Flow<Unit> = merge(frameRequests, ScreenShareStatusManager.instance.notifications.frameRequests())

    fun recapture() {
        frameRequests.tryEmit(Unit)
    }

    fun startCapture() {
        paused = false
        captureJob?.cancel()
        captureJob = viewModelScope.launch {
            recapture()
            while (isActive) {
                delay(FRAME_PERIOD_MS)
                if (!paused && (!isStaticContent || isWebContent)) recapture()
            }
        }
    }

    fun pauseCapture() {
        paused = true
    }

    fun resumeCapture() {
        paused = false
        recapture()
    }

    fun stopCapture() {
        captureJob?.cancel()
        captureJob = null
    }

    fun setStaticContent(static: Boolean) {
        isStaticContent = static
    }

    fun setWebContent(web: Boolean) {
        isWebContent = web
    }

    fun updateCacheSize(width: Int, height: Int) {
        cacheWidth = width
        cacheHeight = height
    }

    /** Makes the cached bitmap [width] x [height] (a new one when the size changed) and lets [draw] lay its background; false when no bitmap could be made. */
    fun prepareCachedBitmap(width: Int, height: Int, draw: (Bitmap, Canvas) -> Unit): Boolean {
        var bitmap = cachedBitmap
        if (bitmap == null || bitmap.width != width || bitmap.height != height) {
            bitmap = try {
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            } catch (e: OutOfMemoryError) {
                Logger2.error(TAG, "[prepareCachedBitmap] $width x $height: $e")
                return false
            }
            cachedBitmap?.recycle()
            cachedBitmap = bitmap
            cachedCanvas = Canvas(bitmap)
        }
        draw(bitmap, cachedCanvas ?: return false)
        return true
    }

    /** Hands the drawn frame to the share engine. */
    fun feedFrame(bitmap: Bitmap) {
        ScreenShareStatusManager.instance.di.shareStatus().sendFrame(bitmap)
    }

    override fun onCleared() {
        stopCapture()
        cachedBitmap?.recycle()
        cachedBitmap = null
        cachedCanvas = null
    }

    companion object {
        private const val TAG = "ShareOutUiViewModel"
        private const val FRAME_PERIOD_MS = 100L
    }
}
