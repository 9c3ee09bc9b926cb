package us.zoom.proguard

import android.content.Context
import us.zoom.component.businessline.meeting.feature.share.outer.ui.view.CameraRenderView

/** Shows the shared camera (CameraRenderView); switching the camera pauses the frames until it runs again. */
class CameraShareView(
    private val pauseDrawFrame: () -> Unit,
    context: Context,
) : ShareOutView(context) {

    var cameraId: String? = null
        private set

    init {
        addView(CameraRenderView(context), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setCameraId(id: String) {
        cameraId = id
    }

    fun switchCamera(id: String) {
        if (id == cameraId) return
        pauseDrawFrame()
        cameraId = id
    }

    override fun isAnnotationEnabled(): Boolean = false
}
