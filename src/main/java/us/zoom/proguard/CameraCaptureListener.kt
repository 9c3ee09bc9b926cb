package us.zoom.proguard

/** Hears the camera that the video engine captures from close, disconnect or fail. */
interface CameraCaptureListener {
    fun onCameraClose(cameraId: String)

    fun onCameraDisconnected(cameraId: String)

    fun onCameraError(cameraId: String, error: Int)
}
