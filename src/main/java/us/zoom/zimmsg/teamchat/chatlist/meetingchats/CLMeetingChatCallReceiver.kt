/*
 * Receives chat-list callbacks for the meeting chats tab and turns meeting-list responses into
 * list items. requestMeetingList records which request id to expect and starts a timer that
 * forgets it after the timeout. Notify_CMCMeetingListUpdated accepts only responses carrying that
 * id, builds items for their sessions and pushes any it gets into the store. Meeting data changes
 * go out as a bare signal through meetings, and single-session info changes go to updateSession.
 */
package us.zoom.zimmsg.teamchat.chatlist.meetingchats

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.belrozo.videobox.ptapp.IMProtos

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import us.zoom.proguard.BaseCallReceiver
import us.zoom.proguard.CallReceiverHandler
import us.zoom.proguard.ChatListItem
import us.zoom.proguard.ChatListItemFactory
import us.zoom.proguard.DataStore
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingChatUiHelper
import us.zoom.proguard.MeetingListHelper
import us.zoom.proguard.MeetingNotificationListener
import us.zoom.zmsg.ptapp.trigger.TopSidebarUICommonMgr
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger

class CLMeetingChatCallReceiver(
    dataStore: DataStore
) : BaseCallReceiver(dataStore), MeetingNotificationListener {

    companion object {
        private const val TAG = "CLMeetingChatCallReceiver"

        // 等待会议列表响应的超时时间
        private const val TIMEOUT_MS = 5000L
    }

    private var pendingReqId: String? = null
    private val uiHelper by lazy { createUiHelper(this@CLMeetingChatCallReceiver) }
    private val meetingsData = MutableLiveData<String>()
    val meetings: LiveData<String> = meetingsData

    override fun Notify_CMCMeetingListUpdated(response: IMProtos.CMCMeetingInfoListResponse) {
        val reqId = response.reqId

        // Responses whose id differs from the pending one are dropped. A match does not clear the
        // id, so repeated responses with the same id inside the window are each processed.
        if (reqId != pendingReqId) {
            Logger2.log(TAG, "request id not match, expect: $pendingReqId, received: $reqId")
            return
        }

        Logger2.log(TAG, "Notify_CMCMeetingListUpdated reqId: $reqId, size: ${response.result.infoListCount}")

        getZoomMessenger()?.let { zoomMessagenger ->
            val topSidebarUICommonMgr = getMessengerInst().getTopSidebarUICommonManager()
            val list: MutableList<ChatListItem> = mutableListOf()

            MeetingListHelper.processResponse(response, zoomMessagenger, list) {
                toListItem(zoomMessagenger, topSidebarUICommonMgr, this@CLMeetingChatCallReceiver, it)
            }

            // An empty result leaves the current items untouched.
            if (list.isNotEmpty()) {
                updateItems(list)
            }
        }
    }

    override fun Notify_MeetingDataChanged() {
        // The posted text is a fixed marker; observers use each emission only as a cue. LiveData
        // may merge several quick posts into one delivery.
        meetingsData.postValue("Notify_MeetingDataChanged")
    }

    override fun PMC_NotifyMeetingInfoChanged(groupID: String) {
        updateSession(groupID, true, false)
    }

    override fun getCallHelper(): CallReceiverHandler = uiHelper

    fun requestMeetingList(reqID: String) {
        pendingReqId = reqID
        // The timer clears only the id it set. If "a" is requested and then "b" one second later,
        // the "a" timer fires at 5 s, finds "b" pending and leaves it, and "b" is cleared at 6 s.
        // Running in viewModelScope, the timer is cancelled when the receiver is cleared.
        viewModelScope.launch {
            delay(TIMEOUT_MS)
            if (pendingReqId == reqID) pendingReqId = null
        }
    }
}

private fun toListItem(
    zoomMessagenger: ZoomMessenger,
    topSidebarUICommonMgr: TopSidebarUICommonMgr,
    callReceiver: CLMeetingChatCallReceiver,
    sessionId: String
): ChatListItem? {
    val session = zoomMessagenger.getSessionById(sessionId)
    // A session id the messenger does not know produces no item.
    return if (session == null) {
        null
    } else {
        ChatListItemFactory.toListItem(
            zoomMessagenger, session, topSidebarUICommonMgr, callReceiver.getItemContext(), 0
        )
    }
}

private fun createUiHelper(callReceiver: CLMeetingChatCallReceiver): MeetingChatUiHelper =
    MeetingChatUiHelper(callReceiver)
