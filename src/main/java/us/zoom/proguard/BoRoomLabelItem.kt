package us.zoom.proguard

/** A room that a user can be moved to, and whether it is the chosen one. */
data class BoRoomLabelItem(
    val roomId: Int = 0,
    val roomName: String = "",
    val isSelected: Boolean = false,
)
