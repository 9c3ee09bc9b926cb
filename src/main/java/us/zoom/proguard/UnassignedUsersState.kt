package us.zoom.proguard

/** The breakout-rooms page's "unassigned" section: its title, how many users it holds and whether it is open. */
data class UnassignedUsersState(
    val title: String,
    val totalCount: Long = 0L,
    val isExpand: Boolean = false,
)
