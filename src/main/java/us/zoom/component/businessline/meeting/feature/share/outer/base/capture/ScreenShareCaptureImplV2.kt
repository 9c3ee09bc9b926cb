/*
 * Screen capture on top of ImageReaderSupporter that follows display size changes. On a change it
 * detaches the virtual display's surface, resizes the display and image reader, then re-checks
 * every 500 ms on the host handler until the capture size matches, and only then reattaches the
 * reader's surface. A MediaProjection callback registered in onProjectionReady sends projection
 * stop to the capture callback on the main thread. Both stop and onWorkThreadStop cancel the
 * pending check and clear the image reader cache, but only stop also unregisters the callback and
 * clears the virtual display.
 */
package us.zoom.component.businessline.meeting.feature.share.outer.base.capture

import android.media.projection.MediaProjection
import android.os.Handler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import us.zoom.proguard.CaptureHost
import us.zoom.proguard.Logger2
import us.zoom.proguard.ScreenCapture
import us.zoom.proguard.ScreenCaptureCallback

/**
 * Screen capture that resizes the VirtualDisplay when the acquired image size changes.
 */
class ScreenShareCaptureImplV2(private val captureCallback: ScreenCaptureCallback,
                               private val host: CaptureHost) : ImageReaderSupporter(captureCallback, host), ScreenCapture {
    companion object {
        /**
         * Log tag
         */
        private const val TAG = "ScreenShareCaptureImplV2"

        /**
         * Wait before checking whether the resized display matches the capture size; it is also
         * the retry interval.
         */
        private const val REFRESH_DELAY_MS = 500L
    }

    /**
     * Created once, so the object that stop unregisters is the same one registered in
     * onProjectionReady.
     */
    private val mediaProjectionCallback: MediaProjection.Callback by lazy(LazyThreadSafetyMode.NONE) {
        MediaProjectionCallbackImpl(this)
    }

    /**
     * Created once, so removeCallbacks finds and cancels the exact instance posted earlier.
     */
    private val virtualDisplayRunnable: Runnable by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        SurfaceUpdateRunnable(this)
    }

    override fun getDpi(): Int {
        return 9
    }

    override fun onDisplaySizeChanged(newDisplayWidth: Int, newDisplayHeight: Int) {
        Logger2.e(TAG, "[onAcquiredImageSizeNotMatched] newSize:($newDisplayWidth X $newDisplayHeight)")
        fun reCreate() {
            // With no virtual display, nothing is resized and no check is scheduled.
            val existingVirtualDisplay = getVirtualDisplay() ?: return

            // Detach the surface until the new size has settled
            existingVirtualDisplay.setSurface(null)
            existingVirtualDisplay.resize(newDisplayWidth, newDisplayHeight, host.getDensityDpi())
            acquireImageReader(newDisplayWidth, newDisplayHeight)
            host.handler?.run {
                // Removing the pending check first keeps only one queued, so each new size change
                // restarts the 500 ms wait.
                removeCallbacks(virtualDisplayRunnable)
                postDelayed(
                    virtualDisplayRunnable,
                    REFRESH_DELAY_MS)
            }
        }

        reCreate()
    }

    override fun stop() {
        Logger2.e(TAG, "[stop]")
        // If the host has no media projection, the unregister step is skipped.
        host.getMediaProjection()?.run {
            unregisterCallback(mediaProjectionCallback)
        }
        clearVirtualDisplay()
        host.handler?.run {
            removeCallbacks(virtualDisplayRunnable)
        }

        clearImageReaderCache()
    }

    /**
     * Leaves the virtual display and projection callback in place, unlike stop.
     */
    override fun onWorkThreadStop() {
        Logger2.e(TAG, "[onWorkThreadStop]")
        host.handler?.run {
            removeCallbacks(virtualDisplayRunnable)
        }

        clearImageReaderCache()
    }

    override fun constructVirtualDisplay() {
        Logger2.e(TAG, "[constructVirtualDisplayer]")
        createVirtualDisplay()
    }

    override fun onProjectionReady(
        mediaProjection: MediaProjection,
        handler: Handler) {
        // The callback methods run on the given handler.
        mediaProjection.registerCallback(mediaProjectionCallback, handler)
    }

    private class SurfaceUpdateRunnable(private val owner: ScreenShareCaptureImplV2) : Runnable {
        override fun run() {
            // The host metrics are refreshed before the capture size is read and compared with
            // isSizeMatching.
            owner.host.onDisplayMetricsChanged()

            with(owner.host.getCaptureSize()) {
                val imageWidth = first
                val imageHeight = second
                val match = owner.isSizeMatching(imageWidth, imageHeight)
                if (match) {
                    Logger2.e(TAG, "[setVirtualDisplaySurfaceRunnable] apply")

                    val existingVirtualDisplay = owner.getVirtualDisplay() ?: return

                    // The matching branch reposts nothing, so the check loop ends here. A null
                    // imageReader leaves the surface detached.
                    existingVirtualDisplay.setSurface(owner.imageReader?.surface)
                } else {
                    Logger2.e(TAG, "[setVirtualDisplaySurfaceRunnable] reset")

                    // Size still differs: resize again and check later
                    val existingVirtualDisplay = owner.getVirtualDisplay() ?: return
                    // For example, if the display was resized to 1080 x 2400 but the host now
                    // reports 2400 x 1080, the display and reader are resized again to 2400 x
                    // 1080.
                    existingVirtualDisplay.resize(imageWidth, imageHeight, owner.host.getDensityDpi())
                    owner.acquireImageReader(imageWidth, imageHeight)
                    // Reposts itself, so checks repeat every 500 ms until the size matches or the
                    // virtual display is gone.
                    owner.host.handler?.run {
                        postDelayed(
                            this@SurfaceUpdateRunnable,
                            REFRESH_DELAY_MS)
                    }
                }
            }
        }
    }

    private class MediaProjectionCallbackImpl(private val owner:ScreenShareCaptureImplV2) : MediaProjection.Callback() {
        override fun onStop() {
            Logger2.e(TAG, "[mediaProjectionCallback] onStop")

            // Hops from the projection handler to the main thread through a new scope for each
            // stop.
            CoroutineScope(Dispatchers.Main).launch {
                owner.captureCallback.onMediaProjectionStop()
            }
        }

        /**
         * Called when the MediaProjection is configured to capture single task content
         * and the size of that task's content changes.
         *
         * @param width The new width of the recorded task's content in pixels.
         * @param height The new height of the recorded task's content in pixels.
         */
        override fun onCapturedContentResize(width: Int, height:Int){
            // Only logged; a content resize does not trigger onDisplaySizeChanged here.
            Logger2.e(TAG, "[mediaProjectionCallback] onCapturedContentResize:($width,$height)")
        }

        /**
         * Called when the MediaProjection is configured to capture single task content
         * and this task becomes visible for the user or hides from it.
         */
        override fun onCapturedContentVisibilityChanged(isVisible: Boolean){
            Logger2.e(TAG, "[mediaProjectionCallback] onCapturedContentVisibilityChanged, isVisible:$isVisible")
        }
    }
}
