package us.zoom.prism.badge

/** What a badge says. */
interface BadgeContent {

    /** The text that tells accessibility services what a badge with a count means. */
    fun interface Description : NotifierBadge.CustomDesc
}
