/*
 * Declares every callback a meeting-UI listener can receive as one interface with a default body
 * for each method, and every callback takes the ConfInstInfo of the conference instance that
 * raised it first. Most defaults are empty, so an implementer overrides only the events it needs.
 * Seven defaults instead forward their arguments unchanged to another method, and the batch user
 * callback passes through two such steps. Overriding a forwarding method replaces its forwarding,
 * so the method it forwarded to then runs only if the override calls super. ConfUIEventCenter is
 * one implementer and overrides three of these callbacks.
 */
package us.zoom.proguard

import com.belrozo.videobox.confapp.ConfAppProtos

/**
 * Listener of ZmMeetingUISink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface ConfStatusListener {
    /**
     * Shares requestID with DownloadResourceFileProgress, the one value both carry, so a listener
     * following several downloads can match progress and completion on it.
     */
    fun DownloadResourceFileDone(confInstInfo: ConfInstInfo, success: Boolean, requestID: String, savedPath: String) {
    }

    /**
     * complete and total arrive as Doubles, exactly as given; a listener computing complete /
     * total must guard a total of zero, since Double division then yields NaN or Infinity instead
     * of throwing.
     */
    fun DownloadResourceFileProgress(confInstInfo: ConfInstInfo, requestID: String, complete: Double, total: Double) {
    }

    fun NotifyCallTimeout(confInstInfo: ConfInstInfo) {
    }

    /**
     * The default passes every argument, in the same order, to onChatMessageReceived. An override
     * that does not call super ends that forwarding; ConfUIEventCenter's override is one example.
     */
    fun NotifyChatMessageReceived(confInstInfo: ConfInstInfo, isSelfSend: Boolean, msgID: String, sender: Long, senderDisplayName: String, receiver: Long, receiverDisplayName: String, content: String, time: Long) {
        onChatMessageReceived(confInstInfo, isSelfSend, msgID, sender, senderDisplayName, receiver, receiverDisplayName, content, time)
    }

    /**
     * Reached from the default NotifyChatMessageReceived with identical arguments, so it lets an
     * implementer take chat messages without replacing the engine-named entry.
     */
    fun onChatMessageReceived(confInstInfo: ConfInstInfo, isSelfSend: Boolean, msgID: String, sender: Long, senderDisplayName: String, receiver: Long, receiverDisplayName: String, content: String, time: Long) {
    }

    /**
     * The three caption callbacks carry different data: an id, text and time here; a nullable
     * proto message with a type; or bare realtime text. None of them forwards.
     */
    fun NotifyClosedCaptionMessageReceived(confInstInfo: ConfInstInfo, msgId: String, content: String, time: Long) {
    }

    /**
     * ccMessage is the only nullable parameter in this interface, so an override must handle null
     * before reading it.
     */
    fun NotifyLiveTranscriptionClosedCaptionMessageReceived(confInstInfo: ConfInstInfo, ccMessage: ConfAppProtos.CCMessage?, type: Int) {
    }

    fun NotifyRealtimeClosedCaptionMessageReceived(confInstInfo: ConfInstInfo, content: String) {
    }

    /**
     * percentage is passed as given; nothing here clamps it to a range.
     */
    fun NotifyWaitingRoomVideoDownloadProgress(confInstInfo: ConfInstInfo, percentage: Int) {
    }

    /**
     * The default hands both byte arrays, undecoded, to onSidecarItemsChanged; an override without
     * super cuts that hook off.
     */
    fun OnActivateCTAItemListChanged(confInstInfo: ConfInstInfo, newActiveItemsBytes: ByteArray, newDeactiveItemsBytes: ByteArray) {
        onSidecarItemsChanged(confInstInfo, newActiveItemsBytes, newDeactiveItemsBytes)
    }

    /**
     * Receives the same array references that OnActivateCTAItemListChanged got, not copies, so
     * changing their contents also changes them for the caller.
     */
    fun onSidecarItemsChanged(confInstInfo: ConfInstInfo, newActiveItemsBytes: ByteArray, newDeactiveItemsBytes: ByteArray) {
    }

    /** The meeting's multi-share context changed (no engine callback pairs with it yet). */
    fun onMultishareContextChanged(confInstInfo: ConfInstInfo, contextBytes: ByteArray) {
    }

    /**
     * Carries a single array and, unlike the CTA variant, does not forward.
     */
    fun OnActivateDocumentItemListChanged(confInstInfo: ConfInstInfo, activeItemsBytes: ByteArray) {
    }

    fun OnActivateSpeakerItemListChanged(confInstInfo: ConfInstInfo, activeItemsBytes: ByteArray) {
    }

    /**
     * The annotation callbacks from here to OnAnnotationWBWindowState all carry renderViewHandle
     * and shareSourceId, so an override that tracks annotation sessions can key on that pair.
     */
    fun OnAnnotationDrawStart(confInstInfo: ConfInstInfo, renderViewHandle: Long, shareSourceId: Long) {
    }

    /**
     * curPageIndex and totalPageNum arrive as raw ints; nothing here checks that the index is
     * below the total.
     */
    fun OnAnnotationPageChanged(confInstInfo: ConfInstInfo, renderViewHandle: Long, shareSourceId: Long, curPageIndex: Int, totalPageNum: Int, pageOp: Int, pageID: Int) {
    }

    fun OnAnnotationShutDown(confInstInfo: ConfInstInfo, renderViewHandle: Long, shareSourceId: Long) {
    }

    fun OnAnnotationStartedUp(confInstInfo: ConfInstInfo, isMyselfAnnotation: Boolean, renderViewHandle: Long, shareSourceId: Long) {
    }

    fun OnAnnotationWBWindowState(confInstInfo: ConfInstInfo, renderViewHandle: Long, shareSourceId: Long, state: Int) {
    }

    fun OnBacksplashDownloadResult(confInstInfo: ConfInstInfo, success: Boolean) {
    }

    /**
     * Starts a two-step chain: the default hands all five arrays unchanged to onUserListChanged,
     * whose default hands them on to onUsersStatusChanged. ConfUIEventCenter overrides this method
     * without super, so neither lower hook runs there.
     */
    fun OnBatchUserStatusChanged(confInstInfo: ConfInstInfo, userCMD: Int, userIDArray: LongArray, uniqueUserIDArray: LongArray, userActionArray: IntArray, isMyselfArray: BooleanArray) {
        onUserListChanged(confInstInfo, userCMD, userIDArray, uniqueUserIDArray, userActionArray, isMyselfArray)
    }

    /**
     * The middle link of the chain. Overriding it without super keeps onUsersStatusChanged from
     * running, while OnBatchUserStatusChanged still reaches this method.
     */
    fun onUserListChanged(confInstInfo: ConfInstInfo, userCMD: Int, userIDArray: LongArray, uniqueUserIDArray: LongArray, userActionArray: IntArray, isMyselfArray: BooleanArray) {
        onUsersStatusChanged(confInstInfo, userCMD, userIDArray, uniqueUserIDArray, userActionArray, isMyselfArray)
    }

    /**
     * The end of the chain. Nothing here checks that the four arrays have equal sizes, so an
     * override that indexes them together should compare their lengths first to avoid an
     * out-of-bounds exception.
     */
    fun onUsersStatusChanged(confInstInfo: ConfInstInfo, userCMD: Int, userIDArray: LongArray, uniqueUserIDArray: LongArray, userActionArray: IntArray, isMyselfArray: BooleanArray) {
    }

    fun OnCMARegionStatusChanged(confInstInfo: ConfInstInfo, region: String, status: Int) {
    }

    fun OnChangeWebinarRoleReceive(confInstInfo: ConfInstInfo, isPromote: Boolean) {
    }

    fun OnChatMessageDeleted(confInstInfo: ConfInstInfo, msgID: String, deleteBy: Int) {
    }

    /**
     * latestOverusedDate and gracePeriodDate arrive as plain Longs; this interface fixes no unit
     * or epoch for them.
     */
    fun OnCheckCMRPrivilege(confInstInfo: ConfInstInfo, result: Int, hasCMREdit: Boolean, detailLink: String, isOverUsed: Boolean, latestOverusedDate: Long, gracePeriodDate: Long) {
    }

    fun OnCheckIfMeBelongsToSession(confInstInfo: ConfInstInfo, isBelongTo: Boolean, sessionID: String, isNewSession: Boolean) {
    }

    fun OnClinicalNoteStatusChanged(confInstInfo: ConfInstInfo, instanceId: Long, sessionId: String, noticeId: String, status: Int, controlReason: Int) {
    }

    /**
     * Like the other ByteArray callbacks, this one passes contentBytes undecoded; any parsing is
     * up to the override.
     */
    fun OnCommonDiclaimerReceived(confInstInfo: ConfInstInfo, contentBytes: ByteArray) {
    }

    fun OnCommonNoticeDeleted(confInstInfo: ConfInstInfo, contentBytes: ByteArray) {
    }

    /**
     * This overload, with cmd and ret, does not forward. It is separate from the single-int
     * overload below, which does forward.
     */
    fun OnConfStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, ret: Long) {
    }

    /**
     * Passes eStatus on as status to onConfStatusChanged. Kotlin names are case-sensitive, so
     * OnConfStatusChanged and onConfStatusChanged are distinct methods and do not clash.
     */
    fun OnConfStatusChanged(confInstInfo: ConfInstInfo, eStatus: Int) {
        onConfStatusChanged(confInstInfo, eStatus)
    }

    /**
     * Reached only by way of the single-status OnConfStatusChanged overload in this interface, not
     * by the cmd/ret overload.
     */
    fun onConfStatusChanged(confInstInfo: ConfInstInfo, status: Int) {
    }

    fun OnConfStopIncomingVideoUpdated(confInstInfo: ConfInstInfo) {
    }

    fun OnConfirmMultiVanityURLs(confInstInfo: ConfInstInfo) {
    }

    fun OnConfirmUnreliableVanityURL(confInstInfo: ConfInstInfo) {
    }

    fun OnConnectingMMR(confInstInfo: ConfInstInfo) {
    }

    fun OnControlNotesTranscriptResultReceived(confInstInfo: ConfInstInfo, success: Boolean, targetGuid: String, action: Int) {
    }

    fun OnCreateClinicalNoteSessionFailed(confInstInfo: ConfInstInfo, errorCode: Long) {
    }

    /**
     * The avatar and makeup download callbacks share type and index, but only some of them carry
     * result or category, so their signatures cannot be swapped.
     */
    fun OnCustom3DAvatarAllElementsInAvatarDownloaded(confInstInfo: ConfInstInfo, result: Boolean, type: Int, index: Int) {
    }

    fun OnCustom3DAvatarAllElementsInDefaultComponentDownloaded(confInstInfo: ConfInstInfo, result: Boolean) {
    }

    fun OnCustom3DAvatarDataUpdated(confInstInfo: ConfInstInfo) {
    }

    fun OnCustom3DAvatarElementDataUpdated(confInstInfo: ConfInstInfo) {
    }

    fun OnCustom3DAvatarElementDownloaded(confInstInfo: ConfInstInfo, result: Boolean, type: Int, index: Int, category: Int) {
    }

    fun OnCustom3DAvatarElementThumbDownloaded(confInstInfo: ConfInstInfo, type: Int, index: Int, category: Int) {
    }

    fun OnDeviceStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, ret: Int) {
    }

    fun OnDownLoadTempVBStatus(confInstInfo: ConfInstInfo, status: Int) {
    }

    fun OnEmojiReactionReceived(confInstInfo: ConfInstInfo, senderID: Long, emojiContent: String, emojiType: Int) {
    }

    /**
     * emojis, counts and reactionCategory come as separate arrays with no length check; an
     * override that pairs them by index must check their sizes first.
     */
    fun OnEmojiReactionReceivedInWebinar(confInstInfo: ConfInstInfo, emojis: Array<String>, counts: IntArray, reactionCategory: IntArray) {
    }

    fun OnFaceMakeupDataDownloaded(confInstInfo: ConfInstInfo, result: Boolean, type: Int, index: Int, category: Int) {
    }

    fun OnGalleryPlusTransparencyChanged(confInstInfo: ConfInstInfo, senderId: Long, transparency: Int) {
    }

    fun OnGalleryPlusWallpaperChanged(confInstInfo: ConfInstInfo, senderId: Long, wallPaperId: String) {
    }

    fun OnGetPtUserZappStatus(confInstInfo: ConfInstInfo, state: Int) {
    }

    fun OnHostBindTelNotification(confInstInfo: ConfInstInfo, operatorUserID: Long, boundUserID: Long, isBound: Boolean) {
    }

    fun OnIdpVerifyResult(confInstInfo: ConfInstInfo, userID: Long, verifyError: Int) {
    }

    fun OnIndicatorAppStatusUpdated(confInstInfo: ConfInstInfo, contentBytes: ByteArray) {
    }

    fun OnIndicatorTabDeleted(confInstInfo: ConfInstInfo, tabID: String) {
    }

    fun OnIndicatorTabReceived(confInstInfo: ConfInstInfo, contentBytes: ByteArray) {
    }

    fun OnJumpToExternalURL(confInstInfo: ConfInstInfo, externalURL: String) {
    }

    fun OnLaunchConfParamReady(confInstInfo: ConfInstInfo) {
    }

    fun OnLeaveCompanionModeReqReceived(confInstInfo: ConfInstInfo, senderID: Long) {
    }

    fun OnLeaveCompanionModeRspReceived(confInstInfo: ConfInstInfo, isAgree: Boolean, senderID: Long) {
    }

    fun OnLeavingSilentModeStatusChanged(confInstInfo: ConfInstInfo, userID: Long, isLeavingSilentMode: Boolean) {
    }

    fun OnLocalRecordPermissionReqReceived(confInstInfo: ConfInstInfo, requestID: String, senderID: Long) {
    }

    fun OnLoginSuccess(confInstInfo: ConfInstInfo, type: Int) {
    }

    fun OnMainConfUserNotesTranscriptStartedStatusChanged(confInstInfo: ConfInstInfo, guid: String, newStartedStatus: Boolean) {
    }

    fun OnMsgAppInit(confInstInfo: ConfInstInfo) {
    }

    fun OnMyAudioLevelChanged(confInstInfo: ConfInstInfo, level: Int, isMic: Boolean) {
    }

    fun OnMyNotesTranscriptionDisabledStatusChange(confInstInfo: ConfInstInfo, disable: Boolean, transcriptionDeleted: Boolean) {
    }

    fun OnMyRosterCompleted(confInstInfo: ConfInstInfo) {
    }

    fun OnMyVideoDeviceRunStarted(confInstInfo: ConfInstInfo, renderInfo: Long, eRunType: Int, deviceID: String) {
    }

    fun OnNeedPromptBiometricDisclaimer(confInstInfo: ConfInstInfo) {
    }

    fun OnNeedUserConfirmPersonalLink(confInstInfo: ConfInstInfo) {
    }

    fun OnNeedUserInputPersonalLink(confInstInfo: ConfInstInfo) {
    }

    fun OnNotesTranscriptionDisableAllStatusChanged(confInstInfo: ConfInstInfo, disableAll: Boolean) {
    }

    fun OnPTAskToLeave(confInstInfo: ConfInstInfo, reason: Int) {
    }

    fun OnPTInvitationSent(confInstInfo: ConfInstInfo, name: String) {
    }

    fun OnPTInviteRoomSystemResult(confInstInfo: ConfInstInfo, result: Boolean, name: String, ip: String, e164num: String, type: Int, encryptedType: Int) {
    }

    fun OnPbxCompliantMeetingCallStatusChanged(confInstInfo: ConfInstInfo, status: Int) {
    }

    fun OnPresetAudioStatusChanged(confInstInfo: ConfInstInfo) {
    }

    fun OnPresetVideoStatusChanged(confInstInfo: ConfInstInfo) {
    }

    fun OnProctoringModeContextChanged(confInstInfo: ConfInstInfo, contextBytes: ByteArray) {
    }

    fun OnPromoteConfirmReceive(confInstInfo: ConfInstInfo, agree: Boolean, userID: Long) {
    }

    /**
     * Timeout, error text, error code and answer arrive together in one call; nothing here ranks
     * them, so an override chooses which one to check first.
     */
    fun OnQueryRequestResponseReceived(confInstInfo: ConfInstInfo, isTimeOut: Boolean, answerContent: String, timestamp: Long, errorMsg: String, errorCode: Int, reqId: String) {
    }

    fun OnQuerySwitchStatusChanged(confInstInfo: ConfInstInfo, enable: Boolean) {
    }

    fun OnReceiveChangeQueryPrivilegeSettingReqMsg(confInstInfo: ConfInstInfo, reqId: String, senderID: Long, expectSetting: Int) {
    }

    fun OnReceiveChangeQueryPrivilegeSettingRspMsg(confInstInfo: ConfInstInfo, timeout: Boolean, decline: Boolean) {
    }

    fun OnReceiveLiveURL(confInstInfo: ConfInstInfo, liveURL: String) {
    }

    fun OnReceiveRequestToEnableAICMsg(confInstInfo: ConfInstInfo, senderID: Long, aicOption: Long) {
    }

    fun OnReceiveRequestToEnableQueryMsg(confInstInfo: ConfInstInfo, senderID: Long) {
    }

    fun OnReceiveRequestToEnableSummaryMsg(confInstInfo: ConfInstInfo, senderID: Long) {
    }

    /**
     * The request callbacks carry a request id and a senderID, while their response counterparts,
     * such as OnReceiveStartQueryResponseMsg, carry only flags. An override that matches a
     * response to its request must therefore remember the pending request itself.
     */
    fun OnReceiveRequestToStartQueryMsg(confInstInfo: ConfInstInfo, reqId: String, senderID: Long) {
    }

    fun OnReceiveRequestToStartSummaryMsg(confInstInfo: ConfInstInfo, requestID: String, senderID: Long) {
    }

    fun OnReceiveStartQueryResponseMsg(confInstInfo: ConfInstInfo, timeout: Boolean, agree: Boolean) {
    }

    fun OnReceiveStartSummaryRspMsg(confInstInfo: ConfInstInfo, isTimeout: Boolean, isDecline: Boolean) {
    }

    fun OnReceiveSwitchAICRequestMsg(confInstInfo: ConfInstInfo, requestID: String, senderID: Long, aicOption: Long, switchAction: Int) {
    }

    fun OnReceiveSwitchAICResponseMsg(confInstInfo: ConfInstInfo, isTimeout: Boolean, isAgree: Boolean, switchAction: Int) {
    }

    fun OnReceiveSwitchClinicalNoteRequestMsg(confInstInfo: ConfInstInfo, reqId: String, senderId: Long, switchAction: Int) {
    }

    fun OnReceiveSwitchClinicalNoteResponseMsg(confInstInfo: ConfInstInfo, isTimeOut: Boolean, isDecline: Boolean, switchAction: Int) {
    }

    fun OnRecvCTAUpdateMessage(confInstInfo: ConfInstInfo, ctaID: String, updateAction: Int) {
    }

    fun OnRecvDocumentUpdateMessage(confInstInfo: ConfInstInfo, docID: String, updateAction: Int) {
    }

    fun OnRecvMoveGRConfirm(confInstInfo: ConfInstInfo, action: Int, isOK: Boolean) {
    }

    fun OnRecvMoveGRIndication(confInstInfo: ConfInstInfo, sponsorUserID: Long, action: Int) {
    }

    fun OnRecvSpeakerUpdateMessage(confInstInfo: ConfInstInfo, speakerID: String, updateAction: Int) {
    }

    fun OnReqDeleteAICompanionAssetsResuleReceived(confInstInfo: ConfInstInfo, action: Long, success: Boolean) {
    }

    fun OnRequestCTAUrlResult(confInstInfo: ConfInstInfo, success: Boolean, destURL: String) {
    }

    fun OnRequestLocalLiveStreamPrivilegeReceived(confInstInfo: ConfInstInfo, paramBytes: ByteArray) {
    }

    fun OnRequestPassword(confInstInfo: ConfInstInfo) {
    }

    fun OnRequestRealNameAuthSMS(confInstInfo: ConfInstInfo, requestID: String, result: Int) {
    }

    fun OnRequestResourceUrlResult(confInstInfo: ConfInstInfo, success: Boolean, destURL: String) {
    }

    fun OnRequestToSwitchAICResult(confInstInfo: ConfInstInfo, result: Int, aicOption: Long) {
    }

    fun OnRequestUserConfirm(confInstInfo: ConfInstInfo) {
    }

    fun OnRequestWaitingForHost(confInstInfo: ConfInstInfo) {
    }

    fun OnSessionBrandingAppearanceInfoResult(confInstInfo: ConfInstInfo, success: Boolean) {
    }

    fun OnSetSessionBrandingAppearanceResult(confInstInfo: ConfInstInfo, success: Boolean) {
    }

    /**
     * The default forwards every settingOption value to onAvatarSettingChanged unfiltered, so an
     * override of that hook must check settingOption itself.
     */
    fun OnSettingStatusChanged(confInstInfo: ConfInstInfo, settingOption: Int) {
        onAvatarSettingChanged(confInstInfo, settingOption)
    }

    /**
     * Receives each settingOption passed to the default OnSettingStatusChanged, whatever its
     * value.
     */
    fun onAvatarSettingChanged(confInstInfo: ConfInstInfo, settingOption: Int) {
    }

    fun OnShareMeetingChatInfoChanged(confInstInfo: ConfInstInfo) {
    }

    fun OnShareMeetingChatStart(confInstInfo: ConfInstInfo) {
    }

    fun OnShareMeetingChatStop(confInstInfo: ConfInstInfo) {
    }

    fun OnShareRenderEvent(confInstInfo: ConfInstInfo, type: Int, sourceId: Long) {
    }

    fun OnSimuliveMasterVideoPlayerChanged(confInstInfo: ConfInstInfo, oriJoinIndex: Int, nowJoinIndex: Int) {
    }

    fun OnSimuliveStartFailed(confInstInfo: ConfInstInfo) {
    }

    fun OnSimuliveWebinarAutoReplyStatusChanged(confInstInfo: ConfInstInfo, isAutoReply: Boolean, replyText: String) {
    }

    fun OnStartCMRRequestReceived(confInstInfo: ConfInstInfo, requestID: String, senderID: Long) {
    }

    fun OnStartCMRRequestResponseReceived(confInstInfo: ConfInstInfo, isTimeout: Boolean, isDecline: Boolean) {
    }

    fun OnStartLiveTranscriptRequestReceived(confInstInfo: ConfInstInfo, fromUserID: Long, isAnonymous: Boolean) {
    }

    fun OnSummaryFeatureOnStatusChanged(confInstInfo: ConfInstInfo, summaryEnabled: Boolean) {
    }

    fun OnSuspendMeetingReceived(confInstInfo: ConfInstInfo, senderID: Long, suspendFeatures: Long) {
    }

    fun OnToastStatusUpdated(confInstInfo: ConfInstInfo, contentBytes: ByteArray) {
    }

    /**
     * Forwards state unchanged to onZappStateChanged; no value is filtered out.
     */
    fun OnToggleZappFeature(confInstInfo: ConfInstInfo, state: Int) {
        onZappStateChanged(confInstInfo, state)
    }

    fun onZappStateChanged(confInstInfo: ConfInstInfo, state: Int) {
    }

    fun OnUpgradeThisFreeMeeting(confInstInfo: ConfInstInfo, result: Int) {
    }

    fun OnUserConfirmRecoverMeeting(confInstInfo: ConfInstInfo, title: String, description: String) {
    }

    fun OnUserConfirmStartArchive(confInstInfo: ConfInstInfo, title: String, description: String) {
    }

    fun OnUserConfirmTosPrivacy(confInstInfo: ConfInstInfo, title: String, description: String) {
    }

    /**
     * The single-user counterpart of OnBatchUserStatusChanged. It does not forward, and
     * ConfUIEventCenter overrides it and drops isMyself when passing the event on.
     */
    fun OnUserStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, userID: Long, userAction: Int, isMyself: Boolean) {
    }

    fun OnVerifyMeetingInfo(confInstInfo: ConfInstInfo, type: Int) {
    }

    fun OnVerifyMeetingInfoResult(confInstInfo: ConfInstInfo, type: Int, result: Int) {
    }

    fun OnVerifyMyGuestRoleResult(confInstInfo: ConfInstInfo, isSuccess: Boolean, isGuest: Boolean) {
    }

    fun OnVerifyPasswordResult(confInstInfo: ConfInstInfo, success: Boolean) {
    }

    fun OnVideoFECCCmd(confInstInfo: ConfInstInfo, command: Int, commander: Long, executive: Long, receiver: Long, cameraIndex: Long, reason: Int, userInfo: Long) {
    }

    fun OnVideoFECCGroupChanged(confInstInfo: ConfInstInfo, isControlled: Boolean, isAdded: Boolean, userID: Long, isSuccess: Boolean, error: Int) {
    }

    fun OnVideoFaceAttributeStatusChanged(confInstInfo: ConfInstInfo, status: Int) {
    }

    fun OnVideoLayoutDownload(confInstInfo: ConfInstInfo, layoutID: String, xmlPath: String, retCode: Int, progress: Int) {
    }

    fun OnVideoRenderEvent(confInstInfo: ConfInstInfo, type: Int, userID: Long) {
    }

    fun OnWaitingRoomPresetAudioStatusChanged(confInstInfo: ConfInstInfo) {
    }

    fun OnWaitingRoomPresetVideoStatusChanged(confInstInfo: ConfInstInfo) {
    }

    fun OnWebinarLiteRegRequired(confInstInfo: ConfInstInfo) {
    }

    fun OnWebinarNeedInputScreenName(confInstInfo: ConfInstInfo) {
    }

    fun OnWebinarNeedRegister(confInstInfo: ConfInstInfo, needApproval: Boolean) {
    }

    fun OnZoomStreamingServiceSwitchChanged(confInstInfo: ConfInstInfo, isNewSwitch: Boolean) {
    }
}
