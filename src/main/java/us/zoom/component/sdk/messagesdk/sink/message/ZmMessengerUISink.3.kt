package us.zoom.component.sdk.messagesdk.sink.message

import us.zoom.proguard.EventSink
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessengerEvent
import us.zoom.proguard.MessengerUIObserver
import us.zoom.proguard.ObservableSink

// Logs each messenger indication and then forwards it to every registered observer.
class ZmMessengerUISink : ObservableSink<MessengerUIObserver>, EventSink<MessengerEvent> {
    /**
     * Every method in this class logs first and dispatches second, so the entry is written even if
     * an observer call throws. Inside each block, the unqualified call binds to the block's
     * receiver, which is nearer than this sink. If the observer's matching method were renamed or
     * its parameters changed, the call would bind back to this sink's own method and recurse.
     */
    fun Indicate_FileFormatCheck_ResourceDownloaded() {
        Logger2.log("ZmMessengerUISink", "Indicate_FileFormatCheck_ResourceDownloaded called")
        dispatchToObservers { Indicate_FileFormatCheck_ResourceDownloaded() }
    }

    fun Indicate_FileMessageDeleted(sessionID: String, msgID: String) {
        Logger2.log("ZmMessengerUISink", "Indicate_FileMessageDeleted called, sessionID=" + sessionID + ", msgID=" + msgID)
        dispatchToObservers { Indicate_FileMessageDeleted(sessionID, msgID) }
    }

    /**
     * Only reqId and origMsgXmppID accept null. For every other non-null parameter, here and in
     * the other methods, a null passed from a Java caller fails Kotlin's parameter check before
     * anything is logged.
     */
    fun Indicate_FileMessageForwarded(
        reqId: String?,
        origMsgXmppID: String?,
        newSession: String,
        newMsgXmppID: String,
        result: Int
    ) {
        // Only the event name is logged here. The ids and result of the forward are left out,
        // unlike the neighbouring methods.
        Logger2.log("ZmMessengerUISink", "Indicate_FileMessageForwarded called")
        // reqId and origMsgXmppID reach observers exactly as received, null included. Nothing here
        // substitutes a default.
        dispatchToObservers { Indicate_FileMessageForwarded(reqId, origMsgXmppID, newSession, newMsgXmppID, result) }
    }

    fun Indicate_FileShared(
        reqId: String,
        webFileID: String,
        sharee: String,
        newSession: String,
        newMsgXmppID: String,
        result: Int
    ) {
        // String concatenation renders result as its decimal text. For example, result 0 appears
        // as "result=0".
        Logger2.log("ZmMessengerUISink", "Indicate_FileShared called, reqId=" + reqId + ", webFileID=" + webFileID + ", sharee=" + sharee + ", newSession=" + newSession + ", newMsgXmppID=" + newMsgXmppID + ", result=" + result)
        dispatchToObservers { Indicate_FileShared(reqId, webFileID, sharee, newSession, newMsgXmppID, result) }
    }

    fun Indicate_FileStatusUpdated(fileID: String) {
        Logger2.log("ZmMessengerUISink", "Indicate_FileStatusUpdated called, fileID=" + fileID)
        dispatchToObservers { Indicate_FileStatusUpdated(fileID) }
    }

    fun Indicate_FileUnshared(reqId: String, webFileID: String, result: Int) {
        Logger2.log("ZmMessengerUISink", "Indicate_FileUnshared called, reqId=" + reqId + ", webFileID=" + webFileID + ", result=" + result)
        dispatchToObservers { Indicate_FileUnshared(reqId, webFileID, result) }
    }

    fun Indicate_GetAllAvailableAlert() {
        Logger2.log("ZmMessengerUISink", "Indicate_GetAllAvailableAlert called")
        dispatchToObservers { Indicate_GetAllAvailableAlert() }
    }

    fun Indicate_GetContactsPresence(onLines: List<String>, offlines: List<String>) {
        // Lists are logged through their string form, so an empty list still produces an entry.
        // Observers get the same list instances that were logged.
        Logger2.log("ZmMessengerUISink", "Indicate_GetContactsPresence called, onLines=" + onLines + ", offlines=" + offlines)
        dispatchToObservers { Indicate_GetContactsPresence(onLines, offlines) }
    }

    fun Indicate_GetGIFFromGiphyResult(
        result: Int,
        reqID: String,
        giphyIds: List<String>,
        msgStr: String,
        sessionID: String
    ) {
        // msgStr is written to the log in full, whatever its length.
        Logger2.log("ZmMessengerUISink", "Indicate_GetGIFFromGiphyResult called, result=" + result + ", reqID=" + reqID + ", giphyIds=" + giphyIds + ", msgStr=" + msgStr + ", sessionID=" + sessionID)
        dispatchToObservers { Indicate_GetGIFFromGiphyResult(result, reqID, giphyIds, msgStr, sessionID) }
    }

    fun Indicate_GetGiphyInfoByID(giphyID: String, sessionId: String, messageId: String) {
        Logger2.log("ZmMessengerUISink", "Indicate_GetGiphyInfoByID called, giphyID=" + giphyID + ", sessionId=" + sessionId + ", messageId=" + messageId)
        dispatchToObservers { Indicate_GetGiphyInfoByID(giphyID, sessionId, messageId) }
    }

    fun Indicate_GetHotGiphyInfoResult(
        result: Int,
        reqID: String,
        giphyIds: List<String>,
        msgStr: String,
        sessionID: String
    ) {
        Logger2.log("ZmMessengerUISink", "Indicate_GetHotGiphyInfoResult called, result=" + result + ", reqID=" + reqID + ", giphyIds=" + giphyIds + ", msgStr=" + msgStr + ", sessionID=" + sessionID)
        dispatchToObservers { Indicate_GetHotGiphyInfoResult(result, reqID, giphyIds, msgStr, sessionID) }
    }

    fun Indicate_IMCMD_Received(
        sessionId: String,
        senderName: String,
        messageId: String,
        date: Long,
        messageType: Int
    ) {
        Logger2.log("ZmMessengerUISink", "Indicate_IMCMD_Received called, sessionId=" + sessionId + ", senderName=" + senderName + ", messageId=" + messageId + ", date=" + date + ", messageType=" + messageType)
        dispatchToObservers { Indicate_IMCMD_Received(sessionId, senderName, messageId, date, messageType) }
    }

    fun Indicate_InputStateChanged(sessionId: String, state: Int) {
        Logger2.log("ZmMessengerUISink", "Indicate_InputStateChanged called, sessionId=" + sessionId + ", state=" + state)
        dispatchToObservers { Indicate_InputStateChanged(sessionId, state) }
    }

    fun Indicate_LoginOfflineMessageFinished() {
        Logger2.log("ZmMessengerUISink", "Indicate_LoginOfflineMessageFinished called")
        dispatchToObservers { Indicate_LoginOfflineMessageFinished() }
    }

    fun Indicate_MeetingCardDetailSynced(session_id: String, message_id: String) {
        Logger2.log("ZmMessengerUISink", "Indicate_MeetingCardDetailSynced called, session_id=" + session_id + ", message_id=" + message_id)
        dispatchToObservers { Indicate_MeetingCardDetailSynced(session_id, message_id) }
    }

    fun Indicate_MeetingCardDiscardResult(message_id: String, result: Int) {
        Logger2.log("ZmMessengerUISink", "Indicate_MeetingCardDiscardResult called, message_id=" + message_id + ", result=" + result)
        dispatchToObservers { Indicate_MeetingCardDiscardResult(message_id, result) }
    }

    fun Indicate_MeetingCardMynotesRecved(message_id: String) {
        Logger2.log("ZmMessengerUISink", "Indicate_MeetingCardMynotesRecved called, message_id=" + message_id)
        dispatchToObservers { Indicate_MeetingCardMynotesRecved(message_id) }
    }

    fun Indicate_MeetingCardPostChannelResult(message_id: String, result: Int) {
        Logger2.log("ZmMessengerUISink", "Indicate_MeetingCardPostChannelResult called, message_id=" + message_id + ", result=" + result)
        dispatchToObservers { Indicate_MeetingCardPostChannelResult(message_id, result) }
    }

    fun Indicate_MessageContext(
        result: Int,
        reqID: String,
        session: String,
        msgGuids: List<String>
    ) {
        Logger2.log("ZmMessengerUISink", "Indicate_MessageContext called, result=" + result + ", reqID=" + reqID + ", session=" + session + ", msgGuids=" + msgGuids)
        dispatchToObservers { Indicate_MessageContext(result, reqID, session, msgGuids) }
    }

    fun Indicate_MessageDeleted(sessionID: String, msgID: String) {
        Logger2.log("ZmMessengerUISink", "Indicate_MessageDeleted called, sessionID=" + sessionID + ", msgID=" + msgID)
        dispatchToObservers { Indicate_MessageDeleted(sessionID, msgID) }
    }

    fun Indicate_MessageRecieved(sessionID: String, senderJid: String, messageId: String) {
        Logger2.log("ZmMessengerUISink", "Indicate_MessageRecieved called, sessionID=" + sessionID + ", senderJid=" + senderJid + ", messageId=" + messageId)
        dispatchToObservers { Indicate_MessageRecieved(sessionID, senderJid, messageId) }
    }

    fun Indicate_MobileOnlineBuddiesFromDB(jids: List<String>) {
        Logger2.log("ZmMessengerUISink", "Indicate_MobileOnlineBuddiesFromDB called, jids=" + jids)
        dispatchToObservers { Indicate_MobileOnlineBuddiesFromDB(jids) }
    }

    fun Indicate_NewFileSharedByOthers(fileID: String) {
        Logger2.log("ZmMessengerUISink", "Indicate_NewFileSharedByOthers called, fileID=" + fileID)
        dispatchToObservers { Indicate_NewFileSharedByOthers(fileID) }
    }

    fun Indicate_NewPersonalFile(fileID: String) {
        Logger2.log("ZmMessengerUISink", "Indicate_NewPersonalFile called, fileID=" + fileID)
        dispatchToObservers { Indicate_NewPersonalFile(fileID) }
    }

    /**
     * The two counts are passed on unchanged. No relation between readCount and totalCount is
     * checked here, and neither is zero or a negative value.
     */
    fun Indicate_OnGetReadReceiptCount(reqId: String, totalCount: Long, readCount: Long) {
        Logger2.log("ZmMessengerUISink", "Indicate_OnGetReadReceiptCount called, reqId=" + reqId + ", totalCount=" + totalCount + ", readCount=" + readCount)
        dispatchToObservers { Indicate_OnGetReadReceiptCount(reqId, totalCount, readCount) }
    }

    fun Indicate_OnReadReceiptCountUpdate(
        sessionId: String,
        msgId: String,
        totalCount: Long,
        readCount: Long
    ) {
        // Same unchecked counts as the request variant, keyed by session and message instead of by
        // request id.
        Logger2.log("ZmMessengerUISink", "Indicate_OnReadReceiptCountUpdate called, sessionId=" + sessionId + ", msgId=" + msgId + ", totalCount=" + totalCount + ", readCount=" + readCount)
        dispatchToObservers { Indicate_OnReadReceiptCountUpdate(sessionId, msgId, totalCount, readCount) }
    }

    fun Indicate_OnlineBuddies(jidList: List<String>) {
        Logger2.log("ZmMessengerUISink", "Indicate_OnlineBuddies called, jidList=" + jidList)
        dispatchToObservers { Indicate_OnlineBuddies(jidList) }
    }

    fun Indicate_OutgoingCallAction(
        senderJID: String,
        senderName: String,
        groupID: String,
        sessionID: String,
        receiverJid: String,
        time: Long,
        type: Int,
        msgID: String,
        serverTime: Long,
        prevMsgTime: Long,
        meetingNO: Long,
        isVideoCall: Boolean
    ) {
        // All twelve values are logged in declaration order, which matches the order of the
        // dispatch arguments below. Keep the two in step when adding a parameter.
        Logger2.log("ZmMessengerUISink", "Indicate_OutgoingCallAction called, senderJID=" + senderJID + ", senderName=" + senderName + ", groupID=" + groupID + ", sessionID=" + sessionID + ", receiverJid=" + receiverJid + ", time=" + time + ", type=" + type + ", msgID=" + msgID + ", serverTime=" + serverTime + ", prevMsgTime=" + prevMsgTime + ", meetingNO=" + meetingNO + ", isVideoCall=" + isVideoCall)
        dispatchToObservers {
            Indicate_OutgoingCallAction(
                senderJID, senderName, groupID, sessionID,
                receiverJid, time, type, msgID, serverTime, prevMsgTime, meetingNO, isVideoCall
            )
        }
    }

    fun Indicate_PersonalContactResponse(data: ByteArray) {
        // The byte payload is never logged, only the event name.
        Logger2.log("ZmMessengerUISink", "Indicate_PersonalContactResponse called")
        // Every observer receives the same array instance, since passing it does not copy it. A
        // change one observer makes to its contents is seen by any observer called after it.
        dispatchToObservers { Indicate_PersonalContactResponse(data) }
    }

    fun Indicate_PhoneCallVoiceMailStatusUpdated(
        sessionId: String,
        messageId: String,
        callID: String,
        voiceMailStatus: Int
    ) {
        Logger2.log("ZmMessengerUISink", "Indicate_PhoneCallVoiceMailStatusUpdated called, sessionId=" + sessionId + ", messageId=" + messageId + ", callID=" + callID + ", voiceMailStatus=" + voiceMailStatus)
        dispatchToObservers { Indicate_PhoneCallVoiceMailStatusUpdated(sessionId, messageId, callID, voiceMailStatus) }
    }
}
