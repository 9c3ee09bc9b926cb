package us.zoom.proguard

/** A chat setting by name: whether it is on. */
class ChatSetting(val key: String, val isEnabled: Boolean)

/** The chat settings the pages read (e.g. "Mentions": the mentions page opens on unread). */
interface SettingsProvider {
    fun getSetting(key: String): ChatSetting?

    fun putSetting(setting: ChatSetting)
}

/** Holds the chat settings of the run; a setting nobody put is absent. */
object SettingsHolder {
    private val provider = object : SettingsProvider {
        private val settings = HashMap<String, ChatSetting>()

        override fun getSetting(key: String): ChatSetting? = settings[key]

        override fun putSetting(setting: ChatSetting) {
            settings[setting.key] = setting
        }
    }

    @JvmStatic
    fun getSettingsProvider(): SettingsProvider = provider
}
