package us.zoom.proguard

/** The reminder a reminders page scrolls to: its session and server time. */
data class ReminderScrollTarget(val sessionId: String, val serverTime: Long)
