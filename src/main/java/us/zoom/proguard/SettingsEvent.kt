package us.zoom.proguard

/** What the settings list asks its page to open outside the list. */
sealed class SettingsEvent {
    /** The meeting's audio settings. */
    object OpenAudioSettings : SettingsEvent()

    /** The video effects page on the tab of the tag. */
    data class OpenTab(val tag: String) : SettingsEvent()

    /** A permission the page needs, asked with the page's request code. */
    data class RequestPermission(val requestCode: Int) : SettingsEvent()
}
