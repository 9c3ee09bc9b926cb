/*
 * A menu page that lists the topics of the repository's RECURRING groups and updates each time the
 * groups flow emits.
 */
package us.zoom.premeeting.ui

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import us.zoom.component.sdk.premeetingdef.MeetingLabelType
import us.zoom.proguard.MeetingServiceHolder
import us.zoom.videomeetings.R

/** The recurring meetings of the list (its RECURRING group). */
class ZmMyRecurrMeetingFragment : ZmPreMeetingListPageFragment() {
    override fun titleRes(): Int = R.string.zm_meeting_list_menu_anytime_981625

    /**
     * Selects by type rather than position. When no group is RECURRING, the result is an empty
     * list and the page shows only its title.
     */
    override fun lines(): Flow<List<String>> =
        MeetingServiceHolder.getMeetingListRepository().m().map { groups ->
            groups.filter { it.type == MeetingLabelType.RECURRING }.flatMap { it.meetings }.map { it.topic }
        }

    companion object {
        @JvmStatic
        fun show(context: Context) = ZmPreMeetingListPageFragment.show(context, ZmMyRecurrMeetingFragment())
    }
}
