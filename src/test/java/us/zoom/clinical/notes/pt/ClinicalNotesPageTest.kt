/*
 * Signs in through AppStarter, then uses the navigation service to reach the clinical notes page
 * and checks that page's web view. The Lab shadow returns a ZappContext only when notesUrl is set
 * and index 49 is requested. The tests cover loading with a device-type header, a push event
 * passed on to the page as JavaScript, and the JS bridge's openNativeRoute starting the meeting
 * activity. They also cover the error view: shown while the lab has no notes app, hidden after
 * retry, shown only for main-frame HTTP errors, and given codes from the page's error link.
 */
package us.zoom.clinical.notes.pt

import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.conference.ui.ZmConfActivity
import com.belrozo.videobox.zpns.jni.PTZpnsSink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import start.AppStarter
import us.zoom.bridge.core.ServiceLocator
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.module.api.navigation.ExportablePageEnum
import us.zoom.module.api.navigation.IUiNavigationService
import us.zoom.proguard.JsBridgeClient
import us.zoom.proguard.LabAppHub
import us.zoom.proguard.NavigationOptions
import us.zoom.unite.widget.ZmUniteWebErrorView
import us.zoom.zapp.protos.ZappProtos

/** The clinical notes page value opens the notes page on the lab's notes app (the lab's app 49). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ClinicalNotesPageTest.Lab::class])
class ClinicalNotesPageTest {

    @Implements(LabAppHub.AppManager::class)
    class Lab {
        companion object {
            /**
             * null means the lab has no notes app, and that is the state each test starts in.
             */
            var notesUrl: String? = null

            /**
             * Robolectric runs this resetter between tests, so a URL set in one test never reaches
             * the next.
             */
            @JvmStatic @Resetter
            fun reset() {
                notesUrl = null
            }
        }

        /**
         * Index 49 with a URL set gives a serialized context whose app id is "notes" and whose
         * home URL is that URL; any other index, or a null URL, gives null.
         */
        @Implementation
        protected fun nativeGetAppInLabByIndex(index: Int): ByteArray? = notesUrl?.takeIf { index == 49 }
            ?.let { ZappProtos.ZappContext.newBuilder().setAppId("notes").setHomeUrl(it).build().toByteArray() }
    }

    private val app = AppStarter()

    private fun openNotes(): CNotePtListFragment {
        PreferenceUtil.saveBooleanValue("first_login", false)
        app.launch()
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in")
        // The !! makes the test fail at once if no navigation service is registered.
        ServiceLocator.get(IUiNavigationService::class.java)!!
            .navigate(ExportablePageEnum.CLINICAL_NOTES.uiVal, NavigationOptions(app.current(), false, 0, -1, null))
        app.settle()
        // single() throws unless the hosting activity holds exactly one fragment, the notes list.
        return (app.current() as SimpleActivity).supportFragmentManager.fragments.single() as CNotePtListFragment
    }

    /**
     * mainFrame decides whether an error counts as a failure of the whole page or only of one
     * resource on it.
     */
    private fun request(url: String, mainFrame: Boolean) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun theNotesPageLoadsTheNotesAppAndHearsNoteEvents() {
        Lab.notesUrl = "https://notes.example/list"
        val page = openNotes()
        val webView = shadowOf(AppStarter.find(page.requireView(), ZmSafeWebView::class.java)!!)
        assertEquals("https://notes.example/list", webView.lastLoadedUrl)
        assertEquals("mobile", webView.lastAdditionalHttpHeaders["x-zoom-app-device-type"])
        assertTrue(app.texts().contains("Clinical Notes"))
        // A note's file changes on the server: the push channel's event reaches the page.
        PTZpnsSink::class.java.getDeclaredMethod("onPushNotifyClinicalNoteEvent", String::class.java, Int::class.java)
            .apply { isAccessible = true }.invoke(PTZpnsSink, "note-1", 2)
        // The note name from the push event appears in the JSON the page receives through
        // evaluated JavaScript.
        assertTrue(webView.lastEvaluatedJavascript.contains("\"noteName\":\"note-1\""))
    }

    @Test
    fun theNotesAppsMeetingLinkJoinsTheMeeting() {
        Lab.notesUrl = "https://notes.example/list"
        val page = openNotes()
        val view = AppStarter.find(page.requireView(), ZmSafeWebView::class.java)!!
        val bridge = shadowOf(view).getJavascriptInterface(JsBridgeClient.JS_NAME) as JsBridgeClient
        // dispatch returns false for a function name the bridge does not know and true for
        // openNativeRoute.
        assertFalse(bridge.dispatch("""{"functionName":"unknownCall","params":{}}"""))
        assertTrue(bridge.dispatch("""{"functionName":"openNativeRoute","params":{"payload":"https://meet.example/j/5"}}"""))
        // Idling lets the navigation posted by the bridge run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The meeting screen is asked for (not made here: a live one would keep hearing later tests' engine).
        val next = shadowOf(app.current()).nextStartedActivity
            ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ZmConfActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun loadErrorsShowTheErrorPageAndRetryOpensTheAppAgain() {
        // Lab.notesUrl is still null here, so the lab offers no notes app.
        val page = openNotes()
        // The lab has no notes app yet: the page shows its error page.
        val error = AppStarter.find(page.requireView(), ZmUniteWebErrorView::class.java)!!
        assertEquals(View.VISIBLE, error.visibility)
        Lab.notesUrl = "https://notes.example/list"
        // Retry asks the lab again, and this time it finds the URL set just above.
        error.refresh.performClick()
        val view = AppStarter.find(page.requireView(), ZmSafeWebView::class.java)!!
        assertEquals("https://notes.example/list", shadowOf(view).lastLoadedUrl)
        assertEquals(View.GONE, error.visibility)

        val client = shadowOf(view).webViewClient
        val notFound = WebResourceResponse("text/html", "utf-8", 404, "Not Found", emptyMap(), null)
        // A 404 on a sub-resource such as an image leaves the error view hidden.
        client.onReceivedHttpError(view, request("https://notes.example/logo.png", false), notFound)
        assertEquals(View.GONE, error.visibility)
        // The same 404 on the main frame shows the error view, with 404 as its code.
        client.onReceivedHttpError(view, request("https://notes.example/list", true), notFound)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("404", error.errorCode.text.toString())
        // The page's own error link is not loaded: its code shows.
        assertTrue(client.shouldOverrideUrlLoading(view, request("https://notes.example/clinical/client/error?errorCode=7", true)))
        assertEquals("7", error.errorCode.text.toString())
        // An ordinary page link is not overridden, so the web view loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(view, request("https://notes.example/note/3", true)))
    }
}
