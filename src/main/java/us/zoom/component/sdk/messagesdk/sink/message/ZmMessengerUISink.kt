package us.zoom.component.sdk.messagesdk.sink.message

import kotlin.jvm.internal.Ref
import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.EventSink
import us.zoom.proguard.ImplDelegator
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessengerEvent
import us.zoom.proguard.MessengerUIObserver
import us.zoom.proguard.ObservableSink

/*
 * Messenger UI sink object. It forwards messenger UI notifications to
 * registered observers and writes a log line for each one.
 */
object ZmMessengerUISink : 
    ObservableSink<MessengerUIObserver> by ZmSinkDispatcher<MessengerUIObserver>("ZmMessengerUISink"),
    EventSink<MessengerEvent> by ImplDelegator<MessengerEvent>("ZmImplDelegator") {

    /**
     * The tag is the same text as the name given to the observer dispatcher, so log lines and
     * dispatcher output carry the same label.
     */
    private const val TAG = "ZmMessengerUISink"

    fun IndicateChatAppsGetBotsList(data1: ByteArray) {
        // Each handler logs before it dispatches, so the log line is written even when no observer
        // is registered or when an observer throws.
        Logger2.a(TAG, "IndicateChatAppsGetBotsList called")
        // The byte array goes to every observer as the same reference, so an observer that changes
        // it affects the observers after it.
        dispatchToObservers { it.IndicateChatAppsGetBotsList(data1) }
    }

    fun IndicateChatAppsAddBotsToChannel(data1: ByteArray) {
        Logger2.a(TAG, "IndicateChatAppsAddBotsToChannel called")
        dispatchToObservers { it.IndicateChatAppsAddBotsToChannel(data1) }
    }
    fun IndicateChatAppsRemoveBotsFromChannel(data1: ByteArray) {
        Logger2.a(TAG, "IndicateChatAppsRemoveBotsFromChannel called")
        dispatchToObservers { it.IndicateChatAppsRemoveBotsFromChannel(data1) }
    }

    /**
     * 取字符串资源id对应的字符串内容, 由观察者提供.
     */
    fun GetResStringInfo(id: Int): String {
        // If no observer runs, nothing overwrites the holder, so the method returns this initial
        // value unchanged.
        val s = ""
        // The holder lets the dispatch lambda store each observer's answer where the method can
        // read it after dispatch returns.
        val ref = Ref.ObjectRef<String>().apply { element = s }
        // Each observer's answer overwrites the one before it, so the value returned comes from
        // whichever observer was called last, not from a merge of all answers.
        dispatchToObservers { ref.element = it.GetResStringInfo(id) }
        // This line is logged after dispatch, unlike the other methods, so it can record the
        // content that will be returned.
        Logger2.a(TAG, "GetResStringInfo called, string res id=$id content=${ref.element}")
        return ref.element
    }

    fun DataReady() {
        Logger2.a(TAG, "DataReady called")
        dispatchToObservers { it.DataReady() }
    }

    fun Indicate_AddAvailableAlert(jid: String, result: Boolean) {
        Logger2.a(TAG, "Indicate_AddAvailableAlert called, jid=$jid, result=$result")
        dispatchToObservers { it.Indicate_AddAvailableAlert(jid, result) }
    }

    /**
     * 发送消息成功或失败回调.
     */
    fun Confirm_MessageSent(sessionId: String, messageId: String, result: Int) {
        // The result code is logged and forwarded without being checked, so observers decide what
        // counts as success or failure.
        Logger2.a(TAG, "Confirm_MessageSent called, sessionId=$sessionId, messageId=$messageId, result=$result")
        dispatchToObservers { it.Confirm_MessageSent(sessionId, messageId, result) }
    }

    /**
     * 文件发送成功或失败回调.
     */
    fun FT_OnSent(sessionID: String, messageID: String, fileIndex: Long, result: Int) {
        Logger2.a(TAG, "FT_OnSent called, sessionID=$sessionID, messageID=$messageID, fileIndex=$fileIndex, result=$result")
        dispatchToObservers { it.FT_OnSent(sessionID, messageID, fileIndex, result) }
    }

    /**
     * 图片的preview文件 下载成功或失败回调.
     */
    fun Confirm_PreviewPicFileDownloaded(sessionId: String, messageId: String, fileIndex: Long, result: Int) {
        Logger2.a(TAG, "Confirm_PreviewPicFileDownloaded called, sessionId=$sessionId, messageId=$messageId, fileIndex=$fileIndex, result=$result")
        dispatchToObservers { it.Confirm_PreviewPicFileDownloaded(sessionId, messageId, fileIndex, result) }
    }

    /**
     * 文件下载成功或失败回调.
     */
    fun Confirm_FileDownloaded(sessionId: String, messageId: String, fileIndex: Long, result: Int) {
        Logger2.a(TAG, "Confirm_FileDownloaded called, sessionId=$sessionId, messageId=$messageId, fileIndex=$fileIndex, result=$result")
        dispatchToObservers { it.Confirm_FileDownloaded(sessionId, messageId, fileIndex, result) }
    }

    /**
     * 已编辑文件下载成功或失败回调.
     */
    fun Confirm_EditedFileDownloaded(sessionId: String, messageId: String, fileIndex: Long, result: Int) {
        Logger2.a(TAG, "Confirm_EditedFileDownloaded called, sessionId=$sessionId, messageId=$messageId, fileIndex=$fileIndex, result=$result")
        dispatchToObservers { it.Confirm_EditedFileDownloaded(sessionId, messageId, fileIndex, result) }
    }

    /**
     * Attachment的预览下载成功或失败回调.
     */
    fun Confirm_PreviewAttachmentDownloaded(sessionId: String, messageId: String, result: Int) {
        Logger2.a(TAG, "Confirm_PreviewAttachmentDownloaded called, sessionId=$sessionId, messageId=$messageId, result=$result")
        dispatchToObservers { it.Confirm_PreviewAttachmentDownloaded(sessionId, messageId, result) }
    }

    /**
     * 清理已下载文件结果回调.
     */
    fun FT_OnCleanDownloadedFilesResult(list: ByteArray) {
        // Only the array length is logged, which keeps the raw bytes out of the log.
        Logger2.a(TAG, "FT_OnCleanDownloadedFilesResult called, list.size=${list.size}")
        dispatchToObservers { it.FT_OnCleanDownloadedFilesResult(list) }
    }

    /**
     * 已下载文件总大小查询结果回调.
     */
    fun FT_OnQueryDownloadedFileTotalSize(totalSize: Long) {
        Logger2.a(TAG, "FT_OnQueryDownloadedFileTotalSize called, totalSize=$totalSize")
        dispatchToObservers { it.FT_OnQueryDownloadedFileTotalSize(totalSize) }
    }

    /**
     * 历史信息请求完成回调.
     */
    fun Confirm_HistoryReqComplete(requestId: String, sessionId: String, result: Int, count: Int) {
        // count is forwarded as given together with result, and the code does not check it against
        // result.
        Logger2.a(TAG, "Confirm_HistoryReqComplete called, requestId=$requestId, sessionId=$sessionId, result=$result, count=$count")
        dispatchToObservers { it.Confirm_HistoryReqComplete(requestId, sessionId, result, count) }
    }

    fun FT_UploadFileInChatTimeOut(sessionID: String, messageID: String, fileIndex: Long) {
        Logger2.a(TAG, "FT_UploadFileInChatTimeOut called, sessionID=$sessionID, messageID=$messageID, fileIndex=$fileIndex")
        dispatchToObservers { it.FT_UploadFileInChatTimeOut(sessionID, messageID, fileIndex) }
    }

    fun FT_OnDownloadByMsgIDTimeOut(sessionID: String, messageID: String, fileIndex: Long) {
        Logger2.a(TAG, "FT_OnDownloadByMsgIDTimeOut called, sessionID=$sessionID, messageID=$messageID, fileIndex=$fileIndex")
        dispatchToObservers { it.FT_OnDownloadByMsgIDTimeOut(sessionID, messageID, fileIndex) }
    }

    fun FT_OnAsyncRestrictionCheckResult(sessionID: String, messageID: String, fileIndex: Long, result: Int) {
        Logger2.a(TAG, "FT_OnAsyncRestrictionCheckResult called, sessionID=$sessionID, messageID=$messageID, fileIndex=$fileIndex, result=$result")
        dispatchToObservers { it.FT_OnAsyncRestrictionCheckResult(sessionID, messageID, fileIndex, result) }
    }

    /**
     * completeSize is an Int here, so values above Int.MAX_VALUE (2147483647) cannot be passed
     * through this handler.
     */
    fun FT_UploadToMyList_OnProgress(reqID: String, ratio: Int, completeSize: Int, bitPerSecond: Int) {
        Logger2.a(TAG, "FT_UploadToMyList_OnProgress called, reqID=$reqID, ratio=$ratio, completeSize=$completeSize, bitPerSecond=$bitPerSecond")
        dispatchToObservers { it.FT_UploadToMyList_OnProgress(reqID, ratio, completeSize, bitPerSecond) }
    }

    fun FT_UploadToMyList_TimeOut(reqID: String) {
        Logger2.a(TAG, "FT_UploadToMyList_TimeOut called, reqID=$reqID")
        dispatchToObservers { it.FT_UploadToMyList_TimeOut(reqID) }
    }

    fun FT_DownloadByUrl_OnProgress(reqID: String, ratio: Int, completeSize: Int, bitPerSecond: Int) {
        Logger2.a(TAG, "FT_DownloadByUrl_OnProgress called, reqID=$reqID, ratio=$ratio, completeSize=$completeSize, bitPerSecond=$bitPerSecond")
        dispatchToObservers { it.FT_DownloadByUrl_OnProgress(reqID, ratio, completeSize, bitPerSecond) }
    }

    fun FT_OnDownloadByUrlTimeOut(reqID: String) {
        Logger2.a(TAG, "FT_OnDownloadByUrlTimeOut called, reqID=$reqID")
        dispatchToObservers { it.FT_OnDownloadByUrlTimeOut(reqID) }
    }

    fun FT_DownloadByFileID_OnProgress(reqId: String, webFileID: String, ratio: Int, completeSize: Int, bitPerSecond: Int) {
        Logger2.a(TAG, "FT_DownloadByFileID_OnProgress called, reqId=$reqId, webFileID=$webFileID, ratio=$ratio, completeSize=$completeSize, bitPerSecond=$bitPerSecond")
        dispatchToObservers { it.FT_DownloadByFileID_OnProgress(reqId, webFileID, ratio, completeSize, bitPerSecond) }
    }
    fun FT_OnDownloadByFileIDTimeOut(reqID: String, webFileID: String) {
        Logger2.a(TAG, "FT_OnDownloadByFileIDTimeOut called, reqID=$reqID, webFileID=$webFileID")
        dispatchToObservers { it.FT_OnDownloadByFileIDTimeOut(reqID, webFileID) }
    }
    fun FT_OnGetWhiteboardPreviewInfoDone(data: ByteArray, reason: Int) {
        // A Kotlin string template on a ByteArray prints its type and identity hash, not its
        // bytes, so this log line does not show the payload.
        Logger2.a(TAG, "FT_OnGetWhiteboardPreviewInfoDone called, data=$data, reason=$reason")
        dispatchToObservers { it.FT_OnGetWhiteboardPreviewInfoDone(data, reason) }
    }
    /**
     * Here completeSize and bitPerSecond are Long, while the upload, by-URL and by-file-ID
     * progress handlers take them as Int.
     */
    fun FT_OnProgress(sessionID: String, messageID: String, fileIndex: Long, ratio: Int, completeSize: Long, bitPerSecond: Long) {
        // The log text labels ratio as a value from 0 to 100.
        Logger2.a(TAG, "FT_OnProgress called, sessionID=$sessionID, messageID=$messageID, fileIndex=$fileIndex, " +
                "ratio/*0~100*/=$ratio/*0~100*/, completeSize=$completeSize, bitPerSecond=$bitPerSecond")
        dispatchToObservers { it.FT_OnProgress(sessionID, messageID, fileIndex, ratio, completeSize, bitPerSecond) }
    }
    fun FT_OnResumed(sessionID: String, messageID: String, fileIndex: Long, result: Int) {
        Logger2.a(TAG, "FT_OnResumed called, sessionID=$sessionID, messageID=$messageID, fileIndex=$fileIndex, result=$result")
        dispatchToObservers {
            it.FT_OnResumed(sessionID, messageID, fileIndex, result)
        }
    }
    /**
     * Both state and error codes go to observers unchanged, and this sink does not interpret
     * either value.
     */
    fun E2E_SessionStateUpdate(sessionID: String, tid: String, e2eSessionState: Int, e2eError: Int) {
        Logger2.a(TAG, "E2E_SessionStateUpdate called, sessionID=$sessionID, tid=$tid, e2eSessionState=$e2eSessionState, e2eError=$e2eError")
        dispatchToObservers { it.E2E_SessionStateUpdate(sessionID, tid, e2eSessionState, e2eError) }
    }
    fun E2E_MessageStateUpdate(sessionID: String, messageId: String, newState: Int) {
        Logger2.a(TAG, "E2E_MessageStateUpdate called, sessionID=$sessionID, messageId=$messageId, newState=$newState")
        dispatchToObservers { it.E2E_MessageStateUpdate(sessionID, messageId, newState) }
    }
    fun E2E_MyStateUpdate(myE2EState: Int) {
        Logger2.a(TAG, "E2E_MyStateUpdate called, myE2EState=$myE2EState")
        dispatchToObservers { it.E2E_MyStateUpdate(myE2EState) }
    }
    fun E2E_NotifyAutoLogoff() {
        Logger2.a(TAG, "E2E_NotifyAutoLogoff called")
        dispatchToObservers { it.E2E_NotifyAutoLogoff() }
     }
}
