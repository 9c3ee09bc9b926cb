package us.zoom.proguard

/** The scheduled-messages page's usage events, written to the client log. */
object DraftsEventTracker {
    private const val TAG = "DraftsEventTracker"

    @JvmStatic
    fun trackEditScheduledTime(messenger: Messenger) = Logger2.info(TAG, "scheduled: edit time")

    @JvmStatic
    fun trackEdit(messenger: Messenger) = Logger2.info(TAG, "scheduled: edit")

    @JvmStatic
    fun trackSendNow(messenger: Messenger) = Logger2.info(TAG, "scheduled: send now")

    @JvmStatic
    fun trackCancelSchedule(messenger: Messenger) = Logger2.info(TAG, "scheduled: cancel schedule")

    @JvmStatic
    fun trackDelete(messenger: Messenger) = Logger2.info(TAG, "scheduled: delete")
}

/** Scheduled-message events of a chat, written to the client log. */
object ScheduledMessageTracker {
    @JvmStatic
    fun trackEditTime(messenger: Messenger, sessionId: String?) =
        Logger2.info("ScheduledMessageTracker", "edit scheduled time in %s", sessionId)
}
