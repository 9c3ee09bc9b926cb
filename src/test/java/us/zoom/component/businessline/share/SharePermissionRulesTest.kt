/*
 * Tests the share presenter's permission data source against a fake host whose share controller
 * records capture requests and refuses to start. Shadows replace the native checks.
 * Companion-object switches decide webinar mode, full-screen mode, the number of other visible
 * shares and forced single-app share. Multi-share is always on, with a webinar maximum of two.
 * Each test builds a fresh SharePresenterPermissionDataSource over the same host, changes the
 * switches, calls one check and reads what reached the requests and notices lists.
 */
package us.zoom.component.businessline.share

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import us.zoom.component.businessline.meeting.feature.share.outer.base.ISharePresenterHost
import us.zoom.component.businessline.meeting.feature.share.outer.datasource.SharePresenterPermissionDataSource
import us.zoom.proguard.AppPreferences
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.ExternalExecution
import us.zoom.proguard.ScreenShareStatusManager
import us.zoom.proguard.ServiceLocator2
import us.zoom.proguard.ShareAlertMessage
import us.zoom.proguard.ShareStatusHelper
import us.zoom.videomeetings.R

/** The share presenter's checks: when my share may take over a webinar's shares, how a screen share asks for the capture, a refused start. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SharePermissionRulesTest.Meeting::class, SharePermissionRulesTest.Rules::class,
    SharePermissionRulesTest.Sources::class, SharePermissionRulesTest.ShareCfg::class])
class SharePermissionRulesTest {

    @Implements(AppPreferences::class)
    class Meeting {
        companion object {
            /**
             * Starts true, so every test begins inside a webinar unless it turns this off.
             */
            var webinar = true
            @JvmStatic @Implementation fun nativeIsInWebinar(): Boolean = webinar
        }
    }

    @Implements(ShareStatusHelper::class)
    class Rules {
        companion object {
            var fullScreen = false
            /**
             * Fixed answers: multi-share is on and a webinar allows at most two shares, so inside
             * a webinar the count of other shares is what the maximum is compared with.
             */
            @JvmStatic @Implementation fun nativeIsInMultiShare(): Boolean = true
            @JvmStatic @Implementation fun nativeGetWebinarMaxShareCount(): Int = 2
            @JvmStatic @Implementation fun nativeIsInFullScreenMode(): Boolean = fullScreen
        }
    }

    @Implements(ServiceLocator2.ShareSourceService::class)
    class Sources {
        companion object {
            var others = 2
            /**
             * The user instance id is ignored; every call gets the current value of others.
             */
            @JvmStatic @Implementation fun nativeGetOtherVisibleShareSourceCount(myUserInstId: Long): Int = others
        }
    }

    @Implements(ConfAppHub.ShareConfig::class)
    class ShareCfg {
        companion object {
            var forceSingleApp = false
            @JvmStatic @Implementation fun nativeNeedForceEnableSingleAppShare(): Boolean = forceSingleApp
        }
    }

    @After
    fun reset() {
        Meeting.webinar = true
        Rules.fullScreen = false
        Sources.others = 2
        ShareCfg.forceSingleApp = false
    }

    /** The engine's share controller: it records the capture requests and refuses to start. */
    private val requests = mutableListOf<Boolean>()
    /**
     * Holds presenter notifications and external executions together, in the order they arrive.
     */
    private val notices = mutableListOf<Any>()
    private val host = object : ISharePresenterHost {
        override val appCtx: Context? = RuntimeEnvironment.getApplication()
        // Unconfined runs each launched collector at once on the calling thread up to its first
        // suspension, so both collectors are already collecting while the host is built, before
        // any test calls the source.
        override val lifecycleScope = CoroutineScope(Dispatchers.Unconfined)
        override val notifications = ScreenShareStatusManager.Notifications().also { n ->
            lifecycleScope.launch { n.presenterNotifications().collect { notices += it } }
            lifecycleScope.launch { n.externalExecutions().collect { notices += it } }
        }
        override val api = object : ISharePresenterHost.Api {
            override fun getShareController() = object : ISharePresenterHost.ShareController {
                override fun canShareScreenForSDK() = true
                // Refusing every start is what aRefusedStartSaysSo relies on.
                override fun startShare() = false
                override fun shouldShowShareFileFromPtTip() = false
                // Records the single-app flag of each capture request, so a test can check both
                // whether and how capture was asked for.
                override fun requestScreenSharePermission(supportSingleAppShare: Boolean) { requests += supportSingleAppShare }
                override fun stopPresentToRoom(showPresentToRoomCancelStatus: Boolean) {}
                override fun canShareAudio() = true
            }
        }
    }

    @Test
    fun aWebinarsSharesAreFullAtTheMaximum() {
        val source = SharePresenterPermissionDataSource(host)
        // Two other shares against the maximum of two: full.
        assertTrue(source.isGrabOthersReachedMaximum())
        Sources.others = 1
        // One other share is below the maximum, so the check reports not full.
        assertFalse(source.isGrabOthersReachedMaximum())
        // Five other shares are above the maximum of two, yet once the meeting is no longer a
        // webinar the check reports not full.
        Sources.others = 5
        Meeting.webinar = false
        assertFalse(source.isGrabOthersReachedMaximum())
    }

    @Test
    fun aScreenShareOffersTheModeSelectorUnlessForcedOrFullScreen() {
        val source = SharePresenterPermissionDataSource(host)
        // Android 15: the mode selector is offered, nothing is asked yet.
        source.requireScreenSharePermission()
        assertEquals(listOf<Any>(ExternalExecution.ExecutionDone), notices)
        assertEquals(emptyList<Boolean>(), requests)

        // In full-screen mode the selector is skipped: capture is requested straight away, with
        // single-app share off.
        Rules.fullScreen = true
        source.requireScreenSharePermission()
        assertEquals(listOf(false), requests)

        // A forced single-app share wins over full-screen mode.
        ShareCfg.forceSingleApp = true
        source.requireScreenSharePermission()
        // The forced flag turns the same call into a request with single-app share on, although
        // full-screen mode is still set.
        assertEquals(listOf(false, true), requests)
        // With the forced flag set, the source also reports single-app share as enabled.
        assertTrue(source.isSingleAppShareEnabled())
    }

    @Test
    fun aRefusedStartSaysSo() {
        // The host's controller refuses startShare, and the source turns that refusal into exactly
        // one notice, the start-failure resource alert.
        SharePresenterPermissionDataSource(host).requireDrawOverlaysPermission()
        assertEquals(listOf<Any>(ShareAlertMessage.ResourceAlert(R.string.zm_alert_start_share_fail)), notices)
    }
}
