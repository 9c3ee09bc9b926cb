/*
 * Receives meeting UI events as raw arguments, turns the leading conference-instance bytes into a
 * ConfInstInfo, logs the call and hands it to the ConfStatusListener instances registered through
 * observe. Each event method takes the same path: decode, return silently when decode gives null,
 * write one Logger2 line (two methods skip it), then pass a lambda to dispatchToObservers, which
 * forwards it to sinkDispatcher. Four query methods run the other way: they ask the MeetingUIImpl
 * held by implDelegator for an answer through delegateToImpl and replace a null answer with an
 * empty string or false. The object's only shared state is these two delegates, so listener
 * registration and impl injection reach the same single instance whichever thread or caller uses
 * it.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import com.belrozo.videobox.confapp.ConfAppProtos
import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener
import us.zoom.proguard.EventSink
import us.zoom.proguard.ImplDelegator
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingUIImpl
import us.zoom.proguard.ObservableSink

/**
 * A Kotlin object, so one instance exists per process; ObservableSink supplies the
 * listener-registration side (observe, unobserve, dispatchToObservers) and EventSink the impl side
 * (inject, uninject, delegateToImpl), and each side is forwarded to its own delegate field.
 */
object ZmMeetingUISink : ObservableSink<ConfStatusListener>, EventSink<MeetingUIImpl> {
    private const val TAG = "ZmMeetingUISink"
    /**
     * Listener registry created with the name "MeetingUISink"; observe, unobserve and
     * dispatchToObservers all forward here, and no other member touches it.
     */
    private val sinkDispatcher = ZmSinkDispatcher<ConfStatusListener>("MeetingUISink")
    /**
     * Holds the MeetingUIImpl handed over through inject and released through uninject; only
     * delegateToImpl reads it, and only the four query methods call delegateToImpl.
     */
    private val implDelegator = ImplDelegator<MeetingUIImpl>("MeetingUIImpl")

    /**
     * Decodes the conference instance bytes into a ConfInstInfo.
     *
     * @param confInstBytes The encoded conference instance.
     * @return The decoded ConfInstInfo, or null.
     */
    private fun decode(confInstBytes: ByteArray): ConfInstInfo? {
        // Every event handler calls this first and treats a null result as "drop the event";
        // whatever ConfInstCodec returns is passed on unchanged, with no caching between calls.
        return ConfInstCodec.decode(confInstBytes)
    }

    /**
     * Reports the end of a resource download keyed by requestID; success and savedPath reach
     * listeners as given, with no check here that savedPath is non-empty when success is true.
     */
    fun DownloadResourceFileDone(confInstBytes: ByteArray, success: Boolean, requestID: String, savedPath: String) {
        // When decode returns null the method ends here, before the log line, so a dropped event
        // leaves no trace in this sink's log and no listener is called.
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "DownloadResourceFileDone called, confInstInfo=$decodeConfInst, success=$success, requestID=$requestID, savedPath=$savedPath")
        // The lambda is handed to sinkDispatcher; because decodeConfInst is captured once, any
        // listener it is applied to receives the same ConfInstInfo instance rather than a fresh
        // decode.
        dispatchToObservers {
            it.DownloadResourceFileDone(decodeConfInst, success, requestID, savedPath)
        }
    }

    /**
     * complete and total pass through as raw doubles and no ratio is formed here; for
     * complete=512.0 and total=1024.0 a listener has to divide itself to get 0.5.
     */
    fun DownloadResourceFileProgress(confInstBytes: ByteArray, requestID: String, complete: Double, total: Double) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "DownloadResourceFileProgress called, confInstInfo=$decodeConfInst, requestID=$requestID, complete=$complete, total=$total"
        )
        dispatchToObservers {
            it.DownloadResourceFileProgress(decodeConfInst, requestID, complete, total)
        }
    }

    /**
     * Synchronous query answered by the injected MeetingUIImpl, not by listeners; the answer is
     * returned to the caller rather than dispatched.
     */
    fun GetASRLibraryPath(): String {
        // `also` runs before the elvis, so when delegateToImpl gives null the log reads ret=null
        // and the caller still receives an empty string.
        return delegateToImpl { it.GetASRLibraryPath() }.also { ret ->
            Logger2.log("ZmMeetingUISink", "GetASRLibraryPath called, ret=$ret")
        } ?: ""
    }

    /**
     * path is handed to the impl unchanged and is not logged; only the answer is. A null answer
     * becomes false, so the caller cannot tell "no answer" from a false answer.
     */
    fun IsASRModelFileValid(path: String): Boolean {
        return delegateToImpl { it.IsASRModelFileValid(path) }.also { ret ->
            Logger2.log("ZmMeetingUISink", "IsASRModelFileValid called, ret=$ret")
        } ?: false
    }

    /**
     * Takes no argument; the impl's Boolean is logged and returned, and a null from delegateToImpl
     * turns into false.
     */
    fun IsMobileSupportLocalASR(): Boolean {
        return delegateToImpl { it.IsMobileSupportLocalASR() }.also { ret ->
            Logger2.log("ZmMeetingUISink", "IsMobileSupportLocalASR called, ret=$ret")
        } ?: false
    }

    /**
     * Same null-to-false rule as the other Boolean queries; a true or false from the impl is
     * logged and returned as is.
     */
    fun NeedAddtionalUserConfirmWhenJoinMeeting(): Boolean {
        return delegateToImpl { it.NeedAddtionalUserConfirmWhenJoinMeeting() }.also { ret ->
            Logger2.log("ZmMeetingUISink", "NeedAddtionalUserConfirmWhenJoinMeeting called, ret=$ret")
        } ?: false
    }

    /**
     * Carries no payload beyond the conference instance, so both the log line and the listener
     * call hold just decodeConfInst.
     */
    fun NotifyCallTimeout(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "NotifyCallTimeout called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.NotifyCallTimeout(decodeConfInst)
        }
    }

    /**
     * All eight arguments after the conference bytes, including content and both display names,
     * are written to the log and then forwarded in the same order; sender and receiver stay raw
     * Long ids with no lookup here.
     */
    fun NotifyChatMessageReceived(
        confInstBytes: ByteArray,
        isSelfSend: Boolean,
        msgID: String,
        sender: Long,
        senderDisplayName: String,
        receiver: Long,
        receiverDisplayName: String,
        content: String,
        time: Long
    ) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "NotifyChatMessageReceived called, confInstInfo=$decodeConfInst, isSelfSend=$isSelfSend, msgID=$msgID, sender=$sender, senderDisplayName=$senderDisplayName, receiver=$receiver, receiverDisplayName=$receiverDisplayName, content=$content, time=$time"
        )
        dispatchToObservers {
            it.NotifyChatMessageReceived(
                decodeConfInst,
                isSelfSend,
                msgID,
                sender,
                senderDisplayName,
                receiver,
                receiverDisplayName,
                content,
                time
            )
        }
    }

    /**
     * Plain closed-caption text arrives as a String; compare
     * NotifyLiveTranscriptionClosedCaptionMessageReceived, whose content arrives as protobuf
     * bytes.
     */
    fun NotifyClosedCaptionMessageReceived(confInstBytes: ByteArray, msgId: String, content: String, time: Long) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "NotifyClosedCaptionMessageReceived called, confInstInfo=$decodeConfInst, msgId=$msgId, content=$content, time=$time"
        )
        dispatchToObservers {
            it.NotifyClosedCaptionMessageReceived(decodeConfInst, msgId, content, time)
        }
    }

    /**
     * Besides decode, this is the only handler that parses a payload itself: contentBytes is read
     * as a ConfAppProtos.CCMessage, while type is forwarded untouched and is the only extra value
     * logged.
     */
    fun NotifyLiveTranscriptionClosedCaptionMessageReceived(confInstBytes: ByteArray, contentBytes: ByteArray, type: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "NotifyLiveTranscriptionClosedCaptionMessageReceived called, confInstInfo=$decodeConfInst, type=$type"
        )
        // Starts as null so that a failed parse still leaves a defined value for the lambda below.
        var ccMessage: ConfAppProtos.CCMessage? = null
        // protobuf's parseFrom throws InvalidProtocolBufferException on malformed input; the catch
        // swallows any Exception, so listeners are still called, with ccMessage null, and the log
        // line written above says nothing about whether parsing succeeded.
        try {
            ccMessage = ConfAppProtos.CCMessage.parseFrom(contentBytes)
        } catch (e: Exception) {
            // ignore
        }
        // Listeners receive a nullable CCMessage and must handle null, which is what they get
        // whenever parseFrom threw.
        dispatchToObservers {
            it.NotifyLiveTranscriptionClosedCaptionMessageReceived(decodeConfInst, ccMessage, type)
        }
    }

    /**
     * content is forwarded as a single String per call; nothing here buffers or joins successive
     * pieces.
     */
    fun NotifyRealtimeClosedCaptionMessageReceived(confInstBytes: ByteArray, content: String) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "NotifyRealtimeClosedCaptionMessageReceived called, confInstInfo=$decodeConfInst, content=$content"
        )
        dispatchToObservers {
            it.NotifyRealtimeClosedCaptionMessageReceived(decodeConfInst, content)
        }
    }

    /**
     * percentage is an Int passed straight through; nothing here clamps it to 0..100.
     */
    fun NotifyWaitingRoomVideoDownloadProgress(confInstBytes: ByteArray, percentage: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "NotifyWaitingRoomVideoDownloadProgress called, confInstInfo=$decodeConfInst, percentage=$percentage"
        )
        dispatchToObservers {
            it.NotifyWaitingRoomVideoDownloadProgress(decodeConfInst, percentage)
        }
    }

    /**
     * Both item lists stay encoded: newActiveItemsBytes and newDeactiveItemsBytes reach listeners
     * as raw ByteArray and are left out of the log.
     */
    fun OnActivateCTAItemListChanged(confInstBytes: ByteArray, newActiveItemsBytes: ByteArray, newDeactiveItemsBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnActivateCTAItemListChanged called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnActivateCTAItemListChanged(decodeConfInst, newActiveItemsBytes, newDeactiveItemsBytes)
        }
    }

    /**
     * activeItemsBytes is neither decoded nor logged; parsing it is left to listeners.
     */
    fun OnActivateDocumentItemListChanged(confInstBytes: ByteArray, activeItemsBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnActivateDocumentItemListChanged called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnActivateDocumentItemListChanged(decodeConfInst, activeItemsBytes)
        }
    }

    /**
     * Same shape as the document variant above; the same ByteArray reference is handed to each
     * listener the lambda is applied to, so a change made by one listener is visible to the rest.
     */
    fun OnActivateSpeakerItemListChanged(confInstBytes: ByteArray, activeItemsBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnActivateSpeakerItemListChanged called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnActivateSpeakerItemListChanged(decodeConfInst, activeItemsBytes)
        }
    }

    /**
     * renderViewHandle and shareSourceId are logged and forwarded as plain numbers; this sink does
     * not resolve them to any view or share.
     */
    fun OnAnnotationDrawStart(confInstBytes: ByteArray, renderViewHandle: Long, shareSourceId: Long) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnAnnotationDrawStart called, confInstInfo=$decodeConfInst, renderViewHandle=$renderViewHandle, shareSourceId=$shareSourceId"
        )
        dispatchToObservers {
            it.OnAnnotationDrawStart(decodeConfInst, renderViewHandle, shareSourceId)
        }
    }

    /**
     * Six paging values follow the instance and are logged and forwarded in declaration order;
     * nothing ties curPageIndex to totalPageNum, so an index of 5 with totalPageNum 3 passes
     * through.
     */
    fun OnAnnotationPageChanged(
        confInstBytes: ByteArray,
        renderViewHandle: Long,
        shareSourceId: Long,
        curPageIndex: Int,
        totalPageNum: Int,
        pageOp: Int,
        pageID: Int
    ) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnAnnotationPageChanged called, confInstInfo=$decodeConfInst, renderViewHandle=$renderViewHandle, shareSourceId=$shareSourceId, curPageIndex=$curPageIndex, totalPageNum=$totalPageNum, pageOp=$pageOp, pageID=$pageID"
        )
        dispatchToObservers {
            it.OnAnnotationPageChanged(
                decodeConfInst,
                renderViewHandle,
                shareSourceId,
                curPageIndex,
                totalPageNum,
                pageOp,
                pageID
            )
        }
    }

    /**
     * The sink keeps no record of started annotations, so a shut-down event is forwarded whether
     * or not OnAnnotationStartedUp was seen for the same renderViewHandle and shareSourceId.
     */
    fun OnAnnotationShutDown(confInstBytes: ByteArray, renderViewHandle: Long, shareSourceId: Long) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnAnnotationShutDown called, confInstInfo=$decodeConfInst, renderViewHandle=$renderViewHandle, shareSourceId=$shareSourceId"
        )
        dispatchToObservers {
            it.OnAnnotationShutDown(decodeConfInst, renderViewHandle, shareSourceId)
        }
    }

    /**
     * isMyselfAnnotation is the one value beyond the handle pair carried by OnAnnotationShutDown;
     * it is logged and forwarded like the others.
     */
    fun OnAnnotationStartedUp(confInstBytes: ByteArray, isMyselfAnnotation: Boolean, renderViewHandle: Long, shareSourceId: Long) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnAnnotationStartedUp called, confInstInfo=$decodeConfInst, isMyselfAnnotation=$isMyselfAnnotation, renderViewHandle=$renderViewHandle, shareSourceId=$shareSourceId"
        )
        dispatchToObservers {
            it.OnAnnotationStartedUp(decodeConfInst, isMyselfAnnotation, renderViewHandle, shareSourceId)
        }
    }

    /**
     * state reaches listeners as a raw Int with no mapping done here.
     */
    fun OnAnnotationWBWindowState(confInstBytes: ByteArray, renderViewHandle: Long, shareSourceId: Long, state: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnAnnotationWBWindowCreated called, confInstInfo=$decodeConfInst, renderViewHandle=$renderViewHandle, shareSourceId=$shareSourceId, state=$state"
        )
        dispatchToObservers {
            it.OnAnnotationWBWindowState(decodeConfInst, renderViewHandle, shareSourceId, state)
        }
    }

    /**
     * success is the only payload; a failed download is forwarded along the same path as a
     * successful one.
     */
    fun OnBacksplashDownloadResult(confInstBytes: ByteArray, success: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnBacksplashDownloadResult called, confInstInfo=$decodeConfInst, success=$success")
        dispatchToObservers {
            it.OnBacksplashDownloadResult(decodeConfInst, success)
        }
    }

    /**
     * The four arrays go to listeners as the caller's own array objects, not copies; only their
     * count is logged, so a log entry with size=3 says three ids arrived but not which.
     */
    fun OnBatchUserStatusChanged(confInstBytes: ByteArray, userCMD: Int, userIDArray: LongArray, uniqueUserIDArray: LongArray, userActionArray: IntArray, isMyselfArray: BooleanArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        // Taken from userIDArray alone; uniqueUserIDArray, userActionArray and isMyselfArray are
        // not compared with it, so arrays of differing lengths pass through unchanged.
        val size = userIDArray.size
        Logger2.log("ZmMeetingUISink", "OnBatchUserStatusChanged called, confInstInfo=$decodeConfInst, userCMD=$userCMD, size=$size")
        dispatchToObservers {
            it.OnBatchUserStatusChanged(decodeConfInst, userCMD, userIDArray, uniqueUserIDArray, userActionArray, isMyselfArray)
        }
    }

    /**
     * region is a free-form String and status an Int; both appear in the log and reach listeners
     * unchanged.
     */
    fun OnCMARegionStatusChanged(
        confInstBytes: ByteArray,
        region: String,
        status: Int
    ) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnCMARegionStatusChanged called, confInstInfo=$decodeConfInst, region=$region, status=$status"
        )
        dispatchToObservers {
            it.OnCMARegionStatusChanged(decodeConfInst, region, status)
        }
    }

    /**
     * Both values of isPromote take the same path here; any branching on it happens in listeners.
     */
    fun OnChangeWebinarRoleReceive(confInstBytes: ByteArray, isPromote: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnChangeWebinarRoleReceive called, confInstInfo=$decodeConfInst, isPromote=$isPromote")
        dispatchToObservers {
            it.OnChangeWebinarRoleReceive(decodeConfInst, isPromote)
        }
    }

    /**
     * deleteBy is an Int code forwarded untouched, alongside the msgID of the deleted message.
     */
    fun OnChatMessageDeleted(confInstBytes: ByteArray, msgID: String, deleteBy: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnChatMessageDeleted called, confInstInfo=$decodeConfInst, msgID=$msgID, deleteBy=$deleteBy")
        dispatchToObservers {
            it.OnChatMessageDeleted(decodeConfInst, msgID, deleteBy)
        }
    }

    /**
     * Six values, including detailLink and two Long dates, are logged and forwarded; the dates are
     * not formatted here, so the log shows them as raw numbers.
     */
    fun OnCheckCMRPrivilege(
        confInstBytes: ByteArray,
        result: Int,
        hasCMREdit: Boolean,
        detailLink: String,
        isOverUsed: Boolean,
        latestOverusedDate: Long,
        gracePeriodDate: Long
    ) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnCheckCMRPrivilege called, confInstInfo=$decodeConfInst, result=$result, hasCMREdit=$hasCMREdit, detailLink=$detailLink, isOverUsed=$isOverUsed, latestOverusedDate=$latestOverusedDate, gracePeriodDate=$gracePeriodDate"
        )
        dispatchToObservers {
            it.OnCheckCMRPrivilege(decodeConfInst, result, hasCMREdit, detailLink, isOverUsed, latestOverusedDate, gracePeriodDate)
        }
    }

    /**
     * sessionID and both flags are passed on as given; the sink does not track which session the
     * local user belongs to.
     */
    fun OnCheckIfMeBelongsToSession(
        confInstBytes: ByteArray,
        isBelongTo: Boolean,
        sessionID: String,
        isNewSession: Boolean
    ) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnCheckIfMeBelongsToSession called, confInstInfo=$decodeConfInst, isBelongTo=$isBelongTo, sessionID=$sessionID, isNewSession=$isNewSession"
        )
        dispatchToObservers {
            it.OnCheckIfMeBelongsToSession(decodeConfInst, isBelongTo, sessionID, isNewSession)
        }
    }

    /**
     * Logs in the "called with: name = value" layout rather than the "called, name=value" layout
     * used by most handlers, but keeps the same decode, log, dispatch order.
     */
    fun OnClinicalNoteStatusChanged(
        confInstBytes: ByteArray,
        instanceId: Long,
        sessionId: String,
        noticeId: String,
        status: Int,
        controlReason: Int
    ) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnClinicalNoteStatusChanged() called with: confInstInfo = $decodeConfInst, instanceId = $instanceId, sessionId = $sessionId, noticeId = $noticeId, status = $status, controlReason = $controlReason"
        )
        dispatchToObservers {
            it.OnClinicalNoteStatusChanged(decodeConfInst, instanceId, sessionId, noticeId, status, controlReason)
        }
    }

    /**
     * contentBytes is not decoded or logged; only the conference instance appears in the log line.
     */
    fun OnCommonDiclaimerReceived(confInstBytes: ByteArray, contentBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnCommonDiclaimerReceived called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnCommonDiclaimerReceived(decodeConfInst, contentBytes)
        }
    }

    /**
     * Same shape as OnCommonDiclaimerReceived: the bytes of the deleted notice are forwarded
     * undecoded.
     */
    fun OnCommonNoticeDeleted(confInstBytes: ByteArray, contentBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnCommonNoticeDeleted called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnCommonNoticeDeleted(decodeConfInst, contentBytes)
        }
    }

    /**
     * One of two OnConfStatusChanged overloads; a call with cmd and a Long ret resolves here and
     * reaches the three-argument listener method.
     */
    fun OnConfStatusChanged(confInstBytes: ByteArray, cmd: Int, ret: Long) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnConfStatusChanged called, confInstInfo=$decodeConfInst, cmd=$cmd, ret=$ret")
        dispatchToObservers {
            it.OnConfStatusChanged(decodeConfInst, cmd, ret)
        }
    }

    /**
     * The single-Int overload; Kotlin picks by parameter list, so a call with bytes and eStatus
     * lands here and reaches the two-argument listener method, never the cmd/ret one.
     */
    fun OnConfStatusChanged(confInstBytes: ByteArray, eStatus: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnConfStatusChanged called, confInstInfo=$decodeConfInst, eStatus=$eStatus")
        dispatchToObservers {
            it.OnConfStatusChanged(decodeConfInst, eStatus)
        }
    }

    /**
     * No payload besides the conference instance; logging happens before dispatch, so the event
     * shows in the log even if no listener is registered.
     */
    fun OnConfStopIncomingVideoUpdated(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnConfStopIncomingVideoUpdated called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnConfStopIncomingVideoUpdated(decodeConfInst)
        }
    }

    /**
     * Only the decoded conference instance travels to listeners; no URL list is passed through
     * this method.
     */
    fun OnConfirmMultiVanityURLs(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnConfirmMultiVanityURLs called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnConfirmMultiVanityURLs(decodeConfInst)
        }
    }

    /**
     * Like OnConfirmMultiVanityURLs, this carries no URL argument of its own, only the instance.
     */
    fun OnConfirmUnreliableVanityURL(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnConfirmUnreliableVanityURL called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnConfirmUnreliableVanityURL(decodeConfInst)
        }
    }

    /**
     * Bare notification; its log line is written whether or not any listener is registered.
     */
    fun OnConnectingMMR(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnConnectingMMR called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnConnectingMMR(decodeConfInst)
        }
    }

    /**
     * success, targetGuid and action are logged on one line and forwarded; action is an Int code
     * that this sink does not interpret.
     */
    fun OnControlNotesTranscriptResultReceived(confInstBytes: ByteArray, success: Boolean, targetGuid: String, action: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnControlNotesTranscriptResultReceived called, confInstInfo=$decodeConfInst, success=$success, targetGuid=$targetGuid, action=$action")
        dispatchToObservers {
            it.OnControlNotesTranscriptResultReceived(decodeConfInst, success, targetGuid, action)
        }
    }

    /**
     * errorCode is a Long, where most result codes in this sink are Int; it is forwarded without
     * mapping.
     */
    fun OnCreateClinicalNoteSessionFailed(confInstBytes: ByteArray, errorCode: Long) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnCreateClinicalNoteSessionFailed() called with: confInstInfo = $decodeConfInst, errorCode = $errorCode"
        )
        dispatchToObservers {
            it.OnCreateClinicalNoteSessionFailed(decodeConfInst, errorCode)
        }
    }

    /**
     * type and index are forwarded next to result; result true or false follows the same path.
     */
    fun OnCustom3DAvatarAllElementsInAvatarDownloaded(
        confInstBytes: ByteArray,
        result: Boolean,
        type: Int,
        index: Int
    ) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnCustom3DAvatarAllElementsInAvatarDownloaded called, confInstInfo=$decodeConfInst, result=$result, type=$type, index=$index"
        )
        dispatchToObservers {
            it.OnCustom3DAvatarAllElementsInAvatarDownloaded(decodeConfInst, result, type, index)
        }
    }

    /**
     * Only result is carried; listeners are called with result false just as with true.
     */
    fun OnCustom3DAvatarAllElementsInDefaultComponentDownloaded(confInstBytes: ByteArray, result: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnCustom3DAvatarAllElementsInDefaultComponentDownloaded called, confInstInfo=$decodeConfInst, result=$result"
        )
        dispatchToObservers {
            it.OnCustom3DAvatarAllElementsInDefaultComponentDownloaded(decodeConfInst, result)
        }
    }

    /**
     * Bare signal carrying only the instance.
     */
    fun OnCustom3DAvatarDataUpdated(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnCustom3DAvatarDataUpdated called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnCustom3DAvatarDataUpdated(decodeConfInst)
        }
    }

    /**
     * Same bare shape as OnCustom3DAvatarDataUpdated, routed to the listener's element-level
     * method.
     */
    fun OnCustom3DAvatarElementDataUpdated(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnCustom3DAvatarElementDataUpdated called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnCustom3DAvatarElementDataUpdated(decodeConfInst)
        }
    }

    /**
     * Adds category to the result, type and index values of the avatar-downloaded event; all four
     * are logged.
     */
    fun OnCustom3DAvatarElementDownloaded(
        confInstBytes: ByteArray,
        result: Boolean,
        type: Int,
        index: Int,
        category: Int
    ) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnCustom3DAvatarElementDownloaded called, confInstInfo=$decodeConfInst, result=$result, type=$type, index=$index, category=$category"
        )
        dispatchToObservers {
            it.OnCustom3DAvatarElementDownloaded(decodeConfInst, result, type, index, category)
        }
    }

    /**
     * Has no result flag, unlike OnCustom3DAvatarElementDownloaded; type, index and category are
     * forwarded.
     */
    fun OnCustom3DAvatarElementThumbDownloaded(confInstBytes: ByteArray, type: Int, index: Int, category: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnCustom3DAvatarElementThumbDownloaded called, confInstInfo=$decodeConfInst, type=$type, index=$index, category=$category"
        )
        dispatchToObservers {
            it.OnCustom3DAvatarElementThumbDownloaded(decodeConfInst, type, index, category)
        }
    }

    /**
     * cmd and ret are both Int here, whereas the three-argument OnConfStatusChanged takes ret as
     * Long.
     */
    fun OnDeviceStatusChanged(confInstBytes: ByteArray, cmd: Int, ret: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnDeviceStatusChanged called, confInstInfo=$decodeConfInst, cmd=$cmd, ret=$ret")
        dispatchToObservers {
            it.OnDeviceStatusChanged(decodeConfInst, cmd, ret)
        }
    }

    /**
     * status is an Int code forwarded without translation.
     */
    fun OnDownLoadTempVBStatus(confInstBytes: ByteArray, status: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnDownLoadTempVBStatus called, confInstInfo=$decodeConfInst, status=$status")
        dispatchToObservers {
            it.OnDownLoadTempVBStatus(decodeConfInst, status)
        }
    }

    /**
     * senderID, emojiContent and emojiType go to listeners in that order after the instance.
     */
    fun OnEmojiReactionReceived(confInstBytes: ByteArray, senderID: Long, emojiContent: String, emojiType: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnEmojiReactionReceived called, confInstInfo=$decodeConfInst, senderID=$senderID, emojiContent=$emojiContent, emojiType=$emojiType"
        )
        dispatchToObservers {
            it.OnEmojiReactionReceived(decodeConfInst, senderID, emojiContent, emojiType)
        }
    }

    /**
     * The three arrays are neither logged nor checked for equal length; listeners receive the
     * caller's array objects directly.
     */
    fun OnEmojiReactionReceivedInWebinar(
        confInstBytes: ByteArray,
        emojis: Array<String>,
        counts: IntArray,
        reactionCategory: IntArray
    ) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnEmojiReactionReceivedInWebinar called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnEmojiReactionReceivedInWebinar(decodeConfInst, emojis, counts, reactionCategory)
        }
    }

    /**
     * Same five-argument shape as OnCustom3DAvatarElementDownloaded, routed to the listener's
     * face-makeup method.
     */
    fun OnFaceMakeupDataDownloaded(
        confInstBytes: ByteArray,
        result: Boolean,
        type: Int,
        index: Int,
        category: Int
    ) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnFaceMakeupDataDownloaded called, confInstInfo=$decodeConfInst, result=$result, type=$type, index=$index, category=$category"
        )
        dispatchToObservers {
            it.OnFaceMakeupDataDownloaded(decodeConfInst, result, type, index, category)
        }
    }

    /**
     * transparency is an Int with no range check here.
     */
    fun OnGalleryPlusTransparencyChanged(confInstBytes: ByteArray, senderId: Long, transparency: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnGalleryPlusTransparencyChanged called, confInstInfo=$decodeConfInst, senderId=$senderId, transparency=$transparency"
        )
        dispatchToObservers {
            it.OnGalleryPlusTransparencyChanged(decodeConfInst, senderId, transparency)
        }
    }

    /**
     * wallPaperId is a String forwarded as is, together with the Long senderId.
     */
    fun OnGalleryPlusWallpaperChanged(confInstBytes: ByteArray, senderId: Long, wallPaperId: String) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnGalleryPlusWallpaperChanged called, confInstInfo=$decodeConfInst, senderId=$senderId, wallPaperId=$wallPaperId"
        )
        dispatchToObservers {
            it.OnGalleryPlusWallpaperChanged(decodeConfInst, senderId, wallPaperId)
        }
    }

    /**
     * state is an Int that is logged and forwarded unchanged.
     */
    fun OnGetPtUserZappStatus(confInstBytes: ByteArray, state: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnGetPtUserZappStatus called, confInstInfo=$decodeConfInst, state=$state")
        dispatchToObservers {
            it.OnGetPtUserZappStatus(decodeConfInst, state)
        }
    }

    /**
     * Two user ids, operatorUserID and boundUserID, plus isBound; the sink resolves neither id to
     * a user.
     */
    fun OnHostBindTelNotification(confInstBytes: ByteArray, operatorUserID: Long, boundUserID: Long, isBound: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnHostBindTelNotification called, confInstInfo=$decodeConfInst, operatorUserID=$operatorUserID, boundUserID=$boundUserID, isBound=$isBound"
        )
        dispatchToObservers {
            it.OnHostBindTelNotification(decodeConfInst, operatorUserID, boundUserID, isBound)
        }
    }

    /**
     * verifyError is an Int code; zero is not treated any differently from other values here.
     */
    fun OnIdpVerifyResult(confInstBytes: ByteArray, userID: Long, verifyError: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnIdpVerifyResult called, confInstInfo=$decodeConfInst, userID=$userID, verifyError=$verifyError")
        dispatchToObservers {
            it.OnIdpVerifyResult(decodeConfInst, userID, verifyError)
        }
    }

    /**
     * contentBytes is forwarded undecoded and left out of the log.
     */
    fun OnIndicatorAppStatusUpdated(confInstBytes: ByteArray, contentBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnIndicatorAppStatusUpdated called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnIndicatorAppStatusUpdated(decodeConfInst, contentBytes)
        }
    }

    /**
     * tabID arrives as a String, unlike OnIndicatorTabReceived, where the tab arrives as encoded
     * bytes.
     */
    fun OnIndicatorTabDeleted(confInstBytes: ByteArray, tabID: String) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnIndicatorTabDeleted called, confInstInfo=$decodeConfInst, tabID=$tabID")
        dispatchToObservers {
            it.OnIndicatorTabDeleted(decodeConfInst, tabID)
        }
    }

    /**
     * The received tab stays as contentBytes; only the conference instance is logged.
     */
    fun OnIndicatorTabReceived(confInstBytes: ByteArray, contentBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnIndicatorTabReceived called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnIndicatorTabReceived(decodeConfInst, contentBytes)
        }
    }

    /**
     * externalURL is logged in full and forwarded; nothing here opens or validates it.
     */
    fun OnJumpToExternalURL(confInstBytes: ByteArray, externalURL: String) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnJumpToExternalURL called, confInstInfo=$decodeConfInst, externalURL=$externalURL")
        dispatchToObservers {
            it.OnJumpToExternalURL(decodeConfInst, externalURL)
        }
    }

    /**
     * Bare signal carrying only the instance.
     */
    fun OnLaunchConfParamReady(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnLaunchConfParamReady called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnLaunchConfParamReady(decodeConfInst)
        }
    }

    /**
     * senderID is the only payload of this request.
     */
    fun OnLeaveCompanionModeReqReceived(confInstBytes: ByteArray, senderID: Long) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnLeaveCompanionModeReqReceived called, confInstInfo=$decodeConfInst, senderID=$senderID")
        dispatchToObservers {
            it.OnLeaveCompanionModeReqReceived(decodeConfInst, senderID)
        }
    }

    /**
     * isAgree travels with senderID; a false value reaches listeners along the same path as true.
     */
    fun OnLeaveCompanionModeRspReceived(confInstBytes: ByteArray, isAgree: Boolean, senderID: Long) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnLeaveCompanionModeRspReceived called, confInstInfo=$decodeConfInst, isAgree=$isAgree, senderID=$senderID"
        )
        dispatchToObservers {
            it.OnLeaveCompanionModeRspReceived(decodeConfInst, isAgree, senderID)
        }
    }

    /**
     * userID and isLeavingSilentMode are forwarded; no per-user state is stored here.
     */
    fun OnLeavingSilentModeStatusChanged(confInstBytes: ByteArray, userID: Long, isLeavingSilentMode: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnLeavingSilentModeStatusChanged called, confInstInfo=$decodeConfInst, userID=$userID, isLeavingSilentMode=$isLeavingSilentMode"
        )
        dispatchToObservers {
            it.OnLeavingSilentModeStatusChanged(decodeConfInst, userID, isLeavingSilentMode)
        }
    }

    /**
     * requestID and senderID are logged and forwarded; this sink keeps no record of pending
     * requests.
     */
    fun OnLocalRecordPermissionReqReceived(confInstBytes: ByteArray, requestID: String, senderID: Long) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnLocalRecordPermissionReqReceived called, confInstInfo=$decodeConfInst, requestID=$requestID, senderID=$senderID"
        )
        dispatchToObservers {
            it.OnLocalRecordPermissionReqReceived(decodeConfInst, requestID, senderID)
        }
    }

    /**
     * type is an Int forwarded with the instance.
     */
    fun OnLoginSuccess(confInstBytes: ByteArray, type: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnLoginSuccess called, confInstInfo=$decodeConfInst, type=$type")
        dispatchToObservers {
            it.OnLoginSuccess(decodeConfInst, type)
        }
    }

    /**
     * The sink does not remember the previous status, so a repeated newStartedStatus for the same
     * guid is forwarded again.
     */
    fun OnMainConfUserNotesTranscriptStartedStatusChanged(confInstBytes: ByteArray, guid: String, newStartedStatus: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnMainConfUserNotesTranscriptStartedStatusChanged called, confInstInfo=$decodeConfInst, guid=$guid, newStartedStatus=$newStartedStatus"
        )
        dispatchToObservers {
            it.OnMainConfUserNotesTranscriptStartedStatusChanged(decodeConfInst, guid, newStartedStatus)
        }
    }

    /**
     * Bare signal; only the instance is logged and forwarded.
     */
    fun OnMsgAppInit(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnMsgAppInit called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnMsgAppInit(decodeConfInst)
        }
    }

    /**
     * Writes no log line, unlike most handlers here; level and isMic are forwarded unchanged.
     */
    fun OnMyAudioLevelChanged(confInstBytes: ByteArray, level: Int, isMic: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        dispatchToObservers {
            it.OnMyAudioLevelChanged(decodeConfInst, level, isMic)
        }
    }

    /**
     * Both flags go to listeners; this code does not tie transcriptionDeleted to the value of
     * disable.
     */
    fun OnMyNotesTranscriptionDisabledStatusChange(confInstBytes: ByteArray, disable: Boolean, transcriptionDeleted: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnMyNotesTranscriptionDisabledStatusChange called, confInstInfo=$decodeConfInst, disable=$disable, transcriptionDeleted=$transcriptionDeleted"
        )
        dispatchToObservers {
            it.OnMyNotesTranscriptionDisabledStatusChange(decodeConfInst, disable, transcriptionDeleted)
        }
    }

    /**
     * Bare signal carrying the instance.
     */
    fun OnMyRosterCompleted(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnMyRosterCompleted called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnMyRosterCompleted(decodeConfInst)
        }
    }

    /**
     * renderInfo is a Long forwarded as a number; eRunType and deviceID are passed with it.
     */
    fun OnMyVideoDeviceRunStarted(confInstBytes: ByteArray, renderInfo: Long, eRunType: Int, deviceID: String) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnMyVideoDeviceRunStarted called, confInstInfo=$decodeConfInst, renderInfo=$renderInfo, eRunType=$eRunType, deviceID=$deviceID"
        )
        dispatchToObservers {
            it.OnMyVideoDeviceRunStarted(decodeConfInst, renderInfo, eRunType, deviceID)
        }
    }

    /**
     * No payload beyond the instance.
     */
    fun OnNeedPromptBiometricDisclaimer(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnNeedPromptBiometricDisclaimer called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnNeedPromptBiometricDisclaimer(decodeConfInst)
        }
    }

    /**
     * Uses the "called with:" log layout and forwards only the instance.
     */
    fun OnNeedUserConfirmPersonalLink(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnNeedUserConfirmPersonalLink() called with: confInstInfo = $decodeConfInst")
        dispatchToObservers {
            it.OnNeedUserConfirmPersonalLink(decodeConfInst)
        }
    }

    /**
     * Same shape as OnNeedUserConfirmPersonalLink, routed to the listener's
     * OnNeedUserInputPersonalLink.
     */
    fun OnNeedUserInputPersonalLink(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnNeedUserInputPersonalLink() called with: confInstInfo = $decodeConfInst")
        dispatchToObservers {
            it.OnNeedUserInputPersonalLink(decodeConfInst)
        }
    }

    /**
     * disableAll is the only flag carried.
     */
    fun OnNotesTranscriptionDisableAllStatusChanged(confInstBytes: ByteArray, disableAll: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnNotesTranscriptionDisableAllStatusChanged called, confInstInfo=$decodeConfInst, disableAll=$disableAll"
        )
        dispatchToObservers {
            it.OnNotesTranscriptionDisableAllStatusChanged(decodeConfInst, disableAll)
        }
    }

    /**
     * reason is an Int code forwarded unmodified.
     */
    fun OnPTAskToLeave(confInstBytes: ByteArray, reason: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnPTAskToLeave called, confInstInfo=$decodeConfInst, reason=$reason")
        dispatchToObservers {
            it.OnPTAskToLeave(decodeConfInst, reason)
        }
    }

    /**
     * name is logged and forwarded as given.
     */
    fun OnPTInvitationSent(confInstBytes: ByteArray, name: String) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnPTInvitationSent called, confInstInfo=$decodeConfInst, name=$name")
        dispatchToObservers {
            it.OnPTInvitationSent(decodeConfInst, name)
        }
    }

    /**
     * Six values, including the ip and e164num strings, are logged and forwarded; type and
     * encryptedType stay raw Ints.
     */
    fun OnPTInviteRoomSystemResult(
        confInstBytes: ByteArray,
        result: Boolean,
        name: String,
        ip: String,
        e164num: String,
        type: Int,
        encryptedType: Int
    ) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnPTInviteRoomSystemResult called, confInstInfo=$decodeConfInst, result=$result, name=$name, ip=$ip, e164num=$e164num, type=$type, encryptedType=$encryptedType"
        )
        dispatchToObservers {
            it.OnPTInviteRoomSystemResult(decodeConfInst, result, name, ip, e164num, type, encryptedType)
        }
    }

    /**
     * status is forwarded as an Int.
     */
    fun OnPbxCompliantMeetingCallStatusChanged(confInstBytes: ByteArray, status: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnPbxCompliantMeetingCallStatusChanged called, confInstInfo=$decodeConfInst, status=$status")
        dispatchToObservers {
            it.OnPbxCompliantMeetingCallStatusChanged(decodeConfInst, status)
        }
    }

    /**
     * Bare signal carrying the instance.
     */
    fun OnPresetAudioStatusChanged(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnPresetAudioStatusChanged called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnPresetAudioStatusChanged(decodeConfInst)
        }
    }

    /**
     * Video counterpart of OnPresetAudioStatusChanged, with the same bare shape.
     */
    fun OnPresetVideoStatusChanged(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnPresetVideoStatusChanged called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnPresetVideoStatusChanged(decodeConfInst)
        }
    }

    /**
     * contextBytes reaches listeners undecoded.
     */
    fun OnProctoringModeContextChanged(confInstBytes: ByteArray, contextBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnProctoringModeContextChanged called, confInstInfo=$decodeConfInst, contextBytes=$contextBytes")
        dispatchToObservers {
            it.OnProctoringModeContextChanged(decodeConfInst, contextBytes)
        }
    }

    /**
     * agree and userID are forwarded; nothing here checks userID against any earlier promotion
     * request.
     */
    fun OnPromoteConfirmReceive(confInstBytes: ByteArray, agree: Boolean, userID: Long) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnPromoteConfirmReceive called, confInstInfo=$decodeConfInst, agree=$agree, userID=$userID")
        dispatchToObservers {
            it.OnPromoteConfirmReceive(decodeConfInst, agree, userID)
        }
    }

    /**
     * Writes no log line; errorMsg and errorCode pass through even when isTimeOut is true, and
     * listeners get all seven values in declaration order.
     */
    fun OnQueryRequestResponseReceived(
        confInstBytes: ByteArray,
        isTimeOut: Boolean,
        answerContent: String,
        timestamp: Long,
        errorMsg: String,
        errorCode: Int,
        reqId: String
    ) {
        val decodeConfInst = decode(confInstBytes) ?: return
        dispatchToObservers {
            it.OnQueryRequestResponseReceived(decodeConfInst, isTimeOut, answerContent, timestamp, errorMsg, errorCode, reqId)
        }
    }

    /**
     * enable is the only flag.
     */
    fun OnQuerySwitchStatusChanged(confInstBytes: ByteArray, enable: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnQuerySwitchStatusChanged called, confInstInfo=$decodeConfInst, enable=$enable")
        dispatchToObservers {
            it.OnQuerySwitchStatusChanged(decodeConfInst, enable)
        }
    }

    /**
     * expectSetting is an Int forwarded with reqId and senderID.
     */
    fun OnReceiveChangeQueryPrivilegeSettingReqMsg(confInstBytes: ByteArray, reqId: String, senderID: Long, expectSetting: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnReceiveChangeQueryPrivilegeSettingReqMsg called, confInstInfo=$decodeConfInst, reqId=$reqId, senderID=$senderID, expectSetting=$expectSetting"
        )
        dispatchToObservers {
            it.OnReceiveChangeQueryPrivilegeSettingReqMsg(decodeConfInst, reqId, senderID, expectSetting)
        }
    }

    /**
     * timeout and decline are separate flags; each combination is forwarded as is.
     */
    fun OnReceiveChangeQueryPrivilegeSettingRspMsg(confInstBytes: ByteArray, timeout: Boolean, decline: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnReceiveChangeQueryPrivilegeSettingRspMsg called, confInstInfo=$decodeConfInst, timeout=$timeout, decline=$decline")
        dispatchToObservers {
            it.OnReceiveChangeQueryPrivilegeSettingRspMsg(decodeConfInst, timeout, decline)
        }
    }


    /**
     * liveURL is logged in full and forwarded.
     */
    fun OnReceiveLiveURL(confInstBytes: ByteArray, liveURL: String) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnReceiveLiveURL called, confInstInfo=$decodeConfInst, liveURL=$liveURL")
        dispatchToObservers {
            it.OnReceiveLiveURL(decodeConfInst, liveURL)
        }
    }

    /**
     * aicOption is a Long forwarded whole; no bit of it is examined here.
     */
    fun OnReceiveRequestToEnableAICMsg(confInstBytes: ByteArray, senderID: Long, aicOption: Long) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnReceiveRequestToEnableAICMsg called, confInstInfo=$decodeConfInst, senderID=$senderID, aicOption=$aicOption"
        )
        dispatchToObservers {
            it.OnReceiveRequestToEnableAICMsg(decodeConfInst, senderID, aicOption)
        }
    }

    /**
     * Only senderID accompanies this request.
     */
    fun OnReceiveRequestToEnableQueryMsg(confInstBytes: ByteArray, senderID: Long) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnReceiveRequestToEnableQueryMsg called, confInstInfo=$decodeConfInst, senderID=$senderID")
        dispatchToObservers {
            it.OnReceiveRequestToEnableQueryMsg(decodeConfInst, senderID)
        }
    }

    /**
     * Same shape as OnReceiveRequestToEnableQueryMsg, routed to the summary listener method.
     */
    fun OnReceiveRequestToEnableSummaryMsg(confInstBytes: ByteArray, senderID: Long) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnReceiveRequestToEnableSummaryMsg called, confInstInfo=$decodeConfInst, senderID=$senderID")
        dispatchToObservers {
            it.OnReceiveRequestToEnableSummaryMsg(decodeConfInst, senderID)
        }
    }

    /**
     * reqId and senderID are logged and forwarded.
     */
    fun OnReceiveRequestToStartQueryMsg(confInstBytes: ByteArray, reqId: String, senderID: Long) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnReceiveRequestToStartQueryMsg called, confInstInfo=$decodeConfInst, reqId=$reqId, senderID=$senderID"
        )
        dispatchToObservers {
            it.OnReceiveRequestToStartQueryMsg(decodeConfInst, reqId, senderID)
        }
    }

    /**
     * Named requestID rather than reqId, but it sits in the same position as in the query variant.
     */
    fun OnReceiveRequestToStartSummaryMsg(confInstBytes: ByteArray, requestID: String, senderID: Long) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnReceiveRequestToStartSummaryMsg called, confInstInfo=$decodeConfInst, requestID=$requestID, senderID=$senderID"
        )
        dispatchToObservers {
            it.OnReceiveRequestToStartSummaryMsg(decodeConfInst, requestID, senderID)
        }
    }

    /**
     * timeout and agree are independent flags forwarded together.
     */
    fun OnReceiveStartQueryResponseMsg(confInstBytes: ByteArray, timeout: Boolean, agree: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnReceiveStartQueryResponseMsg called, confInstInfo=$decodeConfInst, timeout=$timeout, agree=$agree"
        )
        dispatchToObservers {
            it.OnReceiveStartQueryResponseMsg(decodeConfInst, timeout, agree)
        }
    }

    /**
     * isTimeout and isDecline reach listeners in that order.
     */
    fun OnReceiveStartSummaryRspMsg(confInstBytes: ByteArray, isTimeout: Boolean, isDecline: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnReceiveStartSummaryRspMsg called, confInstInfo=$decodeConfInst, isTimeout=$isTimeout, isDecline=$isDecline"
        )
        dispatchToObservers {
            it.OnReceiveStartSummaryRspMsg(decodeConfInst, isTimeout, isDecline)
        }
    }


    /**
     * Four values after the instance: requestID, senderID, aicOption as a Long and switchAction as
     * an Int, all logged and forwarded.
     */
    fun OnReceiveSwitchAICRequestMsg(
        confInstBytes: ByteArray,
        requestID: String,
        senderID: Long,
        aicOption: Long,
        switchAction: Int
    ) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnReceiveSwitchAICRequestMsg called, confInstInfo=$decodeConfInst, requestID=$requestID, senderID=$senderID, aicOption=$aicOption, switchAction=$switchAction"
        )
        dispatchToObservers {
            it.OnReceiveSwitchAICRequestMsg(decodeConfInst, requestID, senderID, aicOption, switchAction)
        }
    }

    /**
     * isAgree is the third listener argument, after the instance and isTimeout; switchAction
     * follows it.
     */
    fun OnReceiveSwitchAICResponseMsg(confInstBytes: ByteArray, isTimeout: Boolean, isAgree: Boolean, switchAction: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnReceiveSwitchAICResponseMsg called, confInstInfo=$decodeConfInst, isTimeout=$isTimeout, isDecline=$isAgree, switchAction=$switchAction"
        )
        dispatchToObservers {
            it.OnReceiveSwitchAICResponseMsg(decodeConfInst, isTimeout, isAgree, switchAction)
        }
    }

    /**
     * Uses the "called with:" log layout; reqId, senderId and switchAction are forwarded.
     */
    fun OnReceiveSwitchClinicalNoteRequestMsg(confInstBytes: ByteArray, reqId: String, senderId: Long, switchAction: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnReceiveSwitchClinicalNoteRequestMsg() called with: confInstInfo = $decodeConfInst, reqId = $reqId, senderId = $senderId, switchAction = $switchAction"
        )
        dispatchToObservers {
            it.OnReceiveSwitchClinicalNoteRequestMsg(decodeConfInst, reqId, senderId, switchAction)
        }
    }

    /**
     * isTimeOut and isDecline are forwarded with switchAction; no combination is filtered out.
     */
    fun OnReceiveSwitchClinicalNoteResponseMsg(confInstBytes: ByteArray, isTimeOut: Boolean, isDecline: Boolean, switchAction: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnReceiveSwitchClinicalNoteResponseMsg() called with: confInstInfo = $decodeConfInst, isTimeOut = $isTimeOut, isDecline = $isDecline, switchAction = $switchAction"
        )
        dispatchToObservers {
            it.OnReceiveSwitchClinicalNoteResponseMsg(decodeConfInst, isTimeOut, isDecline, switchAction)
        }
    }

    /**
     * ctaID and updateAction are forwarded; updateAction is an Int code left for listeners to
     * interpret.
     */
    fun OnRecvCTAUpdateMessage(confInstBytes: ByteArray, ctaID: String, updateAction: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnRecvCTAUpdateMessage called, confInstInfo=$decodeConfInst, ctaID=$ctaID, updateAction=$updateAction"
        )
        dispatchToObservers {
            it.OnRecvCTAUpdateMessage(decodeConfInst, ctaID, updateAction)
        }
    }

    /**
     * Same shape as OnRecvCTAUpdateMessage, with a document id instead.
     */
    fun OnRecvDocumentUpdateMessage(confInstBytes: ByteArray, docID: String, updateAction: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnRecvDocumentUpdateMessage called, confInstInfo=$decodeConfInst, docID=$docID, updateAction=$updateAction"
        )
        dispatchToObservers {
            it.OnRecvDocumentUpdateMessage(decodeConfInst, docID, updateAction)
        }
    }

    /**
     * action and isOK are forwarded; a false isOK takes the same path.
     */
    fun OnRecvMoveGRConfirm(confInstBytes: ByteArray, action: Int, isOK: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnRecvMoveGRConfirm called, confInstInfo=$decodeConfInst, action=$action, isOK=$isOK")
        dispatchToObservers {
            it.OnRecvMoveGRConfirm(decodeConfInst, action, isOK)
        }
    }

    /**
     * sponsorUserID is a raw Long id and action an Int code.
     */
    fun OnRecvMoveGRIndication(confInstBytes: ByteArray, sponsorUserID: Long, action: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnRecvMoveGRIndication called, confInstInfo=$decodeConfInst, sponsorUserID=$sponsorUserID, action=$action"
        )
        dispatchToObservers {
            it.OnRecvMoveGRIndication(decodeConfInst, sponsorUserID, action)
        }
    }

    /**
     * Speaker variant of the three update-message handlers, with speakerID as a String.
     */
    fun OnRecvSpeakerUpdateMessage(confInstBytes: ByteArray, speakerID: String, updateAction: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnRecvSpeakerUpdateMessage called, confInstInfo=$decodeConfInst, speakerID=$speakerID, updateAction=$updateAction"
        )
        dispatchToObservers {
            it.OnRecvSpeakerUpdateMessage(decodeConfInst, speakerID, updateAction)
        }
    }

    /**
     * action is a Long here; success is forwarded with it.
     */
    fun OnReqDeleteAICompanionAssetsResuleReceived(confInstBytes: ByteArray, action: Long, success: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnReqDeleteAICompanionAssetsResuleReceived() called with: confInstInfo = $decodeConfInst, action = $action, success = $success"
        )
        dispatchToObservers {
            it.OnReqDeleteAICompanionAssetsResuleReceived(decodeConfInst, action, success)
        }
    }

    /**
     * destURL is forwarded even when success is false; the sink does not blank it.
     */
    fun OnRequestCTAUrlResult(confInstBytes: ByteArray, success: Boolean, destURL: String) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnRequestCTAUrlResult called, confInstInfo=$decodeConfInst, success=$success, destURL=$destURL"
        )
        dispatchToObservers {
            it.OnRequestCTAUrlResult(decodeConfInst, success, destURL)
        }
    }

    /**
     * paramBytes stays encoded and is not logged.
     */
    fun OnRequestLocalLiveStreamPrivilegeReceived(confInstBytes: ByteArray, paramBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnRequestLocalLiveStreamPrivilegeReceived called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnRequestLocalLiveStreamPrivilegeReceived(decodeConfInst, paramBytes)
        }
    }

    /**
     * Bare prompt signal; no password data passes through this method.
     */
    fun OnRequestPassword(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnRequestPassword called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnRequestPassword(decodeConfInst)
        }
    }

    /**
     * requestID and result are forwarded; result is an Int code.
     */
    fun OnRequestRealNameAuthSMS(confInstBytes: ByteArray, requestID: String, result: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnRequestRealNameAuthSMS called, confInstInfo=$decodeConfInst, requestID=$requestID, result=$result"
        )
        dispatchToObservers {
            it.OnRequestRealNameAuthSMS(decodeConfInst, requestID, result)
        }
    }

    /**
     * Same success and destURL pair as OnRequestCTAUrlResult, routed to the listener's resource
     * method.
     */
    fun OnRequestResourceUrlResult(confInstBytes: ByteArray, success: Boolean, destURL: String) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnRequestResourceUrlResult called, confInstInfo=$decodeConfInst, success=$success, destURL=$destURL"
        )
        dispatchToObservers {
            it.OnRequestResourceUrlResult(decodeConfInst, success, destURL)
        }
    }

    /**
     * result as an Int and aicOption as a Long are logged and forwarded.
     */
    fun OnRequestToSwitchAICResult(confInstBytes: ByteArray, result: Int, aicOption: Long) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnRequestToSwitchAICResult called, confInstInfo=$decodeConfInst, result=$result, aicOption=$aicOption")
        dispatchToObservers {
            it.OnRequestToSwitchAICResult(decodeConfInst, result, aicOption)
        }
    }

    /**
     * Bare signal carrying the instance.
     */
    fun OnRequestUserConfirm(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnRequestUserConfirm called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnRequestUserConfirm(decodeConfInst)
        }
    }

    /**
     * Carries only the instance, like OnRequestUserConfirm above.
     */
    fun OnRequestWaitingForHost(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnRequestWaitingForHost called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnRequestWaitingForHost(decodeConfInst)
        }
    }

    /**
     * success is the only payload.
     */
    fun OnSessionBrandingAppearanceInfoResult(confInstBytes: ByteArray, success: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnSessionBrandingAppearanceInfoResult called, confInstInfo=$decodeConfInst, success=$success"
        )
        dispatchToObservers {
            it.OnSessionBrandingAppearanceInfoResult(decodeConfInst, success)
        }
    }

    /**
     * Same single-flag shape as OnSessionBrandingAppearanceInfoResult.
     */
    fun OnSetSessionBrandingAppearanceResult(confInstBytes: ByteArray, success: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnSetSessionBrandingAppearanceResult called, confInstInfo=$decodeConfInst, success=$success"
        )
        dispatchToObservers {
            it.OnSetSessionBrandingAppearanceResult(decodeConfInst, success)
        }
    }

    /**
     * settingOption is an Int that is logged and forwarded.
     */
    fun OnSettingStatusChanged(confInstBytes: ByteArray, settingOption: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnSettingStatusChanged called, confInstInfo=$decodeConfInst, settingOption=$settingOption")
        dispatchToObservers {
            it.OnSettingStatusChanged(decodeConfInst, settingOption)
        }
    }

    /**
     * The info-changed, start and stop events for shared meeting chat all have this bare shape,
     * and each routes to its own listener method.
     */
    fun OnShareMeetingChatInfoChanged(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnShareMeetingChatInfoChanged called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnShareMeetingChatInfoChanged(decodeConfInst)
        }
    }

    fun OnShareMeetingChatStart(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnShareMeetingChatStart called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnShareMeetingChatStart(decodeConfInst)
        }
    }

    /**
     * Forwarded without checking that OnShareMeetingChatStart came first.
     */
    fun OnShareMeetingChatStop(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnShareMeetingChatStop called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnShareMeetingChatStop(decodeConfInst)
        }
    }

    /**
     * type is an Int and sourceId a Long; both are logged and forwarded.
     */
    fun OnShareRenderEvent(confInstBytes: ByteArray, type: Int, sourceId: Long) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnShareRenderEvent called, confInstInfo=$decodeConfInst, type=$type, sourceId=$sourceId"
        )
        dispatchToObservers {
            it.OnShareRenderEvent(decodeConfInst, type, sourceId)
        }
    }

    /**
     * oriJoinIndex and nowJoinIndex are both forwarded; equal values are not filtered out.
     */
    fun OnSimuliveMasterVideoPlayerChanged(confInstBytes: ByteArray, oriJoinIndex: Int, nowJoinIndex: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnSimuliveMasterVideoPlayerChanged called, confInstInfo=$decodeConfInst, oriJoinIndex=$oriJoinIndex, nowJoinIndex=$nowJoinIndex"
        )
        dispatchToObservers {
            it.OnSimuliveMasterVideoPlayerChanged(decodeConfInst, oriJoinIndex, nowJoinIndex)
        }
    }

    /**
     * No failure detail is carried, only the instance.
     */
    fun OnSimuliveStartFailed(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnSimuliveStartFailed called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnSimuliveStartFailed(decodeConfInst)
        }
    }

    /**
     * replyText is forwarded even when isAutoReply is false.
     */
    fun OnSimuliveWebinarAutoReplyStatusChanged(confInstBytes: ByteArray, isAutoReply: Boolean, replyText: String) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnSimuliveWebinarAutoReplyStatusChanged called, confInstInfo=$decodeConfInst, isAutoReply=$isAutoReply, replyText=$replyText"
        )
        dispatchToObservers {
            it.OnSimuliveWebinarAutoReplyStatusChanged(decodeConfInst, isAutoReply, replyText)
        }
    }

    /**
     * requestID and senderID are forwarded; the sink keeps no list of pending requests.
     */
    fun OnStartCMRRequestReceived(confInstBytes: ByteArray, requestID: String, senderID: Long) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnStartCMRRequestReceived called, confInstInfo=$decodeConfInst, requestID=$requestID, senderID=$senderID"
        )
        dispatchToObservers {
            it.OnStartCMRRequestReceived(decodeConfInst, requestID, senderID)
        }
    }

    /**
     * isTimeout and isDecline reach listeners unchanged.
     */
    fun OnStartCMRRequestResponseReceived(confInstBytes: ByteArray, isTimeout: Boolean, isDecline: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnStartCMRRequestResponseReceived called, confInstInfo=$decodeConfInst, isTimeout=$isTimeout, isDecline=$isDecline"
        )
        dispatchToObservers {
            it.OnStartCMRRequestResponseReceived(decodeConfInst, isTimeout, isDecline)
        }
    }

    /**
     * isAnonymous travels with fromUserID; both are logged.
     */
    fun OnStartLiveTranscriptRequestReceived(confInstBytes: ByteArray, fromUserID: Long, isAnonymous: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnStartLiveTranscriptRequestReceived called, confInstInfo=$decodeConfInst, fromUserID=$fromUserID, isAnonymous=$isAnonymous")
        dispatchToObservers {
            it.OnStartLiveTranscriptRequestReceived(decodeConfInst, fromUserID, isAnonymous)
        }
    }

    /**
     * summaryEnabled is the only flag carried.
     */
    fun OnSummaryFeatureOnStatusChanged(confInstBytes: ByteArray, summaryEnabled: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnSummaryFeatureOnStatusChanged called, confInstInfo=$decodeConfInst, summaryEnabled=$summaryEnabled")
        dispatchToObservers {
            it.OnSummaryFeatureOnStatusChanged(decodeConfInst, summaryEnabled)
        }
    }

    /**
     * suspendFeatures is a Long forwarded whole; no bit is examined here.
     */
    fun OnSuspendMeetingReceived(confInstBytes: ByteArray, senderID: Long, suspendFeatures: Long) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnSuspendMeetingReceived called, confInstInfo=$decodeConfInst, senderID=$senderID, suspendFeatures=$suspendFeatures")
        dispatchToObservers {
            it.OnSuspendMeetingReceived(decodeConfInst, senderID, suspendFeatures)
        }
    }

    /**
     * contentBytes is forwarded undecoded and kept out of the log.
     */
    fun OnToastStatusUpdated(confInstBytes: ByteArray, contentBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnToastStatusUpdated called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnToastStatusUpdated(decodeConfInst, contentBytes)
        }
    }

    /**
     * state is an Int forwarded unchanged.
     */
    fun OnToggleZappFeature(confInstBytes: ByteArray, state: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnToggleZappFeature called, confInstInfo=$decodeConfInst, isNewSwitch=$state")
        dispatchToObservers {
            it.OnToggleZappFeature(decodeConfInst, state)
        }
    }

    /**
     * result is an Int code forwarded with the instance.
     */
    fun OnUpgradeThisFreeMeeting(confInstBytes: ByteArray, result: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnUpgradeThisFreeMeeting called, confInstInfo=$decodeConfInst, result=$result")
        dispatchToObservers {
            it.OnUpgradeThisFreeMeeting(decodeConfInst, result)
        }
    }

    /**
     * title and description Strings are logged in full and forwarded.
     */
    fun OnUserConfirmRecoverMeeting(confInstBytes: ByteArray, title: String, description: String) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnUserConfirmRecoverMeeting called, confInstInfo=$decodeConfInst, title=$title, description=$description"
        )
        dispatchToObservers {
            it.OnUserConfirmRecoverMeeting(decodeConfInst, title, description)
        }
    }

    /**
     * Same title and description shape as OnUserConfirmRecoverMeeting, routed to its own listener
     * method.
     */
    fun OnUserConfirmStartArchive(confInstBytes: ByteArray, title: String, description: String) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnUserConfirmStartArchive called, confInstInfo=$decodeConfInst, title=$title, description=$description"
        )
        dispatchToObservers {
            it.OnUserConfirmStartArchive(decodeConfInst, title, description)
        }
    }

    /**
     * A third handler with the title and description shape, forwarded to the listener's
     * terms-and-privacy method.
     */
    fun OnUserConfirmTosPrivacy(confInstBytes: ByteArray, title: String, description: String) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnUserConfirmTosPrivacy called, confInstInfo=$decodeConfInst, title=$title, description=$description"
        )
        dispatchToObservers {
            it.OnUserConfirmTosPrivacy(decodeConfInst, title, description)
        }
    }

    /**
     * Single-user form of OnBatchUserStatusChanged: one userID, userAction and isMyself in place
     * of arrays, with cmd in the place of userCMD.
     */
    fun OnUserStatusChanged(confInstBytes: ByteArray, cmd: Int, userID: Long, userAction: Int, isMyself: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnUserStatusChanged called, confInstInfo=$decodeConfInst, cmd=$cmd, userID=$userID, userAction=$userAction, isMyself=$isMyself"
        )
        dispatchToObservers {
            it.OnUserStatusChanged(decodeConfInst, cmd, userID, userAction, isMyself)
        }
    }

    /**
     * type is an Int forwarded with the instance.
     */
    fun OnVerifyMeetingInfo(confInstBytes: ByteArray, type: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnVerifyMeetingInfo called, confInstInfo=$decodeConfInst, type=$type")
        dispatchToObservers {
            it.OnVerifyMeetingInfo(decodeConfInst, type)
        }
    }

    /**
     * type and result are both Ints; result is not mapped here.
     */
    fun OnVerifyMeetingInfoResult(confInstBytes: ByteArray, type: Int, result: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnVerifyMeetingInfoResult called, confInstInfo=$decodeConfInst, type=$type, result=$result")
        dispatchToObservers {
            it.OnVerifyMeetingInfoResult(decodeConfInst, type, result)
        }
    }

    /**
     * isGuest is forwarded even when isSuccess is false; the two flags are not combined.
     */
    fun OnVerifyMyGuestRoleResult(confInstBytes: ByteArray, isSuccess: Boolean, isGuest: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnVerifyMyGuestRoleResult called, confInstInfo=$decodeConfInst, isSuccess=$isSuccess, isGuest=$isGuest")
        dispatchToObservers {
            it.OnVerifyMyGuestRoleResult(decodeConfInst, isSuccess, isGuest)
        }
    }

    /**
     * success is forwarded; a false value takes the same path.
     */
    fun OnVerifyPasswordResult(confInstBytes: ByteArray, success: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnVerifyPasswordResult called, confInstInfo=$decodeConfInst, success=$success")
        dispatchToObservers {
            it.OnVerifyPasswordResult(decodeConfInst, success)
        }
    }

    /**
     * Seven values follow the instance (command, commander, executive, receiver, cameraIndex,
     * reason and userInfo), and all of them are logged and forwarded in order.
     */
    fun OnVideoFECCCmd(
        confInstBytes: ByteArray,
        command: Int,
        commander: Long,
        executive: Long,
        receiver: Long,
        cameraIndex: Long,
        reason: Int,
        userInfo: Long
    ) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnVideoFECCCmd called, confInstInfo=$decodeConfInst, command=$command, commander=$commander, executive=$executive, receiver=$receiver, cameraIndex=$cameraIndex, reason=$reason, userInfo=$userInfo"
        )
        dispatchToObservers {
            it.OnVideoFECCCmd(decodeConfInst, command, commander, executive, receiver, cameraIndex, reason, userInfo)
        }
    }

    /**
     * Five values follow the instance; error is forwarded even when isSuccess is true.
     */
    fun OnVideoFECCGroupChanged(
        confInstBytes: ByteArray,
        isControlled: Boolean,
        isAdded: Boolean,
        userID: Long,
        isSuccess: Boolean,
        error: Int
    ) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnVideoFECCGroupChanged called, confInstInfo=$decodeConfInst, isControlled=$isControlled, isAdded=$isAdded, userID=$userID, isSuccess=$isSuccess, error=$error"
        )
        dispatchToObservers {
            it.OnVideoFECCGroupChanged(decodeConfInst, isControlled, isAdded, userID, isSuccess, error)
        }
    }

    /**
     * status is an Int forwarded unchanged.
     */
    fun OnVideoFaceAttributeStatusChanged(confInstBytes: ByteArray, status: Int) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnVideoFaceAttributeStatusChanged called, confInstInfo=$decodeConfInst, status=$status")
        dispatchToObservers {
            it.OnVideoFaceAttributeStatusChanged(decodeConfInst, status)
        }
    }

    /**
     * retCode and progress are forwarded together; nothing here ties a progress value to
     * completion or checks its range.
     */
    fun OnVideoLayoutDownload(confInstBytes: ByteArray, layoutID: String, xmlPath: String, retCode: Int,
            progress: Int
    ) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log(
            "ZmMeetingUISink",
            "OnVideoLayoutDownload called, confInstInfo=$decodeConfInst, layoutID=$layoutID, xmlPath=$xmlPath, retCode=$retCode, progress=$progress"
        )
        dispatchToObservers {
            it.OnVideoLayoutDownload(decodeConfInst, layoutID, xmlPath, retCode, progress)
        }
    }

    /**
     * type is an Int and userID a raw Long; both are logged.
     */
    fun OnVideoRenderEvent(confInstBytes: ByteArray, type: Int, userID: Long) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnVideoRenderEvent called, confInstInfo=$decodeConfInst, type=$type, userID=$userID")
        dispatchToObservers {
            it.OnVideoRenderEvent(decodeConfInst, type, userID)
        }
    }

    /**
     * Waiting-room counterpart of OnPresetAudioStatusChanged, with the same bare shape.
     */
    fun OnWaitingRoomPresetAudioStatusChanged(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnWaitingRoomPresetAudioStatusChanged called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnWaitingRoomPresetAudioStatusChanged(decodeConfInst)
        }
    }

    /**
     * Waiting-room counterpart of OnPresetVideoStatusChanged.
     */
    fun OnWaitingRoomPresetVideoStatusChanged(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnWaitingRoomPresetVideoStatusChanged called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnWaitingRoomPresetVideoStatusChanged(decodeConfInst)
        }
    }

    /**
     * Bare signal carrying only the instance.
     */
    fun OnWebinarLiteRegRequired(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnWebinarLiteRegRequired called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnWebinarLiteRegRequired(decodeConfInst)
        }
    }

    /**
     * Bare signal; only the instance is logged.
     */
    fun OnWebinarNeedInputScreenName(confInstBytes: ByteArray) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnWebinarNeedInputScreenName called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnWebinarNeedInputScreenName(decodeConfInst)
        }
    }

    /**
     * needApproval is forwarded to listeners, while the log line carries only the instance.
     */
    fun OnWebinarNeedRegister(confInstBytes: ByteArray, needApproval: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnWebinarNeedRegister called, confInstInfo=$decodeConfInst")
        dispatchToObservers {
            it.OnWebinarNeedRegister(decodeConfInst, needApproval)
        }
    }

    /**
     * isNewSwitch is the only flag.
     */
    fun OnZoomStreamingServiceSwitchChanged(confInstBytes: ByteArray, isNewSwitch: Boolean) {
        val decodeConfInst = decode(confInstBytes) ?: return
        Logger2.log("ZmMeetingUISink", "OnZoomStreamingServiceSwitchChanged called, confInstInfo=$decodeConfInst, isNewSwitch=$isNewSwitch")
        dispatchToObservers {
            it.OnZoomStreamingServiceSwitchChanged(decodeConfInst, isNewSwitch)
        }
    }

    /**
     * Hands impl to implDelegator; the four query methods read it from there through
     * delegateToImpl.
     */
    override fun inject(impl: MeetingUIImpl) {
        implDelegator.inject(impl)
    }

    /**
     * Forwards to implDelegator.uninject; whenever delegateToImpl returns null afterwards, the
     * query methods fall back to an empty string or false.
     */
    override fun uninject() {
        implDelegator.uninject()
    }

    /**
     * Registers with sinkDispatcher; event handlers reach listeners only through
     * dispatchToObservers.
     */
    override fun observe(observer: ConfStatusListener) {
        sinkDispatcher.observe(observer)
    }

    /**
     * Forwards the removal to sinkDispatcher.
     */
    override fun unobserve(observer: ConfStatusListener) {
        sinkDispatcher.unobserve(observer)
    }

    /**
     * Generic over the lambda's result; returning R? lets each query apply its own default, for
     * example Boolean? becomes false through the elvis in IsASRModelFileValid.
     */
    override fun <R> delegateToImpl(block: (MeetingUIImpl) -> R): R? {
        return implDelegator.delegateToImpl(block)
    }

    /**
     * Every event handler funnels through here, and the lambda is passed to sinkDispatcher as is.
     */
    override fun dispatchToObservers(block: (ConfStatusListener) -> Unit) {
        sinkDispatcher.dispatchToObservers(block)
    }
}
