package us.zoom.component.businessline.share

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.belrozo.videobox.conference.ui.ZmConfActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import start.click
import start.composeNodes
import start.texts
import us.zoom.component.businessline.meeting.feature.sharescreen.view.ShareScreenFuncBar
import us.zoom.component.sdk.meetingsdk.sink.share.ZmShareUISink
import us.zoom.feature.annotate.sharescreen.ShareScreenDrawContainerView
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ShareStateHub
import us.zoom.videomeetings.R

/** A screen share from the meeting screen: once the user lets the screen be captured, the floating bar shows over other apps until the share stops. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [us.zoom.component.businessline.MeetingShareTest.ShareEngine::class])
class ScreenShareBarTest {

    @Before
    fun setUp() {
        start.AppStarter.freeComposeFrames()
        ShadowSettings.setCanDrawOverlays(true)
    }

    private val screens = mutableListOf<ActivityController<ZmConfActivity>>()

    /** A check that failed left its meeting screen open: closing it ends the capture, so the next test starts with none. */
    @After
    fun noShare() {
        screens.filterNot { it.get().isDestroyed }.forEach { it.destroy() }
        ShareStateHub.states.update(false)
    }

    private fun wm() = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(WindowManager::class.java)

    private fun bars(): List<ShareScreenFuncBar> =
        Shadow.extract<ShadowWindowManagerImpl>(wm()).views.filterIsInstance<ShareScreenFuncBar>()

    /** Share > Screen on the meeting screen, and the capture answered [result]. */
    private fun shareScreen(result: Int): ActivityController<ZmConfActivity> {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        screens += controller
        val screen = controller.get()
        pickOnShareSheet(screen, "Screen")
        val ask = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(ask.intent, result, ScreenCaptureTest.captureGranted())
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    @Test
    fun theBarShowsWhileIShareAndItsStopShareEndsTheShare() {
        val controller = shareScreen(Activity.RESULT_OK)
        val bar = bars().single()
        val annotate = bar.findViewById<View>(R.id.btnAnnotation)
        assertTrue(bar.texts().contains("Annotate"))

        // Annotate: the bar offers to stop annotating and the layer over the screen takes my drawing, each time.
        repeat(2) {
            annotate.performClick()
            assertTrue(bar.texts().contains("Stop annotating"))
            val layer = Shadow.extract<ShadowWindowManagerImpl>(wm()).views.filterIsInstance<ShareScreenDrawContainerView>().single()
            layer.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
            layer.layout(0, 0, 800, 1200)
            val now = SystemClock.uptimeMillis()
            assertTrue(layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 100f, 0)))
            annotate.performClick()
        }

        // Stop share ends my share; when the engine reports it stopped, the bar goes.
        bar.findViewById<View>(R.id.btnStopShare).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ShareStateHub.states.stateFlow.value)
        engineStopsMyShare()
        assertTrue(bars().isEmpty())
        controller.destroy()
    }

    /** Idle, the bar folds after 5 s to its toggle, and 5 s later moves mostly off screen; a tap brings it back. */
    @Test
    fun anIdleBarFoldsThenHides() {
        val controller = shareScreen(Activity.RESULT_OK)
        val bar = bars().single()
        val toolBar = bar.findViewById<View>(R.id.toolBar)
        val toggle = bar.findViewById<View>(R.id.btnToggleToolbar)
        // The host leaves an overlay window's visibility at GONE; on a device the bar's window shows.
        bar.dispatchWindowVisibilityChanged(View.VISIBLE)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.GONE, toolBar.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue((bar.layoutParams as WindowManager.LayoutParams).x <= 0)
        assertEquals(0.6f, toggle.alpha, 0.01f)
        toggle.performClick()
        assertEquals(View.VISIBLE, toolBar.visibility)
        engineStopsMyShare()
        controller.destroy()
    }

    /** Turning the device keeps the meeting screen and the share; the folded bar opens again for the new orientation. */
    @Test
    fun aRotationReopensTheFoldedBar() {
        val controller = shareScreen(Activity.RESULT_OK)
        val toolBar = bars().single().findViewById<View>(R.id.toolBar)
        bars().single().dispatchWindowVisibilityChanged(View.VISIBLE)
        bars().single().findViewById<View>(R.id.btnToggleToolbar).performClick()  // folds it
        assertEquals(View.GONE, toolBar.visibility)

        val screen = controller.get()
        org.robolectric.RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange(org.robolectric.RuntimeEnvironment.getApplication().resources.configuration)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen === controller.get() && ShareStateHub.states.stateFlow.value)
        assertEquals(View.VISIBLE, toolBar.visibility)
        engineStopsMyShare()
        controller.destroy()
    }

    /** A refused capture stops the share; with both parts of the bar hidden by the SDK settings no bar shows. */
    @Test
    fun noBarWithoutCaptureOrWhenTheSettingsHideIt() {
        shareScreen(Activity.RESULT_CANCELED).destroy()
        assertFalse(ShareStateHub.states.stateFlow.value)
        assertTrue(bars().isEmpty())

        PreferenceUtil.saveBooleanValue("sdk_hide_screen_share_toolbar_annotation", true)
        PreferenceUtil.saveBooleanValue("sdk_hide_screen_share_toolbar_stopshare", true)
        try {
            val controller = shareScreen(Activity.RESULT_OK)
            assertTrue(ShareStateHub.states.stateFlow.value)
            assertTrue(bars().isEmpty())
            engineStopsMyShare()
            controller.destroy()
        } finally {
            PreferenceUtil.removeValue("sdk_hide_screen_share_toolbar_annotation")
            PreferenceUtil.removeValue("sdk_hide_screen_share_toolbar_stopshare")
        }
    }

    private fun engineStopsMyShare() {
        ZmShareUISink.OnStopSendShare(ConfInstCodec.encode(ConfInstInfo(1, 0)), "port")
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun View.texts(): List<String> =
        if (this is android.view.ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() }
        else listOfNotNull((this as? android.widget.TextView)?.text?.toString()?.takeIf { isShown })
}
