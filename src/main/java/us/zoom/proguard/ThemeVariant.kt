package us.zoom.proguard

/** The colour set a Compose screen is drawn in. */
enum class ThemeVariant {
    APP,
}
