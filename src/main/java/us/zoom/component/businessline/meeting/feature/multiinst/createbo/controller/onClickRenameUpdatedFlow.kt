package us.zoom.component.businessline.meeting.feature.multiinst.createbo.controller

import us.zoom.proguard.BoRoomItem

/**
 * Update an item's UI properties after the breakout room rename operation is started.
 * All items except the one with id == [roomItem.roomId] should have [BoRoomItem.isRenaming]
 * property set to false. All items with id == [roomItem.roomId]
 * should have [BoRoomItem.isRenaming] property set to true and the breakout name should be set to empty string.
 */
internal fun onClickRenameUpdatedFlow(
    item: BoRoomItem,
    roomItem: BoRoomItem,
): BoRoomItem {
    return if (item.roomId == roomItem.roomId) {
        // The name is blanked so editing starts empty, while originalName stays untouched for
        // cancel to restore.
        item.copy(name = "", isRenaming = true)
    } else {
        // Clearing the flag on every other room keeps at most one room renaming at once.
        item.copy(isRenaming = false)
    }
}
