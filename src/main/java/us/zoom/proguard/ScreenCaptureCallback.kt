package us.zoom.proguard

import java.nio.ByteBuffer

/** Hears a screen capture: each frame (its size, row stride, the crop rectangle and the pixels), and the projection's end. */
interface ScreenCaptureCallback {
    fun onFrame(
        orientation: Int, rotation: Int, stride: Int,
        x: Int, y: Int, dstWidth: Int, dstHeight: Int,
        buffer: ByteBuffer,
    )

    fun onMediaProjectionStop()
}
