/*
 * A menu page that shows the personal meeting ID from the repository's a() as its only line.
 */
package us.zoom.premeeting.ui

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import us.zoom.proguard.MeetingServiceHolder
import us.zoom.videomeetings.R

/** The Personal Meeting ID page of the meeting list's menu. */
class ZmPMIMeetingFragment : ZmPreMeetingListPageFragment() {
    override fun titleRes(): Int = R.string.zm_meeting_list_menu_pmi_901284

    override fun lines(): Flow<List<String>> {
        // Read once: flowOf emits this single value, so the page doesn't follow later changes. A
        // value of 0 or less gives no line, leaving only the title.
        val pmi = MeetingServiceHolder.getMeetingListRepository().a()
        return flowOf(if (pmi > 0L) listOf(pmi.toString()) else emptyList())
    }

    companion object {
        @JvmStatic
        fun show(context: Context) = ZmPreMeetingListPageFragment.show(context, ZmPMIMeetingFragment())
    }
}
