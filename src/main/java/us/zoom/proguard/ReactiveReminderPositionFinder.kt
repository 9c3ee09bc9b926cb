package us.zoom.proguard

import us.zoom.zimmsg.reminder.ReminderAdapter

/** Finds the row of a reminder in the reminders list. */
object ReactiveReminderPositionFinder {
    /** The row of the reminder of [sessionId] and [serverTime], or -1 when the list has none. */
    fun findPosition(adapter: ReminderAdapter, sessionId: String, serverTime: Long): Int =
        adapter.getReminders().indexOfFirst { it.session == sessionId && it.svrTime == serverTime }
}
