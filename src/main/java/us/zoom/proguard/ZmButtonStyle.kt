package us.zoom.proguard

/** The size of a [ZmActionButton]. */
enum class ZmButtonStyle {
    Default,
}
