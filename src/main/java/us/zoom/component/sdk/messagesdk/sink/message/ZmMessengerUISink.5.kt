package us.zoom.component.sdk.messagesdk.sink.message

import us.zoom.proguard.EventSink
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessengerEvent
import us.zoom.proguard.MessengerUIObserver
import us.zoom.proguard.ObservableSink

// Dispatches messenger UI notifications to observers: each notification method logs its
// arguments and forwards them to the registered observers.
class ZmMessengerUISink: ObservableSink<MessengerUIObserver>, EventSink<MessengerEvent> {

    /**
     * Inside the lambda the observer is the implicit receiver, so this same-named call resolves to
     * the observer's method first. If the observer loses a method with a matching signature, the
     * call falls back to this sink's own method and recurses without end. The same holds for every
     * forwarded call below that reuses the sink's method name.
     */
    fun MoveMessageWithNewReplyToBottom(sessionId: String, threadId: String) {
        val funName = "MoveMessageWithNewReplyToBottom"
        Logger2.log("ZmMessengerUISink", "$funName called, sessionId=$sessionId, threadId=$threadId")
        // Logging comes before dispatch, so the log line is written even if an observer throws
        // partway through.
        dispatchToObservers { MoveMessageWithNewReplyToBottom(sessionId, threadId) }
    }

    /**
     * Every observer receives the same list instance, not a copy. A change made by one observer is
     * visible to the observers that run after it.
     */
    fun NotifyBroadcastDisableFromWeb(param1: MutableList<String>) {
        val funName = "NotifyBroadcastDisableFromWeb"
        // The list is turned into text here, before dispatch, so the log shows its contents as
        // they were before any observer ran.
        Logger2.log("ZmMessengerUISink", "$funName called, param1=$param1")
        dispatchToObservers { onBroadcastDisableFromWeb(param1) }
    }

    fun NotifyBroadcastEnableFromWeb() {
        val funName = "NotifyBroadcastEnableFromWeb"
        Logger2.log("ZmMessengerUISink", "$funName called")
        dispatchToObservers { onBroadcastEnableFromWeb() }
    }

    fun NotifyBuddyJIDUpgrade(phoneNo: String, oldJid: String, newJid: String) {
        val funName = "NotifyBuddyJIDUpgrade"
        Logger2.log("ZmMessengerUISink", "$funName called, phoneNo=$phoneNo, oldJid=$oldJid, newJid=$newJid")
        dispatchToObservers { onBuddyJIDUpgrade(phoneNo, oldJid, newJid) }
    }

    /**
     * Byte payloads are left out of the log line; only the method name is recorded.
     */
    fun NotifyCMCConvert(info: ByteArray) {
        val funName = "NotifyCMCConvert"
        Logger2.log("ZmMessengerUISink", "$funName called")
        dispatchToObservers { onCMCConvert(info) }
    }

    fun NotifyCallUnavailable(content: ByteArray) {
        val funName = "NotifyCallUnavailable"
        Logger2.log("ZmMessengerUISink", "$funName called")
        dispatchToObservers { onCallUnavailable(content) }
    }

    fun NotifyChatAvailableInfoUpdate(buddyJid: String) {
        val funName = "NotifyChatAvailableInfoUpdate"
        Logger2.log("ZmMessengerUISink", "$funName called, buddyJid=$buddyJid")
        dispatchToObservers { onChatAvailableInfoUpdate(buddyJid) }
    }

    fun NotifyChatUnavailable(jid: String, chatAvailableState: Int) {
        val funName = "NotifyChatUnavailable"
        Logger2.log("ZmMessengerUISink", "$funName called, jid=$jid, chatAvailableState=$chatAvailableState")
        dispatchToObservers { onChatUnavailable(jid, chatAvailableState) }
    }

    fun NotifyIMWebSettingUpdated(settingType: Int) {
        val funName = "NotifyIMWebSettingUpdated"
        Logger2.log("ZmMessengerUISink", "$funName called, settingType=$settingType")
        dispatchToObservers { NotifyIMWebSettingUpdated(settingType) }
    }

    fun NotifyLinkZCCQueue(info: ByteArray) {
        val funName = "NotifyLinkZCCQueue"
        Logger2.log("ZmMessengerUISink", "$funName called")
        dispatchToObservers { onLinkZCCQueue(info) }
    }

    /**
     * eraseTime is logged as the raw Long, with no unit conversion, and passed through unchanged.
     */
    fun NotifyOutdatedHistoryRemoved(sessionIDs: MutableList<String>, eraseTime: Long) {
        val funName = "NotifyOutdatedHistoryRemoved"
        Logger2.log("ZmMessengerUISink", "$funName called, sessionIDs=$sessionIDs, eraseTime=$eraseTime")
        dispatchToObservers { NotifyOutdatedHistoryRemoved(sessionIDs, eraseTime) }
    }

    /**
     * Both the log line and the dispatch use the same ByteArray reference.
     */
    fun NotifyOutdatedLocalFileInfo(data: ByteArray, reqId: String) {
        val funName = "NotifyOutdatedLocalFileInfo"
        // Interpolating a ByteArray with $data prints its type and identity hash, not its bytes.
        // The log line can show which array was passed but not what it held.
        Logger2.log("ZmMessengerUISink", "$funName called, data=$data, reqId=$reqId")
        dispatchToObservers { onOutdatedLocalFileInfo(data, reqId) }
    }

    /**
     * All five arguments are forwarded in declaration order. Swapping fromGroupID and toGroupID
     * would compile silently because both are String.
     */
    fun NotifyPersonalGroupSync(
        type: Int,
        groupID: String,
        changeList: MutableList<String>,
        fromGroupID: String,
        toGroupID: String
    ) {
        val funName = "NotifyPersonalGroupSync"
        Logger2.log("ZmMessengerUISink", "$funName called, type=$type, groupID=$groupID, changeList=$changeList, fromGroupID=$fromGroupID, toGroupID=$toGroupID")
        dispatchToObservers {
            NotifyPersonalGroupSync(type, groupID, changeList, fromGroupID, toGroupID)
        }
    }

    fun NotifyRemovedSessionForOutdatedMsgCheck(sessionID: String, value2: Int) {
        val funName = "NotifyRemovedSessionForOutdatedMsgCheck"
        Logger2.log("ZmMessengerUISink", "$funName called, sessionID=$sessionID, value2=$value2")
        dispatchToObservers { onRemovedSessionForOutdatedMsgCheck(sessionID, value2) }
    }

    fun NotifySelfMioLicenseStatus(flag1: Boolean) {
        val funName = "NotifySelfMioLicenseStatus"
        Logger2.log("ZmMessengerUISink", "$funName called, flag1=$flag1")
        dispatchToObservers { onSelfMioLicenseStatus(flag1) }
    }

    fun NotifyStarSessionDataUpdated() {
        val funName = "NotifyStarSessionDataUpdated"
        Logger2.log("ZmMessengerUISink", "$funName called")
        dispatchToObservers { onStarSessionDataUpdated() }
    }

    fun Notify_AssignedBuddyGroupListReady(groupIds: MutableList<String>) {
        val funName = "Notify_AssignedBuddyGroupListReady"
        Logger2.log("ZmMessengerUISink", "$funName called, groupIds=$groupIds")
        dispatchToObservers { Notify_AssignedBuddyGroupListReady(groupIds) }
    }

    fun Notify_BackwardCompatibilityInfoReady() {
        val funName = "Notify_BackwardCompatibilityInfoReady"
        Logger2.log("ZmMessengerUISink", "$funName called")
        dispatchToObservers { Notify_BackwardCompatibilityInfoReady() }
    }

    fun Notify_BroadcastsReady() {
        val funName = "Notify_BroadcastsReady"
        Logger2.log("ZmMessengerUISink", "$funName called")
        dispatchToObservers { Notify_BroadcastsReady() }
    }

    fun Notify_CMCMeetingListUpdated(result: ByteArray) {
        val funName = "Notify_CMCMeetingListUpdated"
        Logger2.log("ZmMessengerUISink", "$funName called")
        dispatchToObservers { onCMCMeetingListUpdated(result) }
    }

    fun Notify_ChatSessionListUpdate() {
        val funName = "Notify_ChatSessionListUpdate"
        Logger2.log("ZmMessengerUISink", "$funName called")
        dispatchToObservers { onChatSessionListUpdate() }
    }

    fun Notify_ChatSessionMarkUnreadUpdate(data: ByteArray) {
        val funName = "Notify_ChatSessionMarkUnreadUpdate"
        Logger2.log("ZmMessengerUISink", "$funName called")
        dispatchToObservers { onChatSessionMarkUnreadUpdate(data) }
    }

    fun Notify_ChatSessionResetUnreadCount(sessionId: String) {
        val funName = "Notify_ChatSessionResetUnreadCount"
        Logger2.log("ZmMessengerUISink", "$funName called, sessionId=$sessionId")
        dispatchToObservers { onChatSessionResetUnreadCount(sessionId) }
    }

    fun Notify_ChatSessionUnreadCountReady(sessions: MutableList<String>) {
        val funName = "Notify_ChatSessionUnreadCountReady"
        Logger2.log("ZmMessengerUISink", "$funName called, sessions=$sessions")
        dispatchToObservers { Notify_ChatSessionUnreadCountReady(sessions) }
    }

    fun Notify_ChatSessionUnreadUpdate(sessionId: String) {
        val funName = "Notify_ChatSessionUnreadUpdate"
        Logger2.log("ZmMessengerUISink", "$funName called, sessionId=$sessionId")
        dispatchToObservers { onChatSessionUnreadUpdate(sessionId) }
    }

    fun Notify_ChatSessionUpdate(sessionId: String) {
        val funName = "Notify_ChatSessionUpdate"
        Logger2.log("ZmMessengerUISink", "$funName called, sessionId=$sessionId")
        dispatchToObservers { onChatSessionUpdate(sessionId) }
    }

    fun Notify_ChatToolbarSettingsUpdate() {
        val funName = "Notify_ChatToolbarSettingsUpdate"
        Logger2.log("ZmMessengerUISink", "$funName called")
        dispatchToObservers { Notify_ChatToolbarSettingsUpdate() }
    }

    /**
     * closedByAnotherDevice is passed through as received. This sink makes no decision based on
     * it.
     */
    fun Notify_CloseReminder(reminderBytes: ByteArray, closedByAnotherDevice: Boolean) {
        val funName = "Notify_CloseReminder"
        // As with other byte payloads, reminderBytes appears in the text only as a type name plus
        // identity hash.
        Logger2.log("ZmMessengerUISink", "$funName called, reminderBytes=$reminderBytes, closedByAnotherDevice=$closedByAnotherDevice")
        dispatchToObservers { onCloseReminder(reminderBytes, closedByAnotherDevice) }
    }

    fun Notify_ComposeShotcutIconDownloaded(content: ByteArray) {
        val funName = "Notify_ComposeShotcutIconDownloaded"
        Logger2.log("ZmMessengerUISink", "$funName called")
        dispatchToObservers { onComposeShotcutIconDownloaded(content) }
    }

    fun Notify_ComposeShotcutsUpdate() {
        val funName = "Notify_ComposeShotcutsUpdate"
        Logger2.log("ZmMessengerUISink", "$funName called")
        dispatchToObservers { onComposeShotcutsUpdate() }
    }

    fun Notify_CustomizedComposeShotcutsUpdate(requestID: String, result: Int) {
        val funName = "Notify_CustomizedComposeShotcutsUpdate"
        Logger2.log("ZmMessengerUISink", "$funName called")
        dispatchToObservers { onCustomizedComposeShotcutsUpdate(requestID, result) }
    }

    fun Notify_DBLoadSessionLastMessagesDone(sessionIDs: MutableList<String>) {
        val funName = "Notify_DBLoadSessionLastMessagesDone"
        Logger2.log("ZmMessengerUISink", "$funName called, sessionIDs=$sessionIDs")
        dispatchToObservers { Notify_DBLoadSessionLastMessagesDone(sessionIDs) }
    }

    /**
     * The argument order must match the observer's signature. The three String parameters can be
     * reordered without a compile error.
     */
    fun Notify_DelWhiteboardFromMessage(
        msdID: String,
        sessionID: String,
        wblink: String,
        bHandledByUI: Boolean
    ) {
        val funName = "Notify_DelWhiteboardFromMessage"
        Logger2.log("ZmMessengerUISink", "$funName called, msdID=$msdID, sessionID=$sessionID, wblink=$wblink, bHandledByUI=$bHandledByUI")
        dispatchToObservers {
            Notify_DelWhiteboardFromMessage(
                msdID,
                sessionID,
                wblink,
                bHandledByUI
            )
        }
    }

    /**
     * msgIdList is forwarded as the same mutable instance, so observers share it.
     */
    fun Notify_FetchHistoryMessagesByIDExpress(
        requestId: String,
        sessionId: String,
        msgIdList: MutableList<String>
    ) {
        val funName = "Notify_FetchHistoryMessagesByIDExpress"
        Logger2.log("ZmMessengerUISink", "$funName called, requestId=$requestId, sessionId=$sessionId, msgIdList=$msgIdList")
        dispatchToObservers {
            Notify_FetchHistoryMessagesByIDExpress(
                requestId,
                sessionId,
                msgIdList
            )
        }
    }

    /**
     * status is logged and forwarded as a plain Int, without validating its range.
     */
    fun Notify_ForwardMessagesStatus(sessionId: String, msgId: String, status: Int) {
        val funName = "Notify_ForwardMessagesStatus"
        Logger2.log("ZmMessengerUISink", "$funName called, sessionId=$sessionId, msgId=$msgId, status=$status")
        dispatchToObservers { Notify_ForwardMessagesStatus(sessionId, msgId, status) }
    }

    fun Notify_GroupExternalUsersReceived(info: ByteArray) {
        val funName = "Notify_GroupExternalUsersReceived"
        Logger2.log("ZmMessengerUISink", "$funName called")
        dispatchToObservers { onGroupExternalUsersReceived(info) }
    }

    fun Notify_GroupListReady() {
        val funName = "Notify_GroupListReady"
        Logger2.log("ZmMessengerUISink", "$funName called")
        dispatchToObservers { onGroupListReady() }
    }

    fun Notify_GroupTabsActionInfo(content: ByteArray) {
        val funName = "Notify_GroupTabsActionInfo"
        Logger2.log("ZmMessengerUISink", "$funName called")
        dispatchToObservers { onGroupTabsActionInfo(content) }
    }
}
