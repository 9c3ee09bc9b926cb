package us.zoom.proguard

/**
 * One breakout room as the create-rooms page shows it: its id and name, the name it had before a
 * rename started (restored on cancel), whether it is being renamed or folded, and how many users it holds.
 */
data class BoRoomItem @JvmOverloads constructor(
    val roomId: Int = 0,
    val name: String = "",
    val originalName: String = "",
    val isRenaming: Boolean = false,
    val isFolded: Boolean = false,
    val userCount: Int = 0,
    val isEditing: Boolean = false,
    val editingName: String = "",
    val isExpanded: Boolean = false,
    val isSelected: Boolean = false,
)
