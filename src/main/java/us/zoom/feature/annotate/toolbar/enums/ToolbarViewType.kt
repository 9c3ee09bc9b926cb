package us.zoom.feature.annotate.toolbar.enums

/** The item layouts of the annotation toolbar list; the ordinal is the adapter's item type. */
enum class ToolbarViewType {
    SHAPE_ICON,
    DIVIDER,
    IMAGEVIEW,
}
