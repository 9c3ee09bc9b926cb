package us.zoom.proguard

import android.media.projection.MediaProjection
import android.os.Handler

/**
 * What a screen capture gets from the screen share that runs it: the capture size (refreshed from
 * the display's metrics), the projection and density, whether the screen is large (its capture is
 * halved), the share's crop value and the work thread's handler.
 */
interface CaptureHost {
    fun getCaptureSize(): Pair<Int, Int>

    fun getMediaProjection(): MediaProjection?

    fun getDensityDpi(): Int

    fun isLargeScreen(): Boolean

    /** Reads the display's metrics again (the capture size follows them). */
    fun onDisplayMetricsChanged()

    /** The share's capture value: the width cropped off each side of a frame. */
    val repositoryValue: Int

    /** The work thread's handler, null before the thread runs and after it stops. */
    val handler: Handler?
}
