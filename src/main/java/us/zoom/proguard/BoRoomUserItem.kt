package us.zoom.proguard

/** One user in a breakout room list: id, display name, avatar path, and whether host or guest. */
data class BoRoomUserItem(
    val userId: Long = 0,
    val name: String = "",
    val avatar: String? = null,
    val isHost: Boolean = false,
    val isGuest: Boolean = false,
    val joinIndex: Long = 0,
    val userName: String = "",
    val roomId: Int = 0,
    val isSelected: Boolean = false,
)
