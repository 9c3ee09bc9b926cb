package us.zoom.proguard

/** The settings of a messenger that the chat pages read: whether the engine is up to give them. */
class MessengerSettings(private val messenger: Messenger) {
    fun isAvailable(): Boolean = messenger.zoomMessenger != null
}

object MessengerSettingsProvider {
    @JvmStatic
    fun provide(messenger: Messenger): MessengerSettings = MessengerSettings(messenger)
}
