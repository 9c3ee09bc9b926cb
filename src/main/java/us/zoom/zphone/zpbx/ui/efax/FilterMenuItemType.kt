package us.zoom.zphone.zpbx.ui.efax

/** The groups of the fax list's filter menu: fax type, delivery status and the user's fax lines. */
enum class FilterMenuItemType {
    TYPE,
    STATUS,
    LINES
}
