package us.zoom.component.businessline.share

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.click
import start.composeNodes
import start.texts
import us.zoom.component.businessline.meeting.feature.share.outer.ui.fragment.ShareOutUiFragment
import com.belrozo.videobox.conference.ui.share.dialog.ScreenShareModeSelectorDialog
import kotlinx.coroutines.runBlocking
import us.zoom.component.sdk.meetingsdk.sink.share.ZmShareUISink
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ExternalExecution
import us.zoom.proguard.MultipleImageShareView
import us.zoom.proguard.ScreenShareStatusManager
import us.zoom.proguard.ShareStateHub
import us.zoom.videomeetings.R

/** Photos picked for sharing (the share sheet's picker answers the meeting screen) become my share: the share-out page shows them until Stop share. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [us.zoom.component.businessline.MeetingShareTest.ShareEngine::class])
class MeetingShareOutTest {

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    @After
    fun noShare() = ShareStateHub.states.update(false)

    @Test
    fun pickedPhotosShowOnTheShareOutPage() {
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = screenController.get()
        val toolbar = screen.findViewById<View>(R.id.confToolbar)

        // The share sheet's photo picker (request 2110) answers the meeting screen with two photos.
        val photos = Intent().apply {
            clipData = ClipData.newRawUri("photos", Uri.parse("content://media/photo/1")).apply {
                addItem(ClipData.Item(Uri.parse("content://media/photo/2")))
            }
        }
        shadowOf(screen).callOnActivityResult(2110, Activity.RESULT_OK, photos)
        shadowOf(Looper.getMainLooper()).idle()

        // The share-out page shows them, a page each, and the toolbar offers Stop share.
        val scene = screen.supportFragmentManager.findFragmentByTag("user_share_presenter_fragment")!!
        val page = scene.childFragmentManager.findFragmentByTag(ShareOutUiFragment.TAG)!!
        val content = page.requireView().findViewById<FrameLayout>(R.id.shareOutUiContainer)
        assertTrue(content.getChildAt(0) is MultipleImageShareView)
        assertTrue(composeNodes(toolbar).texts().contains("Stop share"))

        composeNodes(toolbar).click("Stop share")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.supportFragmentManager.findFragmentByTag("user_share_presenter_fragment"))
        screenController.destroy()
    }

    /** The share setup (ShareCombineInitializer) hears the engine: when it stops sending my share, the share-out page closes. */
    @Test
    fun engineStoppingMyShareClosesTheShareOutPage() {
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = screenController.get()
        shadowOf(screen).callOnActivityResult(2110, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/photo/1")))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(screen.supportFragmentManager.findFragmentByTag("user_share_presenter_fragment"))

        ZmShareUISink.OnStopSendShare(ConfInstCodec.encode(ConfInstInfo(1, 0)), "port")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.supportFragmentManager.findFragmentByTag("user_share_presenter_fragment"))
        assertTrue(composeNodes(screen.findViewById(R.id.confToolbar)).texts().contains("Share"))
        screenController.destroy()
    }

    /** A share step that the presenter reports done goes on to the screen-share mode selector on the meeting screen. */
    @Test
    fun aDoneShareStepShowsTheModeSelector() {
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { ScreenShareStatusManager.instance.notifications.send(ExternalExecution.ExecutionDone) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screenController.get().supportFragmentManager.fragments.any { it is ScreenShareModeSelectorDialog })
        screenController.destroy()
    }
}
