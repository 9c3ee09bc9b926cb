/*
 * Shows the join flow's video-preview page on a set-up meeting screen and reads which camera its
 * render view is running. previewCamera creates the page for VIDEO_PREVIEW and calls
 * onPageCreated. It composes the page in a ComposeView added to the screen's page container, idles
 * the main looper and returns the render view by id. The camera permission is granted or denied
 * before previewCamera is called, since the page is only built and composed there.
 */
package us.zoom.component.features.joinflow.avpreview

import android.Manifest
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.belrozo.videobox.confapp.joinflow.ZmJoinFlowHelperOld
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.component.features.joinflow.JOIN_FLOW_TYPE
import us.zoom.component.features.joinflow.avpreview.ui.ZmPreviewCameraRenderView
import us.zoom.proguard.CameraSelector
import us.zoom.videomeetings.R

/** The join flow's video preview page shows my camera, with the camera permission only. */
@RunWith(RobolectricTestRunner::class)
class PreviewCameraTest {

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    /** Shows the preview page over the meeting's pages, as the meeting screen shows a join-flow page. */
    private fun previewCamera(screen: ZmConfActivity): ZmPreviewCameraRenderView {
        // Throws a NullPointerException if no page is created for this type.
        val page = ZmJoinFlowHelperOld.createDisplayPage(JOIN_FLOW_TYPE.VIDEO_PREVIEW, screen)!!
        page.onPageCreated()
        screen.findViewById<ViewGroup>(R.id.confPageContainer).addView(ComposeView(screen).apply {
            setContent { page.Content() }
        })
        // Runs composition, so the render view is in the hierarchy when it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return screen.findViewById(R.id.previewCameraView)
    }

    @Test
    fun previewPageShowsMyCamera() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = controller.get()
        shadowOf(screen.application).grantPermissions(Manifest.permission.CAMERA)

        val camera = previewCamera(screen)

        // With the permission granted, the view runs the camera the selector names as current.
        assertEquals(CameraSelector.getCurrentCameraId(), camera.getRunningCameraId())
        controller.destroy()
        // Releases the helper's page for this type once the screen is destroyed.
        ZmJoinFlowHelperOld.release(JOIN_FLOW_TYPE.VIDEO_PREVIEW)
    }

    @Test
    fun withoutCameraPermissionThePreviewShowsNoCamera() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        shadowOf(controller.get().application).denyPermissions(Manifest.permission.CAMERA)

        // With the permission denied no camera is running, so the id is null.
        assertNull(previewCamera(controller.get()).getRunningCameraId())
        controller.destroy()
        ZmJoinFlowHelperOld.release(JOIN_FLOW_TYPE.VIDEO_PREVIEW)
    }
}
