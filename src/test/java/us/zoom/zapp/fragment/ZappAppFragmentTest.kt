/*
 * Tests the in-meeting app page, ZappAppFragment hosted in SimpleActivity. openApp builds a
 * meeting screen, reports the meeting ready and taps Apps on the toolbar. It then feeds an app
 * context through ZappServiceUiSinkMgr, and the meeting screen starts the app page as its next
 * activity, which the test builds from the captured intent. The shadows from
 * ZappLauncherFragmentTest make the apps feature offered and let each test choose the launcher
 * context. The tests cover loading, reload and close, copying the link, file upload, refusal of a
 * plain-http home page, and starting a meeting from an app page opened outside a meeting.
 */
package us.zoom.zapp.fragment

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import start.click
import start.composeNodes
import start.texts
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.proguard.ConfActivityHolder
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.videomeetings.R
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.jni.common.ZappServiceUiSinkMgr
import us.zoom.zapp.protos.ZappProtos

/** Apps in a meeting: an app chosen on the launcher opens on its own page, which loads the app's home page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ZappLauncherFragmentTest.Offered::class, ZappLauncherFragmentTest.Engine::class])
class ZappAppFragmentTest {

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    /** Apps, then the engine gives the app chosen on the launcher's page: its app page. */
    private fun openApp(homeUrl: String): SimpleActivity {
        // The launcher must have a context with a non-empty home URL before Apps is tapped. With
        // an empty URL the launcher shows its error tip instead, and with no context it closes
        // after 10 seconds.
        ZappLauncherFragmentTest.Engine.launcher = ZappProtos.ZappContext.newBuilder().setAppId("launcher").setHomeUrl("https://apps.example/launcher").build()
        val screen = Robolectric.buildActivity(ZmConfActivity::class.java).setup().get()
        // Reports the meeting ready, which starts the apps framework on the meeting screen.
        ZmMeetingUISink.OnConfStatusChanged(ConfInstCodec.encode(ConfInstInfo(1, 0)), 8, 0L)
        val toolbar = screen.findViewById<View>(R.id.confToolbar)
        // Apps may sit under More on the toolbar. So More is tapped first, and only when Apps is
        // not already among the toolbar's texts.
        if (!composeNodes(toolbar).texts().contains("Apps")) composeNodes(toolbar).click("More")
        composeNodes(toolbar).click("Apps")
        ShadowLooper.idleMainLooper()
        // An app context with id "poll" arriving through the UI sink opens the app page. The home
        // URL given here is the one that page is expected to load.
        ZappServiceUiSinkMgr.OnZappContextChanged(0, ZappProtos.ZappContext.newBuilder().setAppId("poll").setHomeUrl(homeUrl).build().toByteArray())
        // The meeting screen starts the app page as its next activity, so the page is built from
        // the intent Robolectric captured. Idling then lets the page's fragment attach.
        val page = Robolectric.buildActivity(SimpleActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        return page
    }

    /**
     * The fragment sits in SimpleActivity's content container. The cast fails the test if anything
     * else is there.
     */
    private fun appPage(page: SimpleActivity) =
        page.supportFragmentManager.findFragmentById(R.id.simpleActivityContent) as ZappAppFragment

    @Test
    fun anAppChosenOnTheLauncherLoadsOnItsPageRefreshReloadsAndCloseEndsThePage() {
        val page = openApp("https://poll.example/home")
        val web = appPage(page).getViewManager()!!.currentWebView()!!.getWebView()
        assertEquals("https://poll.example/home", shadowOf(web as WebView).lastLoadedUrl)
        assertTrue(web.isShown)

        page.findViewById<View>(R.id.zappAppRefresh).performClick()
        ShadowLooper.idleMainLooper()
        // Refresh counts as exactly one reload on the same WebView.
        assertEquals(1, shadowOf(web as WebView).reloadInvocations)

        page.findViewById<View>(R.id.zappAppClose).performClick()
        ShadowLooper.idleMainLooper()
        // Close finishes the whole page activity, not only the fragment.
        assertTrue(page.isFinishing)
    }

    @Test
    fun sendAppCopiesTheAppsLinkAFileInputUploadsAndAPageThatIsNotHttpsIsNotLoaded() {
        val page = openApp("https://poll.example/home")
        page.findViewById<View>(R.id.zappAppSend).performClick()
        ShadowLooper.idleMainLooper()
        // Item 0 of the Send dialog copies the link. After it, the clipboard holds the app's home
        // URL.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        ShadowLooper.idleMainLooper()
        val clipboard = page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://poll.example/home", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // The page's file input: a chooser starts; the file chosen goes to the page.
        val web = appPage(page).getViewManager()!!.currentWebView()!!.getWebView()
        var uploaded: Array<Uri>? = null
        // Minimal FileChooserParams: ACTION_GET_CONTENT for any MIME type, single-file open mode,
        // no capture, and no title or filename hint.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
        }
        // onShowFileChooser returns true to take the request. The callback keeps the Uris that the
        // page would receive.
        assertTrue(shadowOf(web as WebView).webChromeClient!!.onShowFileChooser(web, { uploaded = it }, params))
        val chooser = shadowOf(page).nextStartedActivityForResult
        // Delivering RESULT_OK with one content Uri to the chooser's request passes exactly that
        // Uri back through the callback.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://files/report.pdf")))
        assertEquals("content://files/report.pdf", uploaded!!.single().toString())

        // With a plain-http home page the view manager has no current WebView, so nothing is
        // loaded.
        assertNull(appPage(openApp("http://poll.example/home")).getViewManager()!!.currentWebView())
    }

    /** Outside a meeting (an app's page of the client, as a caller opens it), Start meeting starts one that opens the app. */
    @Test
    fun startMeetingOnAnAppsPageStartsAMeetingWhoseScreenOpensTheApp() {
        // Detaches any meeting screen still registered, so the app page opens as it does outside a
        // meeting.
        ConfActivityHolder.currentActivity()?.let { ConfActivityHolder.detach(it) }  // no meeting in progress
        val app = start.AppStarter()
        app.launch()
        // Signs in through a scripted sequence of type and click steps, ending with a tap on "Not
        // now".
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in,click:Not now")
        // Opens the app page directly on the current activity with instance type PT_INST.
        ZappAppFragment.show(app.current(), "poll", "https://poll.example/home", ZappAppInst.PT_INST)
        app.settle()
        app.current().findViewById<View>(R.id.zappAppMore).performClick()
        app.settle()
        val sheet = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        // The item is found by its label rather than by its position in the sheet.
        sheet.clickOnItem(sheet.items.indexOfFirst { it.toString() == "Start meeting with app" })
        app.settle()
        // Choosing the item replaces the app page with the meeting screen.
        assertTrue(app.current() is ZmConfActivity)

        // The engine reports the meeting ready: its screen opens the app on the meeting's app page.
        ZmMeetingUISink.OnConfStatusChanged(ConfInstCodec.encode(ConfInstInfo(1, 0)), 8, 0L)
        app.settle()
        // Once the meeting is ready, its screen starts the app page itself, and that page loads
        // the same home URL that was passed to show.
        val page = app.current() as SimpleActivity
        val web = appPage(page).getViewManager()!!.currentWebView()!!.getWebView()
        assertEquals("https://poll.example/home", shadowOf(web as WebView).lastLoadedUrl)
    }
}
