package us.zoom.proguard

/** How a tab is drawn: the key of its style and the style's flags. */
data class TabStyle(val key: String, val flags: Int)
