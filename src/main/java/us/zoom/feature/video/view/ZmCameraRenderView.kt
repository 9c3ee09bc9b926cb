package us.zoom.feature.video.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import us.zoom.common.render.views.ZmSingleRenderView
import us.zoom.common.render.units.ZmBaseRenderUnit

/**
 * A view that shows a device camera in its drawing unit. Subclasses subscribe the unit to the camera
 * with whoever runs the camera; a turn of the display is passed on while the camera runs.
 */
abstract class ZmCameraRenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ZmSingleRenderView(context, attrs) {

    private var runningCameraId: String? = null

    abstract fun subscribeCamera(unit: ZmBaseRenderUnit, cameraId: String): Boolean

    abstract fun unsubscribeCamera(unit: ZmBaseRenderUnit): Boolean

    /** action: the display's rotation (Surface.ROTATION_*). */
    abstract fun rotateCamera(unit: ZmBaseRenderUnit, action: Int): Boolean

    /** The camera the view shows, or null when none runs. */
    fun getRunningCameraId(): String? = runningCameraId

    fun startCamera(cameraId: String) {
        runWhenRendererReady {
            val unit = mRenderingUnit ?: return@runWhenRendererReady
            if (subscribeCamera(unit, cameraId)) {
                runningCameraId = cameraId
            }
        }
    }

    override fun stopRunning() {
        val unit = mRenderingUnit
        if (runningCameraId != null && unit != null) {
            unsubscribeCamera(unit)
        }
        runningCameraId = null
        super.stopRunning()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val unit = mRenderingUnit ?: return
        if (runningCameraId != null) {
            rotateCamera(unit, display?.rotation ?: 0)
        }
    }
}
