package us.zoom.component.businessline.meeting.feature.multiinst.createbo.controller

import us.zoom.proguard.BoRoomItem

/**
 * Toggles the folded state of the item matching [room]; other items are returned unchanged.
 */
internal fun onclickFoldUpdatedFlow(
    item: BoRoomItem,
    room: BoRoomItem,
): BoRoomItem {
    return if (item.roomId == room.roomId) {
        // Each call flips the state, so two calls restore the original fold.
        item.copy(isFolded = !item.isFolded)
    } else {
        item
    }
}
