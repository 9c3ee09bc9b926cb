package us.zoom.unite.test

import android.view.View
import android.widget.TextView
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.conference.ui.ZmConfActivity
import com.belrozo.videobox.fragment.SettingUnifyWebViewTestFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.proguard.JsBridgeClient
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
class UnifyWebViewTestPageTest {

    @Test
    fun theWebPageLoadsAndItsBridgeCallSetsTheDetailBar() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        try {
            SettingUnifyWebViewTestFragment.show(controller.get())
            val intent = shadowOf(controller.get()).nextStartedActivity
            val page = Robolectric.buildActivity(SimpleActivity::class.java, intent).setup()
            ShadowLooper.idleMainLooper()
            val root = page.get().window.decorView
            val webView = start.AppStarter.find(root, ZmSafeWebView::class.java)!!
            assertEquals(
                "https://apps.example/tauri/unifywebview-tauri-ta.html",
                shadowOf(webView).lastLoadedUrl
            )

            val bridge = shadowOf(webView).getJavascriptInterface(JsBridgeClient.JS_NAME) as JsBridgeClient
            bridge.postMessage(
                """{"functionName":"setDetailNavigationBarConfig","params":{"showNavigationBar":true,"navBarTitle":"Notes"}}"""
            )
            ShadowLooper.idleMainLooper()
            val detailBar = root.findViewById<ZMPrismDefaultTopBar>(R.id.detail_top_bar)
            assertEquals(View.VISIBLE, detailBar.visibility)
            assertEquals("Notes", detailBar.findViewById<TextView>(R.id.zm_top_bar_title).text.toString())
            assertFalse(bridge.dispatch("""{"functionName":"noSuchCall"}"""))
            page.destroy()
        } finally {
            controller.destroy()
        }
    }
}
