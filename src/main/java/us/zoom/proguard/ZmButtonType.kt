package us.zoom.proguard

/** A [ZmActionButton]'s emphasis: primary filled with the accent colour, secondary plain. */
enum class ZmButtonType {
    Primary,
    Secondary,
}
