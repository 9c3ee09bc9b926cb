package us.zoom.component.sdk.messagesdk.sink.message

import us.zoom.proguard.EventSink
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessengerEvent
import us.zoom.proguard.MessengerUIObserver
import us.zoom.proguard.ObservableSink

// Receives the Indicate_ and MCC_ callbacks, logs their arguments and passes them on to the
// registered observers.
class ZmMessengerUISink : ObservableSink<MessengerUIObserver>, EventSink<MessengerEvent> {

    companion object {
        /**
         * Shared tag for every log line of this sink, so all of its callbacks can be filtered
         * together.
         */
        private const val TAG = "ZmMessengerUISink"
    }

    /**
     * Each method logs before it dispatches, so the call is already recorded even if no observer
     * is registered or the dispatch then fails.
     */
    fun Indicate_PreviewDownloaded(reqId: String, webFileID: String, result: Int) {
        Logger2.log(TAG, "Indicate_PreviewDownloaded called, reqId=$reqId, webFileID=$webFileID, result=$result")
        // The explicit this is the block's receiver, the observer. If it resolved to the sink, the
        // call would re-enter this method without end. Arguments pass through unchanged and in the
        // order received.
        dispatchToObservers { this.Indicate_PreviewDownloaded(reqId, webFileID, result) }
    }

    fun Indicate_QueryAllFilesResponse(
        reqId: String,
        result: Int,
        arrWebFileID: List<String>,
        queryEndTime: Long,
        nextTime: Long,
        pageNumber: Long
    ) {
        // The whole arrWebFileID list is printed element by element, so the log line grows with
        // the number of IDs returned.
        Logger2.log(TAG, "Indicate_QueryAllFilesResponse called, reqId=$reqId, result=$result, arrWebFileID=$arrWebFileID, queryEndTime=$queryEndTime, nextTime=$nextTime, pageNumber=$pageNumber")
        dispatchToObservers { this.Indicate_QueryAllFilesResponse(reqId, result, arrWebFileID, queryEndTime, nextTime, pageNumber) }
    }

    fun Indicate_QueryFilesSharedWithMeResponse(
        reqId: String,
        result: Int,
        arrWebFiles: List<String>,
        queryEndTime: Long,
        nextTime: Long
    ) {
        Logger2.log(TAG, "Indicate_QueryFilesSharedWithMeResponse called, reqId=$reqId, result=$result, arrWebFiles=$arrWebFiles, queryEndTime=$queryEndTime, nextTime=$nextTime")
        dispatchToObservers { this.Indicate_QueryFilesSharedWithMeResponse(reqId, result, arrWebFiles, queryEndTime, nextTime) }
    }

    fun Indicate_QueryMyFilesResponse(
        reqId: String,
        result: Int,
        arrWebFileID: List<String>,
        queryEndTime: Long,
        nextTime: Long,
        pageNumber: Long
    ) {
        Logger2.log(TAG, "Indicate_QueryMyFilesResponse called, reqId=$reqId, result=$result, arrWebFileID=$arrWebFileID, queryEndTime=$queryEndTime, nextTime=$nextTime, pageNumber=$pageNumber")
        dispatchToObservers { this.Indicate_QueryMyFilesResponse(reqId, result, arrWebFileID, queryEndTime, nextTime, pageNumber) }
    }

    fun Indicate_QueryPinMessageHistory(
        reqID: String,
        result: Int,
        sessionID: String,
        content: ByteArray,
        nextTimeIndex: Long
    ) {
        // A ByteArray in a string template prints its type and identity hash, not its bytes. The
        // log shows which array arrived but not what it holds. The same applies to the other
        // ByteArray values logged below.
        Logger2.log(TAG, "Indicate_QueryPinMessageHistory called, reqID=$reqID, result=$result, sessionID=$sessionID, content=$content, nextTimeIndex=$nextTimeIndex")
        dispatchToObservers { this.Indicate_QueryPinMessageHistory(reqID, result, sessionID, content, nextTimeIndex) }
    }

    fun Indicate_QuerySessionFilesResponse(
        reqId: String,
        session: String,
        result: Int,
        arrWebFileID: List<String>,
        queryEndTime: Long,
        nextTime: Long
    ) {
        Logger2.log(TAG, "Indicate_QuerySessionFilesResponse called, reqId=$reqId, session=$session, result=$result, arrWebFileID=$arrWebFileID, queryEndTime=$queryEndTime, nextTime=$nextTime")
        dispatchToObservers { this.Indicate_QuerySessionFilesResponse(reqId, session, result, arrWebFileID, queryEndTime, nextTime) }
    }

    fun Indicate_RefreshDocsList(sessionID: String) {
        Logger2.log(TAG, "Indicate_RefreshDocsList called, sessionID=$sessionID")
        dispatchToObservers { this.Indicate_RefreshDocsList(sessionID) }
    }

    fun Indicate_RemoveAvailableAlert(msgID: String, result: Boolean) {
        Logger2.log(TAG, "Indicate_RemoveAvailableAlert called, msgID=$msgID, result=$result")
        dispatchToObservers { this.Indicate_RemoveAvailableAlert(msgID, result) }
    }

    fun Indicate_RemovePinMessage(data: ByteArray) {
        // Only the callback name is logged here. The payload bytes are left out of the message, as
        // in the other single-ByteArray pin and storage callbacks.
        Logger2.log(TAG, "Indicate_RemovePinMessage called")
        dispatchToObservers { this.Indicate_RemovePinMessage(data) }
    }

    /**
     * Here result comes before reqId, unlike most callbacks. The observer call keeps this same
     * order.
     */
    fun Indicate_RenameFileResponse(result: Int, reqId: String, fileId: String, newName: String) {
        Logger2.log(TAG, "Indicate_RenameFileResponse called, result=$result, reqId=$reqId, fileId=$fileId, newName=$newName")
        dispatchToObservers { this.Indicate_RenameFileResponse(result, reqId, fileId, newName) }
    }

    /**
     * None of the nullable arguments are checked or replaced. A null prints as "null" in the log
     * and reaches observers as null.
     */
    fun Indicate_RevokeMessageResult(
        actionOwner: String?,
        sessionId: String?,
        guid: String?,
        result: Boolean,
        time: Long,
        messageOwner: String?,
        messageType: Int,
        serverTime: Long,
        cmdServerTime: Long,
        preMsgTime: Long,
        cmdXmppId: String?,
        threadSvr: Long,
        recall_file_reply: Boolean,
        actionType: Int,
        _recall_deleted_thr: Boolean,
        fileids: List<String>?,
        deleteBy: Int,
        onlineRevoke: Boolean,
        messageComponentType: Int
    ) {
        // One line carries all nineteen arguments. fileids prints every element, so a long list
        // makes a long line.
        Logger2.log(TAG, "Indicate_RevokeMessageResult called, actionOwner=$actionOwner, sessionId=$sessionId, guid=$guid, result=$result, time=$time, messageOwner=$messageOwner, messageType=$messageType, serverTime=$serverTime, cmdServerTime=$cmdServerTime, preMsgTime=$preMsgTime, cmdXmppId=$cmdXmppId, threadSvr=$threadSvr, recall_file_reply=$recall_file_reply, actionType=$actionType, _recall_deleted_thr=$_recall_deleted_thr, fileids=$fileids, deleteBy=$deleteBy, onlineRevoke=$onlineRevoke, messageComponentType=$messageComponentType")
        dispatchToObservers { this.Indicate_RevokeMessageResult(actionOwner, sessionId, guid, result, time, messageOwner, messageType, serverTime, cmdServerTime, preMsgTime, cmdXmppId, threadSvr, recall_file_reply, actionType, _recall_deleted_thr, fileids, deleteBy, onlineRevoke, messageComponentType) }
    }

    fun Indicate_SearchMeetingCardPostMatchGroups(messageId: String, reqId: String, result: ByteArray) {
        Logger2.log(TAG, "Indicate_SearchMeetingCardPostMatchGroups called, messageId=$messageId, reqId=$reqId, result=$result")
        dispatchToObservers { this.Indicate_SearchMeetingCardPostMatchGroups(messageId, reqId, result) }
    }

    fun Indicate_SendAddonCommandResult(msgID: String, result: Boolean) {
        Logger2.log(TAG, "Indicate_SendAddonCommandResult called, msgID=$msgID, result=$result")
        dispatchToObservers { this.Indicate_SendAddonCommandResult(msgID, result) }
    }

    fun Indicate_SessionOfflineMessageFinished(sessionID: String) {
        Logger2.log(TAG, "Indicate_SessionOfflineMessageFinished called, sessionID=$sessionID")
        dispatchToObservers { this.Indicate_SessionOfflineMessageFinished(sessionID) }
    }

    fun Indicate_SetPersonalContactResult(is_ok: Boolean, res_type: Int, jid: String) {
        Logger2.log(TAG, "Indicate_SetPersonalContactResult called, is_ok=$is_ok, res_type=$res_type, jid=$jid")
        dispatchToObservers { this.Indicate_SetPersonalContactResult(is_ok, res_type, jid) }
    }

    fun Indicate_SignatureSet(reqID: String, result: Int) {
        Logger2.log(TAG, "Indicate_SignatureSet called, reqID=$reqID, result=$result")
        dispatchToObservers { this.Indicate_SignatureSet(reqID, result) }
    }

    fun Indicate_SyncAvailableAlert(jid: String) {
        Logger2.log(TAG, "Indicate_SyncAvailableAlert called, jid=$jid")
        dispatchToObservers { this.Indicate_SyncAvailableAlert(jid) }
    }

    fun Indicate_SyncTopPinMessages(reqID: String?, result: Int, pinMsgs: Map<String, ByteArray>) {
        // The map prints each key with its value's array identity, not the bytes. A null reqID
        // prints as "null".
        Logger2.log(TAG, "Indicate_SyncTopPinMessages called, reqID=$reqID, result=$result, pinMsgs=$pinMsgs")
        dispatchToObservers { this.Indicate_SyncTopPinMessages(reqID, result, pinMsgs) }
    }

    fun Indicate_TPV2_GetContactsPresence(onLines: List<String>, offlines: List<String>) {
        Logger2.log(TAG, "Indicate_TPV2_GetContactsPresence called, onLines=$onLines, offlines=$offlines")
        dispatchToObservers { this.Indicate_TPV2_GetContactsPresence(onLines, offlines) }
    }

    fun Indicate_TPV2_SubscribePresence(jIDs: List<String>) {
        Logger2.log(TAG, "Indicate_TPV2_SubscribePresence called, jIDs=$jIDs")
        dispatchToObservers { this.Indicate_TPV2_SubscribePresence(jIDs) }
    }

    fun Indicate_TPV2_WillExpirePresence(jIDs: List<String>, type: Int) {
        Logger2.log(TAG, "Indicate_TPV2_WillExpirePresence called, jIDs=$jIDs, type=$type")
        dispatchToObservers { this.Indicate_TPV2_WillExpirePresence(jIDs, type) }
    }

    fun Indicate_ThirdPartyFileStorageEvent(rsp: ByteArray) {
        Logger2.log(TAG, "Indicate_ThirdPartyFileStorageEvent called")
        dispatchToObservers { this.Indicate_ThirdPartyFileStorageEvent(rsp) }
    }

    fun Indicate_TopPinMessage(data: ByteArray) {
        Logger2.log(TAG, "Indicate_TopPinMessage called")
        dispatchToObservers { this.Indicate_TopPinMessage(data) }
    }

    fun Indicate_UnTopPinMessage(data: ByteArray) {
        Logger2.log(TAG, "Indicate_UnTopPinMessage called")
        dispatchToObservers { this.Indicate_UnTopPinMessage(data) }
    }

    fun Indicate_UploadToMyFiles_Sent(reqID: String, webFileID: String, result: Int) {
        Logger2.log(TAG, "Indicate_UploadToMyFiles_Sent called, reqID=$reqID, webFileID=$webFileID, result=$result")
        dispatchToObservers { this.Indicate_UploadToMyFiles_Sent(reqID, webFileID, result) }
    }

    fun Indicate_VCardInfoReady(jid: String) {
        Logger2.log(TAG, "Indicate_VCardInfoReady called, jid=$jid")
        dispatchToObservers { this.Indicate_VCardInfoReady(jid) }
    }

    fun Indicate_VideoFilePreviewConvertInfoUpdate(sessionID: String, msgID: String, fileIndex: Int, result: Int) {
        Logger2.log(TAG, "Indicate_VideoFilePreviewConvertInfoUpdate called, sessionID=$sessionID, msgID=$msgID, fileIndex=$fileIndex, result=$result")
        dispatchToObservers { this.Indicate_VideoFilePreviewConvertInfoUpdate(sessionID, msgID, fileIndex, result) }
    }

    fun Indicate_WorkLocationSet(reqID: String, result: Int) {
        Logger2.log(TAG, "Indicate_WorkLocationSet called, reqID=$reqID, result=$result")
        dispatchToObservers { this.Indicate_WorkLocationSet(reqID, result) }
    }

    /**
     * MCC_ callbacks follow the same log-then-dispatch pattern. result is raw bytes and is logged
     * by identity only.
     */
    fun MCC_OnSyncMessage(reqID: String, result: ByteArray) {
        Logger2.log(TAG, "MCC_OnSyncMessage called, reqID=$reqID, result=$result")
        dispatchToObservers { this.MCC_OnSyncMessage(reqID, result) }
    }

    fun MCC_OnSyncParticipant(reqID: String, result: ByteArray) {
        Logger2.log(TAG, "MCC_OnSyncParticipant called, reqID=$reqID, result=$result")
        dispatchToObservers { this.MCC_OnSyncParticipant(reqID, result) }
    }
}
