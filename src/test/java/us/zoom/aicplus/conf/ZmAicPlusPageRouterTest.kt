/*
 * Checks that the companion router picks its page from the last status given to the status helper:
 * not started gives START, started and stoppable gives STOP, and started but not stoppable gives
 * WEBVIEW.
 */
package us.zoom.aicplus.conf

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import us.zoom.proguard.AicPlusStatusHelper

class ZmAicPlusPageRouterTest {

    @After
    fun tearDown() {
        // Status and active page are put back after each test, so the next test starts from a
        // stopped companion on the STOP page.
        AicPlusStatusHelper.onAicStatusChanged(started = false, canStop = false)
        ZmAicPlusPageRouter.resetActivePage(ZmAicPlusPageRouter.Page.STOP)
    }

    @Test
    fun companionPageFollowsWhetherItRunsAndWhoMayStopIt() {
        AicPlusStatusHelper.onAicStatusChanged(started = false, canStop = true)
        assertEquals(ZmAicPlusPageRouter.Page.START, ZmAicPlusPageRouter.resolvePage())

        AicPlusStatusHelper.onAicStatusChanged(started = true, canStop = true)
        assertEquals(ZmAicPlusPageRouter.Page.STOP, ZmAicPlusPageRouter.resolvePage())

        AicPlusStatusHelper.onAicStatusChanged(started = true, canStop = false)
        assertEquals(ZmAicPlusPageRouter.Page.WEBVIEW, ZmAicPlusPageRouter.resolvePage())
    }
}
