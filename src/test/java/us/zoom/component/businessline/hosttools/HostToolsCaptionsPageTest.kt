/*
 * Drives the host tools captions page controller directly and checks its rows and how it reacts to
 * user status events. The host tools controller it gets only counts dismiss calls. Each test
 * builds a fresh page and must call onStart before reading items or sending events. The main
 * looper is idled so that posted work runs before any count is checked.
 */
package us.zoom.component.businessline.hosttools

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import com.belrozo.videobox.conference.ui.MeetingScreenPagesTest
import us.zoom.component.businessline.meeting.feature.hosttools.controller.ZmHostToolsCaptionsPageController
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.proguard.CaptionPermission
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.EventBus2
import us.zoom.proguard.HostToolsController
import us.zoom.proguard.ToggleMenuItem
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
class HostToolsCaptionsPageTest {

    /** The engine keeps the host's language lock. */
    @Implements(CaptionPermission::class)
    class LockKept {
        companion object {
            var locked = false
            @JvmStatic @Implementation fun nativeIsCaptionLanguageLocked(type: Int) = locked
            @JvmStatic @Implementation fun nativeSetCaptionLanguageLocked(type: Int, lock: Boolean) { locked = lock }
        }
    }

    init { MeetingScreenPagesTest.CaptionsOn.lockSupported = true }

    @After
    fun lockOfferedNoMore() { MeetingScreenPagesTest.CaptionsOn.lockSupported = false }

    /**
     * Counts dismiss calls from the page and starts at 0 for each test.
     */
    private var dismissed = 0

    private val page = ZmHostToolsCaptionsPageController(
        object : HostToolsController {
            override fun dismiss() { dismissed++ }
            override fun goBack() {}
        },
        ZmMeetingSDKMgr.getMeetingSdk(), EventBus2(), RuntimeEnvironment.getApplication(),
        CoroutineScope(Dispatchers.Main))

    private val conf = ConfInstCodec.encode(ConfInstInfo(1, 0))

    @Test
    fun thePageShowsTheAllowSwitchAndClosesWhenIAmNoLongerHost() {
        page.onStart()

        // The engine's stand-in allows no captions and supports no language lock: one row, off.
        val rows = page.items.value.map { it as ToggleMenuItem }
        assertEquals(listOf(R.string.zm_host_captions_allow_478812), rows.map { it.titleRes })
        assertFalse(rows[0].isChecked)

        // A role change (cmd 1) while I am neither host nor co-host closes the host tools.
        ZmMeetingUISink.OnUserStatusChanged(conf, 1, 16778240L, 0, true)
        // Runs the main-thread work the event posted, so the dismiss count is settled before it is
        // checked.
        ShadowLooper.idleMainLooper()
        assertEquals(1, dismissed)
        page.onStop()
    }

    @Test
    fun otherUserEventsAndAStoppedPageCloseNothing() {
        page.onStart()
        // Cmd 2 leaves the page open. After onStop, a cmd 1 event closes nothing either, which
        // shows that stopping ends the page's listening.
        ZmMeetingUISink.OnUserStatusChanged(conf, 2, 16778240L, 0, true)
        page.onStop()
        ZmMeetingUISink.OnUserStatusChanged(conf, 1, 16778240L, 0, true)
        ShadowLooper.idleMainLooper()
        assertEquals(0, dismissed)
    }

    @Test
    @Config(shadows = [MeetingScreenPagesTest.CaptionsOn::class, LockKept::class])
    fun turningTheLockSwitchOnLocksTheLanguage() {
        LockKept.locked = false
        page.onStart()
        // With lock support on, the lock switch is the second row, and it is unchecked while the
        // engine's lock is false.
        val lock = page.items.value[1] as ToggleMenuItem
        assertFalse(lock.isChecked)

        // The switch hands over its new value: on.
        lock.onCheckedChange(true)
        assertTrue(LockKept.locked)
        // The row is read again after onResume. The engine now reports locked, so the row shows
        // checked.
        page.onResume()
        assertTrue((page.items.value[1] as ToggleMenuItem).isChecked)
        page.onStop()
    }
}
