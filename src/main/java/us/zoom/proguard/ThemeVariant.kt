package us.zoom.proguard

/** The colour set a Compose screen is drawn in. */
enum class ThemeVariant {
    APP,

    /** The default colour set, as the transcription dialogs name it: the app's. */
    Default,
}
