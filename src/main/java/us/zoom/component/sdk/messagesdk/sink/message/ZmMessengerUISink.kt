/*
 * Relays messenger events from the messaging layer to UI-side listeners. Each callback on this
 * singleton writes one log line and then hands a lambda, with MessengerUIObserver as receiver, to
 * a ZmSinkDispatcher that holds the registered observers. The arguments pass through unchanged.
 * Observers join and leave through observe and unobserve. A separate ImplDelegator holds whatever
 * MessengerUIEvent was passed to inject, and within this object only On_GetNetworkConnectionType
 * reads from it. GetResStringInfo is the one callback that reads a value back from observers,
 * through a shared mutable holder. Those two value-returning callbacks log after fetching their
 * value, and every other callback logs before it dispatches.
 */
package us.zoom.component.sdk.messagesdk.sink.message

import kotlin.jvm.internal.Ref
import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.EventSink
import us.zoom.proguard.ImplDelegator
import us.zoom.proguard.Logger
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessengerUIEvent
import us.zoom.proguard.MessengerUIObserver
import us.zoom.proguard.ObservableSink

// Logs each messenger indication and then forwards it to every registered observer.
// Receives the Indicate_ and MCC_ callbacks, logs their arguments and passes them on to the
// registered observers.
// Dispatches messenger UI notifications to observers: each notification method logs its
// arguments and forwards them to the registered observers.
// Notify_* methods log each call and forward it to the registered observers.
// Handlers that log each incoming messenger notification and relay it to the registered
// observers, or query the injected implementation.
/*
 * Messenger UI sink object. It forwards messenger UI notifications to
 * registered observers and writes a log line for each one.
 *
 * Singleton bridge from messenger callbacks to registered MessengerUIObserver instances. Each
 * Indicate_ method logs its arguments first, then hands the unchanged arguments to
 * dispatchToObservers, so the log line is written even if no observer receives the event.
 *
 * Forwards each native messenger callback to every registered observer, logging first and passing
 * the arguments on unchanged. Observer method names do not always match the callback names; for
 * example, Notify_SubscriptionAccepted reaches onSubscriptionAccept.
 */
object ZmMessengerUISink : 
    ObservableSink<MessengerUIObserver>,
    EventSink<MessengerUIEvent> {

    /**
     * The tag is the same text as the name given to the observer dispatcher, so log lines and
     * dispatcher output carry the same label.
     *
     * Shared tag for every log line of this sink, so all of its callbacks can be filtered
     * together.
     *
     * TAG prefixes every log line from this sink, so renaming it changes what log filters on this
     * tag will match.
     */
    private const val TAG = "ZmMessengerUISink"

    /**
     * The payload bytes go to observers untouched and are not written to the log; only the
     * callback name is recorded. The unqualified call inside the lambda targets the observer
     * because the lambda's receiver is searched before the enclosing object. If
     * MessengerUIObserver ever lacked a member with this exact signature, the same text would bind
     * to this object's own method instead and call it again.
     */
    fun IndicateChatAppsGetBotsList(data1: ByteArray) {
        Logger2.a(TAG, "IndicateChatAppsGetBotsList called")
        dispatchToObservers { IndicateChatAppsGetBotsList(data1) }
    }

    /**
     * Same shape as the bot-list callback: log the name, then hand the raw bytes to the observers.
     * Nothing here parses the bytes or checks their size.
     */
    fun IndicateChatAppsAddBotsToChannel(data1: ByteArray) {
        Logger2.a(TAG, "IndicateChatAppsAddBotsToChannel called")
        dispatchToObservers { IndicateChatAppsAddBotsToChannel(data1) }
    }
    /**
     * Removal counterpart of the add callback above. The sink does not pair or reconcile add and
     * remove events; each one is forwarded on its own as it arrives.
     */
    fun IndicateChatAppsRemoveBotsFromChannel(data1: ByteArray) {
        Logger2.a(TAG, "IndicateChatAppsRemoveBotsFromChannel called")
        dispatchToObservers { IndicateChatAppsRemoveBotsFromChannel(data1) }
    }

    /**
     * 取字符串资源id对应的字符串内容, 由观察者提供.
     */
    fun GetResStringInfo(id: Int): String {
        // Seed value for the holder. It is what the method returns if the dispatch block never
        // runs, for example when there is nothing to dispatch to.
        val s = ""
        // Ref.ObjectRef is a plain mutable box. The dispatch lambda returns Unit, so wrapping the
        // value lets the lambda write a result that this method reads after dispatch finishes.
        val ref = Ref.ObjectRef<String>().apply { element = s }
        // Each run of the block overwrites element with that observer's answer. With several runs,
        // the value that survives is the one written last; answers are not merged, and no check on
        // them happens here. As with the other callbacks, the unqualified call resolves to the
        // observer's member when one with this signature exists.
        dispatchToObservers { ref.element = GetResStringInfo(id) }
        // Logged after dispatch so the line shows the resolved content next to the id. Moving this
        // log above the dispatch would always print the seed instead of the text observers
        // supplied.
        Logger2.a(TAG, "GetResStringInfo called, string res id=$id content=${ref.element}")
        // Returns whatever the holder contains once dispatch returns. Callers get the seed back
        // unchanged if no observer wrote to it.
        return ref.element
    }

    /**
     * Argument-free readiness signal. The sink adds only the log line and the fan-out, so any
     * ordering between this and other callbacks depends on when the caller invokes them.
     */
    fun DataReady() {
        Logger2.a(TAG, "DataReady called")
        dispatchToObservers { DataReady() }
    }

    /**
     * Both jid and result appear in the log, so each add-alert outcome can be matched to its
     * contact. The Boolean reaches observers exactly as received.
     */
    fun Indicate_AddAvailableAlert(jid: String, result: Boolean) {
        Logger2.a(TAG, "Indicate_AddAvailableAlert called, jid=$jid, result=$result")
        dispatchToObservers { Indicate_AddAvailableAlert(jid, result) }
    }

    /**
     * 发送消息成功或失败回调.
     */
    fun Confirm_MessageSent(sessionId: String, messageId: String, result: Int) {
        // Logs the full session, message and result triple before dispatch. result is an Int code
        // forwarded without interpretation; this sink does not tell success from failure.
        Logger2.a(TAG, "Confirm_MessageSent called, sessionId=$sessionId, messageId=$messageId, result=$result")
        dispatchToObservers { Confirm_MessageSent(sessionId, messageId, result) }
    }

    /**
     * 文件发送成功或失败回调.
     */
    fun FT_OnSent(sessionID: String, messageID: String, fileIndex: Long, result: Int) {
        // fileIndex is a Long with no range check here. Any value, including zero or a negative
        // one, reaches observers and the log unchanged.
        Logger2.a(TAG, "FT_OnSent called, sessionID=$sessionID, messageID=$messageID, fileIndex=$fileIndex, result=$result")
        dispatchToObservers { FT_OnSent(sessionID, messageID, fileIndex, result) }
    }

    /**
     * 图片的preview文件 下载成功或失败回调.
     */
    fun Confirm_PreviewPicFileDownloaded(sessionId: String, messageId: String, fileIndex: Long, result: Int) {
        // Shares its parameter list with the full-file and edited-file download confirmations but
        // calls a separate observer method. Which method fires is the only thing that tells
        // observers which kind of download finished.
        Logger2.a(TAG, "Confirm_PreviewPicFileDownloaded called, sessionId=$sessionId, messageId=$messageId, fileIndex=$fileIndex, result=$result")
        dispatchToObservers { Confirm_PreviewPicFileDownloaded(sessionId, messageId, fileIndex, result) }
    }

    /**
     * 文件下载成功或失败回调.
     */
    fun Confirm_FileDownloaded(sessionId: String, messageId: String, fileIndex: Long, result: Int) {
        // Routed to Confirm_FileDownloaded on the observer. The four identifying values are logged
        // in the same order they are passed.
        Logger2.a(TAG, "Confirm_FileDownloaded called, sessionId=$sessionId, messageId=$messageId, fileIndex=$fileIndex, result=$result")
        dispatchToObservers { Confirm_FileDownloaded(sessionId, messageId, fileIndex, result) }
    }

    /**
     * 已编辑文件下载成功或失败回调.
     */
    fun Confirm_EditedFileDownloaded(sessionId: String, messageId: String, fileIndex: Long, result: Int) {
        // Same four arguments as the plain file download. Because the types line up with its
        // siblings, mixing up which observer method is called here would still compile.
        Logger2.a(TAG, "Confirm_EditedFileDownloaded called, sessionId=$sessionId, messageId=$messageId, fileIndex=$fileIndex, result=$result")
        dispatchToObservers { Confirm_EditedFileDownloaded(sessionId, messageId, fileIndex, result) }
    }

    /**
     * Attachment的预览下载成功或失败回调.
     */
    fun Confirm_PreviewAttachmentDownloaded(sessionId: String, messageId: String, result: Int) {
        // Unlike the picture-preview callback, there is no fileIndex, so this event identifies
        // only the session and the message.
        Logger2.a(TAG, "Confirm_PreviewAttachmentDownloaded called, sessionId=$sessionId, messageId=$messageId, result=$result")
        dispatchToObservers { Confirm_PreviewAttachmentDownloaded(sessionId, messageId, result) }
    }

    /**
     * 清理已下载文件结果回调.
     */
    fun FT_OnCleanDownloadedFilesResult(list: ByteArray) {
        // Logs list.size, the payload's byte length, instead of its contents. The bytes themselves
        // go to observers unparsed.
        Logger2.a(TAG, "FT_OnCleanDownloadedFilesResult called, list.size=${list.size}")
        dispatchToObservers { FT_OnCleanDownloadedFilesResult(list) }
    }

    /**
     * 已下载文件总大小查询结果回调.
     */
    fun FT_OnQueryDownloadedFileTotalSize(totalSize: Long) {
        // totalSize is forwarded as a Long with no unit conversion. The log shows the same raw
        // number that observers receive.
        Logger2.a(TAG, "FT_OnQueryDownloadedFileTotalSize called, totalSize=$totalSize")
        dispatchToObservers { FT_OnQueryDownloadedFileTotalSize(totalSize) }
    }

    /**
     * 历史信息请求完成回调.
     */
    fun Confirm_HistoryReqComplete(requestId: String, sessionId: String, result: Int, count: Int) {
        // Carries both requestId and sessionId, so an observer can match this completion to the
        // request it issued. count is forwarded as given and is not checked against result here.
        Logger2.a(TAG, "Confirm_HistoryReqComplete called, requestId=$requestId, sessionId=$sessionId, result=$result, count=$count")
        dispatchToObservers { Confirm_HistoryReqComplete(requestId, sessionId, result, count) }
    }

    /**
     * Timeout callbacks carry no result code; the call itself is the outcome that observers
     * receive.
     */
    fun FT_UploadFileInChatTimeOut(sessionID: String, messageID: String, fileIndex: Long) {
        Logger2.a(TAG, "FT_UploadFileInChatTimeOut called, sessionID=$sessionID, messageID=$messageID, fileIndex=$fileIndex")
        dispatchToObservers { FT_UploadFileInChatTimeOut(sessionID, messageID, fileIndex) }
    }

    /**
     * Download-side timeout with the same three identifiers as the upload timeout above, but
     * routed to its own observer method.
     */
    fun FT_OnDownloadByMsgIDTimeOut(sessionID: String, messageID: String, fileIndex: Long) {
        Logger2.a(TAG, "FT_OnDownloadByMsgIDTimeOut called, sessionID=$sessionID, messageID=$messageID, fileIndex=$fileIndex")
        dispatchToObservers { FT_OnDownloadByMsgIDTimeOut(sessionID, messageID, fileIndex) }
    }

    /**
     * Asynchronous check result keyed like the transfer callbacks by session, message and
     * fileIndex. result is forwarded as a raw Int.
     */
    fun FT_OnAsyncRestrictionCheckResult(sessionID: String, messageID: String, fileIndex: Long, result: Int) {
        Logger2.a(TAG, "FT_OnAsyncRestrictionCheckResult called, sessionID=$sessionID, messageID=$messageID, fileIndex=$fileIndex, result=$result")
        dispatchToObservers { FT_OnAsyncRestrictionCheckResult(sessionID, messageID, fileIndex, result) }
    }

    /**
     * Progress callbacks can arrive often, and each one writes a log line before dispatch. In this
     * variant ratio, completeSize and bitPerSecond are all Int, whereas FT_OnProgress uses Long
     * for size and rate.
     */
    fun FT_UploadToMyList_OnProgress(reqID: String, ratio: Int, completeSize: Int, bitPerSecond: Int) {
        Logger2.a(TAG, "FT_UploadToMyList_OnProgress called, reqID=$reqID, ratio=$ratio, completeSize=$completeSize, bitPerSecond=$bitPerSecond")
        dispatchToObservers { FT_UploadToMyList_OnProgress(reqID, ratio, completeSize, bitPerSecond) }
    }

    /**
     * Only the request id identifies this timeout, matching the reqID passed to the progress
     * callback above.
     */
    fun FT_UploadToMyList_TimeOut(reqID: String) {
        Logger2.a(TAG, "FT_UploadToMyList_TimeOut called, reqID=$reqID")
        dispatchToObservers { FT_UploadToMyList_TimeOut(reqID) }
    }

    /**
     * URL downloads report progress by reqID alone, with the same three Int measurements as the
     * upload-to-list progress.
     */
    fun FT_DownloadByUrl_OnProgress(reqID: String, ratio: Int, completeSize: Int, bitPerSecond: Int) {
        Logger2.a(TAG, "FT_DownloadByUrl_OnProgress called, reqID=$reqID, ratio=$ratio, completeSize=$completeSize, bitPerSecond=$bitPerSecond")
        dispatchToObservers { FT_DownloadByUrl_OnProgress(reqID, ratio, completeSize, bitPerSecond) }
    }

    /**
     * Timeout for the by-URL download. Like the other timeouts, it carries no result code.
     */
    fun FT_OnDownloadByUrlTimeOut(reqID: String) {
        Logger2.a(TAG, "FT_OnDownloadByUrlTimeOut called, reqID=$reqID")
        dispatchToObservers { FT_OnDownloadByUrlTimeOut(reqID) }
    }

    /**
     * Keyed by both reqId and webFileID, whereas the by-URL progress is keyed by reqID alone. All
     * five values are logged and forwarded in the same order.
     */
    fun FT_DownloadByFileID_OnProgress(reqId: String, webFileID: String, ratio: Int, completeSize: Int, bitPerSecond: Int) {
        Logger2.a(TAG, "FT_DownloadByFileID_OnProgress called, reqId=$reqId, webFileID=$webFileID, ratio=$ratio, completeSize=$completeSize, bitPerSecond=$bitPerSecond")
        dispatchToObservers { FT_DownloadByFileID_OnProgress(reqId, webFileID, ratio, completeSize, bitPerSecond) }
    }
    /**
     * Timeout keyed by the same pair of ids as the by-file-id progress callback, so an observer
     * can match the two.
     */
    fun FT_OnDownloadByFileIDTimeOut(reqID: String, webFileID: String) {
        Logger2.a(TAG, "FT_OnDownloadByFileIDTimeOut called, reqID=$reqID, webFileID=$webFileID")
        dispatchToObservers { FT_OnDownloadByFileIDTimeOut(reqID, webFileID) }
    }
    /**
     * reason is forwarded alongside the raw data whatever its value. The sink does not branch on
     * it, so observers always receive the payload.
     */
    fun FT_OnGetWhiteboardPreviewInfoDone(data: ByteArray, reason: Int) {
        Logger2.a(TAG, "FT_OnGetWhiteboardPreviewInfoDone called, data=$data, reason=$reason")
        dispatchToObservers { FT_OnGetWhiteboardPreviewInfoDone(data, reason) }
    }
    /**
     * completeSize and bitPerSecond are Long here. Any change to their types must be mirrored in
     * the observer call inside this method.
     */
    fun FT_OnProgress(sessionID: String, messageID: String, fileIndex: Long, ratio: Int, completeSize: Long, bitPerSecond: Long) {
        Logger2.a(TAG, "FT_OnProgress called, sessionID=$sessionID, messageID=$messageID, fileIndex=$fileIndex, " +
                "ratio/*0~100*/=$ratio/*0~100*/, completeSize=$completeSize, bitPerSecond=$bitPerSecond")
        dispatchToObservers { FT_OnProgress(sessionID, messageID, fileIndex, ratio, completeSize, bitPerSecond) }
    }
    /**
     * The dispatch block spans several lines, but it behaves exactly like the one-line forms: one
     * observer call with the four arguments in order.
     */
    fun FT_OnResumed(sessionID: String, messageID: String, fileIndex: Long, result: Int) {
        Logger2.a(TAG, "FT_OnResumed called, sessionID=$sessionID, messageID=$messageID, fileIndex=$fileIndex, result=$result")
        dispatchToObservers {
            FT_OnResumed(sessionID, messageID, fileIndex, result)
        }
    }
    /**
     * e2eSessionState and e2eError are raw Ints. This sink gives them no meaning; interpreting
     * them is left to observers.
     */
    fun E2E_SessionStateUpdate(sessionID: String, tid: String, e2eSessionState: Int, e2eError: Int) {
        Logger2.a(TAG, "E2E_SessionStateUpdate called, sessionID=$sessionID, tid=$tid, e2eSessionState=$e2eSessionState, e2eError=$e2eError")
        dispatchToObservers { E2E_SessionStateUpdate(sessionID, tid, e2eSessionState, e2eError) }
    }
    /**
     * Per-message state update. newState is forwarded unchanged alongside the session and message
     * ids.
     */
    fun E2E_MessageStateUpdate(sessionID: String, messageId: String, newState: Int) {
        Logger2.a(TAG, "E2E_MessageStateUpdate called, sessionID=$sessionID, messageId=$messageId, newState=$newState")
        dispatchToObservers { E2E_MessageStateUpdate(sessionID, messageId, newState) }
    }
    /**
     * Carries only the local user's state as an Int. There are no ids, so observers get no session
     * context from this event.
     */
    fun E2E_MyStateUpdate(myE2EState: Int) {
        Logger2.a(TAG, "E2E_MyStateUpdate called, myE2EState=$myE2EState")
        dispatchToObservers { E2E_MyStateUpdate(myE2EState) }
    }
    /**
     * No arguments. The event is logged and fanned out with nothing else attached.
     */
    fun E2E_NotifyAutoLogoff() {
        Logger2.a(TAG, "E2E_NotifyAutoLogoff called")
        dispatchToObservers { E2E_NotifyAutoLogoff() }
     }

    /**
     * From here the Indicate_ callbacks log through Logger2.log rather than Logger2.a. Both
     * receive the same TAG, so a filter on the tag covers both groups.
     */
    fun Indicate_AvailableAlert(jid: String, resource: String) {
        Logger2.log(TAG, "Indicate_AvailableAlert called, jid=$jid, resource=$resource")
        dispatchToObservers {
            // Inside the lambda, this is the MessengerUIObserver receiver, not the sink object.
            // The qualified call therefore always targets the observer's method and can never bind
            // back to this function.
            this.Indicate_AvailableAlert(jid, resource)
        }
    }

    /**
     * Dispatch goes to onBlockedUsersAdded, while the removal callback below keeps the Indicate_
     * name on the observer. Renaming either observer method means editing the matching call here.
     */
    fun Indicate_BlockedUsersAdded(users: List<String>) {
        Logger2.log(TAG, "Indicate_BlockedUsersAdded called, users=$users")
        dispatchToObservers {
            this.onBlockedUsersAdded(users)
        }
    }

    /**
     * Keeps the Indicate_ name on the observer side, unlike its add counterpart. The list instance
     * is passed on as received.
     */
    fun Indicate_BlockedUsersRemoved(users: List<String>) {
        Logger2.log(TAG, "Indicate_BlockedUsersRemoved called, users=$users")
        dispatchToObservers {
            this.Indicate_BlockedUsersRemoved(users)
        }
    }

    /**
     * No payload. Observers learn only that the blocked list changed, not which entries.
     */
    fun Indicate_BlockedUsersUpdated() {
        Logger2.log(TAG, "Indicate_BlockedUsersUpdated called")
        dispatchToObservers {
            this.Indicate_BlockedUsersUpdated()
        }
    }

    /**
     * The whole jids list is interpolated into the log, so a long list produces a long log line.
     */
    fun Indicate_BuddyAccountListUpdated(jids: List<String>) {
        Logger2.log(TAG, "Indicate_BuddyAccountListUpdated called, jids=$jids")
        dispatchToObservers {
            this.Indicate_BuddyAccountListUpdated(jids)
        }
    }

    /**
     * status is a raw Int forwarded with the jid. No mapping to a presence value happens here.
     */
    fun Indicate_BuddyAccountStatusChange(jid: String, status: Int) {
        Logger2.log(TAG, "Indicate_BuddyAccountStatusChange called, jid=$jid, status=$status")
        dispatchToObservers {
            this.Indicate_BuddyAccountStatusChange(jid, status)
        }
    }

    /**
     * groupIds is a List. Every dispatch of the block passes the same instance, not a copy.
     */
    fun Indicate_BuddyAdded(jid: String, groupIds: List<String>) {
        Logger2.log(TAG, "Indicate_BuddyAdded called, jid=$jid, groupIds=$groupIds")
        dispatchToObservers {
            this.Indicate_BuddyAdded(jid, groupIds)
        }
    }

    /**
     * Routed to onBuddyBigPictureDownloaded, an on-prefixed observer name that differs from this
     * callback's name.
     */
    fun Indicate_BuddyBigPictureDownloaded(jid: String, result: Int) {
        Logger2.log(TAG, "Indicate_BuddyBigPictureDownloaded called, jid=$jid, result=$result")
        dispatchToObservers {
            this.onBuddyBigPictureDownloaded(jid, result)
        }
    }

    /**
     * Forwarded to onBuddyBlockedByIB with the list as received.
     */
    fun Indicate_BuddyBlockedByIB(jids: List<String>) {
        Logger2.log(TAG, "Indicate_BuddyBlockedByIB called, jids=$jids")
        dispatchToObservers {
            this.onBuddyBlockedByIB(jids)
        }
    }

    /**
     * Only the group id is carried. The group's details are not part of this event.
     */
    fun Indicate_BuddyGroupAdded(groupID: String) {
        Logger2.log(TAG, "Indicate_BuddyGroupAdded called, groupID=$groupID")
        dispatchToObservers {
            this.Indicate_BuddyGroupAdded(groupID)
        }
    }

    /**
     * Same single-id shape as the group-added callback, but routed to its own observer method.
     */
    fun Indicate_BuddyGroupInfoUpdated(groupID: String) {
        Logger2.log(TAG, "Indicate_BuddyGroupInfoUpdated called, groupID=$groupID")
        dispatchToObservers {
            this.Indicate_BuddyGroupInfoUpdated(groupID)
        }
    }

    /**
     * Logs both the group id and the full member list before dispatch.
     */
    fun Indicate_BuddyGroupMembersAdded(groupID: String, jidList: List<String>) {
        Logger2.log(TAG, "Indicate_BuddyGroupMembersAdded called, groupID=$groupID, jidList=$jidList")
        dispatchToObservers {
            this.Indicate_BuddyGroupMembersAdded(groupID, jidList)
        }
    }

    /**
     * The sink does not buffer or join pages. Each call is delivered as it arrives, whatever
     * bLastPage says, and the flag is forwarded for observers to use.
     */
    fun Indicate_BuddyGroupMembersChanged(changeBytes: ByteArray, bLastPage: Boolean) {
        Logger2.log(TAG, "Indicate_BuddyGroupMembersChanged called, changeBytes=$changeBytes, bLastPage=$bLastPage")
        dispatchToObservers {
            this.onBuddyGroupMembersChanged(changeBytes, bLastPage)
        }
    }

    /**
     * Removal counterpart of the members-added callback, with the same group id and list shape.
     */
    fun Indicate_BuddyGroupMembersRemoved(groupID: String, jidList: List<String>) {
        Logger2.log(TAG, "Indicate_BuddyGroupMembersRemoved called, groupID=$groupID, jidList=$jidList")
        dispatchToObservers {
            this.Indicate_BuddyGroupMembersRemoved(groupID, jidList)
        }
    }

    /**
     * Update variant with the same two arguments. Add, remove and update each map to a distinct
     * observer method.
     */
    fun Indicate_BuddyGroupMembersUpdated(groupID: String, jidList: List<String>) {
        Logger2.log(TAG, "Indicate_BuddyGroupMembersUpdated called, groupID=$groupID, jidList=$jidList")
        dispatchToObservers {
            this.Indicate_BuddyGroupMembersUpdated(groupID, jidList)
        }
    }

    /**
     * Takes only a list; there is no separate group id argument in this removal event.
     */
    fun Indicate_BuddyGroupsRemoved(jidList: List<String>) {
        Logger2.log(TAG, "Indicate_BuddyGroupsRemoved called, jidList=$jidList")
        dispatchToObservers {
            this.Indicate_BuddyGroupsRemoved(jidList)
        }
    }

    /**
     * Goes to onBuddyInfoUpdated with the phone number string.
     */
    fun Indicate_BuddyInfoUpdated(phoneNumber: String) {
        Logger2.log(TAG, "Indicate_BuddyInfoUpdated called, phoneNumber=$phoneNumber")
        dispatchToObservers {
            this.onBuddyInfoUpdated(phoneNumber)
        }
    }

    /**
     * There are three buddy-info variants: by phone number, by one JID and by a JID list. Each
     * maps to its own on-prefixed observer method.
     */
    fun Indicate_BuddyInfoUpdatedWithJID(jid: String) {
        Logger2.log(TAG, "Indicate_BuddyInfoUpdatedWithJID called, jid=$jid")
        dispatchToObservers {
            this.onBuddyInfoUpdatedWithJID(jid)
        }
    }

    /**
     * List form of the JID update. The whole list is logged before dispatch.
     */
    fun Indicate_BuddyInfoUpdatedWithJIDs(jids: List<String>) {
        Logger2.log(TAG, "Indicate_BuddyInfoUpdatedWithJIDs called, jids=$jids")
        dispatchToObservers {
            this.onBuddyInfoUpdatedWithJIDs(jids)
        }
    }

    /**
     * No arguments. Observers are told the list changed and get no delta.
     */
    fun Indicate_BuddyListUpdated() {
        Logger2.log(TAG, "Indicate_BuddyListUpdated called")
        dispatchToObservers {
            this.onBuddyListUpdated()
        }
    }

    /**
     * Presence change keyed by jid only; the new presence value is not part of this event.
     */
    fun Indicate_BuddyPresenceChanged(jid: String) {
        Logger2.log(TAG, "Indicate_BuddyPresenceChanged called, jid=$jid")
        dispatchToObservers {
            this.Indicate_BuddyPresenceChanged(jid)
        }
    }

    /**
     * Twelve arguments are forwarded positionally to onCallActionResponded. Several String and
     * Long parameters sit next to each other, so swapping two of the same type would still
     * compile. The order here must therefore match the observer signature exactly.
     */
    fun Indicate_CallActionResponded(senderJID: String, senderName: String, groupID: String, sessionID: String, receiverJid: String, time: Long, type: Int, msgID: String, serverTime: Long, prevMsgTime: Long, meetingNO: Long, isVideoCall: Boolean) {
        Logger2.log(TAG, "Indicate_CallActionResponded called, senderJID=$senderJID, senderName=$senderName, groupID=$groupID, sessionID=$sessionID, receiverJid=$receiverJid, time=$time, type=$type, msgID=$msgID, serverTime=$serverTime, prevMsgTime=$prevMsgTime, meetingNO=$meetingNO, isVideoCall=$isVideoCall")
        dispatchToObservers {
            this.onCallActionResponded(senderJID, senderName, groupID, sessionID, receiverJid, time, type, msgID, serverTime, prevMsgTime, meetingNO, isVideoCall)
        }
    }

    /**
     * Result of a URL download request, keyed by reqId. It maps to onDownloadFileByUrl.
     */
    fun Indicate_DownloadFileByUrl(reqId: String, result: Int) {
        Logger2.log(TAG, "Indicate_DownloadFileByUrl called, reqId=$reqId, result=$result")
        dispatchToObservers {
            this.onDownloadFileByUrl(reqId, result)
        }
    }

    /**
     * Six arguments with result first. localPath and url are passed through with no check on the
     * file or the address.
     */
    fun Indicate_DownloadGIFFromGiphyResult(result: Int, reqID: String, url: String, localPath: String, sessionID: String, giphyID: String) {
        Logger2.log(TAG, "Indicate_DownloadGIFFromGiphyResult called, result=$result, reqID=$reqID, url=$url, localPath=$localPath, sessionID=$sessionID, giphyID=$giphyID")
        dispatchToObservers {
            this.onDownloadGIFFromGiphyResult(result, reqID, url, localPath, sessionID, giphyID)
        }
    }

    /**
     * failedReason is a String forwarded alongside the Boolean result. Both are logged, so a
     * failed edit can be read from the log line.
     */
    fun Indicate_EditMessageResult(actionOwner: String, sessionId: String, guid: String, msgTime: Long, serverTime: Long, result: Boolean, failedReason: String) {
        Logger2.log(TAG, "Indicate_EditMessageResult called, actionOwner=$actionOwner, sessionId=$sessionId, guid=$guid, msgTime=$msgTime, serverTime=$serverTime, result=$result, failedReason=$failedReason")
        dispatchToObservers {
            this.onEditMessageResult(actionOwner, sessionId, guid, msgTime, serverTime, result, failedReason)
        }
    }

    /**
     * The payload is kept out of the log; only the fact of the call is recorded.
     */
    fun Indicate_FetchChatClassificationsResult(content: ByteArray) {
        Logger2.log(TAG, "Indicate_FetchChatClassificationsResult called")
        dispatchToObservers {
            this.onFetchChatClassificationsResult(content)
        }
    }

    /**
     * Link info arrives as raw bytes and goes to onFetchLinkInfoResult undecoded.
     */
    fun Indicate_FetchLinkInfoResult(info: ByteArray) {
        Logger2.log(TAG, "Indicate_FetchLinkInfoResult called")
        dispatchToObservers {
            this.onFetchLinkInfoResult(info)
        }
    }

    /**
     * Same log-name-only pattern: the bytes reach the observer, not the log.
     */
    fun Indicate_FetchManagerInfoResult(content: ByteArray) {
        Logger2.log(TAG, "Indicate_FetchManagerInfoResult called")
        dispatchToObservers {
            this.onFetchManagerInfoResult(content)
        }
    }

    /**
     * Profile bytes are forwarded but not logged.
     */
    fun Indicate_FetchUserProfileResult(content: ByteArray) {
        Logger2.log(TAG, "Indicate_FetchUserProfileResult called")
        dispatchToObservers {
            this.onFetchUserProfileResult(content)
        }
    }

    /**
     * Nine arguments in positional order. sessionIds is a list, and notInsertSystemMsg is
     * forwarded for observers to act on; the sink itself inserts nothing.
     */
    fun Indicate_FileActionStatus(actionType: Int, fileId: String, actionOwner: String, fileName: String, sessionIds: List<String>, time: Long, preMsgTime: Long, msgId: String, notInsertSystemMsg: Boolean) {
        Logger2.log(TAG, "Indicate_FileActionStatus called, actionType=$actionType, fileId=$fileId, actionOwner=$actionOwner, fileName=$fileName, sessionIds=$sessionIds, time=$time, preMsgTime=$preMsgTime, msgId=$msgId, notInsertSystemMsg=$notInsertSystemMsg")
        dispatchToObservers {
            this.onFileActionStatus(actionType, fileId, actionOwner, fileName, sessionIds, time, preMsgTime, msgId, notInsertSystemMsg)
        }
    }

    /**
     * Shares the request id, web file id and result shape with the deleted, downloaded and preview
     * callbacks around it.
     */
    fun Indicate_FileAttachInfoUpdate(reqID: String, webFileID: String, result: Int) {
        Logger2.log(TAG, "Indicate_FileAttachInfoUpdate called, reqID=$reqID, webFileID=$webFileID, result=$result")
        dispatchToObservers {
            this.Indicate_FileAttachInfoUpdate(reqID, webFileID, result)
        }
    }

    /**
     * Deletion outcome for a web file. result is forwarded unchanged.
     */
    fun Indicate_FileDeleted(reqId: String, webFileID: String, result: Int) {
        Logger2.log(TAG, "Indicate_FileDeleted called, reqId=$reqId, webFileID=$webFileID, result=$result")
        dispatchToObservers {
            this.Indicate_FileDeleted(reqId, webFileID, result)
        }
    }

    /**
     * Observer method keeps the Indicate_ name. The three values are logged in call order.
     */
    fun Indicate_FileDownloaded(reqID: String, webFileID: String, result: Int) {
        Logger2.log(TAG, "Indicate_FileDownloaded called, reqID=$reqID, webFileID=$webFileID, result=$result")
        dispatchToObservers {
            this.Indicate_FileDownloaded(reqID, webFileID, result)
        }
    }

    fun Indicate_FileFormatCheck_ResourceDownloaded() {
        // Uses the literal tag string instead of TAG. The text is the same, so logs stay under one
        // tag, but changing TAG would not reach these literal calls.
        Logger2.log("ZmMessengerUISink", "Indicate_FileFormatCheck_ResourceDownloaded called")
        dispatchToObservers { Indicate_FileFormatCheck_ResourceDownloaded() }
    }

    fun Indicate_FileMessageDeleted(sessionID: String, msgID: String) {
        // The message is built with + concatenation instead of a template; the logged text is the
        // same either way.
        Logger2.log("ZmMessengerUISink", "Indicate_FileMessageDeleted called, sessionID=" + sessionID + ", msgID=" + msgID)
        dispatchToObservers { Indicate_FileMessageDeleted(sessionID, msgID) }
    }

    /**
     * reqId and origMsgXmppID are nullable, unlike in the neighbouring callbacks. A null passes to
     * the observer unchanged.
     */
    fun Indicate_FileMessageForwarded(
        reqId: String?,
        origMsgXmppID: String?,
        newSession: String,
        newMsgXmppID: String,
        result: Int
    ) {
        // None of the five arguments are logged, only the callback name.
        Logger2.log("ZmMessengerUISink", "Indicate_FileMessageForwarded called")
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
        // All six values appear in the log, with result last, matching the order of the dispatch
        // call.
        Logger2.log("ZmMessengerUISink", "Indicate_FileShared called, reqId=" + reqId + ", webFileID=" + webFileID + ", sharee=" + sharee + ", newSession=" + newSession + ", newMsgXmppID=" + newMsgXmppID + ", result=" + result)
        dispatchToObservers { Indicate_FileShared(reqId, webFileID, sharee, newSession, newMsgXmppID, result) }
    }

    fun Indicate_FileStatusUpdated(fileID: String) {
        // Single file id. Observers receive the id alone and must look up the new status
        // themselves.
        Logger2.log("ZmMessengerUISink", "Indicate_FileStatusUpdated called, fileID=" + fileID)
        dispatchToObservers { Indicate_FileStatusUpdated(fileID) }
    }

    fun Indicate_FileUnshared(reqId: String, webFileID: String, result: Int) {
        // Mirror of the file-shared result with a shorter argument list: request id, file id and
        // result.
        Logger2.log("ZmMessengerUISink", "Indicate_FileUnshared called, reqId=" + reqId + ", webFileID=" + webFileID + ", result=" + result)
        dispatchToObservers { Indicate_FileUnshared(reqId, webFileID, result) }
    }

    fun Indicate_GetAllAvailableAlert() {
        // No arguments. The callback signals completion of a fetch without carrying the alerts.
        Logger2.log("ZmMessengerUISink", "Indicate_GetAllAvailableAlert called")
        dispatchToObservers { Indicate_GetAllAvailableAlert() }
    }

    fun Indicate_GetContactsPresence(onLines: List<String>, offlines: List<String>) {
        // Online and offline lists are forwarded as two separate lists. The sink does not check
        // that a contact appears in only one of them.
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
        // Both msgStr and the id list are logged in full, so large result sets produce long log
        // lines.
        Logger2.log("ZmMessengerUISink", "Indicate_GetGIFFromGiphyResult called, result=" + result + ", reqID=" + reqID + ", giphyIds=" + giphyIds + ", msgStr=" + msgStr + ", sessionID=" + sessionID)
        dispatchToObservers { Indicate_GetGIFFromGiphyResult(result, reqID, giphyIds, msgStr, sessionID) }
    }

    fun Indicate_GetGiphyInfoByID(giphyID: String, sessionId: String, messageId: String) {
        // Three ids and nothing else. Observers receive the keys and not the GIF data.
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
        // Same parameters as the search result above but routed to a separate observer method, so
        // observers tell trending from searched results by which method fires.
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
        // date is a Long forwarded as received. No unit or time-zone conversion happens here.
        Logger2.log("ZmMessengerUISink", "Indicate_IMCMD_Received called, sessionId=" + sessionId + ", senderName=" + senderName + ", messageId=" + messageId + ", date=" + date + ", messageType=" + messageType)
        dispatchToObservers { Indicate_IMCMD_Received(sessionId, senderName, messageId, date, messageType) }
    }

    fun Indicate_InputStateChanged(sessionId: String, state: Int) {
        // state is a raw Int forwarded with the session id.
        Logger2.log("ZmMessengerUISink", "Indicate_InputStateChanged called, sessionId=" + sessionId + ", state=" + state)
        dispatchToObservers { Indicate_InputStateChanged(sessionId, state) }
    }

    fun Indicate_LoginOfflineMessageFinished() {
        // No payload. The event marks a point in the offline-message flow and nothing more.
        Logger2.log("ZmMessengerUISink", "Indicate_LoginOfflineMessageFinished called")
        dispatchToObservers { Indicate_LoginOfflineMessageFinished() }
    }

    fun Indicate_MeetingCardDetailSynced(session_id: String, message_id: String) {
        // The snake_case parameter names match the callback's own naming. Observers receive the
        // two strings in the same order.
        Logger2.log("ZmMessengerUISink", "Indicate_MeetingCardDetailSynced called, session_id=" + session_id + ", message_id=" + message_id)
        dispatchToObservers { Indicate_MeetingCardDetailSynced(session_id, message_id) }
    }

    fun Indicate_MeetingCardDiscardResult(message_id: String, result: Int) {
        // Discard outcome keyed by message id. result is an Int code passed through.
        Logger2.log("ZmMessengerUISink", "Indicate_MeetingCardDiscardResult called, message_id=" + message_id + ", result=" + result)
        dispatchToObservers { Indicate_MeetingCardDiscardResult(message_id, result) }
    }

    fun Indicate_MeetingCardMynotesRecved(message_id: String) {
        // Carries only the message id.
        Logger2.log("ZmMessengerUISink", "Indicate_MeetingCardMynotesRecved called, message_id=" + message_id)
        dispatchToObservers { Indicate_MeetingCardMynotesRecved(message_id) }
    }

    fun Indicate_MeetingCardPostChannelResult(message_id: String, result: Int) {
        // Same two-value shape as the discard result but routed to a separate observer method.
        Logger2.log("ZmMessengerUISink", "Indicate_MeetingCardPostChannelResult called, message_id=" + message_id + ", result=" + result)
        dispatchToObservers { Indicate_MeetingCardPostChannelResult(message_id, result) }
    }

    fun Indicate_MessageContext(
        result: Int,
        reqID: String,
        session: String,
        msgGuids: List<String>
    ) {
        // msgGuids is forwarded as a list instance, with result first in both the log and the
        // call.
        Logger2.log("ZmMessengerUISink", "Indicate_MessageContext called, result=" + result + ", reqID=" + reqID + ", session=" + session + ", msgGuids=" + msgGuids)
        dispatchToObservers { Indicate_MessageContext(result, reqID, session, msgGuids) }
    }

    fun Indicate_MessageDeleted(sessionID: String, msgID: String) {
        // Deletion keyed by session and message id.
        Logger2.log("ZmMessengerUISink", "Indicate_MessageDeleted called, sessionID=" + sessionID + ", msgID=" + msgID)
        dispatchToObservers { Indicate_MessageDeleted(sessionID, msgID) }
    }

    fun Indicate_MessageRecieved(sessionID: String, senderJid: String, messageId: String) {
        // The sender's JID is forwarded together with the session and message ids.
        Logger2.log("ZmMessengerUISink", "Indicate_MessageRecieved called, sessionID=" + sessionID + ", senderJid=" + senderJid + ", messageId=" + messageId)
        dispatchToObservers { Indicate_MessageRecieved(sessionID, senderJid, messageId) }
    }

    fun Indicate_MobileOnlineBuddiesFromDB(jids: List<String>) {
        // The list comes from the caller as is. This sink does not deduplicate or sort it.
        Logger2.log("ZmMessengerUISink", "Indicate_MobileOnlineBuddiesFromDB called, jids=" + jids)
        dispatchToObservers { Indicate_MobileOnlineBuddiesFromDB(jids) }
    }

    fun Indicate_NewFileSharedByOthers(fileID: String) {
        // One file id per call; batching, if any, happens on the calling side.
        Logger2.log("ZmMessengerUISink", "Indicate_NewFileSharedByOthers called, fileID=" + fileID)
        dispatchToObservers { Indicate_NewFileSharedByOthers(fileID) }
    }

    fun Indicate_NewPersonalFile(fileID: String) {
        // Personal-file counterpart of the shared-by-others event, with the same single-id shape.
        Logger2.log("ZmMessengerUISink", "Indicate_NewPersonalFile called, fileID=" + fileID)
        dispatchToObservers { Indicate_NewPersonalFile(fileID) }
    }

    fun Indicate_OnGetReadReceiptCount(reqId: String, totalCount: Long, readCount: Long) {
        // totalCount and readCount arrive as separate Longs. The sink neither compares them nor
        // derives an unread count.
        Logger2.log("ZmMessengerUISink", "Indicate_OnGetReadReceiptCount called, reqId=" + reqId + ", totalCount=" + totalCount + ", readCount=" + readCount)
        dispatchToObservers { Indicate_OnGetReadReceiptCount(reqId, totalCount, readCount) }
    }

    fun Indicate_OnReadReceiptCountUpdate(
        sessionId: String,
        msgId: String,
        totalCount: Long,
        readCount: Long
    ) {
        Logger2.log("ZmMessengerUISink", "Indicate_OnReadReceiptCountUpdate called, sessionId=" + sessionId + ", msgId=" + msgId + ", totalCount=" + totalCount + ", readCount=" + readCount)
        // Update form of the read receipt: the same two counts, keyed by session and message
        // instead of by request.
        dispatchToObservers { Indicate_OnReadReceiptCountUpdate(sessionId, msgId, totalCount, readCount) }
    }

    fun Indicate_OnlineBuddies(jidList: List<String>) {
        // The whole jidList is logged by concatenation before dispatch.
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
        // Same twelve-argument layout as Indicate_CallActionResponded, here logged by
        // concatenation. The order must match the observer method, because adjacent String and
        // Long parameters would accept a swap without a compile error.
        Logger2.log("ZmMessengerUISink", "Indicate_OutgoingCallAction called, senderJID=" + senderJID + ", senderName=" + senderName + ", groupID=" + groupID + ", sessionID=" + sessionID + ", receiverJid=" + receiverJid + ", time=" + time + ", type=" + type + ", msgID=" + msgID + ", serverTime=" + serverTime + ", prevMsgTime=" + prevMsgTime + ", meetingNO=" + meetingNO + ", isVideoCall=" + isVideoCall)
        dispatchToObservers {
            Indicate_OutgoingCallAction(
                senderJID, senderName, groupID, sessionID,
                receiverJid, time, type, msgID, serverTime, prevMsgTime, meetingNO, isVideoCall
            )
        }
    }

    fun Indicate_PersonalContactResponse(data: ByteArray) {
        // The contact payload is forwarded but not logged.
        Logger2.log("ZmMessengerUISink", "Indicate_PersonalContactResponse called")
        dispatchToObservers { Indicate_PersonalContactResponse(data) }
    }

    fun Indicate_PhoneCallVoiceMailStatusUpdated(
        sessionId: String,
        messageId: String,
        callID: String,
        voiceMailStatus: Int
    ) {
        // voiceMailStatus is an Int forwarded unchanged with three string ids.
        Logger2.log("ZmMessengerUISink", "Indicate_PhoneCallVoiceMailStatusUpdated called, sessionId=" + sessionId + ", messageId=" + messageId + ", callID=" + callID + ", voiceMailStatus=" + voiceMailStatus)
        dispatchToObservers { Indicate_PhoneCallVoiceMailStatusUpdated(sessionId, messageId, callID, voiceMailStatus) }
    }

    fun Indicate_PreviewDownloaded(reqId: String, webFileID: String, result: Int) {
        // This callback returns to TAG-based string templates. TAG holds the same text as the
        // literal used by the preceding callbacks.
        Logger2.log(TAG, "Indicate_PreviewDownloaded called, reqId=$reqId, webFileID=$webFileID, result=$result")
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
        // pageNumber is forwarded along with queryEndTime and nextTime. This sink does not request
        // further pages; paging is not driven from here.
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
        // Unlike the all-files and my-files queries, this response has no pageNumber.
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
        // Same six-argument shape as the all-files query, but routed to its own observer method.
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
        // content is a ByteArray inside a string template. Kotlin renders an array there as its
        // type and identity hash, so the log does not show the history bytes themselves.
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
        // session comes second here, between reqId and result. The order differs from the other
        // query responses and must match the observer method.
        Logger2.log(TAG, "Indicate_QuerySessionFilesResponse called, reqId=$reqId, session=$session, result=$result, arrWebFileID=$arrWebFileID, queryEndTime=$queryEndTime, nextTime=$nextTime")
        dispatchToObservers { this.Indicate_QuerySessionFilesResponse(reqId, session, result, arrWebFileID, queryEndTime, nextTime) }
    }

    fun Indicate_RefreshDocsList(sessionID: String) {
        Logger2.log(TAG, "Indicate_RefreshDocsList called, sessionID=$sessionID")
        // Single session id, forwarded as is.
        dispatchToObservers { this.Indicate_RefreshDocsList(sessionID) }
    }

    fun Indicate_RemoveAvailableAlert(msgID: String, result: Boolean) {
        Logger2.log(TAG, "Indicate_RemoveAvailableAlert called, msgID=$msgID, result=$result")
        // result is a Boolean here, unlike the Int result codes most callbacks in this object
        // carry.
        dispatchToObservers { this.Indicate_RemoveAvailableAlert(msgID, result) }
    }

    fun Indicate_RemovePinMessage(data: ByteArray) {
        Logger2.log(TAG, "Indicate_RemovePinMessage called")
        // Pin-removal bytes go to the observer without being logged.
        dispatchToObservers { this.Indicate_RemovePinMessage(data) }
    }

    fun Indicate_RenameFileResponse(result: Int, reqId: String, fileId: String, newName: String) {
        Logger2.log(TAG, "Indicate_RenameFileResponse called, result=$result, reqId=$reqId, fileId=$fileId, newName=$newName")
        // result comes first, followed by the ids and the new name. All four are logged.
        dispatchToObservers { this.Indicate_RenameFileResponse(result, reqId, fileId, newName) }
    }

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
        Logger2.log(TAG, "Indicate_RevokeMessageResult called, actionOwner=$actionOwner, sessionId=$sessionId, guid=$guid, result=$result, time=$time, messageOwner=$messageOwner, messageType=$messageType, serverTime=$serverTime, cmdServerTime=$cmdServerTime, preMsgTime=$preMsgTime, cmdXmppId=$cmdXmppId, threadSvr=$threadSvr, recall_file_reply=$recall_file_reply, actionType=$actionType, _recall_deleted_thr=$_recall_deleted_thr, fileids=$fileids, deleteBy=$deleteBy, onlineRevoke=$onlineRevoke, messageComponentType=$messageComponentType")
        // Nineteen positional arguments, many of them nullable; each null reaches the observer
        // unchanged and prints as null in the log. Boolean, Long and Int parameters sit side by
        // side, so an ordering mistake would still compile. Any change must be checked against the
        // observer signature.
        dispatchToObservers { this.Indicate_RevokeMessageResult(actionOwner, sessionId, guid, result, time, messageOwner, messageType, serverTime, cmdServerTime, preMsgTime, cmdXmppId, threadSvr, recall_file_reply, actionType, _recall_deleted_thr, fileids, deleteBy, onlineRevoke, messageComponentType) }
    }

    fun Indicate_SearchMeetingCardPostMatchGroups(messageId: String, reqId: String, result: ByteArray) {
        // Here result is a ByteArray, not a status code, and the log shows it only by identity.
        Logger2.log(TAG, "Indicate_SearchMeetingCardPostMatchGroups called, messageId=$messageId, reqId=$reqId, result=$result")
        dispatchToObservers { this.Indicate_SearchMeetingCardPostMatchGroups(messageId, reqId, result) }
    }

    fun Indicate_SendAddonCommandResult(msgID: String, result: Boolean) {
        // Boolean result keyed by message id.
        Logger2.log(TAG, "Indicate_SendAddonCommandResult called, msgID=$msgID, result=$result")
        dispatchToObservers { this.Indicate_SendAddonCommandResult(msgID, result) }
    }

    fun Indicate_SessionOfflineMessageFinished(sessionID: String) {
        // Session-level counterpart of the login-wide offline-message signal.
        Logger2.log(TAG, "Indicate_SessionOfflineMessageFinished called, sessionID=$sessionID")
        dispatchToObservers { this.Indicate_SessionOfflineMessageFinished(sessionID) }
    }

    fun Indicate_SetPersonalContactResult(is_ok: Boolean, res_type: Int, jid: String) {
        // is_ok and res_type are forwarded together with the jid; this sink does not combine them.
        Logger2.log(TAG, "Indicate_SetPersonalContactResult called, is_ok=$is_ok, res_type=$res_type, jid=$jid")
        dispatchToObservers { this.Indicate_SetPersonalContactResult(is_ok, res_type, jid) }
    }

    fun Indicate_SignatureSet(reqID: String, result: Int) {
        // Request id with an Int result.
        Logger2.log(TAG, "Indicate_SignatureSet called, reqID=$reqID, result=$result")
        dispatchToObservers { this.Indicate_SignatureSet(reqID, result) }
    }

    fun Indicate_SyncAvailableAlert(jid: String) {
        // Carries only the jid.
        Logger2.log(TAG, "Indicate_SyncAvailableAlert called, jid=$jid")
        dispatchToObservers { this.Indicate_SyncAvailableAlert(jid) }
    }

    fun Indicate_SyncTopPinMessages(reqID: String?, result: Int, pinMsgs: Map<String, ByteArray>) {
        // reqID may be null. pinMsgs maps keys to raw byte payloads, and the map instance itself
        // is what observers receive.
        Logger2.log(TAG, "Indicate_SyncTopPinMessages called, reqID=$reqID, result=$result, pinMsgs=$pinMsgs")
        dispatchToObservers { this.Indicate_SyncTopPinMessages(reqID, result, pinMsgs) }
    }

    fun Indicate_TPV2_GetContactsPresence(onLines: List<String>, offlines: List<String>) {
        // TPV2 counterpart of Indicate_GetContactsPresence. It has the same two-list shape but its
        // own observer method.
        Logger2.log(TAG, "Indicate_TPV2_GetContactsPresence called, onLines=$onLines, offlines=$offlines")
        dispatchToObservers { this.Indicate_TPV2_GetContactsPresence(onLines, offlines) }
    }

    fun Indicate_TPV2_SubscribePresence(jIDs: List<String>) {
        // The list of ids is logged in full and then forwarded.
        Logger2.log(TAG, "Indicate_TPV2_SubscribePresence called, jIDs=$jIDs")
        dispatchToObservers { this.Indicate_TPV2_SubscribePresence(jIDs) }
    }

    fun Indicate_TPV2_WillExpirePresence(jIDs: List<String>, type: Int) {
        // type is an Int forwarded with the id list. The sink does not branch on it.
        Logger2.log(TAG, "Indicate_TPV2_WillExpirePresence called, jIDs=$jIDs, type=$type")
        dispatchToObservers { this.Indicate_TPV2_WillExpirePresence(jIDs, type) }
    }

    fun Indicate_ThirdPartyFileStorageEvent(rsp: ByteArray) {
        // The response bytes are forwarded without being logged.
        Logger2.log(TAG, "Indicate_ThirdPartyFileStorageEvent called")
        dispatchToObservers { this.Indicate_ThirdPartyFileStorageEvent(rsp) }
    }

    fun Indicate_TopPinMessage(data: ByteArray) {
        // Top-pin and un-top-pin are separate observer methods. The sink keeps no pinned state
        // between them.
        Logger2.log(TAG, "Indicate_TopPinMessage called")
        dispatchToObservers { this.Indicate_TopPinMessage(data) }
    }

    fun Indicate_UnTopPinMessage(data: ByteArray) {
        // Reverses a top pin. As with its counterpart, only the callback name is logged.
        Logger2.log(TAG, "Indicate_UnTopPinMessage called")
        dispatchToObservers { this.Indicate_UnTopPinMessage(data) }
    }

    fun Indicate_UploadToMyFiles_Sent(reqID: String, webFileID: String, result: Int) {
        // Upload result keyed by both request id and web file id.
        Logger2.log(TAG, "Indicate_UploadToMyFiles_Sent called, reqID=$reqID, webFileID=$webFileID, result=$result")
        dispatchToObservers { this.Indicate_UploadToMyFiles_Sent(reqID, webFileID, result) }
    }

    fun Indicate_VCardInfoReady(jid: String) {
        // Signals that card data for one jid is ready. The card contents are not passed.
        Logger2.log(TAG, "Indicate_VCardInfoReady called, jid=$jid")
        dispatchToObservers { this.Indicate_VCardInfoReady(jid) }
    }

    fun Indicate_VideoFilePreviewConvertInfoUpdate(sessionID: String, msgID: String, fileIndex: Int, result: Int) {
        // fileIndex is an Int here, while the FT_ callbacks above use Long for it. The type must
        // match this observer method's own signature.
        Logger2.log(TAG, "Indicate_VideoFilePreviewConvertInfoUpdate called, sessionID=$sessionID, msgID=$msgID, fileIndex=$fileIndex, result=$result")
        dispatchToObservers { this.Indicate_VideoFilePreviewConvertInfoUpdate(sessionID, msgID, fileIndex, result) }
    }

    fun Indicate_WorkLocationSet(reqID: String, result: Int) {
        // Same request-id-plus-Int-result shape as the signature-set callback.
        Logger2.log(TAG, "Indicate_WorkLocationSet called, reqID=$reqID, result=$result")
        dispatchToObservers { this.Indicate_WorkLocationSet(reqID, result) }
    }

    fun MCC_OnSyncMessage(reqID: String, result: ByteArray) {
        // The MCC_ callbacks take a request id and a byte result. The bytes are only interpolated
        // into the log, never decoded.
        Logger2.log(TAG, "MCC_OnSyncMessage called, reqID=$reqID, result=$result")
        dispatchToObservers { this.MCC_OnSyncMessage(reqID, result) }
    }

    fun MCC_OnSyncParticipant(reqID: String, result: ByteArray) {
        // Participant counterpart of MCC_OnSyncMessage with the same two arguments.
        Logger2.log(TAG, "MCC_OnSyncParticipant called, reqID=$reqID, result=$result")
        dispatchToObservers { this.MCC_OnSyncParticipant(reqID, result) }
    }

    fun MoveMessageWithNewReplyToBottom(sessionId: String, threadId: String) {
        // funName exists only to build the log message; the dispatch call spells the name
        // directly, so renaming this local does not change which observer method is called.
        val funName = "MoveMessageWithNewReplyToBottom"
        Logger2.log("ZmMessengerUISink", "$funName called, sessionId=$sessionId, threadId=$threadId")
        dispatchToObservers { MoveMessageWithNewReplyToBottom(sessionId, threadId) }
    }

    /**
     * If the dispatcher runs the block for several observers, they all receive this same
     * MutableList instance. A change made by one observer is visible to the others.
     */
    fun NotifyBroadcastDisableFromWeb(param1: MutableList<String>) {
        val funName = "NotifyBroadcastDisableFromWeb"
        Logger2.log("ZmMessengerUISink", "$funName called, param1=$param1")
        // Routed to onBroadcastDisableFromWeb, an on-prefixed observer name.
        dispatchToObservers { onBroadcastDisableFromWeb(param1) }
    }

    fun NotifyBroadcastEnableFromWeb() {
        val funName = "NotifyBroadcastEnableFromWeb"
        Logger2.log("ZmMessengerUISink", "$funName called")
        // No arguments. The enable and disable events are not reconciled here.
        dispatchToObservers { onBroadcastEnableFromWeb() }
    }

    fun NotifyBuddyJIDUpgrade(phoneNo: String, oldJid: String, newJid: String) {
        val funName = "NotifyBuddyJIDUpgrade"
        // Both the old and the new JID are logged with the phone number, so an upgrade can be
        // traced from the log alone.
        Logger2.log("ZmMessengerUISink", "$funName called, phoneNo=$phoneNo, oldJid=$oldJid, newJid=$newJid")
        dispatchToObservers { onBuddyJIDUpgrade(phoneNo, oldJid, newJid) }
    }

    fun NotifyCMCConvert(info: ByteArray) {
        val funName = "NotifyCMCConvert"
        Logger2.log("ZmMessengerUISink", "$funName called")
        // The info bytes are forwarded unlogged.
        dispatchToObservers { onCMCConvert(info) }
    }

    fun NotifyCallUnavailable(content: ByteArray) {
        val funName = "NotifyCallUnavailable"
        Logger2.log("ZmMessengerUISink", "$funName called")
        // Content bytes go to onCallUnavailable without being logged.
        dispatchToObservers { onCallUnavailable(content) }
    }

    fun NotifyChatAvailableInfoUpdate(buddyJid: String) {
        val funName = "NotifyChatAvailableInfoUpdate"
        Logger2.log("ZmMessengerUISink", "$funName called, buddyJid=$buddyJid")
        // A single buddy JID is logged and forwarded.
        dispatchToObservers { onChatAvailableInfoUpdate(buddyJid) }
    }

    fun NotifyChatUnavailable(jid: String, chatAvailableState: Int) {
        val funName = "NotifyChatUnavailable"
        Logger2.log("ZmMessengerUISink", "$funName called, jid=$jid, chatAvailableState=$chatAvailableState")
        // chatAvailableState is a raw Int. No mapping happens here.
        dispatchToObservers { onChatUnavailable(jid, chatAvailableState) }
    }

    fun NotifyIMWebSettingUpdated(settingType: Int) {
        val funName = "NotifyIMWebSettingUpdated"
        Logger2.log("ZmMessengerUISink", "$funName called, settingType=$settingType")
        // The dispatch keeps the Notify name, while neighbouring callbacks switch to on-prefixed
        // observer methods, so the mapping must be checked one callback at a time.
        dispatchToObservers { NotifyIMWebSettingUpdated(settingType) }
    }

    fun NotifyLinkZCCQueue(info: ByteArray) {
        val funName = "NotifyLinkZCCQueue"
        Logger2.log("ZmMessengerUISink", "$funName called")
        // Only the callback name reaches the log.
        dispatchToObservers { onLinkZCCQueue(info) }
    }

    fun NotifyOutdatedHistoryRemoved(sessionIDs: MutableList<String>, eraseTime: Long) {
        val funName = "NotifyOutdatedHistoryRemoved"
        Logger2.log("ZmMessengerUISink", "$funName called, sessionIDs=$sessionIDs, eraseTime=$eraseTime")
        // eraseTime is forwarded as a Long with no conversion. The session list is passed by
        // reference.
        dispatchToObservers { NotifyOutdatedHistoryRemoved(sessionIDs, eraseTime) }
    }

    fun NotifyOutdatedLocalFileInfo(data: ByteArray, reqId: String) {
        val funName = "NotifyOutdatedLocalFileInfo"
        Logger2.log("ZmMessengerUISink", "$funName called, data=$data, reqId=$reqId")
        // data is interpolated by identity, and reqId in full.
        dispatchToObservers { onOutdatedLocalFileInfo(data, reqId) }
    }

    fun NotifyPersonalGroupSync(
        type: Int,
        groupID: String,
        changeList: MutableList<String>,
        fromGroupID: String,
        toGroupID: String
    ) {
        val funName = "NotifyPersonalGroupSync"
        // Five arguments, with fromGroupID and toGroupID both Strings, so their order in the call
        // must follow the observer method exactly.
        Logger2.log("ZmMessengerUISink", "$funName called, type=$type, groupID=$groupID, changeList=$changeList, fromGroupID=$fromGroupID, toGroupID=$toGroupID")
        dispatchToObservers {
            // Multi-line form of the same single observer call.
            NotifyPersonalGroupSync(type, groupID, changeList, fromGroupID, toGroupID)
        }
    }

    fun NotifyRemovedSessionForOutdatedMsgCheck(sessionID: String, value2: Int) {
        val funName = "NotifyRemovedSessionForOutdatedMsgCheck"
        Logger2.log("ZmMessengerUISink", "$funName called, sessionID=$sessionID, value2=$value2")
        // value2 is an Int that this object gives no meaning; it is logged and forwarded
        // unchanged.
        dispatchToObservers { onRemovedSessionForOutdatedMsgCheck(sessionID, value2) }
    }

    fun NotifySelfMioLicenseStatus(flag1: Boolean) {
        val funName = "NotifySelfMioLicenseStatus"
        Logger2.log("ZmMessengerUISink", "$funName called, flag1=$flag1")
        // A single Boolean is forwarded to onSelfMioLicenseStatus.
        dispatchToObservers { onSelfMioLicenseStatus(flag1) }
    }

    fun NotifyStarSessionDataUpdated() {
        val funName = "NotifyStarSessionDataUpdated"
        Logger2.log("ZmMessengerUISink", "$funName called")
        // No payload. Observers get only the signal.
        dispatchToObservers { onStarSessionDataUpdated() }
    }

    fun Notify_AssignedBuddyGroupListReady(groupIds: MutableList<String>) {
        val funName = "Notify_AssignedBuddyGroupListReady"
        Logger2.log("ZmMessengerUISink", "$funName called, groupIds=$groupIds")
        // The group id list is passed by reference after being logged.
        dispatchToObservers { Notify_AssignedBuddyGroupListReady(groupIds) }
    }

    fun Notify_BackwardCompatibilityInfoReady() {
        val funName = "Notify_BackwardCompatibilityInfoReady"
        Logger2.log("ZmMessengerUISink", "$funName called")
        // Argument-free readiness signal under the Notify_ name.
        dispatchToObservers { Notify_BackwardCompatibilityInfoReady() }
    }

    fun Notify_BroadcastsReady() {
        val funName = "Notify_BroadcastsReady"
        Logger2.log("ZmMessengerUISink", "$funName called")
        // The Notify_ name is kept on the observer side as well.
        dispatchToObservers { Notify_BroadcastsReady() }
    }

    fun Notify_CMCMeetingListUpdated(result: ByteArray) {
        val funName = "Notify_CMCMeetingListUpdated"
        Logger2.log("ZmMessengerUISink", "$funName called")
        // Meeting list bytes go to onCMCMeetingListUpdated unlogged.
        dispatchToObservers { onCMCMeetingListUpdated(result) }
    }

    fun Notify_ChatSessionListUpdate() {
        val funName = "Notify_ChatSessionListUpdate"
        Logger2.log("ZmMessengerUISink", "$funName called")
        // No arguments. Observers receive no indication of what changed in the list.
        dispatchToObservers { onChatSessionListUpdate() }
    }

    fun Notify_ChatSessionMarkUnreadUpdate(data: ByteArray) {
        val funName = "Notify_ChatSessionMarkUnreadUpdate"
        Logger2.log("ZmMessengerUISink", "$funName called")
        // Mark-unread data is forwarded as raw bytes.
        dispatchToObservers { onChatSessionMarkUnreadUpdate(data) }
    }

    fun Notify_ChatSessionResetUnreadCount(sessionId: String) {
        val funName = "Notify_ChatSessionResetUnreadCount"
        Logger2.log("ZmMessengerUISink", "$funName called, sessionId=$sessionId")
        // Carries one session id.
        dispatchToObservers { onChatSessionResetUnreadCount(sessionId) }
    }

    fun Notify_ChatSessionUnreadCountReady(sessions: MutableList<String>) {
        val funName = "Notify_ChatSessionUnreadCountReady"
        Logger2.log("ZmMessengerUISink", "$funName called, sessions=$sessions")
        // The session list is logged and then passed by reference.
        dispatchToObservers { Notify_ChatSessionUnreadCountReady(sessions) }
    }

    fun Notify_ChatSessionUnreadUpdate(sessionId: String) {
        val funName = "Notify_ChatSessionUnreadUpdate"
        Logger2.log("ZmMessengerUISink", "$funName called, sessionId=$sessionId")
        // Unread-update for one session, routed to an on-prefixed method.
        dispatchToObservers { onChatSessionUnreadUpdate(sessionId) }
    }

    fun Notify_ChatSessionUpdate(sessionId: String) {
        val funName = "Notify_ChatSessionUpdate"
        Logger2.log("ZmMessengerUISink", "$funName called, sessionId=$sessionId")
        // General update for one session id.
        dispatchToObservers { onChatSessionUpdate(sessionId) }
    }

    fun Notify_ChatToolbarSettingsUpdate() {
        val funName = "Notify_ChatToolbarSettingsUpdate"
        Logger2.log("ZmMessengerUISink", "$funName called")
        // No arguments.
        dispatchToObservers { Notify_ChatToolbarSettingsUpdate() }
    }

    fun Notify_CloseReminder(reminderBytes: ByteArray, closedByAnotherDevice: Boolean) {
        val funName = "Notify_CloseReminder"
        Logger2.log("ZmMessengerUISink", "$funName called, reminderBytes=$reminderBytes, closedByAnotherDevice=$closedByAnotherDevice")
        // The reminder bytes are logged only by identity. closedByAnotherDevice is forwarded for
        // observers to use.
        dispatchToObservers { onCloseReminder(reminderBytes, closedByAnotherDevice) }
    }

    fun Notify_ComposeShotcutIconDownloaded(content: ByteArray) {
        val funName = "Notify_ComposeShotcutIconDownloaded"
        Logger2.log("ZmMessengerUISink", "$funName called")
        // Icon content is forwarded without being logged.
        dispatchToObservers { onComposeShotcutIconDownloaded(content) }
    }

    fun Notify_ComposeShotcutsUpdate() {
        val funName = "Notify_ComposeShotcutsUpdate"
        Logger2.log("ZmMessengerUISink", "$funName called")
        // No arguments. Observers must fetch the new shortcuts themselves if they need them.
        dispatchToObservers { onComposeShotcutsUpdate() }
    }

    fun Notify_CustomizedComposeShotcutsUpdate(requestID: String, result: Int) {
        val funName = "Notify_CustomizedComposeShotcutsUpdate"
        Logger2.log("ZmMessengerUISink", "$funName called")
        // Takes a request id and result but logs neither, only the callback name.
        dispatchToObservers { onCustomizedComposeShotcutsUpdate(requestID, result) }
    }

    fun Notify_DBLoadSessionLastMessagesDone(sessionIDs: MutableList<String>) {
        val funName = "Notify_DBLoadSessionLastMessagesDone"
        Logger2.log("ZmMessengerUISink", "$funName called, sessionIDs=$sessionIDs")
        // Session ids whose last messages finished loading, passed by reference.
        dispatchToObservers { Notify_DBLoadSessionLastMessagesDone(sessionIDs) }
    }

    fun Notify_DelWhiteboardFromMessage(
        msdID: String,
        sessionID: String,
        wblink: String,
        bHandledByUI: Boolean
    ) {
        val funName = "Notify_DelWhiteboardFromMessage"
        // bHandledByUI is forwarded as is. This sink performs no whiteboard handling of its own in
        // either case.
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

    fun Notify_FetchHistoryMessagesByIDExpress(
        requestId: String,
        sessionId: String,
        msgIdList: MutableList<String>
    ) {
        val funName = "Notify_FetchHistoryMessagesByIDExpress"
        // The whole msgIdList is logged, so a large fetch yields a long log line.
        Logger2.log("ZmMessengerUISink", "$funName called, requestId=$requestId, sessionId=$sessionId, msgIdList=$msgIdList")
        dispatchToObservers {
            Notify_FetchHistoryMessagesByIDExpress(
                requestId,
                sessionId,
                msgIdList
            )
        }
    }

    fun Notify_ForwardMessagesStatus(sessionId: String, msgId: String, status: Int) {
        val funName = "Notify_ForwardMessagesStatus"
        Logger2.log("ZmMessengerUISink", "$funName called, sessionId=$sessionId, msgId=$msgId, status=$status")
        // status is a raw Int forwarded with the session and message ids.
        dispatchToObservers { Notify_ForwardMessagesStatus(sessionId, msgId, status) }
    }

    fun Notify_GroupExternalUsersReceived(info: ByteArray) {
        val funName = "Notify_GroupExternalUsersReceived"
        Logger2.log("ZmMessengerUISink", "$funName called")
        // The external-user info bytes are not logged.
        dispatchToObservers { onGroupExternalUsersReceived(info) }
    }

    fun Notify_GroupListReady() {
        val funName = "Notify_GroupListReady"
        Logger2.log("ZmMessengerUISink", "$funName called")
        // No arguments.
        dispatchToObservers { onGroupListReady() }
    }

    fun Notify_GroupTabsActionInfo(content: ByteArray) {
        val funName = "Notify_GroupTabsActionInfo"
        Logger2.log("ZmMessengerUISink", "$funName called")
        // Tab action content is forwarded unlogged.
        dispatchToObservers { onGroupTabsActionInfo(content) }
    }

    fun Notify_GroupTabsUpdate(groupId: String) {
        // The trailing semicolons in this run of callbacks have no effect in Kotlin; each
        // statement would end at the line break anyway.
        Logger2.log(TAG, "Notify_GroupTabsUpdate called, groupId=${groupId}");
        dispatchToObservers {
            this.Notify_GroupTabsUpdate(groupId)
        }
    }

    /**
     * content is sent to observers but is not part of the log line, which carries only reqID and
     * result.
     */
    fun Notify_HistoryMessagesData(reqID: String, result: Int, content: ByteArray) {
        Logger2.log(
            TAG,
            "Notify_HistoryMessagesData called, reqID=${reqID}, result=${result}"
        );
        dispatchToObservers {
            this.Notify_HistoryMessagesData(reqID, result, content)
        }
    }

    /**
     * No arguments.
     */
    fun Notify_JIDUpdated() {
        Logger2.log(TAG, "Notify_JIDUpdated called");
        dispatchToObservers {
            this.Notify_JIDUpdated()
        }
    }

    /**
     * Signals a retention-period change without carrying the new value.
     */
    fun Notify_LocalStorageRetentionPeriodUpdate() {
        Logger2.log(TAG, "Notify_LocalStorageRetentionPeriodUpdate called");
        dispatchToObservers {
            this.Notify_LocalStorageRetentionPeriodUpdate()
        }
    }

    /**
     * Single group id.
     */
    fun Notify_MUCGroupInfoUpdated(groupID: String) {
        Logger2.log(TAG, "Notify_MUCGroupInfoUpdated called, groupID=${groupID}");
        dispatchToObservers {
            this.Notify_MUCGroupInfoUpdated(groupID)
        }
    }

    /**
     * The whole session list is logged before dispatch.
     */
    fun Notify_MarkSessionsAsRead(sessionList: List<String>) {
        Logger2.log(
            TAG,
            "Notify_MarkSessionsAsRead called, sessionList=${sessionList}"
        );
        dispatchToObservers {
            this.Notify_MarkSessionsAsRead(sessionList)
        }
    }

    /**
     * Completion keyed by session and message id.
     */
    fun Notify_MarkUnreadOrReadDone(sessionId: String, messageID: String) {
        Logger2.log(
            TAG,
            "Notify_MarkUnreadOrReadDone called, sessionId=${sessionId}, messageID=${messageID}"
        );
        dispatchToObservers {
            this.Notify_MarkUnreadOrReadDone(sessionId, messageID)
        }
    }

    /**
     * No arguments.
     */
    fun Notify_MeetChatAppInfoReady() {
        Logger2.log(TAG, "Notify_MeetChatAppInfoReady called");
        dispatchToObservers {
            this.Notify_MeetChatAppInfoReady()
        }
    }

    /**
     * Readiness signal with no payload.
     */
    fun Notify_MeetChatThreadDataReady() {
        Logger2.log(TAG, "Notify_MeetChatThreadDataReady called");
        dispatchToObservers {
            this.Notify_MeetChatThreadDataReady()
        }
    }

    /**
     * Refresh variant of the thread-data readiness signal; the two have separate observer methods.
     */
    fun Notify_MeetChatThreadDataRefreshReady() {
        Logger2.log(TAG, "Notify_MeetChatThreadDataRefreshReady called");
        dispatchToObservers {
            this.Notify_MeetChatThreadDataRefreshReady()
        }
    }

    /**
     * No arguments.
     */
    fun Notify_MeetingDataChanged() {
        Logger2.log(TAG, "Notify_MeetingDataChanged called");
        dispatchToObservers {
            this.Notify_MeetingDataChanged()
        }
    }

    /**
     * No payload.
     */
    fun Notify_MessageShortcutsUpdate() {
        Logger2.log(TAG, "Notify_MessageShortcutsUpdate called");
        dispatchToObservers {
            this.Notify_MessageShortcutsUpdate()
        }
    }

    /**
     * The icon bytes are forwarded but not logged.
     */
    fun Notify_MessageShotcutIconDownloaded(content: ByteArray) {
        Logger2.log(TAG, "Notify_MessageShotcutIconDownloaded called");
        dispatchToObservers {
            this.Notify_MessageShotcutIconDownloaded(content)
        }
    }

    /**
     * The four device-list callbacks here all take no arguments and differ only in which observer
     * method they reach.
     */
    fun Notify_MyDeviceListInfoReady() {
        Logger2.log(TAG, "Notify_MyDeviceListInfoReady called");
        dispatchToObservers {
            this.Notify_MyDeviceListInfoReady()
        }
    }

    /**
     * Multi-presence change; no details are carried.
     */
    fun Notify_MyDeviceListMultiPresenceChange() {
        Logger2.log(TAG, "Notify_MyDeviceListMultiPresenceChange called");
        dispatchToObservers {
            this.Notify_MyDeviceListMultiPresenceChange()
        }
    }

    /**
     * Asks observers to refresh; the sink itself does nothing more.
     */
    fun Notify_MyDeviceListNeedRefresh() {
        Logger2.log(TAG, "Notify_MyDeviceListNeedRefresh called");
        dispatchToObservers {
            this.Notify_MyDeviceListNeedRefresh()
        }
    }

    /**
     * Single-presence variant of the device-list change.
     */
    fun Notify_MyDeviceListPresenceChange() {
        Logger2.log(TAG, "Notify_MyDeviceListPresenceChange called");
        dispatchToObservers {
            this.Notify_MyDeviceListPresenceChange()
        }
    }

    /**
     * roomFlag is a Long forwarded next to the info bytes, and both appear in the log.
     */
    fun Notify_PreviewGroupInfoAndRoomFlagReceived(info: ByteArray, roomFlag: Long) {
        Logger2.log(
            TAG,
            "Notify_PreviewGroupInfoAndRoomFlagReceived called, info=${info}, roomFlag=${roomFlag}"
        );
        dispatchToObservers {
            this.Notify_PreviewGroupInfoAndRoomFlagReceived(info, roomFlag)
        }
    }

    /**
     * The info bytes go unlogged, unlike in the variant above that also carries a room flag.
     */
    fun Notify_PreviewGroupInfoReceived(info: ByteArray) {
        Logger2.log(TAG, "Notify_PreviewGroupInfoReceived called");
        dispatchToObservers {
            this.Notify_PreviewGroupInfoReceived(info)
        }
    }

    /**
     * No arguments.
     */
    fun Notify_PrivateStoreDataReady() {
        Logger2.log(TAG, "Notify_PrivateStoreDataReady called");
        dispatchToObservers {
            this.Notify_PrivateStoreDataReady()
        }
    }

    /**
     * Link-unfurling bytes are forwarded without logging.
     */
    fun Notify_RefreshLinkUnfurlings(info: ByteArray) {
        Logger2.log(TAG, "Notify_RefreshLinkUnfurlings called");
        dispatchToObservers {
            this.Notify_RefreshLinkUnfurlings(info)
        }
    }

    /**
     * The expired reminder's bytes are not logged.
     */
    fun Notify_ReminderExpire(reminderBytes: ByteArray) {
        Logger2.log(TAG, "Notify_ReminderExpire called");
        dispatchToObservers {
            this.Notify_ReminderExpire(reminderBytes)
        }
    }

    /**
     * unread is an Int forwarded unchanged.
     */
    fun Notify_ReminderUpdateUnread(unread: Int) {
        Logger2.log(TAG, "Notify_ReminderUpdateUnread called, unread=${unread}");
        dispatchToObservers {
            this.Notify_ReminderUpdateUnread(unread)
        }
    }

    /**
     * Four arguments with a Long between two Booleans. They are logged and forwarded in the same
     * order.
     */
    fun Notify_RequestAADContactProfileDone(
        reqId: String,
        result: Boolean,
        hldBuddy: Long,
        deleted: Boolean
    ) {
        Logger2.log(
            TAG,
            "Notify_RequestAADContactProfileDone called, reqId=${reqId}, result=${result}, hldBuddy=${hldBuddy}, deleted=${deleted}"
        );
        dispatchToObservers {
            this.Notify_RequestAADContactProfileDone(reqId, result, hldBuddy, deleted)
        }
    }

    /**
     * Four VIP-group completion callbacks follow, sharing reqId and a Boolean result. Add, remove
     * and update carry bytes, while the id request carries a list of group ids.
     */
    fun Notify_RequestVipGroupAddItemsDone(reqId: String, content: ByteArray, result: Boolean) {
        Logger2.log(
            TAG,
            "Notify_RequestVipGroupAddItemsDone called, reqId=${reqId}, content=${content}, result=${result}"
        );
        dispatchToObservers {
            this.Notify_RequestVipGroupAddItemsDone(reqId, content, result)
        }
    }

    /**
     * List form of the VIP-group completion. The list instance is forwarded as received.
     */
    fun Notify_RequestVipGroupIdDone(reqId: String, groupIds: List<String>, result: Boolean) {
        Logger2.log(
            TAG,
            "Notify_RequestVipGroupIdDone called, reqId=${reqId}, groupIds=${groupIds}, result=${result}"
        );
        dispatchToObservers {
            this.Notify_RequestVipGroupIdDone(reqId, groupIds, result)
        }
    }

    /**
     * Removal completion with the same argument types as the add completion.
     */
    fun Notify_RequestVipGroupRemoveItemsDone(reqId: String, content: ByteArray, result: Boolean) {
        Logger2.log(
            TAG,
            "Notify_RequestVipGroupRemoveItemsDone called, reqId=${reqId}, content=${content}, result=${result}"
        );
        dispatchToObservers {
            this.Notify_RequestVipGroupRemoveItemsDone(reqId, content, result)
        }
    }

    /**
     * Update completion, again reqId, bytes and a Boolean result.
     */
    fun Notify_RequestVipGroupUpdateItemsDone(reqId: String, content: ByteArray, result: Boolean) {
        Logger2.log(
            TAG,
            "Notify_RequestVipGroupUpdateItemsDone called, reqId=${reqId}, content=${content}, result=${result}"
        );
        dispatchToObservers {
            this.Notify_RequestVipGroupUpdateItemsDone(reqId, content, result)
        }
    }

    /**
     * Same argument shape as Indicate_MessageContext, but routed to a different observer method.
     */
    fun Notify_SessionMarkUnreadCtx(reqID: String, result: Int, session: String, msgGuids: List<String>) {
        Logger2.log(
            TAG,
            "Notify_SessionMarkUnreadCtx called, reqID=${reqID}, result=${result}, session=${session}, msgGuids=${msgGuids}"
        );
        dispatchToObservers {
            this.Notify_SessionMarkUnreadCtx(reqID, result, session, msgGuids)
        }
    }

    /**
     * No arguments.
     */
    fun Notify_SessionSortInfoUpdate() {
        Logger2.log(TAG, "Notify_SessionSortInfoUpdate called");
        dispatchToObservers {
            this.Notify_SessionSortInfoUpdate()
        }
    }

    /**
     * Readiness signal for session tabs.
     */
    fun Notify_SessionTabsReady() {
        Logger2.log(TAG, "Notify_SessionTabsReady called");
        dispatchToObservers {
            this.Notify_SessionTabsReady()
        }
    }

    /**
     * The session id list is logged in full.
     */
    fun Notify_SessionUnreadMsgCountUpdate(sessionIds: List<String>) {
        Logger2.log(
            TAG,
            "Notify_SessionUnreadMsgCountUpdate called, sessionIds=${sessionIds}"
        );
        dispatchToObservers {
            this.Notify_SessionUnreadMsgCountUpdate(sessionIds)
        }
    }

    /**
     * reminderBytes are forwarded but left out of the log, which records only event and
     * setByAnotherDevice.
     */
    fun Notify_SetReminder(reminderBytes: ByteArray, event: Int, setByAnotherDevice: Boolean) {
        Logger2.log(
            TAG,
            "Notify_SetReminder called, event=${event}, setByAnotherDevice=${setByAnotherDevice}"
        );
        dispatchToObservers {
            this.Notify_SetReminder(reminderBytes, event, setByAnotherDevice)
        }
    }

    /**
     * The bytes are interpolated by identity, so the log shows which call happened but not the
     * option values.
     */
    fun Notify_SidebarOptionUpdate(bytes: ByteArray) {
        Logger2.log(TAG, "Notify_SidebarOptionUpdate called, bytes=${bytes}");
        dispatchToObservers {
            this.Notify_SidebarOptionUpdate(bytes)
        }
    }

    /**
     * No arguments.
     */
    fun Notify_StarMessageDataUpdate() {
        Logger2.log(TAG, "Notify_StarMessageDataUpdate called");
        dispatchToObservers {
            this.Notify_StarMessageDataUpdate()
        }
    }

    /**
     * Same reqID, result and content shape as the history data callback. The content is not
     * logged.
     */
    fun Notify_StarMessagesData(reqID: String, result: Int, content: ByteArray) {
        Logger2.log(
            TAG,
            "Notify_StarMessagesData called, reqID=${reqID}, result=${result}"
        );
        dispatchToObservers {
            this.Notify_StarMessagesData(reqID, result, content)
        }
    }

    /**
     * Completion keyed by session and message id.
     */
    fun Notify_StarOrUnstarMsgDone(sessionId: String, messageID: String) {
        Logger2.log(
            TAG,
            "Notify_StarOrUnstarMsgDone called, sessionId=${sessionId}, messageID=${messageID}"
        );
        dispatchToObservers {
            this.Notify_StarOrUnstarMsgDone(sessionId, messageID)
        }
    }

    /**
     * Both jid and message text are written to the log.
     */
    fun Notify_SubscribeRequest(jid: String, message: String) {
        Logger2.log(
            TAG,
            "Notify_SubscribeRequest called, jid=${jid}, message=${message}"
        );
        dispatchToObservers {
            this.Notify_SubscribeRequest(jid, message)
        }
    }

    /**
     * V2 form with a byte payload that is not logged.
     */
    fun Notify_SubscribeRequestSentV2(data: ByteArray) {
        Logger2.log(TAG, "Notify_SubscribeRequestSentV2 called");
        dispatchToObservers {
            this.Notify_SubscribeRequestSentV2(data)
        }
    }

    /**
     * jid is forwarded but not included in the log line.
     */
    fun Notify_SubscribeRequestUpdated(jid: String) {
        Logger2.log(TAG, "Notify_SubscribeRequestUpdated called");
        dispatchToObservers {
            this.Notify_SubscribeRequestUpdated(jid)
        }
    }

    /**
     * The ByEmail variants dispatch with no arguments to on-prefixed observer methods.
     */
    fun Notify_SubscribeRequestUpdatedByEmail() {
        Logger2.log(TAG, "Notify_SubscribeRequestUpdatedByEmail called")
        dispatchToObservers { onUpdateSubsribeRequestByEmail() }
    }

    fun Notify_SubscriptionAccepted(jid: String) {
        // jid reaches the observer but not the log.
        Logger2.log(TAG, "Notify_SubscriptionAccepted called")
        dispatchToObservers { onSubscriptionAccept(jid) }
    }

    fun Notify_SubscriptionAcceptedByEmail() {
        // No arguments.
        Logger2.log(TAG, "Notify_SubscriptionAcceptedByEmail called")
        dispatchToObservers { onSubscriptionAcceptByEmail() }
    }

    fun Notify_SubscriptionDenied(jid: String) {
        // Deny counterpart of the accept callback, with the same jid-only shape.
        Logger2.log(TAG, "Notify_SubscriptionDenied called")
        dispatchToObservers { onSubscriptionDeny(jid) }
    }

    fun Notify_SubscriptionDeniedByEmail() {
        // No arguments.
        Logger2.log(TAG, "Notify_SubscriptionDeniedByEmail called")
        dispatchToObservers { onSubscriptionDenyByEmail() }
    }

    fun Notify_SubscriptionIsRestrict(jid: String, IsRestrictByMe: Boolean) {
        // IsRestrictByMe is forwarded with the jid, and both are logged.
        Logger2.log(TAG, "Notify_SubscriptionIsRestrict called, jid=$jid, IsRestrictByMe=$IsRestrictByMe")
        dispatchToObservers { Notify_SubscriptionIsRestrict(jid, IsRestrictByMe) }
    }

    fun Notify_SubscriptionIsRestrictV3(data: ByteArray, reason: Int) {
        // V3 variant carrying bytes and an Int reason instead of a jid and a flag.
        Logger2.log(TAG, "Notify_SubscriptionIsRestrictV3 called, data=$data, reason=$reason")
        dispatchToObservers { Notify_SubscriptionIsRestrictV3(data, reason) }
    }

    fun Notify_SyncReminderMessages(reqId: String) {
        // Request id only.
        Logger2.log(TAG, "Notify_SyncReminderMessages called, reqId=$reqId")
        dispatchToObservers { Notify_SyncReminderMessages(reqId) }
    }

    fun Notify_SyncUcsBuddyGroupAccurateCountDone(contentBytes: ByteArray) {
        // Count bytes are forwarded without logging.
        Logger2.log(TAG, "Notify_SyncUcsBuddyGroupAccurateCountDone called")
        dispatchToObservers { Notify_SyncUcsBuddyGroupAccurateCountDone(contentBytes) }
    }

    fun Notify_SyncUcsBuddyGroupMemberDone(response: ByteArray) {
        // The response is interpolated by identity into the log.
        Logger2.log(TAG, "Notify_SyncUcsBuddyGroupMemberDone called, response=$response")
        dispatchToObservers { Notify_SyncUcsBuddyGroupMemberDone(response) }
    }

    fun Notify_SyncUcsBuddyGroupMoreMemberDone(contentBytes: ByteArray) {
        // Follow-up member bytes, not logged.
        Logger2.log(TAG, "Notify_SyncUcsBuddyGroupMoreMemberDone called")
        dispatchToObservers { Notify_SyncUcsBuddyGroupMoreMemberDone(contentBytes) }
    }

    fun Notify_ThreadShotcutIconDownloaded(data1: ByteArray) {
        // The dispatch keeps the Notify_ name, while the update counterpart below goes to
        // onThreadShotcutsUpdate.
        Logger2.log(TAG, "Notify_ThreadShotcutIconDownloaded called")
        dispatchToObservers { Notify_ThreadShotcutIconDownloaded(data1) }
    }

    fun Notify_ThreadShotcutsUpdate() {
        Logger2.log(TAG, "Notify_ThreadShotcutsUpdate called")
        // No arguments.
        dispatchToObservers { onThreadShotcutsUpdate() }
    }

    fun Notify_UnsubscribeRequest(jid: String, message: String) {
        Logger2.log(TAG, "Notify_UnsubscribeRequest called, jid=$jid, message=$message")
        // jid and message are both logged before reaching onUnsubscribeRequest.
        dispatchToObservers { onUnsubscribeRequest(jid, message) }
    }

    fun Notify_XMPPConnectDomainChange(isUseProxyDomain: Boolean) {
        Logger2.log(TAG, "Notify_XMPPConnectDomainChange called, isUseProxyDomain=$isUseProxyDomain")
        // isUseProxyDomain is forwarded as a Boolean.
        dispatchToObservers { Notify_XMPPConnectDomainChange(isUseProxyDomain) }
    }

    fun Notify_XMPPConnectPrimaryDomainWithTooManyTcpTimeout() {
        Logger2.log(TAG, "Notify_XMPPConnectPrimaryDomainWithTooManyTcpTimeout called")
        // No arguments.
        dispatchToObservers { Notify_XMPPConnectPrimaryDomainWithTooManyTcpTimeout() }
    }

    fun OnFileIntegrationShareSelectedV2(sessionData: ByteArray, info: ByteArray) {
        // Only sessionData appears in the log; info is forwarded without being logged.
        Logger2.log(TAG, "OnFileIntegrationShareSelectedV2 called, sessionData=$sessionData")
        dispatchToObservers { OnFileIntegrationShareSelectedV2(sessionData, info) }
    }

    fun OnGetContactClientCode(reqId: String, res: Int, errMsg: String, clientCodes: List<String>) {
        // errMsg is logged verbatim next to the list of client codes.
        Logger2.log(TAG, "OnGetContactClientCode called, reqId=$reqId, res=$res, errMsg=$errMsg, clientCodes=$clientCodes")
        dispatchToObservers { OnGetContactClientCode(reqId, res, errMsg, clientCodes) }
    }

    fun OnPersonalGroupResponse(response: ByteArray) {
        // The response bytes are logged by identity.
        Logger2.log(TAG, "OnPersonalGroupResponse called, response=$response")
        dispatchToObservers { OnPersonalGroupResponse(response) }
    }

    fun OnSetContactClientCode(reqId: String, res: Int, errMsg: String) {
        // res and errMsg are forwarded together; no success check happens here.
        Logger2.log(TAG, "OnSetContactClientCode called, reqId=$reqId, res=$res, errMsg=$errMsg")
        dispatchToObservers { OnSetContactClientCode(reqId, res, errMsg) }
    }

    fun On_AddBuddy(jid: String, result: Int, reasonString: String) {
        // Routed to onAddBuddy, which is lower-cased and drops the underscore.
        Logger2.log(TAG, "On_AddBuddy called, jid=$jid, result=$result, reasonString=$reasonString")
        dispatchToObservers { onAddBuddy(jid, result, reasonString) }
    }

    fun On_AddBuddyByEmail(email: String, result: Int) {
        // email and result are both logged.
        Logger2.log(TAG, "On_AddBuddyByEmail called, email=$email, result=$result")
        dispatchToObservers { onAddBuddyByEmail(email, result) }
    }

    fun On_AddGroupSubAdmins(content: ByteArray) {
        // Admin-change bytes are forwarded unlogged.
        Logger2.log(TAG, "On_AddGroupSubAdmins called")
        dispatchToObservers { On_AddGroupSubAdmins(content) }
    }

    fun On_AddLocalPendingBuddy(jid: String, result: Int, groupJid: String) {
        // Three values are logged in the same order as they are passed.
        Logger2.log(TAG, "On_AddLocalPendingBuddy called, jid=$jid, result=$result, groupJid=$groupJid")
        dispatchToObservers { On_AddLocalPendingBuddy(jid, result, groupJid) }
    }

    fun On_AddLocalPendingEmailBuddy(jid: String, groupJid: String) {
        // The email variant has no result argument.
        Logger2.log(TAG, "On_AddLocalPendingEmailBuddy called, jid=$jid, groupJid=$groupJid")
        dispatchToObservers { On_AddLocalPendingEmailBuddy(jid, groupJid) }
    }

    fun On_AddedBotToGroup(content: ByteArray) {
        // Content bytes only.
        Logger2.log(TAG, "On_AddedBotToGroup called")
        dispatchToObservers { On_AddedBotToGroup(content) }
    }

    fun On_AddedPendingContact(info: ByteArray) {
        // The pending-contact info is forwarded without logging.
        Logger2.log(TAG, "On_AddedPendingContact called")
        dispatchToObservers { On_AddedPendingContact(info) }
    }

    fun On_AddedToGroup(content: ByteArray) {
        // Content bytes only.
        Logger2.log(TAG, "On_AddedToGroup called")
        dispatchToObservers { On_AddedToGroup(content) }
    }

    fun On_AlignSubGroupOptionsWithMainGroup(info: ByteArray) {
        // The info bytes go to the observer unlogged.
        Logger2.log(TAG, "On_AlignSubGroupOptionsWithMainGroup called")
        dispatchToObservers { On_AlignSubGroupOptionsWithMainGroup(info) }
    }

    fun On_ArchiveChannel(
        result: Int,
        flag: Boolean,
        channelId: String,
        ids: MutableList<String>,
        type: Int,
        message: String
    ) {
        // The log uses positional labels such as value1 and flag2 rather than the parameter names,
        // so a log search by parameter name will not find this line.
        Logger2.log(TAG, "On_ArchiveChannel called, value1=$result, flag2=$flag, param3=$channelId, param4=$ids, value5=$type, param6=$message")
        dispatchToObservers { On_ArchiveChannel(result, flag, channelId, ids, type, message) }
    }

    fun On_AssignGroupAdmins(content: ByteArray) {
        // Content bytes only.
        Logger2.log(TAG, "On_AssignGroupAdmins called")
        dispatchToObservers { On_AssignGroupAdmins(content) }
    }

    /**
     * Connection lifecycle: On_BeginConnect and On_ConnectReturn are forwarded separately, and the
     * sink keeps no connection state between them.
     */
    fun On_BeginConnect() {
        Logger2.log(TAG, "On_BeginConnect called")
        dispatchToObservers { onBeginConnect() }
    }

    fun On_BroadcastUpdate(broadcastInfoUpdateType: Int, stringId: String, isAdmin: Boolean) {
        Logger2.log(TAG, "On_BroadcastUpdate called, broadcastInfoUpdateType=$broadcastInfoUpdateType, stringId=$stringId, isAdmin=$isAdmin")
        dispatchToObservers { On_BroadcastUpdate(broadcastInfoUpdateType, stringId, isAdmin) }
    }

    fun On_ChannelJoinConsentRequest(action: Int, sessionId: String, sessionName: String, orgName: String) {
        Logger2.log(TAG, "On_ChannelJoinConsentRequest called, action=$action, sessionId=$sessionId, sessionName=$sessionName, orgName=$orgName")
        dispatchToObservers { On_ChannelJoinConsentRequest(action, sessionId, sessionName, orgName) }
    }

    fun On_ConnectReturn(errorCode: Int) {
        // errorCode is forwarded as a raw Int to onConnectReturn.
        Logger2.log(TAG, "On_ConnectReturn called, errorCode=$errorCode")
        dispatchToObservers { onConnectReturn(errorCode) }
    }

    fun On_DeleteGroup(result: Int, actionOwner: String, groupId: String, time: Long, subGroupIds: MutableList<String>) {
        // subGroupIds is a MutableList passed by reference, with time forwarded as a Long.
        Logger2.log(TAG, "On_DeleteGroup called, result=$result, actionOwner=$actionOwner, groupId=$groupId, time=$time, subGroupIds=$subGroupIds")
        dispatchToObservers { On_DeleteGroup(result, actionOwner, groupId, time, subGroupIds) }
    }

    fun On_DeleteGroupSubAdmins(content: ByteArray) {
        // Content bytes only.
        Logger2.log(TAG, "On_DeleteGroupSubAdmins called")
        dispatchToObservers { On_DeleteGroupSubAdmins(content) }
    }

    fun On_DestroyGroup(content: ByteArray) {
        // Destroy content is forwarded unlogged.
        Logger2.log(TAG, "On_DestroyGroup called")
        dispatchToObservers { On_DestroyGroup(content) }
    }

    /**
     * Holds the observer set. Every dispatch and every observe or unobserve call goes through this
     * instance. It is built during the object's initialisation, before any outside caller can
     * reach a callback, so its position after the methods does not matter.
     */
    private val observerDelegate = ZmSinkDispatcher<MessengerUIObserver>("ZmMessengerUISink")
    
    /**
     * Holds what inject provides. Its tag argument is a different string from TAG, so any log
     * output it writes itself carries a separate label.
     */
    private val implDelegate = ImplDelegator<MessengerUIEvent>(tag = "ZmImplDelegator")
    
    /**
     * From here logging uses Logger.log with named arguments instead of Logger2. The tag literal
     * matches TAG.
     */
    public fun On_FetchSentInvitationListForXMS(data1: ByteArray, param2: String, value3: Int) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_FetchSentInvitationListForXMS called, data1=$data1, param2=$param2, value3=$value3")
        // In this block most observer methods drop the On_ prefix and start lowercase, as here. A
        // few, such as On_NotifyAddedInfo, keep their prefixed names.
        dispatchToObservers { fetchSentInvitationListForXMS(data1 = data1, param2 = param2, value3 = value3) }
    }
    
    public fun On_FetchZccQueuesByChannelId(info: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_FetchZccQueuesByChannelId called")
        dispatchToObservers { fetchZccQueuesByChannelId(info = info) }
    }
    
    public fun On_GetNetworkConnectionType(): Int {
        // The only callback here that asks the injected implementation rather than the observers.
        // ret is typed Int? because delegateToImpl returns R?.
        val ret = delegateToImpl { getNetworkConnectionType() }
        // Logged before the fallback is applied, so when nothing came back the log shows null
        // rather than 0. That tells a missing value apart from an implementation that answered 0.
        Logger.log(tag = "ZmMessengerUISink", message = "On_GetNetworkConnectionType called, ret=$ret")
        // Falls back to 0 when no implementation is injected
        return ret ?: 0
    }
    
    public fun On_MakeGroup(data1: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_MakeGroup called")
        // Named arguments require the observer method's parameter to be called data1 as well, or
        // this will not compile.
        dispatchToObservers { makeGroup(data1 = data1) }
    }
    
    public fun On_ModifyGroupName(content: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_ModifyGroupName called")
        // Content bytes go to modifyGroupName unlogged.
        dispatchToObservers { modifyGroupName(content = content) }
    }
    
    public fun On_ModifyGroupOption(result: Int, actionOwner: String, groupId: String, mucFlag: Int, time: Long, tmServerside: Long, prevMsgtime: Long) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_ModifyGroupOption called, result=$result, actionOwner=$actionOwner, groupId=$groupId, mucFlag=$mucFlag, time=$time, tmServerside=$tmServerside, prevMsgtime=$prevMsgtime")
        // Seven arguments passed by name, so rearranging them in the call cannot swap values. This
        // differs from the positional calls earlier in the object.
        dispatchToObservers { modifyGroupOption(result = result, actionOwner = actionOwner, groupId = groupId, mucFlag = mucFlag, time = time, tmServerside = tmServerside, prevMsgtime = prevMsgtime) }
    }
    
    public fun On_ModifyGroupProperty(result: Int, content: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_ModifyGroupProperty called, result=$result")
        // Only result is logged; content is forwarded without being logged.
        dispatchToObservers { modifyGroupProperty(result = result, content = content) }
    }
    
    public fun On_MyPresenceChanged(presence: Int, presenceStatus: Int) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_MyPresenceChanged called, presence=$presence, presenceStatus=$presenceStatus")
        // presence and presenceStatus are two separate Ints and are forwarded by name.
        dispatchToObservers { myPresenceChanged(presence = presence, presenceStatus = presenceStatus) }
    }
    
    public fun On_NotifyAddedInfo(result: Int, reqId: String, addedUsers: List<String>) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_NotifyAddedInfo called, result=$result, reqId=$reqId, addedUsers=$addedUsers")
        // Keeps the On_ prefix on the observer side, unlike most of this block.
        dispatchToObservers { On_NotifyAddedInfo(result = result, reqId = reqId, addedUsers = addedUsers) }
    }
    
    public fun On_NotifyGroupDestroy(groupID: String, groupName: String, tm: Long) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_NotifyGroupDestroy called, groupID=$groupID, groupName=$groupName, tm=$tm")
        // Also keeps its prefixed observer name. tm is a Long forwarded as received.
        dispatchToObservers { On_NotifyGroupDestroy(groupID = groupID, groupName = groupName, tm = tm) }
    }
    
    public fun On_NotifyGroupDestroyV2(content: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_NotifyGroupDestroyV2 called")
        // The V2 variant carries a byte payload instead of id, name and time, and goes to
        // notifyGroupDestroyV2.
        dispatchToObservers { notifyGroupDestroyV2(content = content) }
    }
    
    public fun On_OOOTimeChanged(bytes: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_OOOTimeChanged called, bytes=$bytes")
        // The bytes are interpolated by identity.
        dispatchToObservers { oooTimeChanged(bytes = bytes) }
    }
    
    public fun On_QueryJidByEmail(email: String, result: Int) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_QueryJidByEmail called, email=$email, result=$result")
        // email and result are logged and then passed by name.
        dispatchToObservers { queryJidByEmail(email = email, result = result) }
    }
    
    public fun On_ReceivedCall(groupId: String, senderJid: String, content: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_ReceivedCall called, groupId=$groupId, senderJid=$senderJid")
        // content is forwarded but not logged; the group and sender ids are logged.
        dispatchToObservers { receivedCall(groupId = groupId, senderJid = senderJid, content = content) }
    }
    
    public fun On_RejectPendingContactJoinGroup(info: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_RejectPendingContactJoinGroup called")
        // The info bytes are not logged.
        dispatchToObservers { rejectPendingContactJoinGroup(info = info) }
    }
    
    public fun On_RemoveBuddy(jid: String, result: Int) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_RemoveBuddy called, jid=$jid, result=$result")
        // jid and result, by name.
        dispatchToObservers { removeBuddy(jid = jid, result = result) }
    }
    
    public fun On_RemoveEmailBuddy(email: String) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_RemoveEmailBuddy called, email=$email")
        // Email-only removal; there is no result argument.
        dispatchToObservers { removeEmailBuddy(email = email) }
    }
    
    public fun On_RemovedBotFromGroup(data1: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_RemovedBotFromGroup called")
        // The bot-removal bytes are forwarded unlogged.
        dispatchToObservers { removedBotFromGroup(data1 = data1) }
    }
    
    public fun On_RemovedFromGroup(content: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_RemovedFromGroup called")
        // Content bytes only.
        dispatchToObservers { removedFromGroup(content = content) }
    }
    
    public fun On_RemovedPendingContact(info: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_RemovedPendingContact called")
        // Pending-contact removal info, not logged.
        dispatchToObservers { removedPendingContact(info = info) }
    }
    
    public fun On_SearchBuddy(email: String, result: Int) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_SearchBuddy called, email=$email, result=$result")
        // email and result, both logged.
        dispatchToObservers { searchBuddy(email = email, result = result) }
    }
    
    public fun On_SearchBuddyByKey(key: String, result: Int) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_SearchBuddyByKey called, key=$key, result=$result")
        // The key is logged in full with the result.
        dispatchToObservers { searchBuddyByKey(key = key, result = result) }
    }
    
    public fun On_SearchBuddyByKey_v2(jid: String, param2: String, param3: String, value4: Int) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_SearchBuddyByKey_v2 called, jid=$jid, param2=$param2, param3=$param3, value4=$value4")
        // The last three arguments have positional names (param2, param3, value4) and are passed
        // by those names, so the observer method must declare the same parameter names.
        dispatchToObservers { searchBuddyByKey_v2(jid = jid, param2 = param2, param3 = param3, value4 = value4) }
    }
    
    public fun On_SearchBuddyPicDownloaded(jid: String) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_SearchBuddyPicDownloaded called, jid=$jid")
        // Single jid.
        dispatchToObservers { searchBuddyPicDownloaded(jid = jid) }
    }
    
    public fun On_SearchGroupByBuddyJids(content: ByteArray, reqId: String) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_SearchGroupByBuddyJids called, content=$content, reqId=$reqId")
        // content is logged by identity and reqId in full.
        dispatchToObservers { searchGroupByBuddyJids(content = content, reqId = reqId) }
    }
    
    public fun On_UnArchiveChannel(value1: Int, param2: String, param3: List<String>, value4: Int, param5: String) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_UnArchiveChannel called, value1=$value1, param2=$param2, param3=$param3, value4=$value4, param5=$param5")
        // Like On_SearchBuddyByKey_v2, this call relies on positional parameter names matching the
        // observer method's own.
        dispatchToObservers { unArchiveChannel(value1 = value1, param2 = param2, param3 = param3, value4 = value4, param5 = param5) }
    }
    
    public fun On_UpdatedPendingContactStatus(info: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_UpdatedPendingContactStatus called")
        // The status info is forwarded without logging.
        dispatchToObservers { updatedPendingContactStatus(info = info) }
    }
    
    public fun On_WebSearchByphoneNumber(phoneNumber: String, contactType: String, reqId: String, result: Int) {
        Logger.log(tag = "ZmMessengerUISink", message = "On_WebSearchByphoneNumber called, phoneNumber=$phoneNumber, contactType=$contactType, reqId=$reqId, result=$result")
        // Four arguments, all logged, passed by name.
        dispatchToObservers { webSearchByphoneNumber(phoneNumber = phoneNumber, contactType = contactType, reqId = reqId, result = result) }
    }
    
    public fun PMC_NotifyCheckInTeamChatFromMeetingChatResult(data: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "PMC_NotifyCheckInTeamChatFromMeetingChatResult called")
        // The PMC_ callbacks forward byte payloads to lowercase observer methods without the PMC_
        // and Notify prefixes.
        dispatchToObservers { checkInTeamChatFromMeetingChatResult(data = data) }
    }
    
    public fun PMC_NotifyMeetingEnded(data: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "PMC_NotifyMeetingEnded called")
        // Meeting-end bytes are forwarded unlogged.
        dispatchToObservers { meetingEnded(data = data) }
    }
    
    public fun PMC_NotifyMeetingInfoChanged(groupID: String) {
        Logger.log(tag = "ZmMessengerUISink", message = "PMC_NotifyMeetingInfoChanged called, groupID=$groupID")
        // The exception among the PMC_ callbacks: the observer method keeps the full
        // PMC_NotifyMeetingInfoChanged name.
        dispatchToObservers { PMC_NotifyMeetingInfoChanged(groupID = groupID) }
    }
    
    public fun PMC_NotifyOpenTeamChat(data: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "PMC_NotifyOpenTeamChat called")
        // Data bytes only.
        dispatchToObservers { openTeamChat(data = data) }
    }
    
    public fun PMC_NotifyOpenTeamChatFromMeetingChatResult(data: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "PMC_NotifyOpenTeamChatFromMeetingChatResult called")
        // Result bytes go to openTeamChatFromMeetingChatResult.
        dispatchToObservers { openTeamChatFromMeetingChatResult(data = data) }
    }
    
    public fun PMC_NotifyTeamChatUpdated(data: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "PMC_NotifyTeamChatUpdated called")
        // Data bytes only.
        dispatchToObservers { teamChatUpdated(data = data) }
    }
    
    public fun PMC_Notify_MeetChatAtMentionSearchResult(data: ByteArray) {
        Logger.log(tag = "ZmMessengerUISink", message = "PMC_Notify_MeetChatAtMentionSearchResult called")
        // The search-result bytes are not logged.
        dispatchToObservers { meetChatAtMentionSearchResult(data = data) }
    }
    
    public fun ShowDBEncDialog() {
        Logger.log(tag = "ZmMessengerUISink", message = "ShowDBEncDialog called")
        // No arguments; the observer method keeps the same name.
        dispatchToObservers { ShowDBEncDialog() }
    }
    
    public fun SinkXmppSessionEmailNotifyInfo(info: ByteArray) {
        // Logs info.size, the byte count, in place of the payload.
        Logger.log(tag = "ZmMessengerUISink", message = "SinkXmppSessionEmailNotifyInfo called, info.size=${info.size}")
        dispatchToObservers { sinkXmppSessionEmailNotifyInfo(info = info) }
    }
    
    /**
     * Hands the implementation to implDelegate, which is the source On_GetNetworkConnectionType
     * reads from.
     */
    public override fun inject(impl: MessengerUIEvent): Unit = implDelegate.inject(impl = impl)
    
    /**
     * Registers with the same dispatcher that every callback above fans out through.
     */
    public override fun observe(observer: MessengerUIObserver): Unit = observerDelegate.observe(observer = observer)
    
    /**
     * Removes the observer through that same dispatcher.
     */
    public override fun unobserve(observer: MessengerUIObserver): Unit = observerDelegate.unobserve(observer = observer)
    
    /**
     * Public as part of EventSink, so code outside this object can query the implementation
     * through it too. The R? return type is what forces On_GetNetworkConnectionType to supply a
     * fallback.
     */
    public override fun <R> delegateToImpl(block: MessengerUIEvent.() -> R): R? {
        return implDelegate.delegateToImpl(block = block)
    }
    
    /**
     * Single funnel for all observer traffic. Every callback passes a lambda with
     * MessengerUIObserver as receiver, so logic added here would affect every callback at once.
     */
    public override fun dispatchToObservers(block: MessengerUIObserver.() -> Unit) {
        observerDelegate.dispatchToObservers(block = block)
    }
    
    /**
     * Undoes inject through the same delegate that delegateToImpl reads.
     */
    public override fun uninject(): Unit = implDelegate.uninject()
}
