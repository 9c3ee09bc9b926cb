/*
 * A menu page that lists the topics of the transfer summaries held by the repository.
 */
package us.zoom.premeeting.ui

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import us.zoom.proguard.MeetingServiceHolder
import us.zoom.videomeetings.R

/** The meetings that can be transferred to this device. */
class ZmTransferMeetingFragment : ZmPreMeetingListPageFragment() {
    override fun titleRes(): Int = R.string.zm_meeting_transfer_title_981625

    /**
     * Follows f(), so a later a(list) on the repository replaces the page's lines.
     */
    override fun lines(): Flow<List<String>> =
        MeetingServiceHolder.getMeetingListRepository().f().map { items -> items.map { it.topic } }

    companion object {
        @JvmStatic
        fun show(context: Context) = ZmPreMeetingListPageFragment.show(context, ZmTransferMeetingFragment())
    }
}
