/*
 * Robolectric tests of the web view test page and of UnifyWebViewUtil helpers. The first two tests
 * open SettingUnifyWebViewTestFragment from a resumed ZmConfActivity, build SimpleActivity from
 * the intent it starts, and drive the loaded ZmSafeWebView through its JsBridgeClient or clipboard
 * preprocessing. The range tests give shouldInterceptFileRangeRequest an ErrorMessageProvider
 * whose file id f1 maps to a path or a content URI. The share tests register a web view in
 * JniBridge whose callback captures the reply.
 */
package us.zoom.unite.test

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.conference.ui.ZmConfActivity
import com.belrozo.videobox.fragment.SettingUnifyWebViewTestFragment
import java.io.FilterInputStream
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import start.AppStarter
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.proguard.CacheDirUtil
import us.zoom.proguard.ErrorMessageProvider
import us.zoom.proguard.JsBridgeClient
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.unify.webview.UnifyWebViewUtil
import us.zoom.unify.webview.clipboard.UnifyWebViewClipboardUtil
import us.zoom.unite.jni.JniBridge
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
class UnifyWebViewTestPageTest {

    @Before
    fun forgetFileProviderRoots() = AppStarter.forgetFileProviderRoots()

    @Test
    fun theWebPageLoadsAndItsBridgeCallSetsTheDetailBar() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        // The finally block destroys the conference activity even when an assertion fails.
        try {
            SettingUnifyWebViewTestFragment.show(controller.get())
            // show() starts SimpleActivity from the conference activity, so the intent is read
            // from its shadow and the test builds the page itself.
            val intent = shadowOf(controller.get()).nextStartedActivity
            val page = Robolectric.buildActivity(SimpleActivity::class.java, intent).setup()
            // Lets the page's posted setup run so the web view has loaded before it is looked up.
            ShadowLooper.idleMainLooper()
            val root = page.get().window.decorView
            val webView = start.AppStarter.find(root, ZmSafeWebView::class.java)!!
            assertEquals(
                "https://apps.example/tauri/unifywebview-tauri-ta.html",
                shadowOf(webView).lastLoadedUrl
            )

            // The bridge is the object added to the web view under JsBridgeClient.JS_NAME; calling
            // postMessage on it is what page script would do.
            val bridge = shadowOf(webView).getJavascriptInterface(JsBridgeClient.JS_NAME) as JsBridgeClient
            bridge.postMessage(
                """{"functionName":"setDetailNavigationBarConfig","params":{"showNavigationBar":true,"navBarTitle":"Notes"}}"""
            )
            // The handler's view changes run on the main looper, so the bar is checked after
            // idling.
            ShadowLooper.idleMainLooper()
            val detailBar = root.findViewById<ZMPrismDefaultTopBar>(R.id.detail_top_bar)
            assertEquals(View.VISIBLE, detailBar.visibility)
            assertEquals("Notes", detailBar.findViewById<TextView>(R.id.zm_top_bar_title).text.toString())
            // dispatch returns false for a function name it has no handler for.
            assertFalse(bridge.dispatch("""{"functionName":"noSuchCall"}"""))
            page.destroy()
        } finally {
            controller.destroy()
        }
    }

    @Test
    fun aClipboardReadWithoutParamsOverTheAppsOwnImageClipStillAnswersThePage() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        try {
            SettingUnifyWebViewTestFragment.show(controller.get())
            val intent = shadowOf(controller.get()).nextStartedActivity
            val page = Robolectric.buildActivity(SimpleActivity::class.java, intent).setup()
            ShadowLooper.idleMainLooper()
            // The page copied an image: the app cached it and put the cache URI on the clipboard.
            val uri = UnifyWebViewClipboardUtil.writeImageToCache("image/png", "data:image/png;base64,iVBORw0KGgo=")!!
            // The clipboard item pairs the image mime type with the cache URI as its data.
            UnifyWebViewClipboardUtil.writeToClipboard(
                JSONArray().put(JSONObject().put("mime", "image/png").put("data", uri.toString()))
            )

            // A clipboard.read message with no params object at all.
            val message = "{\"functionName\":\"clipboard.read\"}"
            var answer: String? = null
            // The reply comes through the callback rather than as a return value, so the loop
            // below waits for it.
            UnifyWebViewUtil.preprocessJSMessageWithCallback(message, object : UnifyWebViewUtil.PreprocessCallback {
                override fun onPreprocessed(preprocessResult: String) {
                    answer = preprocessResult
                }
            })
            // Up to 100 rounds of a 20 ms sleep plus main-looper idling give the reply about two
            // seconds to arrive.
            for (i in 0 until 100) {
                if (answer != null) break
                Thread.sleep(20)
                ShadowLooper.idleMainLooper()
            }
            // The message comes back unchanged.
            assertEquals(message, answer)
            page.destroy()
        } finally {
            controller.destroy()
        }
    }

    @Test
    fun aFileRangeRequestAnswersOnlyTheRangesBytes() {
        val app = RuntimeEnvironment.getApplication()
        // Byte i holds the value i, so a range's content equals its offsets.
        val file = java.io.File(app.cacheDir, "picked.bin").apply { writeBytes(ByteArray(100) { it.toByte() }) }
        val sink = object : ErrorMessageProvider {
            override fun onGetPreloadJavascript(): String? = null
            override fun onTranslateZmdfPath(url: String) = ErrorMessageProvider.ZmdfPathResult(1, "")
            // The request URL below uses this path, and its pathId f1 resolves to the file.
            override fun onGetHttpsFetchInterruptPath() = "fetchfile"
            override fun onGetFilePickerFilePath(fileId: String?) = if (fileId == "f1") file.path else null
        }
        val response = UnifyWebViewUtil.shouldInterceptFileRangeRequest(app.contentResolver,
            Uri.parse("https://apps.example/fetchfile?pathId=f1&rangeStart=10&rangeEnd=20"), sink)!!
        assertEquals(200, response.statusCode)
        assertArrayEquals(ByteArray(10) { (10 + it).toByte() }, response.data.use { it.readBytes() })
    }

    @Test
    fun aRangeOfAPickedContentFileWhoseStreamHasNoBytesReadyYetIsAnswered() {
        val app = RuntimeEnvironment.getApplication()
        val file = java.io.File(app.cacheDir, "picked.bin").apply { writeBytes(ByteArray(100) { it.toByte() }) }
        // A content URI for the cache file under the app's FileProvider authority.
        val uri = FileProvider.getUriForFile(app, CacheDirUtil.getFileProviderAuthority(app), file)
        // A provider's stream, such as a pipe, that has no bytes ready when it is opened.
        shadowOf(app.contentResolver).registerInputStream(uri, object : FilterInputStream(file.inputStream()) {
            // Even with zero bytes reported as available, the expected answer is still the ten
            // bytes from offset 10.
            override fun available() = 0
        })
        val sink = object : ErrorMessageProvider {
            override fun onGetPreloadJavascript(): String? = null
            override fun onTranslateZmdfPath(url: String) = ErrorMessageProvider.ZmdfPathResult(1, "")
            override fun onGetHttpsFetchInterruptPath() = "fetchfile"
            // Here f1 resolves to the content URI string, so the bytes come through the stream
            // registered on the content resolver.
            override fun onGetFilePickerFilePath(fileId: String?) = if (fileId == "f1") uri.toString() else null
        }
        val response = UnifyWebViewUtil.shouldInterceptFileRangeRequest(app.contentResolver,
            Uri.parse("https://apps.example/fetchfile?pathId=f1&rangeStart=10&rangeEnd=20"), sink)!!
        assertEquals(200, response.statusCode)
        assertArrayEquals(ByteArray(10) { (10 + it).toByte() }, response.data.use { it.readBytes() })
    }

    @Test
    fun aShareToAnotherAppWhoseImageIsNotPlainBase64StillAnswersThePage() {
        var answer: String? = null
        // The reply for the web view registered as share is stored in answer, which the test reads
        // after polling.
        JniBridge.getInstance().registerWebView("share", JniBridge.WebViewItem({ message, _ -> answer = message }, "page"))
        val image = "data:image/png;base64,iVBORw0KGgo="
        val message = """{"functionName":"mobile.shareContent","params":{"type":"open_via_other_app","contentType":"image/png","content":"$image"}}"""
        // True means the share message was accepted; the reply comes later.
        assertTrue(UnifyWebViewUtil.dispatchShareMessage("share", message))
        for (i in 0 until 100) {
            if (answer != null) break
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // The reply echoes the message with content emptied; org.json escapes the slash in the
        // content type when writing.
        assertEquals(
            """{"functionName":"mobile.shareContent","params":{"type":"open_via_other_app","contentType":"image\/png","content":""}}""",
            answer
        )
    }

    @Test
    fun aSharedJsonTextGoesToTheOtherAppAsAFile() {
        var answer: String? = null
        JniBridge.getInstance().registerWebView("share", JniBridge.WebViewItem({ message, _ -> answer = message }, "page"))
        // The content is JSON text rather than a data URL.
        val params = JSONObject().put("type", "open_via_other_app").put("contentType", "application/json")
            .put("content", "{\"name\":\"Ann\"}")
        assertTrue(UnifyWebViewUtil.dispatchShareMessage("share",
            JSONObject().put("functionName", "mobile.shareContent").put("params", params).toString()))
        for (i in 0 until 100) {
            if (answer != null) break
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // The reply's content becomes a content URI for the file handed to the other app.
        assertTrue(JSONObject(answer!!).getJSONObject("params").getString("content").startsWith("content://"))
    }
}
