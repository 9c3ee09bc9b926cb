package us.zoom.component.businessline.meeting.feature.multiinst.createbo.controller

import us.zoom.proguard.BoRoomItem

/**
 * If [roomItemMap] has an entry for the item's room, the item's user count is refreshed from the
 * controller's current room data. Other items are returned unchanged.
 */
internal fun onRoomUserCountChangeUpdatedPagingData(
    viewBoRoomItem: BoRoomItem,
    roomItemMap: Map<Int, Int>,
    controller: ZmCreateBOPageController,
): BoRoomItem {
    // The map's value is ignored; an entry only marks the room, and the count is read fresh from
    // the repository.
    return roomItemMap[viewBoRoomItem.roomId]?.let {
        viewBoRoomItem.copy(
            userCount = controller.sdk.getMeetingApi().getBoApi().getBoDataSource()
                .getRoomUserCount(viewBoRoomItem.roomId)
        )
    } ?: viewBoRoomItem
}
