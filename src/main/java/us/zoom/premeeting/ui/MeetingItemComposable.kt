/*
 * Renders one lazy-list row by passing the label group at the given index to
 * ZmPreMeetingListElementUI.MeetingLabelGroupItem.
 */
package us.zoom.premeeting.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import us.zoom.proguard.MeetingLabelGroup

class MeetingItemComposable(private val groups: List<MeetingLabelGroup>) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // Index must lie within groups, or the lookup throws.
        ZmPreMeetingListElementUI.MeetingLabelGroupItem(
            groups[index]
        )
    }
}
