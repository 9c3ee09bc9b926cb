package us.zoom.zphone.zpbx.ui.history

/** What a row of the history page's "more" menu does: enter select mode, or show the trash. */
enum class MoreMenuAction {
    EDIT,
    TRASH_FILTER
}
