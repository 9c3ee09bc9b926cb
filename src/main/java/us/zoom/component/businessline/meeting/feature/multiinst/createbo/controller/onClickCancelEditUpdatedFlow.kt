package us.zoom.component.businessline.meeting.feature.multiinst.createbo.controller

import us.zoom.proguard.BoRoomItem

/**
 * Cancels the rename of the breakout room with id == [roomId]: that item gets its original name
 * restored and the [BoRoomItem.isRenaming] property set to false. All other items are returned
 * unchanged.
 */
internal fun onClickCancelEditUpdatedFlow(
    viewBoRoomItem: BoRoomItem,
    roomId: Int,
): BoRoomItem {
    return if (viewBoRoomItem.roomId == roomId) {
        // Whatever was typed while renaming is dropped in favour of originalName; all other fields
        // are kept.
        viewBoRoomItem.copy(name = viewBoRoomItem.originalName, isRenaming = false)
    } else {
        viewBoRoomItem
    }
}
