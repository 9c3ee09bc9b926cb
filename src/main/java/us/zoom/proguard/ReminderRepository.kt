package us.zoom.proguard

/** The reminders of a messenger: the handle of its reminder module (0 while the engine has none). */
class ReminderRepository(private val messenger: Messenger) {
    fun getReminderModuleHandle(): Long = messenger.zoomMessenger?.GetReminderModuleHandle() ?: 0L

    /** The reminders I set (their session ids and message times), as the engine keeps them. */
    fun getReminderList(): List<String> = nativeGetReminderList(getReminderModuleHandle())?.toList() ?: emptyList()

    /** How many reminders I may set at most. */
    fun getMaxCount(): Int = nativeGetMaxCount(getReminderModuleHandle())

    /** The option of my reminder on the message (its delay choice), or null when it has none. */
    fun getReminderSetting(sessionId: String, messageTime: Long): Int? =
        nativeGetReminderSetting(getReminderModuleHandle(), sessionId, messageTime).takeIf { it >= 0 }

    /** A reminder can be set on a message the engine holds. */
    fun canSetReminder(message: us.zoom.zmsg.ptapp.jnibean.ZoomMessage?): Boolean = message != null && getReminderModuleHandle() != 0L

    fun hasReminder(sessionId: String, serverTime: Long): Boolean = getReminderSetting(sessionId, serverTime) != null

    fun getReminders(): List<String> = getReminderList()

    fun getReminderOption(sessionId: String, serverTime: Long): Int? = getReminderSetting(sessionId, serverTime)

    private external fun nativeGetReminderList(handle: Long): Array<String>?
    private external fun nativeGetMaxCount(handle: Long): Int
    private external fun nativeGetReminderSetting(handle: Long, sessionId: String, messageTime: Long): Int
}

object ReminderRepositoryProvider {
    @JvmStatic
    fun provide(messenger: Messenger): ReminderRepository = ReminderRepository(messenger)
}
