/*
 * Drives the direct share status use case with a conference data source whose flags the tests set
 * and which counts startShare calls. The host's UI state holder and notification API are what the
 * asserts read. A share must pass the ready and not-already-sending checks before startShare is
 * called. The started and stopped events move the waiting and sharing UI state between its views.
 * In a group room, direct share is valid only from ready until leave, and only for a direct share
 * client. Each test cancels the shared main scope when it ends.
 */
package us.zoom.component.businessline.share

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import us.zoom.component.businessline.meeting.feature.share.direct.base.IDirectShareHost
import us.zoom.component.businessline.meeting.feature.share.direct.state.DirectShareUiStateHolder
import us.zoom.component.businessline.meeting.feature.share.direct.usecase.DirectShareStatusWithUiUseCaseImpl
import us.zoom.proguard.DirectShareNotificationApi
import us.zoom.proguard.DirectShareStatusDataSource
import us.zoom.proguard.WaitingAndSharingUiState

@RunWith(RobolectricTestRunner::class)
class DirectShareStatusTest {

    /**
     * Defaults: a direct share client, not in a group room, ready and not sending.
     */
    private class Conf : DirectShareStatusDataSource {
        var client = true
        var inGr = false
        var ready = true
        var sending = false
        var starts = 0
        override fun isDirectShareClient() = client
        override fun isInNewBoConf() = false
        override fun isInGrConf() = inGr
        override fun isConfReady() = ready
        override fun isSendingShare() = sending
        override fun startShare() { starts++ }
    }

    /**
     * A new scope for each test instance; the host exposes it as its lifecycle scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val host = object : IDirectShareHost {
        override val uiState = DirectShareUiStateHolder()
        override val notification = DirectShareNotificationApi()
        override val lifecycleScope: CoroutineScope? = scope
    }

    @Test
    fun aRoomShareGoesFromWaitingToSharingAndBack() {
        val conf = Conf()
        val useCase = DirectShareStatusWithUiUseCaseImpl(host, conf)
        var notices = 0
        // Counts each notification; the idle below starts the collector before the ready event.
        scope.launch { host.notification.notifications.collect { notices++ } }
        ShadowLooper.idleMainLooper()

        useCase.onConfSessionReady()
        ShadowLooper.idleMainLooper()
        assertTrue(host.uiState.showDirectShareUi.value.isVisible)
        assertEquals(1, notices)

        useCase.startDirectShare()
        // The second start does not reach startShare, so the count stays 1.
        useCase.startDirectShare()
        assertEquals(1, conf.starts)
        // While waiting, both the waiting view and the tips show.
        assertEquals(WaitingAndSharingUiState(showWaitingView = true, showTipsText = true), host.uiState.waitingAndSharingViewUiState.value)

        useCase.onDirectShareStarted()
        assertTrue(useCase.isStarted())
        assertEquals(WaitingAndSharingUiState(showLeaveButton = true, showStopShareButton = true), host.uiState.waitingAndSharingViewUiState.value)

        useCase.stopDirectShare()
        assertTrue(useCase.isNotStarted())
        // After stop, the waiting view returns without the tips.
        assertEquals(WaitingAndSharingUiState(showWaitingView = true), host.uiState.waitingAndSharingViewUiState.value)
        scope.cancel()
    }

    @Test
    fun noShareStartsBeforeTheConfIsReadyOrWhileAnotherIsSent() {
        val conf = Conf().apply { ready = false }
        val useCase = DirectShareStatusWithUiUseCaseImpl(host, conf)
        useCase.startDirectShare()
        // The first call ran while not ready; the second runs when ready but while a share is
        // being sent. Neither reaches startShare.
        conf.ready = true
        conf.sending = true
        useCase.startDirectShare()
        assertEquals(0, conf.starts)
        assertTrue(useCase.isNotStarted())
        scope.cancel()
    }

    @Test
    fun inAGroupRoomDirectShareLastsFromReadyUntilLeave() {
        val conf = Conf().apply { inGr = true }
        val useCase = DirectShareStatusWithUiUseCaseImpl(host, conf)
        assertFalse(useCase.isDirectShareValidate())
        useCase.onGrConfReady()
        assertTrue(useCase.isDirectShareValidate())
        useCase.onGrConfLeave()
        assertFalse(useCase.isDirectShareValidate())
        assertFalse(host.uiState.showDirectShareUi.value.isVisible)
        // Once this is not a client, a group room being ready no longer makes direct share valid.
        conf.client = false
        useCase.onGrConfReady()
        assertFalse(useCase.isDirectShareValidate())
        scope.cancel()
    }
}
