/*
 * Drives IZRAService from a resumed ZmConfActivity. The service starts SimpleActivity, and the
 * test builds that activity from the recorded intent to check the arguments and loaded URL of the
 * ZoomRevenueAcceleratorFragment it hosts.
 */
package us.zoom.revenueaccelerator

import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.module.api.zra.IZRAService
import us.zoom.proguard.ServiceLocator3
import us.zoom.revenueaccelerator.ui.ZoomRevenueAcceleratorFragment

@RunWith(RobolectricTestRunner::class)
class ZRAServiceImplTest {

    @Test
    fun aLinkFromChatOpensTheRevenueAcceleratorPageOnIt() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        try {
            val activity = controller.get()
            val service = ServiceLocator3.getInstance().getService(IZRAService::class.java)!!
            val url = "https://zra.example/deal/42"
            service.jumpToZRAFragmentWithUrl(url)

            // The service launches from the conference activity, so the intent is read from that
            // activity's shadow; Robolectric only records it and does not start it.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(SimpleActivity::class.java.name, intent.component!!.className)
            val page = Robolectric.buildActivity(SimpleActivity::class.java, intent).setup()
            // single() fails the test unless exactly one fragment is attached.
            val fragment = page.get().supportFragmentManager.fragments.single() as ZoomRevenueAcceleratorFragment
            // The source type travels as the enum's ordinal under the ZRA_SourceType argument.
            assertEquals(IZRAService.SourceType.Chat.ordinal, fragment.requireArguments().getInt("ZRA_SourceType"))
            assertEquals(url, shadowOf(fragment.webView).lastLoadedUrl)
            page.destroy()
        } finally {
            // Runs even when an assertion fails.
            controller.destroy()
        }
    }
}
