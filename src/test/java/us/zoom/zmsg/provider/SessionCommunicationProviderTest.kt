/*
 * Drives SessionCommunicationProvider against a real fragment attached to a Robolectric activity.
 * One fragment subscribes to two actions, and one action is emitted while the fragment is attached
 * and again after it is removed. Each emit is followed by draining the main looper, so the
 * assertions see every delivery the provider posted.
 */
package us.zoom.zmsg.provider

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import us.zoom.zmsg.sessionaction.SessionCommunicateAction

/** An emitted session action reaches the fragments subscribed to it, and only while they live. */
@RunWith(RobolectricTestRunner::class)
class SessionCommunicationProviderTest {
    private object Refresh : SessionCommunicateAction
    /**
     * Close is subscribed but never emitted, so a "close" entry in received would show that
     * delivery crossed to another action.
     */
    private object Close : SessionCommunicateAction

    @Test
    fun emitReachesSubscribersOfTheActionWhileTheirFragmentLives() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "page").commitNow()
        val provider = SessionCommunicationProvider()
        val received = mutableListOf<Any?>()
        provider.subscribe(Refresh, fragment) { received.add(it.getContentIfNotHandled()) }
        provider.subscribe(Close, fragment) { received.add("close") }
        idle()

        provider.emit(Refresh, "session-1")
        idle()
        assertEquals(listOf<Any?>("session-1"), received)

        // commitNow removes the fragment at once, so it is gone before the second emit.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        provider.emit(Refresh, "session-2")
        idle()
        assertEquals(listOf<Any?>("session-1"), received)
    }

    private fun idle() = Shadows.shadowOf(Looper.getMainLooper()).idle()
}
