package us.zoom.component.businessline.meeting.feature.multiinst.createbo.controller

import us.zoom.proguard.BoRoomItem

/**
 * Update an item's UI properties after the breakout room name is updated. All items except the
 * one with id == [roomId] should remain unchanged. The item with id == [roomId] should keep the
 * properties and have its name updated.
 */
internal fun onNameChangedUpdatedFlow(
    item: BoRoomItem,
    roomId: Int,
    newName: String,
): BoRoomItem {
    return if (item.roomId == roomId) {
        // isRenaming and originalName are kept, so a later cancel can still restore the previous
        // name.
        item.copy(name = newName)
    } else {
        item
    }
}
