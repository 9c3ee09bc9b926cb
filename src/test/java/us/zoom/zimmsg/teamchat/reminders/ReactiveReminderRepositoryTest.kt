/*
 * Tests for the reactive reminder repository, built with a zero reminder-module handle. The first
 * drives the shared notification store through the message SDK being released and then
 * initialized. It checks that pending entries stay until a messenger exists and that closing a
 * reminder removes its entry. The second subscribes to the count flow before asking for a view and
 * checks the first count emitted.
 */
package us.zoom.zimmsg.teamchat.reminders

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.proguard.ReminderNotificationStore
import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr
import us.zoom.zimmsg.teamchat.reminders.def.IMReactiveReminderFilterType
import us.zoom.zimmsg.teamchat.reminders.reactive.ReactiveReminderRepository

/** Reminder notifications wait for the messenger; a reminder view the engine can't make reports failure. */
@RunWith(RobolectricTestRunner::class)
class ReactiveReminderRepositoryTest {
    @Test
    fun notificationsWaitForTheMessengerAndAreForwardedOnce() {
        // The store is reached as a single shared instance, not created for this test.
        val store = ReminderNotificationStore.store
        val repository = ReactiveReminderRepository(reminderModuleHandle = 0L)
        // App 2's start initialized the message SDK; without it there is no messenger to take them.
        ZmMessageSDKMgr.release()
        store.add("s1", 10L)
        store.add("s2", 20L)
        repository.sendPendingNotifications()
        // With no messenger to take them, both entries stay pending.
        assertEquals(2, store.getPendingEntries().size)

        repository.closeReminder("s1", 10L)
        // Closing s1 at 10 removes exactly that entry, leaving s2 at 20.
        assertEquals(listOf(ReminderNotificationStore.Entry("s2", 20L)), store.getPendingEntries())

        ZmMessageSDKMgr.initialize(0)
        repository.sendPendingNotifications()
        // Once the SDK is initialized, one send forwards and clears every pending entry.
        assertEquals(emptyList<Any>(), store.getPendingEntries())
    }

    @Test
    fun viewTheEngineCannotCreateReportsFailure() = runBlocking {
        val repository = ReactiveReminderRepository(reminderModuleHandle = 0L)
        // UNDISPATCHED runs the block at once up to its first suspension, so first() is already
        // collecting before recreateReminderView emits.
        val state = async(start = CoroutineStart.UNDISPATCHED) { repository.getCountFlow().first() }
        repository.recreateReminderView(IMReactiveReminderFilterType.Upcoming)
        // withTimeout fails the test after 5000 ms if no count arrives. The first count emitted
        // must be 3.
        assertEquals(3, withTimeout(5000) { state.await() })
    }
}
