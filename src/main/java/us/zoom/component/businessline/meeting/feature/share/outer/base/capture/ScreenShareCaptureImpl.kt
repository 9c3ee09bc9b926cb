/*
 * Provides a ScreenCapture built on ImageReaderSupporter. constructVirtualDisplay starts capture.
 * A frame size mismatch releases the display and marks a pending resize, so the next stopped
 * callback rebuilds the display at the host's new size. stop releases the display and closes all
 * cached readers, while onWorkThreadStop closes only the readers.
 */
package us.zoom.component.businessline.meeting.feature.share.outer.base.capture

import us.zoom.proguard.CaptureHost
import us.zoom.proguard.Logger2
import us.zoom.proguard.ScreenCapture
import us.zoom.proguard.ScreenCaptureCallback

class ScreenShareCaptureImpl(
    screenCaptureCallback: ScreenCaptureCallback,
    host: CaptureHost
) : ImageReaderSupporter(screenCaptureCallback, host), ScreenCapture {

    companion object {
        private const val TAG5 = "ScreenShareCaptureImplV1"
        const val DEFAULT_DPI = 8
    }

    /**
     * Set by onDisplaySizeChanged and consumed by onVirtualDisplayStopped; a stop without a
     * pending resize does not recreate the display.
     */
    private var pendingResize = false


    override fun onWorkThreadStop() {
        Logger2.d(TAG5, "[onWorkThreadStop]")
        try {
            clearImageReaderCache()
        } catch (e: Exception) {
            Logger2.e(TAG5, "[onWorkThreadStop] error:$e")
        }
    }

    override fun constructVirtualDisplay() {
        Logger2.d(TAG5, "[constructVirtualDisplayer]")
        createVirtualDisplay()
    }

    /**
     * The passed size is unused, because createVirtualDisplay reads the size from the host again.
     * Resetting the count logs the first five frames at the new size.
     */
    override fun onDisplaySizeChanged(newDisplayWidth: Int, newDisplayHeight: Int) {
        Logger2.d(TAG5, "[onAcquiredImageSizeNotMatched]")
        // the display is recreated once it reports being stopped
        pendingResize = true
        clearVirtualDisplay()
        resetLogCount()
    }

    override fun onVirtualDisplayStopped() {
        Logger2.d(TAG5, "[onVirtualDisplayStopped]")
        if (pendingResize) {
            pendingResize = false
            createVirtualDisplay()
        }
    }

    override fun stop() {
        Logger2.d(TAG5, "[stop]")
        try {
            clearVirtualDisplay()
            clearImageReaderCache()
        } catch (e: Exception) {
            Logger2.e(TAG5, "[stop] error:$e")
        }
    }

    /**
     * The returned value becomes the flags argument of createVirtualDisplay.
     */
    override fun getDpi(): Int {
        return DEFAULT_DPI
    }
}
