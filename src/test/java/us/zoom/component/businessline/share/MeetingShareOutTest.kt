package us.zoom.component.businessline.share

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.belrozo.videobox.conference.ui.ZmConfActivity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import java.io.ByteArrayInputStream
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import start.click
import start.composeNodes
import start.texts
import us.zoom.component.businessline.meeting.feature.share.outer.ui.fragment.ShareOutUiFragment
import com.belrozo.videobox.conference.ui.share.dialog.ScreenShareModeSelectorDialog
import kotlinx.coroutines.runBlocking
import us.zoom.component.sdk.meetingsdk.sink.share.ZmShareUISink
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.feature.annotate.containerview.AnnoContainerView
import us.zoom.feature.annotate.core.view.AnnoInputView
import androidx.core.view.children
import us.zoom.component.businessline.MeetingShareTest
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ShareOutContentInfo
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ExternalExecution
import us.zoom.proguard.FormatPolicy
import us.zoom.proguard.MultipleImageShareView
import us.zoom.proguard.ScreenShareStatusManager
import us.zoom.proguard.ShareStateHub
import us.zoom.videomeetings.R

/** Photos picked for sharing (the share sheet's picker answers the meeting screen) become my share: the share-out page shows them until Stop share. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [us.zoom.component.businessline.MeetingShareTest.ShareEngine::class])
class MeetingShareOutTest {

    @Before
    fun setUp() {
        start.AppStarter.freeComposeFrames()
        Robolectric.setupContentProvider(Photos::class.java, "photos")
    }

    @After
    fun noShare() {
        ShareStateHub.states.update(false)
        ScreenShareStatusManager.uiState.setContentInfo(null)
    }

    @Test
    fun pickedPhotosShowOnTheShareOutPage() {
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = screenController.get()
        val toolbar = screen.findViewById<View>(R.id.confToolbar)

        // The share sheet's photo picker (request 2110) answers the meeting screen with two photos.
        shadowOf(screen).callOnActivityResult(2110, Activity.RESULT_OK, twoPhotos())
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

    /** Share > Photo, one photo picked: it is copied for sharing, the engine is told my share starts, and the share-out page takes it. */
    @Test
    fun aPhotoPickedFromTheShareSheetIsShared() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = screenController.get()
        pickOnShareSheet(screen, "Photo")
        val shares = MeetingShareTest.ShareEngine.contentShares
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(photo("beach.png")))

        // The photo is copied for sharing on a worker thread first.
        for (i in 0 until 100) {
            if (ShareStateHub.states.stateFlow.value) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The share-out page gets the copy (the host's image decoder can't draw a file, so its view isn't read).
        assertEquals(shares + 1, MeetingShareTest.ShareEngine.contentShares)
        val shown = ScreenShareStatusManager.uiState.getContentInfo().value as ShareOutContentInfo.FileUriCommand
        assertTrue(shown.uri.path!!.endsWith("share_tmp/beach.png"))
        assertNotNull(screen.supportFragmentManager.findFragmentByTag("user_share_presenter_fragment"))
        screenController.destroy()
    }

    /** The build lets WebP images be shared too. */
    @Implements(FormatPolicy::class)
    class WebpShared {
        companion object {
            @JvmStatic @Implementation fun isWebpSupported() = true
        }
    }

    /** Share > File, a PDF picked in a build that shares WebP images too: the share-out page takes the PDF. */
    @Test
    @Config(shadows = [WebpShared::class])
    fun aPdfPickedFromTheShareSheetIsSharedWhereWebpIsToo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = screenController.get()
        pickOnShareSheet(screen, "File")
        val pdf = Uri.parse("content://photos/report.pdf")
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(pdf, ByteArrayInputStream("%PDF-1.4".toByteArray()))
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(pdf))

        for (i in 0 until 100) {
            if (ShareStateHub.states.stateFlow.value) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val shown = ScreenShareStatusManager.uiState.getContentInfo().value as ShareOutContentInfo.PdfFileCommand
        assertEquals("report.pdf", shown.fileName)
        screenController.destroy()
    }

    /** The gallery a picker hands photos from: PNGs, as content://photos/<name>. */
    class Photos : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    /** A 1x1 PNG. */
    private val png = java.util.Base64.getDecoder()
        .decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==")

    private fun photo(name: String): Uri = Uri.parse("content://photos/$name").also {
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(it, ByteArrayInputStream(png))
    }

    private fun twoPhotos() = Intent().apply {
        clipData = ClipData.newRawUri("photos", photo("1.png")).apply { addItem(ClipData.Item(photo("2.png"))) }
    }

    /** The share setup (ShareCombineInitializer) hears the engine: when it stops sending my share, the share-out page closes. */
    @Test
    fun engineStoppingMyShareClosesTheShareOutPage() {
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = screenController.get()
        shadowOf(screen).callOnActivityResult(2110, Activity.RESULT_OK, twoPhotos())
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(screen.supportFragmentManager.findFragmentByTag("user_share_presenter_fragment"))

        ZmShareUISink.OnStopSendShare(ConfInstCodec.encode(ConfInstInfo(1, 0)), "port")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.supportFragmentManager.findFragmentByTag("user_share_presenter_fragment"))
        assertTrue(composeNodes(screen.findViewById(R.id.confToolbar)).texts().contains("Share"))
        screenController.destroy()
    }

    /** The engine starts annotation on my share: the annotation view with its toolbar lies over the photos until it shuts down. */
    @Test
    fun annotationOnMyShareShowsOverItsContent() {
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = screenController.get()
        shadowOf(screen).callOnActivityResult(2110, Activity.RESULT_OK, twoPhotos())
        shadowOf(Looper.getMainLooper()).idle()
        val scene = screen.supportFragmentManager.findFragmentByTag("user_share_presenter_fragment")!!
        val content = scene.childFragmentManager.findFragmentByTag(ShareOutUiFragment.TAG)!!
            .requireView().findViewById<FrameLayout>(R.id.shareOutUiContainer)
        val conf = ConfInstCodec.encode(ConfInstInfo(1, 0))

        // Each start shows it, its drawing layer too, until the shut-down.
        repeat(2) {
            ZmMeetingUISink.OnAnnotationStartedUp(conf, true, 0L, 1L)
            shadowOf(Looper.getMainLooper()).idle()
            val annotation = content.children.filterIsInstance<AnnoContainerView>().single()
            assertTrue(annotation.findViewById<View>(R.id.annotateToolbar).isShown)
            val layers = annotation.findViewById<ViewGroup>(R.id.annoCoreViewContainer).children
            assertTrue(layers.filterIsInstance<AnnoInputView>().single().isShown)

            ZmMeetingUISink.OnAnnotationShutDown(conf, 0L, 1L)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(content.children.none { it is AnnoContainerView })
        }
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
