package us.zoom.component.businessline.meeting.feature.multiinst.createbo.controller

import us.zoom.proguard.BoRoomUserItem

/**
 * Applies the modified user's values from [usersItemMap] to the matching user item.
 * Items without an entry in the map are returned unchanged.
 */
internal fun onBoRoomUserModifiedUpdatedPagingData(
    usersItemMap: Map<Long, BoRoomUserItem>,
    viePagingData: BoRoomUserItem,
): BoRoomUserItem {
    // Only name, avatar, isHost and isGuest come from the map entry; every other field keeps the
    // paging item's value.
    return usersItemMap[viePagingData.userId]?.let {
        viePagingData.copy(
            name = it.name,
            avatar = it.avatar,
            isHost = it.isHost,
            isGuest = it.isGuest
        )
    } ?: viePagingData
}
