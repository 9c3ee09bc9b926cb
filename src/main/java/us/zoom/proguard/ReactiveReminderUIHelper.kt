package us.zoom.proguard

import us.zoom.zimmsg.module.ZimMsgModule

/** What the rows of the reminders page show: a reminder's due time and whether it is highlighted; and whether reminders are on. */
class ReactiveReminderUIHelper(
    private val timeUtils: ReactiveReminderTimeUtils,
    private val highlightPositions: ReactiveReminderHighlightPositions,
) {
    /** Reminders are on when the messenger has a reminder module. */
    fun isRemindersEnabled(): Boolean =
        (ZimMsgModule.getInstance().zoomMessenger?.GetReminderModuleHandle() ?: 0L) != 0L

    fun formatDueTime(timeout: Long): String = timeUtils.formatTime(timeout)

    fun isHighlighted(sessionId: String?, serverTime: Long): Boolean =
        highlightPositions.isHighlighted(sessionId, serverTime)
}
