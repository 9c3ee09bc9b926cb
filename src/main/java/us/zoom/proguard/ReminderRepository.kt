package us.zoom.proguard

/** The reminders of a messenger: the handle of its reminder module (0 while the engine has none). */
class ReminderRepository(private val messenger: Messenger) {
    fun getReminderModuleHandle(): Long = messenger.zoomMessenger?.GetReminderModuleHandle() ?: 0L
}

object ReminderRepositoryProvider {
    @JvmStatic
    fun provide(messenger: Messenger): ReminderRepository = ReminderRepository(messenger)
}
