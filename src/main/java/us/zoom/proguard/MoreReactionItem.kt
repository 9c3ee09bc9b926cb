package us.zoom.proguard

/** One reaction of the More panel: its name (read by accessibility), its icon, and what a tap sends. */
class MoreReactionItem(val nameRes: Int, val icon: Int, val onClick: () -> Unit)
