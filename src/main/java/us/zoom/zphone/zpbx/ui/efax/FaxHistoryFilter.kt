package us.zoom.zphone.zpbx.ui.efax

/**
 * The fax list's filters, in the order its chips and filter menu show them; id is the view model's
 * filter type (0 inbox, 1 sent, 2 follow up, 3 drafts, 4 deleted).
 */
enum class FaxHistoryFilter(val id: Int) {
    ACTION_INBOX(0),
    ACTION_FOLLOW_UP(2),
    ACTION_SENT(1),
    ACTION_DRAFTS(3),
    ACTION_DELETED(4);

    companion object {
        @JvmStatic
        fun fromId(id: Int): FaxHistoryFilter? = entries.firstOrNull { it.id == id }
    }
}
