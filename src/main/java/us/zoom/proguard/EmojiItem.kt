package us.zoom.proguard

/** One reaction received in a webinar: its type as ReactionIconMapper numbers it, and its emoji. */
data class EmojiItem(val type: Int, val content: String)
