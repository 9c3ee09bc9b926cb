package us.zoom.component.businessline.meeting.feature.multiinst.createbo.controller

import us.zoom.proguard.BoRoomItem

/**
 * Update an item's UI properties after the breakout room rename operation is complete.
 * The item with the same roomId as [roomItem] should have the [BoRoomItem.isRenaming]
 * property set to false. All other items are returned unchanged.
 */
internal fun onClickRenameDoneUpdatedFlow(
    viewBoRoomItem: BoRoomItem,
    roomItem: BoRoomItem,
): BoRoomItem {
    return if (viewBoRoomItem.roomId == roomItem.roomId) {
        // Only the flag is cleared, so the typed name stays as the room's name, unlike cancel.
        viewBoRoomItem.copy(isRenaming = false)
    } else {
        viewBoRoomItem
    }
}
