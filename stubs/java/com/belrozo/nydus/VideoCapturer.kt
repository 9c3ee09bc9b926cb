// Stand-in for the video engine's camera capturer (the Java side of the "nydus" native library, which is
// not in the tree). Under it no camera is open, so getCamera() answers null.
package com.belrozo.nydus

import us.zoom.proguard.CameraCaptureListener

/** The video engine's camera capturer. */
class VideoCapturer private constructor() {

    /** The camera the engine captures from now; none under the stand-in. */
    fun getCamera(): Camera? = null

    /** A camera the engine captures from; its capture callbacks hear it close, disconnect or fail. */
    interface Camera {
        fun addCameraCaptureCallback(listener: CameraCaptureListener)

        fun removeCameraCaptureCallback(listener: CameraCaptureListener)
    }

    companion object {
        private val instance = VideoCapturer()

        @JvmStatic
        fun getInstance(): VideoCapturer = instance
    }
}
