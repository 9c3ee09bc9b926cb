/*
 * Tests CapturePreventerDiContainerImpl with a Host that supplies three things: the activity's
 * lifecycleScope, an Api whose flags each test sets, and a state host that stores whatever state
 * it is given. setUp enrolls the activity. Each test then calls start, sync or stop, idles the
 * main looper, and reads FLAG_SECURE from the window attributes.
 */
package us.zoom.uicommon.capture.preventer.di

import android.os.Looper
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.proguard.CapturePreventerApi
import us.zoom.proguard.CapturePreventerState
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.capture.preventer.base.ICapturePreventerHost
import us.zoom.uicommon.capture.preventer.state.ICapturePreventerStateHost

/** An enrolled screen is made secure while the meeting blocks capture, and freed for sharing. */
@RunWith(RobolectricTestRunner::class)
class CapturePreventerDiContainerImplTest {

    /**
     * Plain mutable flags read on every call, so assigning one changes what the preventer sees
     * next. By default capture is enabled and nothing is prevented or shared.
     */
    private class Api(var enabled: Boolean = true, var prevented: Boolean = false, var sharing: Boolean = false) :
        CapturePreventerApi {
        override fun isEnabled() = enabled
        override fun isCapturePrevented() = prevented
        override fun isScreenShareActive() = sharing
    }

    private class Host(override val lifecycleScope: CoroutineScope?, override val api: CapturePreventerApi?) :
        ICapturePreventerHost {
        override val state = object : ICapturePreventerStateHost {
            // Starts at Stopped, and the update replaces the value with no check, so any
            // transition is accepted.
            private val flow = MutableStateFlow<CapturePreventerState>(CapturePreventerState.Stopped)
            override val capturePreventerState: StateFlow<CapturePreventerState> = flow
            override suspend fun updateCapturePreventerState(capturePreventerState: CapturePreventerState) {
                flow.value = capturePreventerState
            }
        }
    }

    private lateinit var activity: ZMActivity
    private val api = Api()
    private lateinit var preventer: CapturePreventerDiContainerImpl

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(ZMActivity::class.java).setup().get()
        preventer = CapturePreventerDiContainerImpl(Host(activity.lifecycleScope, api))
        preventer.enrollCapturePreventer(activity)
        idle()
    }

    /**
     * Runs everything queued on the main looper, including work the preventer posts there.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Infix and binds tighter than !=, so this tests the FLAG_SECURE bit alone.
     */
    private fun secure(): Boolean =
        activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0

    @Test
    fun aMeetingThatBlocksCaptureMakesTheScreenSecureUntilSharingStarts() {
        api.prevented = true
        preventer.startCapturePreventer()
        idle()
        assertEquals(true, secure())

        // Sharing starts and sync picks it up, which clears the flag even though capture is still
        // prevented.
        api.sharing = true
        preventer.syncCapturePreventer()
        idle()
        assertEquals(false, secure())
    }

    @Test
    fun stoppingLeavesTheWindowAsItIsAndSyncWaitsForAStart() {
        api.prevented = true
        preventer.startCapturePreventer()
        idle()
        preventer.stopCapturePreventer()
        idle()
        // stop leaves the flag as start set it, and a sync after stop does not act on the new
        // prevented value.
        assertEquals(true, secure())

        api.prevented = false
        preventer.syncCapturePreventer()
        idle()
        assertEquals(true, secure())
    }

    @Test
    fun whenTheFeatureIsOffTheWindowIsNotTouched() {
        // With the feature off, start ignores prevented.
        api.enabled = false
        api.prevented = true
        preventer.startCapturePreventer()
        idle()
        assertEquals(false, secure())
    }
}
