package com.belrozo.nydus.camera

import android.hardware.Camera

/** The facing of a device camera, as the camera manager reports it. */
object ZMCameraCharacteristic {
    const val FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK
    const val FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT
}
