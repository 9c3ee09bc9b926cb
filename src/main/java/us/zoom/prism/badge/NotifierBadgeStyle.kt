package us.zoom.prism.badge

/** How a notifier badge shows: not at all, as a dot, as a number, or as its parent says. */
enum class NotifierBadgeStyle {
    NONE,
    DOT,
    NUMBER,
    FOLLOW_PARENT
}
