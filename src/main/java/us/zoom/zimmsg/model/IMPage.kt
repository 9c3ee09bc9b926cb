package us.zoom.zimmsg.model

/** The team-chat pages that report their visits. */
enum class IMPage {
    CHATLIST,
    MENTION,
    BOOKMARK,
}
