package us.zoom.zapp.fragment

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.belrozo.videobox.conference.ui.ZmConfActivity
import java.util.concurrent.TimeUnit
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import org.robolectric.shadows.ShadowLooper
import start.click
import start.composeNodes
import start.texts
import us.zoom.proguard.ItemVisibility
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.unify.webview.UnifyWebView
import us.zoom.videomeetings.R
import us.zoom.zapp.jni.common.CommonZapp
import us.zoom.zapp.protos.ZappProtos

/** The meeting toolbar's Apps opens the apps launcher on the page the engine names. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ZappLauncherFragmentTest.Offered::class, ZappLauncherFragmentTest.Engine::class])
class ZappLauncherFragmentTest {

    @Implements(ItemVisibility::class)
    class Offered {
        companion object {
            @JvmStatic @Implementation
            fun nativeIsFeatureOffered(confInstType: Int, feature: Int): Boolean = feature == ItemVisibility.FEATURE_ZAPP
        }
    }

    /** The engine's launcher context (null: the engine has none). */
    @Implements(CommonZapp::class)
    class Engine {
        @Implementation
        fun nativeGetLauncherContext(): ByteArray? = launcher?.toByteArray()

        companion object {
            var launcher: ZappProtos.ZappContext? = null

            @JvmStatic @Resetter
            fun reset() {
                launcher = null
            }
        }
    }

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    private fun openApps(homeUrl: String?): ZmConfActivity {
        Engine.launcher = homeUrl?.let { ZappProtos.ZappContext.newBuilder().setAppId("launcher").setHomeUrl(it).build() }
        val screen = Robolectric.buildActivity(ZmConfActivity::class.java).setup().get()
        // The engine says the meeting is ready: the apps framework starts.
        ZmMeetingUISink.OnConfStatusChanged(ConfInstCodec.encode(ConfInstInfo(1, 0)), 8, 0L)
        val toolbar = screen.findViewById<View>(R.id.confToolbar)
        if (!composeNodes(toolbar).texts().contains("Apps")) composeNodes(toolbar).click("More")
        composeNodes(toolbar).click("Apps")
        ShadowLooper.idleMainLooper()
        return screen
    }

    private fun launcher(screen: ZmConfActivity) =
        screen.supportFragmentManager.findFragmentByTag(ZappLauncherFragment.TAG) as ZappLauncherFragment?

    private fun webView(screen: ZmConfActivity): UnifyWebView =
        launcher(screen)!!.getViewManager()!!.currentWebView()!!.getWebView()

    @Test
    fun appsOpensTheEnginesLauncherPageAndCloseTakesItAway() {
        val screen = openApps("https://apps.example/launcher")
        assertEquals("https://apps.example/launcher", shadowOf(webView(screen) as WebView).lastLoadedUrl)
        assertTrue(webView(screen).isShown)

        screen.findViewById<View>(R.id.zappLauncherClose).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(launcher(screen))
    }

    @Test
    fun aNonHttpsLinkReloadsTheLauncherSilently() {
        val screen = openApps("https://apps.example/launcher")
        val view = webView(screen)
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse("http://elsewhere.example/")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        assertTrue(shadowOf(view as WebView).webViewClient.shouldOverrideUrlLoading(view, request))
        ShadowLooper.idleMainLooper()
        assertEquals("https://apps.example/launcher?isSilent=true", shadowOf(webView(screen) as WebView).lastLoadedUrl)
    }

    @Test
    fun anEmptyHomePageShowsTheErrorAndNoAnswerClosesThePage() {
        val screen = openApps("")
        val tip = screen.findViewById<TextView>(R.id.tvErrorTip)
        assertEquals("Apps could not be loaded. Restart the app and try again.", tip.text.toString())
        assertTrue(tip.isShown)
        screen.findViewById<View>(R.id.zappLauncherClose).performClick()
        ShadowLooper.idleMainLooper()

        // The engine gives no launcher: after 10 s the page closes.
        val reopened = openApps(null)
        assertTrue(launcher(reopened) != null)
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        assertNull(launcher(reopened))
    }
}
