package us.zoom.proguard

import android.hardware.Camera
import com.belrozo.nydus.camera.ZMCameraCharacteristic
import com.belrozo.nydus.camera.ZMCameraMgr

/** Which device camera the meeting's video uses: the front one until the user switches. */
object CameraSelector {

    private var currentCameraId: String? = null

    @JvmStatic
    fun getCurrentCameraId(): String {
        currentCameraId?.let { return it }
        val front = (0 until Camera.getNumberOfCameras()).firstOrNull {
            ZMCameraMgr.getCameraFacing(it.toString()) == ZMCameraCharacteristic.FACING_FRONT
        } ?: 0
        return front.toString()
    }

    @JvmStatic
    fun setCurrentCameraId(cameraId: String) {
        currentCameraId = cameraId
    }
}
