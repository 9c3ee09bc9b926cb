package us.zoom.proguard

/**
 * One button of the meeting's bottom toolbar (and of its More panel): [tag] names it, [displayName]
 * (when set) replaces the text of [displayNameRes], [label] is what accessibility reads of its
 * state, [badgeCount] a count shown on it. [menu] is the menu it shows while open.
 */
data class ZmToolbarItem(
    val tag: String,
    val iconRes: Int = 0,
    val displayNameRes: Int = 0,
    val displayName: String? = null,
    val label: String? = null,
    val state: State = State.NORMAL,
    val badgeCount: Int = 0,
    val isDanger: Boolean = false,
    val isPinned: Boolean = false,
    val isEnabled: Boolean = true,
    val onClick: () -> Unit = {},
    val menu: TopbarMenu? = null,
) {
    /** How the button looks: plain, on (the feature runs), or asking for attention (unread). */
    enum class State { NORMAL, SELECTED, ALERT }
}
