/*
 * Opens the docs fragment in two ways. The first calls SimpleActivity.show from a meeting activity
 * and checks that the fragment's web view loads the URL passed in the arguments. The second signs
 * in through a scripted UI run, navigates with the docs page value through the navigation service,
 * and checks that the page that lands is a SimpleActivity holding only the docs fragment.
 */
package us.zoom.docs.ui.pt

import android.os.Bundle
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStarter
import us.zoom.bridge.core.ServiceLocator
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.module.api.navigation.ExportablePageEnum
import us.zoom.module.api.navigation.IUiNavigationService
import us.zoom.proguard.NavigationOptions

@RunWith(RobolectricTestRunner::class)
class ZoomDocsPtFragmentTest {

    @Test
    fun aStandAloneDocsPageOpensItsUrl() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        try {
            val args = Bundle().apply { putString("url", "https://docs.example/doc/7") }
            SimpleActivity.show(controller.get(), ZoomDocsPtFragment::class.java.name, args, 0)
            // show starts a new activity rather than adding the fragment in place. The started
            // intent is replayed into its own SimpleActivity to reach the fragment.
            val intent = shadowOf(controller.get()).nextStartedActivity
            val page = Robolectric.buildActivity(SimpleActivity::class.java, intent).setup()
            val fragment = page.get().supportFragmentManager.fragments.single() as ZoomDocsPtFragment
            // find walks the fragment's view tree for the web view, and !! fails the test if there
            // is none.
            val webView = AppStarter.find(fragment.requireView(), ZmSafeWebView::class.java)!!
            assertEquals("https://docs.example/doc/7", shadowOf(webView).lastLoadedUrl)
            page.destroy()
        } finally {
            controller.destroy()
        }
    }

    @Test
    fun theDocsPageValueOpensTheDocsPage() {
        PreferenceUtil.saveBooleanValue("first_login", false)
        val app = AppStarter()
        app.launch()
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in")
        ServiceLocator.get(IUiNavigationService::class.java)!!
            .navigate(ExportablePageEnum.DOCS.uiVal, NavigationOptions(app.current(), false, 0, -1, null))
        // Lets the activity start that navigation requested finish before current() is read.
        app.settle()
        val page = app.current() as SimpleActivity
        assertTrue(page.supportFragmentManager.fragments.single() is ZoomDocsPtFragment)
    }
}
