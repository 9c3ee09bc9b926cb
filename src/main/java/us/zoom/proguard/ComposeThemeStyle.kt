package us.zoom.proguard

/** The Compose theme's styles: the mode a page draws in. */
object ComposeThemeStyle {
    enum class Mode { APP, MEETING }
}
