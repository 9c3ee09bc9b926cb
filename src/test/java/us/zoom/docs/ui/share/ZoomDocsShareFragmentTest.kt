/*
 * Shows that a share source with a doc URL opens the meeting's doc viewer fragment. That fragment
 * loads the URL and reports the shown source back to the docs provider. A source without a URL
 * removes the viewer. The Docs shadow replaces the provider's native calls. Only source 5 has a
 * URL, and the reported source is kept in a companion field that the resetter clears between
 * tests.
 */
package us.zoom.docs.ui.share

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import us.zoom.component.sdk.meetingsdk.sink.share.ZmShareUISink
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfZoomDocsProvider
import us.zoom.switchscene.ui.data.MainInsideScene
import us.zoom.videomeetings.R

/** A shared doc shows in the meeting's doc viewer scene, which loads the doc's page; it goes with the share. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ZoomDocsShareFragmentTest.Docs::class])
class ZoomDocsShareFragmentTest {

    /** The engine's docs bridge: share source 5 is a doc. */
    @Implements(ConfZoomDocsProvider::class)
    class Docs {
        companion object {
            var shownSource = 0L

            @JvmStatic @Resetter
            fun reset() { shownSource = 0L }

            @JvmStatic @Implementation
            fun nativeGetShareDocUrl(shareSourceId: Long): String? = if (shareSourceId == 5L) DOC_URL else null

            @JvmStatic @Implementation
            fun nativeSetShareSourceId(shareSourceId: Long) { shownSource = shareSourceId }
        }
    }

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    /**
     * Depth-first search for the first ZmSafeWebView under v. It returns null when the tree holds
     * none.
     */
    private fun webView(v: View): ZmSafeWebView? = v as? ZmSafeWebView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    @Test
    fun aSharedDocShowsInTheDocViewerUntilTheShareCloses() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = controller.get()
        // The share sink takes the conference instance encoded, the same way the meeting sinks
        // decode it.
        val conf = ConfInstCodec.encode(ConfInstInfo(1, 0))

        ZmShareUISink.OnNewShareSourceViewable(conf, 5L)
        // Handling of the new share is queued on the main looper. Idling runs it before the
        // fragment is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val viewer = screen.supportFragmentManager.findFragmentByTag("ZoomDocsShareFragment") as ZoomDocsShareFragment
        assertEquals(MainInsideScene.ZoomDocsShareScene, viewer.getCurrentInsideScene())
        assertEquals(DOC_URL, shadowOf(webView(viewer.requireView())).lastLoadedUrl)
        // The viewer has told the shadow which source it shows.
        assertEquals(5L, Docs.shownSource)

        // A share that is no doc shows no doc viewer.
        ZmShareUISink.OnNewShareSourceViewable(conf, 6L)
        // Runs the handling of source 6, which has no URL, before the viewer is looked for again.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.supportFragmentManager.findFragmentByTag("ZoomDocsShareFragment"))
        controller.destroy()
    }

    companion object {
        const val DOC_URL = "https://docs.example/doc/5"
    }
}
