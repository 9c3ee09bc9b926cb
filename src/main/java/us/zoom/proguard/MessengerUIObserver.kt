/*
 * Declares the callbacks a chat page or helper implements to hear messenger events. Every member
 * has a default body, so an implementer overrides only the events it handles. Ids arrive as
 * String, counts and times as Long or Int, and result codes as Int or Boolean that no default
 * reads. Structured payloads arrive as ByteArray that nothing here decodes. GetResStringInfo
 * returns a string, and Indicate_MessageRecieved is the one other default that does anything: it
 * passes its arguments on to onChatMessageNotified.
 */
package us.zoom.proguard

/**
 * Listener of ZmMessengerUISink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface MessengerUIObserver {
    /**
     * data1 is handed over as a raw ByteArray, and no default parses it, so an override that needs
     * its contents must decode them itself.
     */
    fun IndicateChatAppsGetBotsList(data1: ByteArray) {
    }

    fun IndicateChatAppsAddBotsToChannel(data1: ByteArray) {
    }

    /**
     * Has the same shape as IndicateChatAppsAddBotsToChannel: a single undecoded ByteArray and
     * nothing else.
     */
    fun IndicateChatAppsRemoveBotsFromChannel(data1: ByteArray) {
    }

    /**
     * This is the only member that returns a value. The default yields an empty string, and
     * because the return type is a non-null String, a Kotlin override cannot return null.
     */
    fun GetResStringInfo(id: Int): String = ""

    fun DataReady() {
    }

    /**
     * result is a Boolean here, while Confirm_MessageSent and FT_OnSent report an Int result.
     */
    fun Indicate_AddAvailableAlert(jid: String, result: Boolean) {
    }

    /**
     * The sessionId and messageId pair names the message. result is passed on as an Int that the
     * default never looks at.
     */
    fun Confirm_MessageSent(sessionId: String, messageId: String, result: Int) {
    }

    /**
     * fileIndex, a Long, joins sessionID and messageID as the key of the file callbacks that
     * follow. Indicate_VideoFilePreviewConvertInfoUpdate is the exception: it passes fileIndex as
     * an Int.
     */
    fun FT_OnSent(sessionID: String, messageID: String, fileIndex: Long, result: Int) {
    }

    fun Confirm_PreviewPicFileDownloaded(sessionId: String, messageId: String, fileIndex: Long, result: Int) {
    }

    fun Confirm_FileDownloaded(sessionId: String, messageId: String, fileIndex: Long, result: Int) {
    }

    fun Confirm_EditedFileDownloaded(sessionId: String, messageId: String, fileIndex: Long, result: Int) {
    }

    /**
     * Carries no fileIndex, unlike the neighbouring Confirm_ download callbacks, so only the
     * session and message ids say what it reports on.
     */
    fun Confirm_PreviewAttachmentDownloaded(sessionId: String, messageId: String, result: Int) {
    }

    /**
     * list is typed ByteArray, not a List, so an override must decode it before treating it as a
     * collection.
     */
    fun FT_OnCleanDownloadedFilesResult(list: ByteArray) {
    }

    fun FT_OnQueryDownloadedFileTotalSize(totalSize: Long) {
    }

    fun Confirm_HistoryReqComplete(requestId: String, sessionId: String, result: Int, count: Int) {
    }

    fun FT_UploadFileInChatTimeOut(sessionID: String, messageID: String, fileIndex: Long) {
    }

    fun FT_OnDownloadByMsgIDTimeOut(sessionID: String, messageID: String, fileIndex: Long) {
    }

    fun FT_OnAsyncRestrictionCheckResult(sessionID: String, messageID: String, fileIndex: Long, result: Int) {
    }

    /**
     * Progress here uses Int for ratio, completeSize and bitPerSecond. FT_OnProgress uses Long for
     * completeSize and bitPerSecond, so a helper shared by both has to widen these Int values.
     */
    fun FT_UploadToMyList_OnProgress(reqID: String, ratio: Int, completeSize: Int, bitPerSecond: Int) {
    }

    fun FT_UploadToMyList_TimeOut(reqID: String) {
    }

    /**
     * Has the same Int-typed progress shape as FT_UploadToMyList_OnProgress and is keyed by reqID
     * alone.
     */
    fun FT_DownloadByUrl_OnProgress(reqID: String, ratio: Int, completeSize: Int, bitPerSecond: Int) {
    }

    fun FT_OnDownloadByUrlTimeOut(reqID: String) {
    }

    /**
     * Keyed by both reqId and webFileID. Its timeout counterpart, FT_OnDownloadByFileIDTimeOut,
     * carries the same two ids.
     */
    fun FT_DownloadByFileID_OnProgress(reqId: String, webFileID: String, ratio: Int, completeSize: Int, bitPerSecond: Int) {
    }

    fun FT_OnDownloadByFileIDTimeOut(reqID: String, webFileID: String) {
    }

    fun FT_OnGetWhiteboardPreviewInfoDone(data: ByteArray, reason: Int) {
    }

    /**
     * The Long-typed progress callback: completeSize and bitPerSecond are Long, ratio stays Int,
     * and the item is keyed by sessionID, messageID and fileIndex rather than by a request id.
     */
    fun FT_OnProgress(sessionID: String, messageID: String, fileIndex: Long, ratio: Int, completeSize: Long, bitPerSecond: Long) {
    }

    fun FT_OnResumed(sessionID: String, messageID: String, fileIndex: Long, result: Int) {
    }

    /**
     * e2eSessionState and e2eError are both Int values passed through as given. tid sits between
     * the session id and the state.
     */
    fun E2E_SessionStateUpdate(sessionID: String, tid: String, e2eSessionState: Int, e2eError: Int) {
    }

    fun E2E_MessageStateUpdate(sessionID: String, messageId: String, newState: Int) {
    }

    fun E2E_MyStateUpdate(myE2EState: Int) {
    }

    /**
     * Takes no arguments, so the call itself is the whole event.
     */
    fun E2E_NotifyAutoLogoff() {
    }

    fun Indicate_AvailableAlert(jid: String, resource: String) {
    }

    /**
     * Receives only the users added. Indicate_BlockedUsersRemoved carries the removed users, and
     * Indicate_BlockedUsersUpdated carries no list at all.
     */
    fun onBlockedUsersAdded(users: List<String>) {
    }

    fun Indicate_BlockedUsersRemoved(users: List<String>) {
    }

    fun Indicate_BlockedUsersUpdated() {
    }

    fun Indicate_BuddyAccountListUpdated(jids: List<String>) {
    }

    fun Indicate_BuddyAccountStatusChange(jid: String, status: Int) {
    }

    fun Indicate_BuddyAdded(jid: String, groupIds: List<String>) {
    }

    fun onBuddyBigPictureDownloaded(jid: String, result: Int) {
    }

    fun onBuddyBlockedByIB(jids: List<String>) {
    }

    fun Indicate_BuddyGroupAdded(groupID: String) {
    }

    fun Indicate_BuddyGroupInfoUpdated(groupID: String) {
    }

    /**
     * The added, removed and updated member callbacks share the groupID plus jidList shape.
     * onBuddyGroupMembersChanged instead carries an undecoded ByteArray and a bLastPage flag.
     */
    fun Indicate_BuddyGroupMembersAdded(groupID: String, jidList: List<String>) {
    }

    fun onBuddyGroupMembersChanged(changeBytes: ByteArray, bLastPage: Boolean) {
    }

    fun Indicate_BuddyGroupMembersRemoved(groupID: String, jidList: List<String>) {
    }

    fun Indicate_BuddyGroupMembersUpdated(groupID: String, jidList: List<String>) {
    }

    fun Indicate_BuddyGroupsRemoved(jidList: List<String>) {
    }

    /**
     * This callback and the two that follow differ only in their key: a phoneNumber here, one jid
     * in onBuddyInfoUpdatedWithJID, and a jid list in onBuddyInfoUpdatedWithJIDs. A listener that
     * caches contacts may need to override all three.
     */
    fun onBuddyInfoUpdated(phoneNumber: String) {
    }

    fun onBuddyInfoUpdatedWithJID(jid: String) {
    }

    fun onBuddyInfoUpdatedWithJIDs(jids: List<String>) {
    }

    fun onBuddyListUpdated() {
    }

    /**
     * jid is declared nullable, unlike the jid parameters of the callbacks around it, so an
     * override must handle a null jid.
     */
    fun Indicate_BuddyPresenceChanged(jid: String?) {
    }

    /**
     * Has exactly the same parameter list, in the same order, as Indicate_OutgoingCallAction, so
     * one handler can serve both.
     */
    fun onCallActionResponded(senderJID: String, senderName: String, groupID: String, sessionID: String, receiverJid: String, time: Long, type: Int, msgID: String, serverTime: Long, prevMsgTime: Long, meetingNO: Long, isVideoCall: Boolean) {
    }

    fun onDownloadFileByUrl(reqId: String, result: Int) {
    }

    fun onDownloadGIFFromGiphyResult(result: Int, reqID: String, url: String, localPath: String, sessionID: String, giphyID: String) {
    }

    /**
     * Failure is reported twice: result is a Boolean and failedReason a String. Neither parameter
     * is nullable, so failedReason is passed even when result is true.
     */
    fun onEditMessageResult(actionOwner: String, sessionId: String, guid: String, msgTime: Long, serverTime: Long, result: Boolean, failedReason: String) {
    }

    fun onFetchChatClassificationsResult(content: ByteArray) {
    }

    fun onFetchLinkInfoResult(info: ByteArray) {
    }

    fun onFetchManagerInfoResult(content: ByteArray) {
    }

    fun onFetchUserProfileResult(content: ByteArray) {
    }

    /**
     * One event can cover several sessions through sessionIds. notInsertSystemMsg is a flag the
     * listener receives alongside them.
     */
    fun onFileActionStatus(actionType: Int, fileId: String, actionOwner: String, fileName: String, sessionIds: List<String>, time: Long, preMsgTime: Long, msgId: String, notInsertSystemMsg: Boolean) {
    }

    fun Indicate_FileAttachInfoUpdate(reqID: String, webFileID: String, result: Int) {
    }

    fun Indicate_FileDeleted(reqId: String, webFileID: String, result: Int) {
    }

    fun Indicate_FileDownloaded(reqID: String, webFileID: String, result: Int) {
    }

    fun Indicate_FileFormatCheck_ResourceDownloaded() {
    }

    fun Indicate_FileMessageDeleted(sessionID: String, msgID: String) {
    }

    /**
     * reqId and origMsgXmppID are nullable while newSession and newMsgXmppID are not, so an
     * override must tolerate a missing original id.
     */
    fun Indicate_FileMessageForwarded(reqId: String?, origMsgXmppID: String?, newSession: String, newMsgXmppID: String, result: Int) {
    }

    fun Indicate_FileShared(reqId: String, webFileID: String, sharee: String, newSession: String, newMsgXmppID: String, result: Int) {
    }

    fun Indicate_FileStatusUpdated(fileID: String) {
    }

    fun Indicate_FileUnshared(reqId: String, webFileID: String, result: Int) {
    }

    fun Indicate_GetAllAvailableAlert() {
    }

    /**
     * Same two-list shape as Indicate_TPV2_GetContactsPresence, which lets one handler serve both.
     */
    fun Indicate_GetContactsPresence(onLines: List<String>, offlines: List<String>) {
    }

    fun Indicate_GetGIFFromGiphyResult(result: Int, reqID: String, giphyIds: List<String>, msgStr: String, sessionID: String) {
    }

    fun Indicate_GetGiphyInfoByID(giphyID: String, sessionId: String, messageId: String) {
    }

    fun Indicate_GetHotGiphyInfoResult(result: Int, reqID: String, giphyIds: List<String>, msgStr: String, sessionID: String) {
    }

    fun Indicate_IMCMD_Received(sessionId: String, senderName: String, messageId: String, date: Long, messageType: Int) {
    }

    fun Indicate_InputStateChanged(sessionId: String, state: Int) {
    }

    fun Indicate_LoginOfflineMessageFinished() {
    }

    fun Indicate_MeetingCardDetailSynced(session_id: String, message_id: String) {
    }

    fun Indicate_MeetingCardDiscardResult(message_id: String, result: Int) {
    }

    fun Indicate_MeetingCardMynotesRecved(message_id: String) {
    }

    fun Indicate_MeetingCardPostChannelResult(message_id: String, result: Int) {
    }

    fun Indicate_MessageContext(result: Int, reqID: String, session: String, msgGuids: List<String>) {
    }

    fun Indicate_MessageDeleted(sessionID: String, msgID: String) {
    }

    /**
     * This is the one default with behaviour. A listener that overrides it without calling super
     * stops onChatMessageNotified from being reached. A listener that overrides only
     * onChatMessageNotified still receives these messages through this forwarding.
     */
    fun Indicate_MessageRecieved(sessionID: String, senderJid: String, messageId: String) {
        onChatMessageNotified(sessionID, senderJid, messageId)
    }

    /** A chat message came in. */
    fun onChatMessageNotified(sessionID: String, senderJid: String, messageId: String) {
    }

    fun Indicate_MobileOnlineBuddiesFromDB(jids: List<String>) {
    }

    fun Indicate_NewFileSharedByOthers(fileID: String) {
    }

    fun Indicate_NewPersonalFile(fileID: String) {
    }

    fun Indicate_OnGetReadReceiptCount(reqId: String, totalCount: Long, readCount: Long) {
    }

    fun Indicate_OnReadReceiptCountUpdate(sessionId: String, msgId: String, totalCount: Long, readCount: Long) {
    }

    /**
     * jidList is nullable, so an override must treat null separately from an empty list.
     */
    fun Indicate_OnlineBuddies(jidList: List<String>?) {
    }

    /**
     * Shares its full parameter list with onCallActionResponded.
     */
    fun Indicate_OutgoingCallAction(senderJID: String, senderName: String, groupID: String, sessionID: String, receiverJid: String, time: Long, type: Int, msgID: String, serverTime: Long, prevMsgTime: Long, meetingNO: Long, isVideoCall: Boolean) {
    }

    fun Indicate_PersonalContactResponse(data: ByteArray) {
    }

    fun Indicate_PhoneCallVoiceMailStatusUpdated(sessionId: String, messageId: String, callID: String, voiceMailStatus: Int) {
    }

    fun Indicate_PreviewDownloaded(reqId: String, webFileID: String, result: Int) {
    }

    /**
     * Paging values arrive as Long: queryEndTime, nextTime and pageNumber.
     * Indicate_QueryFilesSharedWithMeResponse omits pageNumber, and
     * Indicate_QuerySessionFilesResponse adds a session id instead.
     */
    fun Indicate_QueryAllFilesResponse(reqId: String, result: Int, arrWebFileID: List<String>, queryEndTime: Long, nextTime: Long, pageNumber: Long) {
    }

    fun Indicate_QueryFilesSharedWithMeResponse(reqId: String, result: Int, arrWebFiles: List<String>, queryEndTime: Long, nextTime: Long) {
    }

    fun Indicate_QueryMyFilesResponse(reqId: String, result: Int, arrWebFileID: List<String>, queryEndTime: Long, nextTime: Long, pageNumber: Long) {
    }

    /**
     * content stays an undecoded ByteArray. nextTimeIndex is a separate Long handed over next to
     * it.
     */
    fun Indicate_QueryPinMessageHistory(reqID: String, result: Int, sessionID: String, content: ByteArray, nextTimeIndex: Long) {
    }

    fun Indicate_QuerySessionFilesResponse(reqId: String, session: String, result: Int, arrWebFileID: List<String>, queryEndTime: Long, nextTime: Long) {
    }

    fun Indicate_RefreshDocsList(sessionID: String) {
    }

    fun Indicate_RemoveAvailableAlert(msgID: String, result: Boolean) {
    }

    fun Indicate_RemovePinMessage(data: ByteArray) {
    }

    fun Indicate_RenameFileResponse(result: Int, reqId: String, fileId: String, newName: String) {
    }

    /**
     * Most parameters here are nullable (actionOwner, sessionId, guid, messageOwner, cmdXmppId and
     * the fileids list), so an override must null-check each before use. The Long and Boolean
     * values are never null.
     */
    fun Indicate_RevokeMessageResult(actionOwner: String?, sessionId: String?, guid: String?, result: Boolean, time: Long, messageOwner: String?, messageType: Int, serverTime: Long, cmdServerTime: Long, preMsgTime: Long, cmdXmppId: String?, threadSvr: Long, recall_file_reply: Boolean, actionType: Int, _recall_deleted_thr: Boolean, fileids: List<String>?, deleteBy: Int, onlineRevoke: Boolean, messageComponentType: Int) {
    }

    fun Indicate_SearchMeetingCardPostMatchGroups(messageId: String, reqId: String, result: ByteArray) {
    }

    fun Indicate_SendAddonCommandResult(msgID: String, result: Boolean) {
    }

    fun Indicate_SessionOfflineMessageFinished(sessionID: String) {
    }

    fun Indicate_SetPersonalContactResult(is_ok: Boolean, res_type: Int, jid: String) {
    }

    fun Indicate_SignatureSet(reqID: String, result: Int) {
    }

    fun Indicate_SyncAvailableAlert(jid: String) {
    }

    /**
     * reqID is nullable. pinMsgs maps String keys to undecoded ByteArray values, and an override
     * must decode each entry itself.
     */
    fun Indicate_SyncTopPinMessages(reqID: String?, result: Int, pinMsgs: Map<String, ByteArray>) {
    }

    /**
     * Mirrors Indicate_GetContactsPresence with the same onLines and offlines lists.
     */
    fun Indicate_TPV2_GetContactsPresence(onLines: List<String>, offlines: List<String>) {
    }

    fun Indicate_TPV2_SubscribePresence(jIDs: List<String>) {
    }

    fun Indicate_TPV2_WillExpirePresence(jIDs: List<String>, type: Int) {
    }

    fun Indicate_ThirdPartyFileStorageEvent(rsp: ByteArray) {
    }

    fun Indicate_TopPinMessage(data: ByteArray) {
    }

    fun Indicate_UnTopPinMessage(data: ByteArray) {
    }

    fun Indicate_UploadToMyFiles_Sent(reqID: String, webFileID: String, result: Int) {
    }

    fun Indicate_VCardInfoReady(jid: String) {
    }

    /**
     * fileIndex is an Int here, while the FT_ and Confirm_ file callbacks pass it as a Long.
     */
    fun Indicate_VideoFilePreviewConvertInfoUpdate(sessionID: String, msgID: String, fileIndex: Int, result: Int) {
    }

    fun Indicate_WorkLocationSet(reqID: String, result: Int) {
    }

    fun MCC_OnSyncMessage(reqID: String, result: ByteArray) {
    }

    fun MCC_OnSyncParticipant(reqID: String, result: ByteArray) {
    }

    fun MoveMessageWithNewReplyToBottom(sessionId: String, threadId: String) {
    }

    /**
     * param1 is typed MutableList, so an override can change the list it receives. Because Kotlin
     * passes the object by reference, such changes reach anyone else holding that same list.
     */
    fun onBroadcastDisableFromWeb(param1: MutableList<String>) {
    }

    fun onBroadcastEnableFromWeb() {
    }

    fun onBuddyJIDUpgrade(phoneNo: String, oldJid: String, newJid: String) {
    }

    fun onCMCConvert(info: ByteArray) {
    }

    fun onCallUnavailable(content: ByteArray) {
    }

    fun onChatAvailableInfoUpdate(buddyJid: String) {
    }

    fun onChatUnavailable(jid: String, chatAvailableState: Int) {
    }

    fun NotifyIMWebSettingUpdated(settingType: Int) {
    }

    fun onLinkZCCQueue(info: ByteArray) {
    }

    /**
     * sessionIDs is a MutableList, so the same by-reference caution applies. eraseTime arrives as
     * a Long.
     */
    fun NotifyOutdatedHistoryRemoved(sessionIDs: MutableList<String>, eraseTime: Long) {
    }

    fun onOutdatedLocalFileInfo(data: ByteArray, reqId: String) {
    }

    /**
     * Carries an Int type with fromGroupID and toGroupID, all passed through unread by the
     * default.
     */
    fun NotifyPersonalGroupSync(type: Int, groupID: String, changeList: MutableList<String>, fromGroupID: String, toGroupID: String) {
    }

    fun onRemovedSessionForOutdatedMsgCheck(sessionID: String, value2: Int) {
    }

    fun onSelfMioLicenseStatus(flag1: Boolean) {
    }

    fun onStarSessionDataUpdated() {
    }

    fun Notify_AssignedBuddyGroupListReady(groupIds: MutableList<String>) {
    }

    fun Notify_BackwardCompatibilityInfoReady() {
    }

    fun Notify_BroadcastsReady() {
    }

    fun onCMCMeetingListUpdated(result: ByteArray) {
    }

    fun onChatSessionListUpdate() {
    }

    fun onChatSessionMarkUnreadUpdate(data: ByteArray) {
    }

    fun onChatSessionResetUnreadCount(sessionId: String) {
    }

    /**
     * sessions is a MutableList handed over as is.
     */
    fun Notify_ChatSessionUnreadCountReady(sessions: MutableList<String>) {
    }

    fun onChatSessionUnreadUpdate(sessionId: String) {
    }

    fun onChatSessionUpdate(sessionId: String) {
    }

    fun Notify_ChatToolbarSettingsUpdate() {
    }

    /**
     * Shares reminderBytes with Notify_ReminderExpire and Notify_SetReminder, so one decoder can
     * serve all three. The Boolean is the only extra value here.
     */
    fun onCloseReminder(reminderBytes: ByteArray, closedByAnotherDevice: Boolean) {
    }

    fun onComposeShotcutIconDownloaded(content: ByteArray) {
    }

    fun onComposeShotcutsUpdate() {
    }

    fun onCustomizedComposeShotcutsUpdate(requestID: String, result: Int) {
    }

    /**
     * sessionIDs arrives as a MutableList.
     */
    fun Notify_DBLoadSessionLastMessagesDone(sessionIDs: MutableList<String>) {
    }

    fun Notify_DelWhiteboardFromMessage(msdID: String, sessionID: String, wblink: String, bHandledByUI: Boolean) {
    }

    fun Notify_FetchHistoryMessagesByIDExpress(requestId: String, sessionId: String, msgIdList: MutableList<String>) {
    }

    fun Notify_ForwardMessagesStatus(sessionId: String, msgId: String, status: Int) {
    }

    fun onGroupExternalUsersReceived(info: ByteArray) {
    }

    fun onGroupListReady() {
    }

    fun onGroupTabsActionInfo(content: ByteArray) {
    }

    fun Notify_GroupTabsUpdate(groupId: String) {
    }

    fun Notify_HistoryMessagesData(reqID: String, result: Int, content: ByteArray) {
    }

    fun Notify_JIDUpdated() {
    }

    fun Notify_LocalStorageRetentionPeriodUpdate() {
    }

    fun Notify_MUCGroupInfoUpdated(groupID: String) {
    }

    fun Notify_MarkSessionsAsRead(sessionList: List<String>) {
    }

    fun Notify_MarkUnreadOrReadDone(sessionId: String, messageID: String) {
    }

    fun Notify_MeetChatAppInfoReady() {
    }

    fun Notify_MeetChatThreadDataReady() {
    }

    fun Notify_MeetChatThreadDataRefreshReady() {
    }

    fun Notify_MeetingDataChanged() {
    }

    fun Notify_MessageShortcutsUpdate() {
    }

    fun Notify_MessageShotcutIconDownloaded(content: ByteArray) {
    }

    fun Notify_MyDeviceListInfoReady() {
    }

    fun Notify_MyDeviceListMultiPresenceChange() {
    }

    fun Notify_MyDeviceListNeedRefresh() {
    }

    fun Notify_MyDeviceListPresenceChange() {
    }

    fun Notify_PreviewGroupInfoAndRoomFlagReceived(info: ByteArray, roomFlag: Long) {
    }

    fun Notify_PreviewGroupInfoReceived(info: ByteArray) {
    }

    fun Notify_PrivateStoreDataReady() {
    }

    fun Notify_RefreshLinkUnfurlings(info: ByteArray) {
    }

    fun Notify_ReminderExpire(reminderBytes: ByteArray) {
    }

    fun Notify_ReminderUpdateUnread(unread: Int) {
    }

    /**
     * hldBuddy is a Long and result a Boolean. deleted is passed as a separate flag.
     */
    fun Notify_RequestAADContactProfileDone(reqId: String, result: Boolean, hldBuddy: Long, deleted: Boolean) {
    }

    fun Notify_RequestVipGroupAddItemsDone(reqId: String, content: ByteArray, result: Boolean) {
    }

    fun Notify_RequestVipGroupIdDone(reqId: String, groupIds: List<String>, result: Boolean) {
    }

    fun Notify_RequestVipGroupRemoveItemsDone(reqId: String, content: ByteArray, result: Boolean) {
    }

    fun Notify_RequestVipGroupUpdateItemsDone(reqId: String, content: ByteArray, result: Boolean) {
    }

    fun Notify_SessionMarkUnreadCtx(reqID: String, result: Int, session: String, msgGuids: List<String>) {
    }

    fun Notify_SessionSortInfoUpdate() {
    }

    fun Notify_SessionTabsReady() {
    }

    fun Notify_SessionUnreadMsgCountUpdate(sessionIds: List<String>) {
    }

    /**
     * Adds an Int event and a setByAnotherDevice flag to the shared reminderBytes payload.
     */
    fun Notify_SetReminder(reminderBytes: ByteArray, event: Int, setByAnotherDevice: Boolean) {
    }

    fun Notify_SidebarOptionUpdate(bytes: ByteArray) {
    }

    fun Notify_StarMessageDataUpdate() {
    }

    fun Notify_StarMessagesData(reqID: String, result: Int, content: ByteArray) {
    }

    fun Notify_StarOrUnstarMsgDone(sessionId: String, messageID: String) {
    }

    fun Notify_SubscribeRequest(jid: String, message: String) {
    }

    fun Notify_SubscribeRequestSentV2(data: ByteArray) {
    }

    fun Notify_SubscribeRequestUpdated(jid: String) {
    }

    fun onUpdateSubsribeRequestByEmail() {
    }

    fun onSubscriptionAccept(jid: String) {
    }

    fun onSubscriptionAcceptByEmail() {
    }

    fun onSubscriptionDeny(jid: String) {
    }

    fun onSubscriptionDenyByEmail() {
    }

    fun Notify_SubscriptionIsRestrict(jid: String, IsRestrictByMe: Boolean) {
    }

    /**
     * Unlike Notify_SubscriptionIsRestrict, which passes a jid and a Boolean, this version passes
     * an undecoded ByteArray plus an Int reason.
     */
    fun Notify_SubscriptionIsRestrictV3(data: ByteArray, reason: Int) {
    }

    fun Notify_SyncReminderMessages(reqId: String) {
    }

    fun Notify_SyncUcsBuddyGroupAccurateCountDone(contentBytes: ByteArray) {
    }

    fun Notify_SyncUcsBuddyGroupMemberDone(response: ByteArray) {
    }

    fun Notify_SyncUcsBuddyGroupMoreMemberDone(contentBytes: ByteArray) {
    }

    fun Notify_ThreadShotcutIconDownloaded(data1: ByteArray) {
    }

    fun onThreadShotcutsUpdate() {
    }

    fun onUnsubscribeRequest(jid: String, message: String) {
    }

    fun Notify_XMPPConnectDomainChange(isUseProxyDomain: Boolean) {
    }

    fun Notify_XMPPConnectPrimaryDomainWithTooManyTcpTimeout() {
    }

    fun OnFileIntegrationShareSelectedV2(sessionData: ByteArray, info: ByteArray) {
    }

    fun OnGetContactClientCode(reqId: String, res: Int, errMsg: String, clientCodes: List<String>) {
    }

    fun OnPersonalGroupResponse(response: ByteArray) {
    }

    fun OnSetContactClientCode(reqId: String, res: Int, errMsg: String) {
    }

    fun onAddBuddy(jid: String, result: Int, reasonString: String) {
    }

    fun onAddBuddyByEmail(email: String, result: Int) {
    }

    fun On_AddGroupSubAdmins(content: ByteArray) {
    }

    fun On_AddLocalPendingBuddy(jid: String, result: Int, groupJid: String) {
    }

    fun On_AddLocalPendingEmailBuddy(jid: String, groupJid: String) {
    }

    fun On_AddedBotToGroup(content: ByteArray) {
    }

    fun On_AddedPendingContact(info: ByteArray) {
    }

    fun On_AddedToGroup(content: ByteArray) {
    }

    fun On_AlignSubGroupOptionsWithMainGroup(info: ByteArray) {
    }

    /**
     * Carries a Boolean flag and a MutableList of ids. unArchiveChannel has neither the flag nor a
     * mutable list: it takes a plain List.
     */
    fun On_ArchiveChannel(result: Int, flag: Boolean, channelId: String, ids: MutableList<String>, type: Int, message: String) {
    }

    fun On_AssignGroupAdmins(content: ByteArray) {
    }

    fun onBeginConnect() {
    }

    fun On_BroadcastUpdate(broadcastInfoUpdateType: Int, stringId: String, isAdmin: Boolean) {
    }

    fun On_ChannelJoinConsentRequest(action: Int, sessionId: String, sessionName: String, orgName: String) {
    }

    fun onConnectReturn(errorCode: Int) {
    }

    /**
     * subGroupIds is a MutableList handed over with the group id and a Long time.
     */
    fun On_DeleteGroup(result: Int, actionOwner: String, groupId: String, time: Long, subGroupIds: MutableList<String>) {
    }

    fun On_DeleteGroupSubAdmins(content: ByteArray) {
    }

    fun On_DestroyGroup(content: ByteArray) {
    }

    fun fetchSentInvitationListForXMS(data1: ByteArray, param2: String, value3: Int) {
    }

    fun fetchZccQueuesByChannelId(info: ByteArray) {
    }

    fun makeGroup(data1: ByteArray) {
    }

    fun modifyGroupName(content: ByteArray) {
    }

    /**
     * Passes three Long times (time, tmServerside, prevMsgtime) together with the Int mucFlag, and
     * none of them is interpreted here.
     */
    fun modifyGroupOption(result: Int, actionOwner: String, groupId: String, mucFlag: Int, time: Long, tmServerside: Long, prevMsgtime: Long) {
    }

    fun modifyGroupProperty(result: Int, content: ByteArray) {
    }

    /**
     * presence and presenceStatus are two separate Int values.
     */
    fun myPresenceChanged(presence: Int, presenceStatus: Int) {
    }

    fun On_NotifyAddedInfo(result: Int, reqId: String, addedUsers: List<String>) {
    }

    fun On_NotifyGroupDestroy(groupID: String, groupName: String, tm: Long) {
    }

    fun notifyGroupDestroyV2(content: ByteArray) {
    }

    fun oooTimeChanged(bytes: ByteArray) {
    }

    fun queryJidByEmail(email: String, result: Int) {
    }

    fun receivedCall(groupId: String, senderJid: String, content: ByteArray) {
    }

    fun rejectPendingContactJoinGroup(info: ByteArray) {
    }

    fun removeBuddy(jid: String, result: Int) {
    }

    fun removeEmailBuddy(email: String) {
    }

    fun removedBotFromGroup(data1: ByteArray) {
    }

    fun removedFromGroup(content: ByteArray) {
    }

    fun removedPendingContact(info: ByteArray) {
    }

    fun searchBuddy(email: String, result: Int) {
    }

    fun searchBuddyByKey(key: String, result: Int) {
    }

    /**
     * Unlike searchBuddyByKey, which takes a key and a result, this takes a jid, two String values
     * and an Int.
     */
    fun searchBuddyByKey_v2(jid: String, param2: String, param3: String, value4: Int) {
    }

    fun searchBuddyPicDownloaded(jid: String) {
    }

    fun searchGroupByBuddyJids(content: ByteArray, reqId: String) {
    }

    /**
     * Takes five positional values with no result parameter, unlike On_ArchiveChannel, which puts
     * result first.
     */
    fun unArchiveChannel(value1: Int, param2: String, param3: List<String>, value4: Int, param5: String) {
    }

    fun updatedPendingContactStatus(info: ByteArray) {
    }

    /**
     * Keyed by reqId, with the phoneNumber and contactType strings passed alongside an Int result.
     */
    fun webSearchByphoneNumber(phoneNumber: String, contactType: String, reqId: String, result: Int) {
    }

    /**
     * This callback and the meeting-chat callbacks down to teamChatUpdated each take a single
     * undecoded ByteArray, except PMC_NotifyMeetingInfoChanged, which takes a groupID.
     */
    fun checkInTeamChatFromMeetingChatResult(data: ByteArray) {
    }

    fun meetingEnded(data: ByteArray) {
    }

    fun PMC_NotifyMeetingInfoChanged(groupID: String) {
    }

    fun openTeamChat(data: ByteArray) {
    }

    fun openTeamChatFromMeetingChatResult(data: ByteArray) {
    }

    fun teamChatUpdated(data: ByteArray) {
    }

    fun meetChatAtMentionSearchResult(data: ByteArray) {
    }

    /**
     * Takes no parameters.
     */
    fun ShowDBEncDialog() {
    }

    /**
     * info is passed as an undecoded ByteArray, like the other single-payload callbacks.
     */
    fun sinkXmppSessionEmailNotifyInfo(info: ByteArray) {
    }
}
