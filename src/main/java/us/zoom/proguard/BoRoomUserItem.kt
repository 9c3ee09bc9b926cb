package us.zoom.proguard

/** One user in a breakout room list: id, display name, avatar path, and whether host or guest. */
data class BoRoomUserItem(
    val userId: Long = 0,
    val name: String = "",
    val avatar: String? = null,
    val isHost: Boolean = false,
    val isGuest: Boolean = false,
)
