package us.zoom.component.sdk.messagesdk.jni.message;

import java.util.List;
import java.util.Map;

import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr;
import us.zoom.proguard.MessageSdkApi;

/**
 * Wrapper whose public methods all follow one pattern. Each checks
 * ZmMessageSDKMgr.INSTANCE.isInitialized() and only then calls the matching Impl method, passing
 * its arguments unchanged and in the same order. When the check fails, the method returns a fixed
 * fallback instead: false, 0, 0L, "", a new empty byte array, null for lists, or nothing for void
 * methods. A caller therefore cannot tell "not initialized" apart from a real false, zero or empty
 * result.
 */
public class ZmMessengerNative implements MessageSdkApi {
    private static final String logTag = "ZmMessengerNative";

    @Override
    public boolean addSessionForOutdatedMsgCheck(String sessionId, int messageType) {
        // The check runs on every call and is not cached. Calls made before initialization, or
        // after it is undone, never reach the Impl method.
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            // Boolean fallback. false here means either "not initialized" or a genuine false from
            // the Impl call.
            return false;
        }
        return addSessionForOutdatedMsgCheckImpl(sessionId, messageType);
    }

    @Override
    public int addBuddyToFECCGroup(String buddyJid, boolean isOnline) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            // Numeric fallback. 0 is returned without any call, so it is not a result the Impl
            // method produced.
            return 0;
        }
        return addBuddyToFECCGroupImpl(buddyJid, isOnline);
    }

    @Override
    public List<String> sortSessions(List<String> sessions) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            // List methods return null rather than an empty list when not initialized. Callers
            // must null-check before iterating.
            return null;
        }
        // The Impl method is typed as Object. It comes back here untyped and is narrowed below.
        Object result = sortSessionsImpl(sessions);
        if(result != null) {
            // Unchecked cast. At run time only the List type is checked, not the element types. A
            // non-String element would fail later, where it is read as a String, not here.
            return (List<String>) result;
        }
        // A null from the Impl call also becomes null. That makes it indistinguishable from the
        // uninitialized case above.
        return null;
    }

    @Override
    public boolean deleteGroupSubAdmins(String groupId, List<String> admins) {

        // The same guard written on one line. The behaviour is identical to the braced form used
        // elsewhere.
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) return false;

        return deleteGroupSubAdminsImpl(groupId, admins);
    }

    @Override
    public List<String> getP2PSessions(int sessionType) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object result = getP2PSessionsImpl(sessionType);
        if(result != null) {
            return (List<String>) result;
        }
        return null;
    }

    @Override
    public byte[] getMCCLocalSearchParticipant(byte[] serializable) {
        if(!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            // Byte-array fallback. Each call allocates a fresh zero-length array, never null, so
            // callers can read .length without a null check.
            return new byte[0];
        }
        // The delegate's name does not follow the public name (no "get" prefix, capital first
        // letter). Search for the Impl name itself when tracing this call.
        return MCCLocalSearchParticipantImpl(serializable);
    }

    @Override
    public byte[] getReceiverMeetBuddyInfo(String meetingId, String recvXmppJid) {
        if(!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        // The Impl name starts with a capital letter, unlike the public method. Look it up by that
        // exact spelling.
        return GetReceiverMeetBuddyInfoImpl(meetingId, recvXmppJid);
    }

    @Override
    public void addBuddyToLocal(byte[] buddyByte) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            // Void methods return silently when not initialized. The request is dropped, not
            // queued, and the caller gets no signal.
            return;
        }
        addBuddyToLocalImpl(buddyByte);
    }

    @Override
    public int sendFile(String sessionId, String jids, String filePath, Object[] callback) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        // The Object[] callback is passed through as the same array reference, not copied here.
        return sendFileImpl(sessionId, jids, filePath, callback);
    }

    @Override
    public boolean starSessionSetStar(String sessionId, boolean isStar) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return starSessionSetStarImpl(sessionId, isStar);
    }

    @Override
    public String giphyInfo2JsonString(String giphyInfo) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            // String fallback is "", never null. An empty string from the Impl call looks the same
            // to callers.
            return "";
        }
        return giphyInfo2JsonStringImpl(giphyInfo);
    }

    @Override
    public long getFileWithMsgIDAndFileIndex(String sessionId, String msgId, long fileIndex) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            // Zero fallback of type long. It is widened from the int literal 0 to match the return
            // type.
            return 0;
        }
        return getFileWithMsgIDAndFileIndexImpl(sessionId, msgId, fileIndex);
    }

    @Override
    public boolean lastOpenedSessionSet(String currentSessionId, boolean isOpen) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        // The parentheses around the call have no effect on the result.
        return (lastOpenedSessionSetImpl(currentSessionId, isOpen));
    }

    @Override
    public byte[] getMeetingCardPostMatchSessoins(String postMatchSessoins, boolean aggregaionMode) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return (getMeetingCardPostMatchSessoinsImpl(postMatchSessoins,aggregaionMode));
    }

    @Override
    public byte[] getAllReminderMessages() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return (getAllReminderMessagesImpl());
    }

    @Override
    public byte[] getAtMentionSortedList(byte[] jidList) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return (getAtMentionSortedListImpl(jidList));
    }

    @Override
    public String requestAADContactProfile(String xmppId, String callback) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return  (requestAADContactProfileImpl(xmppId,callback));
    }

    @Override
    public byte[] getLocalStorageTimeIntervalByType(int localStorageType) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return (getLocalStorageTimeIntervalByTypeImpl(localStorageType));
    }

    @Override
    public boolean isEnableViewAppsInMuc() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableViewAppsInMucImpl();
    }

    @Override
    public boolean insertSystemMessage(String sessionId, String msgId, String senderId, long timestamp, int timeZone, boolean isPlainText, Object[] parsedContent, long messageId, long replyMessageId, boolean isPrior) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (insertSystemMessageImpl(sessionId, msgId, senderId, timestamp, timeZone, isPlainText, parsedContent, messageId, replyMessageId, isPrior));
    }

    @Override
    public boolean isShowAppsInReplyBox() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (isShowAppsInReplyBoxImpl());
    }

    @Override
    public boolean isEnableJumpLastActiveReplyDraft() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (isEnableJumpLastActiveReplyDraftImpl());
    }

    @Override
    public byte[] getAtMentionSortedListForP2P(byte[] jidList) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return (getAtMentionSortedListForP2PImpl(jidList));
    }

    @Override
    public int reminderNotificationReceived(String messageId, long firehoseTime) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return (reminderNotificationReceivedImpl(messageId, firehoseTime));
    }

    @Override
    public List<String> localSearchPersonalContacts(String messageId, int maxCount) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object result = localSearchPersonalContactsImpl(messageId, maxCount);
        if(result != null) {
            return (List<String>) result;
        }
        return null;
    }

    @Override
    public byte[] deleteNoAccessWhiteBoardPreview(String sessionId, String messageId, long messageType) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return (deleteNoAccessWhiteBoardPreviewImpl(sessionId, messageId, messageType));
    }

    @Override
    public String chatAppsAddBotsToChannel(String messageId, List<String> botIds) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (chatAppsAddBotsToChannelImpl(messageId, botIds));
    }

    @Override
    public boolean removePendingContactsFromGroup(String groupId, List<String> contacts) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (removePendingContactsFromGroupImpl(groupId, contacts));
    }

    @Override
    public String queryIfUsersInChannelRequest(String channelId, List<String> members) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (queryIfUsersInChannelRequestImpl(channelId, members));
    }

    @Override
    public List<String> localSearchGroupSessionsByName(String groupName, String channelId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object result = localSearchGroupSessionsByNameImpl(groupName, channelId);
        if(result != null) {
            return (List<String>) result;
        }
        return null;
    }

    @Override
    public byte[] getAIConfSettings(int confSettingType) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return (getAIConfSettingsImpl(confSettingType));
    }

    @Override
    public int startMeeting(String messageId, String sessionId, long messageType, int meetingOption, int meetingFlags) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return (startMeetingImpl(messageId, sessionId, messageType, meetingOption, meetingFlags));
    }

    @Override
    public boolean signonXmppWithProxyDomain(boolean isMatchMe) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (signonXmppWithProxyDomainImpl(isMatchMe));
    }

    @Override
    public boolean createTaskByServiceHub(String taskId, String uuid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (createTaskByServiceHubImpl(taskId, uuid));
    }

    @Override
    public String addBuddyToPersonalBuddyGroup(List<String> jids, String groupName) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (addBuddyToPersonalBuddyGroupImpl(jids, groupName));
    }

    @Override
    public boolean createPersonalContact(byte[] contact) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (createPersonalContactImpl(contact));
    }

    @Override
    public byte[] getClassificationLevel(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return (getClassificationLevelImpl(jid));
    }

    @Override
    public String getSetUserWorkLocation(int location) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        // Public name is getSetUserWorkLocation, but the delegate is SetUserWorkLocationImpl with
        // a capital S and no "get". Trace it by the Impl name.
        return (SetUserWorkLocationImpl(location));
    }

    @Override
    public String manageEmailForSession(String oldEmailList, boolean useOldEmailListOnly) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (manageEmailForSessionImpl(oldEmailList, useOldEmailListOnly));
    }

    @Override
    public int inviteToMeeting(String meetingId, String sessionId, long serialNumber) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return (inviteToMeetingImpl(meetingId, sessionId, serialNumber));
    }

    @Override
    public List<String> createPersonalBuddyGroup(String groupName, List<String> jids) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object result = createPersonalBuddyGroupImpl(groupName, jids);
        if(result != null) {
            return (List<String>) result;
        }
        return null;
    }

    @Override
    public boolean checkAndSyncFileInfoForDocView(byte[] fileInfo2) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (checkAndSyncFileInfoForDocViewImpl(fileInfo2));
    }

    @Override
    public boolean cacheFileIntegrationShareInfo(byte[] shareInfo2,String requestId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (cacheFileIntegrationShareInfoImpl(shareInfo2, requestId));
    }

    @Override
    public byte[] checkDlpPolicy(String policyId, String session) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return (checkDlpPolicyImpl(policyId, session));
    }

    @Override
    public void setChatToolbarSettingList(byte[] chatToolbarSettingList) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        setChatToolbarSettingListImpl(chatToolbarSettingList);
    }

    @Override
    public String archiveChannel(List<String> ids) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (archiveChannelImpl(ids));
    }

    @Override
    public int getDocumentViewerSupportFilePreviewStatus(long fileSize) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return (getDocumentViewerSupportFilePreviewStatusImpl(fileSize));
    }

    @Override
    public boolean deleteSession(String deleteCallback, boolean buddyJid, boolean muc) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (deleteSessionImpl(deleteCallback, buddyJid, muc));
    }

    @Override
    public boolean meetingCardSyncDetail(String beginTS, String endTS) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (meetingCardSyncDetailImpl(beginTS, endTS));
    }

    @Override
    public long getThreadDataProvider() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            // Explicit long zero returned when not initialized.
            return 0L;
        }
        return (getThreadDataProviderImpl());
    }

    @Override
    public String getGenConfParticipantAvatarPathByUrl(String url, long size) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (getGenConfParticipantAvatarPathByUrlImpl(url, size));
    }

    @Override
    public boolean isSettingEnabled(int type) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (isSettingEnabledImpl(type));
    }

    @Override
    public void setMarkMessageUI(long fileIndex) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        setMarkMessageUIImpl(fileIndex);
    }

    @Override
    public int getAllTabSessionViewType(boolean justSwitchFilter) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return (getAllTabSessionViewTypeImpl(justSwitchFilter));
    }

    @Override
    public boolean addBuddyByJID(String buddyJid, String firstName, String secondName, String groupName, String evtCallback) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (addBuddyByJIDImpl(buddyJid, firstName, secondName, groupName, evtCallback));
    }

    @Override
    public void setMeetingCardNewNotified(boolean isUnReadNewMeetingCards) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        setMeetingCardNewNotifiedImpl(isUnReadNewMeetingCards);
    }

    @Override
    public boolean isSuspiciousWhenOpenLink(String sessionId, String replyChainID) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (isSuspiciousWhenOpenLinkImpl(sessionId, replyChainID));
    }

    @Override
    public void setMessengerGroupUI(long removedSessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        setMessengerGroupUIImpl(removedSessionId);
    }

    @Override
    public boolean isBotMsgCanBeDeleted(String robotJid, String msgId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (isBotMsgCanBeDeletedImpl(robotJid, msgId));
    }

    @Override
    public int getSideBarTabMsgBagdeSetting(String buddyJID, boolean calculateUnread) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return (getSideBarTabMsgBagdeSettingImpl(buddyJID, calculateUnread));
    }


    @Override
    public String searchBuddyByKeyV2(String str, String sessionId, String jids, boolean callback) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (searchBuddyByKeyV2Impl(str, sessionId, jids, callback));
    }

    @Override
    public boolean setFTEOption(int ftmPowerType) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (setFTEOptionImpl(ftmPowerType));
    }

    @Override
    public boolean convertShortcutJsonToAppPreview(String feature, String shortcutjson, String previewjson) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (convertShortcutJsonToAppPreviewImpl(feature, shortcutjson, previewjson));
    }

    @Override
    public boolean getContactClientCode(String sessionId, int groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (getContactClientCodeImpl(sessionId, groupId));
    }

    @Override
    public String fetchPreviewGroupInfo(String str, int timeout) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (fetchPreviewGroupInfoImpl(str, timeout));
    }

    @Override
    public List<String> getZRSortListByRoomMeetingSlashCommand(String command, String id) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object result = getZRSortListByRoomMeetingSlashCommandImpl(command, id);
        if(result != null) {
            return (List<String>) result;
        }
        return null;
    }

    @Override
    public boolean ackBuddySubscribe(String groupId, boolean isMucReply) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (ackBuddySubscribeImpl(groupId, isMucReply));
    }

    @Override
    public void sendAtEventTelemetry(byte[] mSendAtTelemetryEventBytes) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        sendAtEventTelemetryImpl(mSendAtTelemetryEventBytes);
    }

    @Override
    public boolean pmcOpenTeamChatFromMeetingChat(byte[] sidebarOpenChatInfo2) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (pmcOpenTeamChatFromMeetingChatImpl(sidebarOpenChatInfo2));
    }

    @Override
    public byte[] getSidebarOption(boolean cbMucBoolean) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return (getSidebarOptionImpl(cbMucBoolean));
    }

    @Override
    public int queryChatSummaryFromContainer(String sessionId, String oldUUID, String msgUUID) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return (queryChatSummaryFromContainerImpl(sessionId, oldUUID, msgUUID));
    }

    @Override
    public boolean downloadFT(String sessionId, String transferId, String sessionId2, long transferId2, boolean messageId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (FTDownloadImpl(sessionId, transferId, sessionId2, transferId2, messageId));
    }

    @Override
    public String requestUCSGroupId(List<Integer> groupIdList) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (requestUCSGroupIdImpl(groupIdList));
    }

    @Override
    public String getHotGiphyInfo(String messageId, int channelViewType, String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (getHotGiphyInfoImpl(messageId, channelViewType, groupId));
    }

    @Override
    public boolean resumeFT(String session, String sessionId, long newsessionId, String sessionId2, boolean timestamp) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (FTResumeImpl(session, sessionId, newsessionId, sessionId2, timestamp));
    }

    @Override
    public boolean refreshThreadDataInMeeting(boolean isMeet) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (refreshThreadDataInMeetingImpl(isMeet));
    }

    @Override
    public boolean cancelFT(String transferId, String sessionId, long transferId2, int sessionId2) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (FTCancelImpl(transferId, sessionId, transferId2, sessionId2));
    }

    @Override
    public boolean isCustomEmojiEditEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (isCustomEmojiEditEnabledImpl());
    }

    @Override
    public void setGroupInvitationUI(long fileSize) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        setGroupInvitationUIImpl(fileSize);
    }

    @Override
    public int sendMessage(byte[] unRenderedContent, Object[] mentions, byte[] messageSession, String messageId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return (sendMessageImpl(unRenderedContent, mentions, messageSession, messageId));
    }

    @Override
    public List<String> localStrictSearchBuddiesAdvance(String jid, String buddyJid, int keepSelf) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object result = localStrictSearchBuddiesAdvanceImpl(jid,buddyJid, keepSelf);
        if(result != null) {
            return (List<String>) result;
        }
        return null;
    }

    @Override
    public int subscribePresenceTPV2(List<String> presenceJidList, int needFilterCallback) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return (TPV2SubscribePresenceImpl(presenceJidList, needFilterCallback));
    }

    @Override
    public int getBuddiesPresence(List<String> presenceList, boolean isRTN) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return (getBuddiesPresenceImpl(presenceList, isRTN));
    }

    @Override
    public void setMsgE2EUI(long reminderId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        setMsgE2EUIImpl(reminderId);
    }

    @Override
    public List<String> sortBuddies2(List<String> recipients, int phraseMaxCount, String jidList) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object result = sortBuddies2Impl(recipients, phraseMaxCount, jidList);
        if(result != null) {
            return (List<String>) result;
        }
        return null;
    }

    @Override
    public boolean setContactClientCode(String clientCode, int updateJids, List<String> jids) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (setContactClientCodeImpl(clientCode, updateJids, jids));
    }

    @Override
    public void notifyDocumentWebViewUptade(byte[] src, boolean push) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        notifyDocumentWebViewUptadeImpl(src, push);
    }

    @Override
    public byte[] getAllBuddies(boolean isType, boolean includePendingBuddy, Object[] pbxCodeList, String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return (getAllBuddiesImpl(isType, includePendingBuddy, pbxCodeList, groupId));
    }

    @Override
    public String chatAppsRemoveBotsFromChannel(String appsxml, List<String> botsJidToMap) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (chatAppsRemoveBotsFromChannelImpl(appsxml, botsJidToMap));
    }

    @Override
    public boolean blockUserBlockUsers(List<String> block_groups) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (blockUserBlockUsersImpl(block_groups));
    }

    @Override
    public void notifySidebarSectionEvent(int start, int range, String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        notifySidebarSectionEventImpl(start, range, sessionId);
    }

    @Override
    public String sendPostHttpMessage(String sessionId, Object[] uploadFlag, Object[] upLoadCallback) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (sendPostHttpMessageImpl(sessionId, uploadFlag, upLoadCallback));
    }

    @Override
    public String downloadFileByUrlV2(String sessionId, String url, boolean susscess, boolean largeFile, boolean isAvatar, boolean cached) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (downloadFileByUrlV2Impl(sessionId, url, susscess, largeFile, isAvatar, cached));
    }

    @Override
    public String downloadFileByUrlForAppCard(String sessionId, String callback, boolean jpsCloudPicApi) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (downloadFileByUrlForAppCardImpl(sessionId, callback, jpsCloudPicApi));
    }

    @Override
    public String downloadGIFFromGiphyByUrl(String sessionId, String query, String previewUrl,
                                            String fileExt, boolean sharedPickerView, boolean isEnterpriseSticker) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (downloadGIFFromGiphyByUrlImpl(sessionId, query, previewUrl, fileExt, sharedPickerView, isEnterpriseSticker));
    }

    @Override
    public int sendMessageForGiphy(Object[] messageSession, byte[] giphyInfo) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return (sendMessageForGiphyImpl(messageSession, giphyInfo));
    }

    @Override
    public List<String> sortSessionsByKeyAndMsgTime(String keyList, List<String> sessionIds) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object result = sortSessionsByKeyAndMsgTimeImpl(keyList, sessionIds);
        if(result != null) {
            return (List<String>) result;
        }
        return null;
    }

    @Override
    public boolean isReminderMessage(String message_id, long msgTime) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (isReminderMessageImpl(message_id, msgTime));
    }

    @Override
    public String queryPinMessageHistory(String sessionID, long query_time, int priority) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (queryPinMessageHistoryImpl(sessionID, query_time, priority));
    }

    /**
     * The wildcard lets callers pass maps whose values are any List<Long> subtype. The map is
     * handed on unchanged.
     */
    @Override
    public String starMessageSyncMessages(Map<String, ? extends List<Long>> syncSessionKeyMessages) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (starMessageSyncMessagesImpl(syncSessionKeyMessages));
    }

    @Override
    public String modifyPersonalBuddyGroupName(String groupId, String groupName) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (modifyPersonalBuddyGroupNameImpl(groupId, groupName));
    }

    @Override
    public String removeBuddyToPersonalBuddyGroup(List<String> jids,
                                                  String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (removeBuddyToPersonalBuddyGroupImpl(jids, groupId));
    }

    @Override
    public String moveBuddyFromPersonalBuddyGroup(List<String> jids,
                                                  String sourceGroupId,
                                                  String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (moveBuddyFromPersonalBuddyGroupImpl(jids, sourceGroupId, groupId));
    }

    @Override
    public String chatAppsGetBotsList(int timestamp, int receiverId, String configStr) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (chatAppsGetBotsListImpl(timestamp, receiverId, configStr));
    }
}
