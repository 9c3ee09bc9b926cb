package us.zoom.zimmsg.teamchat.drafts.model

/** The orders of the drafts list, by the type of the sort option chosen in the page's top bar. */
enum class IMDraftSortType(val type: Int) {
    /** The latest edited first. */
    LAST_EDITED(0),
    /** The earliest edited first. */
    FIRST_EDITED(1);

    companion object {
        @JvmStatic
        fun fromType(type: Int): IMDraftSortType = entries.firstOrNull { it.type == type } ?: LAST_EDITED
    }
}

/** The orders of the scheduled messages, by the type of the sort option chosen in the page's top bar. */
enum class IMScheduleSortType(val type: Int) {
    /** The one sent soonest first. */
    SEND_TIME_ASC(0),
    SEND_TIME_DESC(1);

    companion object {
        @JvmStatic
        fun fromMessageSortType(type: Int): IMScheduleSortType = entries.firstOrNull { it.type == type } ?: SEND_TIME_ASC
    }
}
