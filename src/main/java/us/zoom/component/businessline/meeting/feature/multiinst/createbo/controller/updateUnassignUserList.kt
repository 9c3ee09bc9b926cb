/*
 * Publishes a new PagingData of unassigned users by setting it as the controller's
 * mUnassignedPagingFlow value.
 */
package us.zoom.component.businessline.meeting.feature.multiinst.createbo.controller

import androidx.paging.PagingData
import us.zoom.proguard.BoRoomUserItem

internal fun updateUnassignUserList(controller: ZmCreateBOPageController, data: PagingData<BoRoomUserItem>) {
    // The previous value is replaced outright, not merged.
    controller.mUnassignedPagingFlow.value = data
}
