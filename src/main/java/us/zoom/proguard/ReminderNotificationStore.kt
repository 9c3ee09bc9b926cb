package us.zoom.proguard

/**
 * Reminder notifications that arrived before the messenger could take them (session and server time),
 * kept in arrival order until they are forwarded or the reminder is closed.
 */
class ReminderNotificationStore {
    data class Entry(val sessionId: String, val serverTime: Long)

    private val entries = LinkedHashSet<Entry>()

    @Synchronized
    fun add(sessionId: String, serverTime: Long) {
        entries.add(Entry(sessionId, serverTime))
    }

    @Synchronized
    fun getPendingEntries(): List<Entry> = entries.toList()

    @Synchronized
    fun remove(sessionId: String, serverTime: Long) {
        entries.remove(Entry(sessionId, serverTime))
    }

    companion object {
        @JvmStatic
        val store = ReminderNotificationStore()
    }
}
