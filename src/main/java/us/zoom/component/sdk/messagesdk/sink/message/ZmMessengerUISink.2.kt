package us.zoom.component.sdk.messagesdk.sink.message

import us.zoom.proguard.EventSink
import us.zoom.proguard.MessengerEvent
import us.zoom.proguard.MessengerUIObserver
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink

/**
 * Singleton bridge from messenger callbacks to registered MessengerUIObserver instances. Each
 * Indicate_ method logs its arguments first, then hands the unchanged arguments to
 * dispatchToObservers, so the log line is written even if no observer receives the event.
 */
class ZmMessengerUISink private constructor(): ObservableSink<MessengerUIObserver>, EventSink<MessengerEvent> {

    private val TAG: String = "ZmMessengerUISink"

    companion object {
        /**
         * SYNCHRONIZED lazy plus the private constructor means only one sink is ever built, on
         * first access, even if several threads reach instance at once.
         */
        val instance: ZmMessengerUISink by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ZmMessengerUISink()
        }
    }


    fun Indicate_AvailableAlert(jid: String, resource: String) {
        Logger2.log(TAG, "Indicate_AvailableAlert called, jid=$jid, resource=$resource")
        // Inside this block `this` is the observer, not the sink. If the lambda lost its observer
        // receiver, the call below would resolve to this sink's own method and recurse forever.
        dispatchToObservers {
            this.Indicate_AvailableAlert(jid, resource)
        }
    }

    fun Indicate_BlockedUsersAdded(users: List<String>) {
        Logger2.log(TAG, "Indicate_BlockedUsersAdded called, users=$users")
        dispatchToObservers {
            // The observer method name differs from the sink method name here (onBlockedUsersAdded
            // vs Indicate_BlockedUsersAdded). Each sink method must stay paired with its observer
            // counterpart by hand.
            this.onBlockedUsersAdded(users)
        }
    }

    fun Indicate_BlockedUsersRemoved(users: List<String>) {
        Logger2.log(TAG, "Indicate_BlockedUsersRemoved called, users=$users")
        dispatchToObservers {
            this.Indicate_BlockedUsersRemoved(users)
        }
    }

    fun Indicate_BlockedUsersUpdated() {
        Logger2.log(TAG, "Indicate_BlockedUsersUpdated called")
        dispatchToObservers {
            this.Indicate_BlockedUsersUpdated()
        }
    }

    fun Indicate_BuddyAccountListUpdated(jids: List<String>) {
        Logger2.log(TAG, "Indicate_BuddyAccountListUpdated called, jids=$jids")
        dispatchToObservers {
            this.Indicate_BuddyAccountListUpdated(jids)
        }
    }

    fun Indicate_BuddyAccountStatusChange(jid: String, status: Int) {
        Logger2.log(TAG, "Indicate_BuddyAccountStatusChange called, jid=$jid, status=$status")
        dispatchToObservers {
            this.Indicate_BuddyAccountStatusChange(jid, status)
        }
    }

    fun Indicate_BuddyAdded(jid: String, groupIds: List<String>) {
        Logger2.log(TAG, "Indicate_BuddyAdded called, jid=$jid, groupIds=$groupIds")
        dispatchToObservers {
            this.Indicate_BuddyAdded(jid, groupIds)
        }
    }

    fun Indicate_BuddyBigPictureDownloaded(jid: String, result: Int) {
        Logger2.log(TAG, "Indicate_BuddyBigPictureDownloaded called, jid=$jid, result=$result")
        dispatchToObservers {
            this.onBuddyBigPictureDownloaded(jid, result)
        }
    }

    fun Indicate_BuddyBlockedByIB(jids: List<String>) {
        Logger2.log(TAG, "Indicate_BuddyBlockedByIB called, jids=$jids")
        dispatchToObservers {
            this.onBuddyBlockedByIB(jids)
        }
    }

    fun Indicate_BuddyGroupAdded(groupID: String) {
        Logger2.log(TAG, "Indicate_BuddyGroupAdded called, groupID=$groupID")
        dispatchToObservers {
            this.Indicate_BuddyGroupAdded(groupID)
        }
    }

    fun Indicate_BuddyGroupInfoUpdated(groupID: String) {
        Logger2.log(TAG, "Indicate_BuddyGroupInfoUpdated called, groupID=$groupID")
        dispatchToObservers {
            this.Indicate_BuddyGroupInfoUpdated(groupID)
        }
    }

    fun Indicate_BuddyGroupMembersAdded(groupID: String, jidList: List<String>) {
        Logger2.log(TAG, "Indicate_BuddyGroupMembersAdded called, groupID=$groupID, jidList=$jidList")
        dispatchToObservers {
            this.Indicate_BuddyGroupMembersAdded(groupID, jidList)
        }
    }

    fun Indicate_BuddyGroupMembersChanged(changeBytes: ByteArray, bLastPage: Boolean) {
        // The string template prints the array's type and identity hash, not its bytes, so this
        // log line cannot be used to inspect the payload.
        Logger2.log(TAG, "Indicate_BuddyGroupMembersChanged called, changeBytes=$changeBytes, bLastPage=$bLastPage")
        dispatchToObservers {
            // The byte payload is passed through as is; decoding it is left to the observer.
            this.onBuddyGroupMembersChanged(changeBytes, bLastPage)
        }
    }

    fun Indicate_BuddyGroupMembersRemoved(groupID: String, jidList: List<String>) {
        Logger2.log(TAG, "Indicate_BuddyGroupMembersRemoved called, groupID=$groupID, jidList=$jidList")
        dispatchToObservers {
            this.Indicate_BuddyGroupMembersRemoved(groupID, jidList)
        }
    }

    fun Indicate_BuddyGroupMembersUpdated(groupID: String, jidList: List<String>) {
        Logger2.log(TAG, "Indicate_BuddyGroupMembersUpdated called, groupID=$groupID, jidList=$jidList")
        dispatchToObservers {
            this.Indicate_BuddyGroupMembersUpdated(groupID, jidList)
        }
    }

    fun Indicate_BuddyGroupsRemoved(jidList: List<String>) {
        Logger2.log(TAG, "Indicate_BuddyGroupsRemoved called, jidList=$jidList")
        dispatchToObservers {
            this.Indicate_BuddyGroupsRemoved(jidList)
        }
    }

    fun Indicate_BuddyInfoUpdated(phoneNumber: String) {
        Logger2.log(TAG, "Indicate_BuddyInfoUpdated called, phoneNumber=$phoneNumber")
        dispatchToObservers {
            this.onBuddyInfoUpdated(phoneNumber)
        }
    }

    fun Indicate_BuddyInfoUpdatedWithJID(jid: String) {
        Logger2.log(TAG, "Indicate_BuddyInfoUpdatedWithJID called, jid=$jid")
        dispatchToObservers {
            this.onBuddyInfoUpdatedWithJID(jid)
        }
    }

    fun Indicate_BuddyInfoUpdatedWithJIDs(jids: List<String>) {
        Logger2.log(TAG, "Indicate_BuddyInfoUpdatedWithJIDs called, jids=$jids")
        dispatchToObservers {
            this.onBuddyInfoUpdatedWithJIDs(jids)
        }
    }

    fun Indicate_BuddyListUpdated() {
        Logger2.log(TAG, "Indicate_BuddyListUpdated called")
        dispatchToObservers {
            this.onBuddyListUpdated()
        }
    }

    fun Indicate_BuddyPresenceChanged(jid: String) {
        Logger2.log(TAG, "Indicate_BuddyPresenceChanged called, jid=$jid")
        dispatchToObservers {
            this.Indicate_BuddyPresenceChanged(jid)
        }
    }

    fun Indicate_CallActionResponded(senderJID: String, senderName: String, groupID: String, sessionID: String, receiverJid: String, time: Long, type: Int, msgID: String, serverTime: Long, prevMsgTime: Long, meetingNO: Long, isVideoCall: Boolean) {
        Logger2.log(TAG, "Indicate_CallActionResponded called, senderJID=$senderJID, senderName=$senderName, groupID=$groupID, sessionID=$sessionID, receiverJid=$receiverJid, time=$time, type=$type, msgID=$msgID, serverTime=$serverTime, prevMsgTime=$prevMsgTime, meetingNO=$meetingNO, isVideoCall=$isVideoCall")
        dispatchToObservers {
            // Positional call with several Long and String arguments in a row. Swapping time,
            // serverTime, prevMsgTime or meetingNO would still compile, so the order must be
            // checked against the observer signature.
            this.onCallActionResponded(senderJID, senderName, groupID, sessionID, receiverJid, time, type, msgID, serverTime, prevMsgTime, meetingNO, isVideoCall)
        }
    }

    fun Indicate_DownloadFileByUrl(reqId: String, result: Int) {
        Logger2.log(TAG, "Indicate_DownloadFileByUrl called, reqId=$reqId, result=$result")
        dispatchToObservers {
            this.onDownloadFileByUrl(reqId, result)
        }
    }

    fun Indicate_DownloadGIFFromGiphyResult(result: Int, reqID: String, url: String, localPath: String, sessionID: String, giphyID: String) {
        Logger2.log(TAG, "Indicate_DownloadGIFFromGiphyResult called, result=$result, reqID=$reqID, url=$url, localPath=$localPath, sessionID=$sessionID, giphyID=$giphyID")
        dispatchToObservers {
            // Five String arguments follow the result code. A reordering here compiles silently,
            // so keep it aligned with the observer's parameter order.
            this.onDownloadGIFFromGiphyResult(result, reqID, url, localPath, sessionID, giphyID)
        }
    }

    fun Indicate_EditMessageResult(actionOwner: String, sessionId: String, guid: String, msgTime: Long, serverTime: Long, result: Boolean, failedReason: String) {
        Logger2.log(TAG, "Indicate_EditMessageResult called, actionOwner=$actionOwner, sessionId=$sessionId, guid=$guid, msgTime=$msgTime, serverTime=$serverTime, result=$result, failedReason=$failedReason")
        dispatchToObservers {
            // msgTime and serverTime are both Long, and several leading arguments are String. The
            // order is only checked by reading the observer signature.
            this.onEditMessageResult(actionOwner, sessionId, guid, msgTime, serverTime, result, failedReason)
        }
    }

    fun Indicate_FetchChatClassificationsResult(content: ByteArray) {
        // Only the event name is logged; the byte content is forwarded without being read.
        Logger2.log(TAG, "Indicate_FetchChatClassificationsResult called")
        dispatchToObservers {
            this.onFetchChatClassificationsResult(content)
        }
    }

    fun Indicate_FetchLinkInfoResult(info: ByteArray) {
        Logger2.log(TAG, "Indicate_FetchLinkInfoResult called")
        dispatchToObservers {
            this.onFetchLinkInfoResult(info)
        }
    }

    fun Indicate_FetchManagerInfoResult(content: ByteArray) {
        Logger2.log(TAG, "Indicate_FetchManagerInfoResult called")
        dispatchToObservers {
            this.onFetchManagerInfoResult(content)
        }
    }

    fun Indicate_FetchUserProfileResult(content: ByteArray) {
        Logger2.log(TAG, "Indicate_FetchUserProfileResult called")
        dispatchToObservers {
            this.onFetchUserProfileResult(content)
        }
    }

    fun Indicate_FileActionStatus(actionType: Int, fileId: String, actionOwner: String, fileName: String, sessionIds: List<String>, time: Long, preMsgTime: Long, msgId: String, notInsertSystemMsg: Boolean) {
        Logger2.log(TAG, "Indicate_FileActionStatus called, actionType=$actionType, fileId=$fileId, actionOwner=$actionOwner, fileName=$fileName, sessionIds=$sessionIds, time=$time, preMsgTime=$preMsgTime, msgId=$msgId, notInsertSystemMsg=$notInsertSystemMsg")
        dispatchToObservers {
            // Nine positional arguments, with time and preMsgTime both Long. Keep this order
            // identical to onFileActionStatus.
            this.onFileActionStatus(actionType, fileId, actionOwner, fileName, sessionIds, time, preMsgTime, msgId, notInsertSystemMsg)
        }
    }

    fun Indicate_FileAttachInfoUpdate(reqID: String, webFileID: String, result: Int) {
        Logger2.log(TAG, "Indicate_FileAttachInfoUpdate called, reqID=$reqID, webFileID=$webFileID, result=$result")
        dispatchToObservers {
            // Same name on the observer, so `this` must stay the observer receiver to avoid
            // calling this method again.
            this.Indicate_FileAttachInfoUpdate(reqID, webFileID, result)
        }
    }

    fun Indicate_FileDeleted(reqId: String, webFileID: String, result: Int) {
        Logger2.log(TAG, "Indicate_FileDeleted called, reqId=$reqId, webFileID=$webFileID, result=$result")
        dispatchToObservers {
            this.Indicate_FileDeleted(reqId, webFileID, result)
        }
    }

    fun Indicate_FileDownloaded(reqID: String, webFileID: String, result: Int) {
        Logger2.log(TAG, "Indicate_FileDownloaded called, reqID=$reqID, webFileID=$webFileID, result=$result")
        dispatchToObservers {
            this.Indicate_FileDownloaded(reqID, webFileID, result)
        }
    }

}
