/*
 * Builds the host tools security page with a default security data source and a host tools
 * controller that counts goBack calls. It checks that the page lists no rows and that the page's
 * own goBack reaches the controller exactly once.
 */
package us.zoom.component.businessline.hosttools

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import us.zoom.component.businessline.meeting.feature.hosttools.controller.ZmHostToolsSecurityPageController
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.EventBus2
import us.zoom.proguard.HostToolsController
import us.zoom.proguard.HostToolsSecurityDataSource

@RunWith(RobolectricTestRunner::class)
class HostToolsSecurityPageTest {

    @Test
    fun withTheEngineReportingSharingFeaturesOffThePageShowsNoRowsAndBackGoesBack() {
        // Counts calls to goBack; dismiss does nothing in this test.
        var backs = 0
        val page = ZmHostToolsSecurityPageController(
            object : HostToolsController {
                override fun dismiss() {}
                override fun goBack() { backs++ }
            },
            ZmMeetingSDKMgr.getMeetingSdk(), EventBus2(), RuntimeEnvironment.getApplication(),
            CoroutineScope(Dispatchers.Main), HostToolsSecurityDataSource())
        page.onStart()
        // Read after onStart; with the engine's sharing features off, the list is empty.
        assertTrue(page.items.value.isEmpty())
        page.goBack()
        assertEquals(1, backs)
        page.onStop()
    }
}
