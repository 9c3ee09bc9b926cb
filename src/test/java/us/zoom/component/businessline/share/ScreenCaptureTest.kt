package us.zoom.component.businessline.share

import android.app.Activity
import android.content.Intent
import android.hardware.display.DisplayManager
import android.os.Binder
import android.os.Bundle
import android.os.IInterface
import android.os.Looper
import com.belrozo.videobox.conference.ui.ZmConfActivity
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPowerManager
import start.click
import start.composeNodes
import us.zoom.component.businessline.MeetingShareTest
import us.zoom.component.sdk.meetingsdk.sink.share.ZmShareUISink
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ShareServiceLocator
import us.zoom.proguard.ShareStateHub
import us.zoom.videomeetings.R

/** Share > Screen captures the screen once the user lets it (a virtual display feeds the capture, the screen stays on) until the engine stops my share. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MeetingShareTest.ShareEngine::class])
class ScreenCaptureTest {

    companion object {
        /** The system's callback of the last projection granted. */
        var projectionCallback: Any? = null

        /** The consent's answer when the user lets the screen be captured: it carries the projection's token. */
        fun captureGranted(): Intent {
            val type = Class.forName("android.media.projection.IMediaProjection")
            val binder = Binder()
            val projection = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
                when (method.name) {
                    "asBinder" -> binder
                    "start" -> { projectionCallback = args[0]; null }
                    "equals" -> self === args[0]
                    "hashCode" -> System.identityHashCode(self)
                    else -> method.returnType.takeIf { it.isPrimitive && it != Void.TYPE }
                        ?.let { java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(it, 1), 0) }
                }
            } as IInterface
            binder.attachInterface(projection, type.name)
            return Intent().putExtras(Bundle().apply { putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder) })
        }
    }

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    @After
    fun noShare() {
        ShareStateHub.states.update(false)
        MeetingShareTest.ShareEngine.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The capture works on its own thread: waits until [done]. */
    private fun eventually(done: () -> Boolean): Boolean {
        repeat(100) {
            idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    private fun captureDisplay() = RuntimeEnvironment.getApplication().getSystemService(DisplayManager::class.java)
        .displays.firstOrNull { it.name == "ScreenSharing" }

    /** Share > Screen on the meeting screen, and the consent answered [result]. */
    private fun shareScreen(result: Int, data: Intent?): ActivityController<ZmConfActivity> {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = controller.get()
        pickOnShareSheet(screen, "Screen")
        shadowOf(screen).nextStartedActivityForResult?.let { shadowOf(screen).receiveResult(it.intent, result, data) }
        idle()
        return controller
    }

    private fun engineStopsMyShare() {
        ZmShareUISink.OnStopSendShare(ConfInstCodec.encode(ConfInstInfo(1, 0)), "port")
        idle()
    }

    @Test
    fun theCaptureRunsUntilStopShare() {
        val controller = shareScreen(Activity.RESULT_OK, captureGranted())
        assertTrue(eventually { captureDisplay() != null })
        val wakeLock = ShadowPowerManager.getLatestWakeLock()
        assertTrue(wakeLock.isHeld)

        composeNodes(controller.get().findViewById(R.id.confToolbar)).click("Stop share")
        idle()
        engineStopsMyShare()
        assertTrue(eventually { captureDisplay() == null })
        assertFalse(wakeLock.isHeld)
        assertNull(ShareServiceLocator.di.sharePresenter().screenHelper.mediaProjection)
        controller.destroy()
    }

    /** A refused consent stops my share; a share the engine refuses asks for no capture; either way nothing is captured. */
    @Test
    fun noCaptureWhenTheUserOrTheEngineRefuses() {
        shareScreen(Activity.RESULT_CANCELED, null).destroy()
        assertFalse(ShareStateHub.states.stateFlow.value)

        MeetingShareTest.ShareEngine.takesScreenShare = false
        val controller = shareScreen(Activity.RESULT_OK, captureGranted())
        assertFalse(ShareStateHub.states.stateFlow.value)
        assertNull(ShareServiceLocator.di.sharePresenter().screenHelper.mediaProjection)
        assertNull(captureDisplay())
        controller.destroy()
    }

    /** The system ends the projection (e.g. from its cast notice): my share stops at the engine, and its stop ends the capture. */
    @Test
    fun theSystemEndingTheProjectionStopsMyShare() {
        val controller = shareScreen(Activity.RESULT_OK, captureGranted())
        assertTrue(eventually { captureDisplay() != null })
        assertNotNull(projectionCallback)
        Class.forName("android.media.projection.IMediaProjectionCallback").getMethod("onStop").invoke(projectionCallback)
        assertTrue(eventually { !ShareStateHub.states.stateFlow.value })
        engineStopsMyShare()
        assertTrue(eventually { captureDisplay() == null })
        controller.destroy()
    }
}

/** Share > [entry] on the meeting [screen]: the toolbar's Share opens the share sheet, and the entry is tapped. */
internal fun pickOnShareSheet(screen: ZmConfActivity, entry: String) {
    composeNodes(screen.findViewById(R.id.confToolbar)).click("Share")
    shadowOf(Looper.getMainLooper()).idle()
    composeNodes(screen.supportFragmentManager.findFragmentByTag("ShareActionSheetBottomSheet")!!.requireView()).click(entry)
    shadowOf(Looper.getMainLooper()).idle()
}
