/*
 * Sets up the meeting chats tab of the team chat list, which can also be opened in a separate
 * activity. Alongside the shared filter and paged data source, it creates a
 * CLMeetingChatCallReceiver and wires two inputs to it. Each request id emitted by
 * MeetingListHelper's flow is passed through ReceiverCollector to requestMeetingList, so the
 * receiver knows which meeting-list response to accept. Each meetings change calls initPageData.
 */
package us.zoom.zimmsg.teamchat.chatlist.meetingchats

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.belrozo.videobox.SimpleActivity

import kotlinx.coroutines.flow.FlowCollector

import us.zoom.proguard.ChatListItem
import us.zoom.proguard.DataFilter
import us.zoom.proguard.EmptyConfig
import us.zoom.proguard.MeetingChatDataFilter
import us.zoom.proguard.MeetingChatDataSource
import us.zoom.proguard.MeetingChatFilterViewModel
import us.zoom.proguard.MeetingListHelper
import us.zoom.proguard.SubUICallReceiver
import us.zoom.videomeetings.R
import us.zoom.zimmsg.teamchat.chatlist.IMCommChatListFragment
import us.zoom.zimmsg.teamchat.tab.def.MMCLTabItemDef
import us.zoom.zmsg.list.PageLoader
import us.zoom.zmsg.util.collectInScope
import us.zoom.zmsg.util.collectOnLifecycle

class CLMeetingChatFragment : IMCommChatListFragment() {

    companion object {
        private const val TAG = "CLMeetingChatFragment"

        /**
         * 在独立的 Activity 中打开该列表。
         */
        @JvmStatic
        fun showAsActivity(fragment: Fragment) {
            val args = Bundle()
            SimpleActivity.show(
                fragment,
                CLMeetingChatFragment::class.java.name,
                args, 0, false, true,
            )
        }
    }

    override val logTag: String
        get() = TAG

    /**
     * Each emitted id replaces the receiver's pending id, so only the latest request's response
     * gets through.
     */
    private class ReceiverCollector(
        private val receiver: CLMeetingChatCallReceiver
    ) : FlowCollector<String> {
        override suspend fun emit(value: String) = collectRequest(value)

        private suspend fun collectRequest(reqId: String) {
            receiver.requestMeetingList(reqId)
        }
    }

    override fun getTabDef(): MMCLTabItemDef {
        return MMCLTabItemDef.MEETING_CHATS
    }

    private val dataFilter: DataFilter = MeetingChatDataFilter()

    override fun getDataFilter(): DataFilter = dataFilter

    override val filterViewModel: MeetingChatFilterViewModel by lazy {
        ViewModelProvider(this)[MeetingChatFilterViewModel::class.java]
    }

    /**
     * Created on first access from the same filter object that getDataFilter returns.
     */
    override val dataSource: PageLoader<String, ChatListItem> by lazy {
        MeetingChatDataSource(dataFilter, dataStore)
    }

    /**
     * 创建 `CLMeetingChatCallReceiver`：会议数据变化时调用 `initPageData()`，
     * 并把会议列表请求 id 交给该 receiver。
     */
    override fun createSubUICallReceivers(): List<SubUICallReceiver> {
        val callReceiver = CLMeetingChatCallReceiver(dataStore).also { receiver ->
            collectOnLifecycle(receiver.meetings) {
                initPageData()
            }
            // Without this collection the receiver's pending id would stay null, and responses
            // carrying an id would all be dropped.
            collectInScope(dataLifecycleScope, MeetingListHelper.getRequestIdFlow(), true, ReceiverCollector(receiver))
        }
        return listOf(callReceiver)
    }

    override fun getEmptyConfigNoFilter(): EmptyConfig {
        // Unlike the direct-messages tab, this empty state gets only an icon and a text, with no
        // action.
        return EmptyConfig(
            R.drawable.ic_im_chat_list_empty_meetingchats,
            R.string.zm_im_tab_empty_tips_meeting_chats_902560,
        )
    }
}
