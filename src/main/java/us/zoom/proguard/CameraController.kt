package us.zoom.proguard

import android.graphics.Point
import android.hardware.Camera
import android.view.SurfaceHolder

/** The scanner's camera (the back camera): preview on a surface, one preview frame at a time. */
@Suppress("DEPRECATION")
class CameraController {
    private var camera: Camera? = null
    private var previewing = false

    /** Opens the camera with its preview on [holder]; false when no camera can be opened. */
    fun open(holder: SurfaceHolder): Boolean {
        val opened = camera ?: try {
            Camera.open()
        } catch (e: RuntimeException) {
            Logger2.error("CameraController", "open camera failed", e)
            null
        } ?: return false
        camera = opened
        opened.setPreviewDisplay(holder)
        opened.startPreview()
        previewing = true
        return true
    }

    /** Hands the next preview frame (NV21) with its size to [onFrame]. */
    fun requestFrame(onFrame: (ByteArray, Int, Int) -> Unit) {
        val opened = camera ?: return
        if (!previewing) return
        opened.setOneShotPreviewCallback { data, cam ->
            val size = cam.parameters.previewSize ?: return@setOneShotPreviewCallback
            if (data != null) onFrame(data, size.width, size.height)
        }
    }

    fun getPreviewSize(): Point? = camera?.parameters?.previewSize?.let { Point(it.width, it.height) }

    fun setTorch(on: Boolean) {
        val opened = camera ?: return
        val params = opened.parameters
        params.flashMode = if (on) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
        opened.parameters = params
    }

    fun stop() {
        if (previewing) {
            camera?.stopPreview()
            previewing = false
        }
    }

    fun release() {
        camera?.release()
        camera = null
        previewing = false
    }
}
