package us.zoom.proguard

/** Which conference a present-mode render unit shows: the main meeting's or a sub conference's. */
enum class RenderUnitType {
    Main,
    Sub,
}
