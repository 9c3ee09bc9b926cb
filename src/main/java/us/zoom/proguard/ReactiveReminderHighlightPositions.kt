package us.zoom.proguard

/** The reminders shown highlighted (after a scroll to them), with when each highlight started. */
class ReactiveReminderHighlightPositions {
    private val highlights = HashMap<ReminderScrollTarget, Long>()

    fun addHighlight(target: ReminderScrollTarget, time: Long) {
        highlights[target] = time
    }

    fun removeHighlight(target: ReminderScrollTarget?) {
        if (target != null) {
            highlights.remove(target)
        }
    }

    fun isHighlighted(sessionId: String?, serverTime: Long): Boolean =
        sessionId != null && highlights.containsKey(ReminderScrollTarget(sessionId, serverTime))
}
