package com.belrozo.nydus.camera

import android.hardware.Camera

/** The device's cameras, by the ids the meeting engine uses (their indexes as strings). */
object ZMCameraMgr {

    /** The camera's [ZMCameraCharacteristic] facing, or -1 for an id the device has no camera for. */
    @JvmStatic
    fun getCameraFacing(cameraId: String?): Int {
        val index = cameraId?.toIntOrNull() ?: return -1
        if (index < 0 || index >= Camera.getNumberOfCameras()) return -1
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(index, info)
        return info.facing
    }

    /** Whether the device has a camera torch. */
    @JvmStatic
    fun isSupportFlashlight(): Boolean =
        us.zoom.libtools.ZmBaseApplication.getAppContext()?.packageManager
            ?.hasSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_FLASH) == true
}
