package us.zoom.proguard

/**
 * The meeting's Zoom Rooms state as a settings page's parent holds it: whether it takes a change of the
 * pair-room icon or policy itself (else the page posts it on the meeting's event bus).
 */
interface RoomConfStatus {
    fun applyPairRoomIcon(show: Boolean): Boolean

    fun needsRefresh(): Boolean

    fun canSyncPolicy(): Boolean
}
