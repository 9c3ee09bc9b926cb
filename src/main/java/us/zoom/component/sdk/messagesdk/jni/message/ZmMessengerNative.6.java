package us.zoom.component.sdk.messagesdk.jni.message;

import java.util.List;

import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr;
import us.zoom.proguard.MessageSdkApi;

/**
 * Java side of the messaging SDK's native bridge. Each public method first checks
 * ZmMessageSDKMgr.INSTANCE.isInitialized() and calls its private native counterpart only if that
 * passes. While the SDK is not initialized, a method returns a fixed fallback (false, "", 0 or
 * null), and a void method returns without doing anything. A native call could return the same
 * fallback value, so callers cannot tell "not initialized" apart from a real negative or empty
 * result.
 */
public class ZmMessengerNative implements MessageSdkApi {
    private static final String logTag = "ZmMessengerNative";

    @Override
    public boolean getFTEOption(int option) {
        // Returns false when the SDK is not initialized, which looks the same as an option that
        // native code reports as off. The option value reaches native code unchanged.
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? false
                : getFTEOptionImpl(option);
    }

    @Override
    public String fetchPreviewGroupInfoWithGroupInvitation(String groupId, int type, String txtGrouInvitation) {
        // The fallback is an empty string, not null. A caller that only tests for null will treat
        // "not initialized" as an empty reply.
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? "" :
                fetchPreviewGroupInfoWithGroupInvitationImpl(groupId, type, txtGrouInvitation);
    }

    @Override
    public void addAADBuddyToLocal(String jid, String personId, String firstName, String lastName, String email, String phoneNumber, String department, String title, String externalOrgName,
                                   byte[] rawData, String userKind, String baseUrl) {
        // The call is dropped, not queued. A buddy passed in before initialization is never added
        // locally, and no error is reported.
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        // All twelve arguments are passed in the native declaration's order. All of them except
        // rawData are Strings, so swapping two still compiles but sends the wrong fields to native
        // code.
        addAADBuddyToLocalImpl(jid, personId, firstName, lastName, email, phoneNumber, department, title, externalOrgName,
                rawData, userKind, baseUrl);
    }

    @Override
    public String getChatAppShortcutAction(String contact, String type, int presence) {
        // Returns "" when the SDK is not initialized, the same as an empty action string from
        // native code.
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? "" :
                getChatAppShortcutActionImpl(contact, type, presence);
    }

    @Override
    public boolean updateCustomizedComposeShortcutsConfig(byte[] composeShortcutsConfig, String configVersion) {
        // false covers both "not initialized" and a native rejection. The config bytes are not
        // kept for a later attempt.
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? false :
                updateCustomizedComposeShortcutsConfigImpl(composeShortcutsConfig, configVersion);
    }

    @Override
    public boolean removeSessionForOutdatedMsgCheck(String groupId, int timeInSec) {
        // timeInSec is not range-checked here, so zero or negative values reach native code as
        // given.
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? false :
                removeSessionForOutdatedMsgCheckImpl(groupId, timeInSec);
    }

    @Override
    public boolean fetchLinkInfoByString(String content, String id, String conferenceId, String emptyFlag) {
        // The four String arguments are positional. emptyFlag goes last, matching the native
        // declaration.
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? false :
                fetchLinkInfoByStringImpl(content, id, conferenceId, emptyFlag);
    }

    @Override
    public int needPromotePotentialSecuritylssueDialog(String conferenceId, String securitylssue, String reporter) {
        // 0 is both the fallback and a possible native answer.
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? 0 :
                needPromotePotentialSecuritylssueDialogImpl(conferenceId, securitylssue, reporter);
    }

    @Override
    public void setReadReceiptUserSetting(boolean enabled) {
        // A setting change made before initialization is discarded. Nothing in this class applies
        // it again once initialization completes.
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        setReadReceiptUserSettingImpl(enabled);
    }

    @Override
    public void syncChannelInfoToLocalQuickly(byte[] channelInfo) {
        // Channel info passed in before initialization is discarded, not cached.
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        syncChannelInfoToLocalQuicklyImpl(channelInfo);
    }

    @Override
    public String modifyGroupPropertyV2(String groupID, byte[] groupProperty) {
        // Returns "" when the SDK is not initialized.
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? "" : modifyGroupPropertyV2Impl(groupID, groupProperty);
    }

    @Override
    public String getGiphyInfoByStr(String szQ, String szRating, int limit, String szPos) {
        // The native parameters have different names (szQ becomes keyword, szPos becomes offset).
        // Only the position matters, so keep the order.
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? "" :
                getGiphyInfoByStrImpl(szQ, szRating, limit, szPos);
    }

    @Override
    public int forwardMessages(String sessionJid, Object receivers, byte[] messageIds, Object[] forwardMessages, byte[] messageHighlightIds) {
        // 0 is the fallback. receivers, the id arrays and the forwarded messages are passed
        // untouched, with no null or length checks on the Java side.
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? 0 :
                forwardMessagesImpl(sessionJid, receivers, messageIds, forwardMessages, messageHighlightIds);
    }

    @Override
    public void setMessengerGroupPropertyUI(long mgr) {
        // mgr is passed through as a raw long. Before initialization it is ignored.
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        setMessengerGroupPropertyUIImpl(mgr);
    }

    @Override
    public List<String> getMostFrequentSessions(int sessionType, int sessionCount) {
        // The fallback is null, not an empty list, so callers must null-check.
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        // The native method returns an untyped Object, so the list type is asserted below.
        Object obj = getMostFrequentSessionsImpl(sessionType, sessionCount);
        // A null from native code passes through as null, the same as the "not initialized" case.
        if (obj != null) {
            // Unchecked cast. Only an object that is not a List fails here, with a
            // ClassCastException. Element types are not checked, so a non-String element fails
            // later, where the caller reads it.
            return (List<String>)obj;
        }
        return null;
    }

    @Override
    public boolean updateBotMessageCard(String entryPoint, int cardType, List<String> notifyBots) {
        // notifyBots is handed to native code as is, with no copy or null check.
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? false :
                updateBotMessageCardImpl(entryPoint, cardType, notifyBots);
    }

    @Override
    public boolean setAllTabSessionViewType(int viewType, boolean showGroupMyNote) {
        // Returns false when the SDK is not initialized.
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? false :
                setAllTabSessionViewTypeImpl(viewType, showGroupMyNote);
    }

    @Override
    public boolean setSideBarTabMsgBagdeSetting(byte[] content, boolean isEnableSideBarTabMsgBadge) {
        // The method name is spelled as declared in MessageSdkApi. Renaming it means changing the
        // interface too.
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? false :
                setSideBarTabMsgBagdeSettingImpl(content,isEnableSideBarTabMsgBadge);
    }

    @Override
    public boolean setSidebarOption(byte[] content, boolean enable, boolean force) {
        // The force flag is passed unchanged. Before initialization the request is dropped and
        // false is returned.
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? false :
                setSidebarOptionImpl(content, enable, force);
    }

    @Override
    public byte[] filterInviteeForRestrictMeeting(String jids, boolean b, byte[] bytes) {
        // The fallback is null, not an empty array, so callers must null-check before reading the
        // result.
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? null :
                filterInviteeForRestrictMeetingImpl(jids, b, bytes);
    }

    /**
     * JNI links each native method to a symbol built from this class's package, class name and
     * method name. Renaming a method, the class or the package breaks that link, and the first
     * call throws UnsatisfiedLinkError. No name below is declared twice, so parameter types are
     * not part of the symbol, but changing them still changes what native code receives.
     */
    private native byte[] getBuddyWithNumberImpl(String number, boolean whichPhone);

    private native long getBuddyWithSipPhoneImpl(String sip);

    private native long getAssignedGroupByIDImpl(String groupID);

    private native long getGroupByIdImpl(String groupId);

    private native long getMyselfImpl();

    private native long getNewFriendDataImpl();

    private native long getIndividualChannelStatusMgrImpl();

    private native long getLeftSidebarUICommonMgrImpl();

    private native long getBuddySearchDataImpl();

    private native long getPublicRoomSearchDataImpl();

    private native long getChatBotListImpl();

    private native long getMentionGroupMgrImpl();

    private native long getChatDeepLinkHandlerImpl();

    private native long getBuddyGroupByTypeImpl(int groupType);

    private native long getAddressbookContactBuddyGroupImpl();

    private native long getMarkMessageMgrImpl();

    private native long getDraftMessageMgrImpl();

    private native long getChatAIPassagerImpl();

    private native long getDeepLinkManagerImpl();

    private native Object blockUserGetAllImpl();
    private native boolean blockUserEditBlockedUsersListImpl(Object jids);
    private native boolean blockUserUnBlockUsersImpl(Object jids);
    private native boolean blockUserBlockUsersImpl(Object jids);
    private native boolean blockUserIsBlockedImpl(String jid);

    private native boolean enableCreatePersonalContactsImpl();
    private native int getAddContactOptionImpl();
    private native boolean createPersonalContactImpl(byte[] contact);
    private native boolean deletePersonalContactImpl(String jid);
    private native boolean addToExistingPersonalContactImpl(byte[] contact);
    private native int addBuddyToFECCGroupImpl(String contact, boolean addOrRemove);
    private native int getAllTabSessionViewTypeImpl(boolean showGroupMyNote);
    private native Object getBroadcastsImpl();
    private native Object getRecentForwardMsgSessionsImpl();
    private native String fetchSentInvitationListForXMSImpl(String channleId);
    private native byte[] getListForFileIntegrationShareImpl();
    private native boolean cacheFileIntegrationShareInfoImpl(byte[] value, String callId);
    private native boolean checkAndSyncFileInfoForDocViewImpl(byte[] fileInfo);
    private native String getCorrectFileLinkForFileIntegrationShareImpl(byte[] contentInfo);
    private native String getOpenUrlForFileIntegrationShareImpl(byte[] contentInfo);
    private native int getFileTransferRestrictionImpl();
    private native Object getRoomDevicesImpl();

    private native int getDocumentViewerSupportFilePreviewStatusImpl(long imFile);
    private native boolean deleteSessionImpl(String sessionJid, boolean removeMsgs, boolean updateUI);
    private native boolean createTaskByServiceHubImpl(String sessionId,String msgId);
    private native String getContactRequestsSessionIDImpl();
    private native String downloadFileByUrlImpl(String fileUrl, String fileParentPath, boolean isFromMM, boolean isRecordingAudio);
    private native String downloadFileByUrlV2Impl(String fileUrl, String fileParentPath, boolean isFromMM, boolean isRecordingAudio, boolean isThumbnail, boolean isSquare);
    private native String downloadFileForEditCodeSnippetImpl(String fileUrl, String fileParentPath, long fileSize);
    private native byte[] fuzzyGetBuddyWithNumberImpl(String number, boolean bHostOnly);
    private native long getMaxRawFileSizeInByteImpl();
    private native byte[] getLastUsedRobotCommandImpl();
    private native String getResourceImpl();
    private native byte[] getAtMentionSortedListImpl(byte[] meCommand);
    private native byte[] getAtMentionSortedListInMeetingImpl(byte[] meCommand);
    private native byte[] getAtMentionSortedListForP2PImpl(byte[] meCommand);
    private native boolean getReadReceiptAccountOptionImpl();
    private native boolean getReadReceiptUserSettingImpl();

    private native byte[] deleteNoAccessWhiteBoardPreviewImpl(String sessionId, String msgId, long index);
    private native boolean cancelDownloadByUrlRequestImpl(String keyWord);
    private native boolean checkChannelNameExistsImpl(String name);
    private native boolean addGroupSubAdminsImpl(String groupId, Object members);
    private native boolean deleteGroupSubAdminsImpl(String groupId, Object members);
    private native boolean assignGroupAdminsImpl(String groupId, Object members);
    private native boolean assignGroupAdminsV2Impl(String groupId, Object members);
    private native boolean getChannelCanAddSettingImpl(String channelId);
    private native byte[] getChannelOwnerSpecialSettingImpl(String channelId);
    private native int getChannelSuppressRemovalNotificationOptionImpl();
    private native byte[] getDocumentViewAppConfigImpl();
    private native byte[] getChatAppComposeShortcutsImpl();
    private native byte[] getChatAppFormatBarShortcutsImpl();
    private native byte[] getChatAppMessageShortcutsImpl();
    private native byte[] getChatAppThreadShortcutsImpl();
    private native String getDlpAccountPolicyRuleIdImpl();
    private native Object getBuddyJIDsForEmailImpl(String email);
    private native String getAddBuddySubjectImpl();
    private native String getAddBuddyEmailImpl();
    private native String getAddBuddyUrlImpl();
    private native long getMaxRawFileSizeInByte4ExtImpl();
    private native String getGiphyInfoFromServerImpl(String query, String rating, String pos);
    private native Object checkIfNeedUpdateHotGiphyInfoImpl();

    private native String chatAppsGetBotsListImpl(int pageSize, int pageOffset, String groupId);
    private native String chatAppsAddBotsToChannelImpl(String groupId, Object serviceList);
    private native String chatAppsRemoveBotsFromChannelImpl(String groupId, Object serviceList);
    private native byte[] getChatAppContextImpl();

    private native int getBuddiesPresenceImpl(Object szJids, boolean bAssociated);
    private native int getBuddiesPresenceForMUCImpl(String groupId, boolean bDomainOnly);

    /**
     * Same parameter order as forwardMessages, which passes its arguments straight through.
     */
    private native int forwardMessagesImpl(String sessionJid, Object receivers, byte[] messageIds, Object[]  forwardMessages, byte[]  messageHighlightIds);
    private native boolean fetchHistoryMessagesByIDExpressImpl(String groupId, Object messageHighlightIds);
    private native boolean destroyGroupImpl(String groupId);
    private native boolean deleteGroupImpl(String sessionJid);
    private native byte[] getAllRoomsImpl();

    private native int getScreenCaptureOptionImpl();
    private native boolean getEnableMultiChannelAdminsOptionImpl();
    private native boolean getMeetingCardNewNotifiedImpl();
    private native int getGiphyOptionImpl();
    private native byte[] getMeetingCardPostMatchSessoinsImpl(String type, boolean enable);
    private native int getGroupInviteLimitImpl();
    private native int getRecentForwardMsgMaxCountImpl();
    private native int checkUserGroupMeetingPermissionImpl(String meetingGuid);

    private native int getAccurateBGMemberCountOptionImpl();
    private native int getGroupLimitCountImpl(boolean isChannel);
    private native int getMucUserLimitImpl();
    private native String commitDlpEventImpl(byte[] request);
    private native String composePayloadByInputActionParamsImpl(byte[] request);
    private native String generateMucIconPathImpl(String sessionId);

    private native int getForceSignoutReasonImpl();
    private native long getLatestRequestTimeStampImpl();
    private native int getPinMessageOptionImpl();
    private native int getMessageReminderGetOptionImpl();
    private native byte[] getCachedPinMessageHistoryImpl(String sessionId);
    private native boolean forwardPayloadToAICPlusImpl(String requestPayload);
    private native byte[] getAIConfSettingsImpl(int tabId);
    private native String fetchUserProfileByJidImpl(String buddyJid);

    private native int getCodeSnippetOptionImpl();
    private native int getRichTextFormatOptionImpl();
    private native int getDeleteMsgLimitTimeImpl();
    private native int getEditMsgLimitTimeImpl();

    private native boolean fetchLinkUnfurlingsByMsgImpl(byte[] msg);

    private native byte[] checkDlpPolicyImpl(String sessionId, String msgId);
    private native byte[] getDraftTabPopUpSettingImpl();
    private native int getFileAndTextMsgOptionImpl();
    private native byte[] deleteSingleGiphyInFileAndTextMsgImpl(String sessionId, String commentMsgGUID, long fileIndex);
    private native boolean checkGroupNameIsExistImpl(String name);
    private native boolean chatMessageCanBeDeleteInMeetingImpl(String channelJid, int whiteboardFileNumber, String fileId);
    private native String fetchGroupExternalUsersImpl(String channelId);
    private native boolean IsEnableChannelAdminDeleteMsgImpl();
    private native boolean clearAllMessagesOfSessionInMeetingImpl(String sessionJid);
    private native boolean clearAllStarMessageImpl();

    private native boolean amIPureFreeAccountImpl();
    private native int TPV2SubscribePresenceImpl(Object szJids, int originCoWork);
    private native int TPV2UnsubscribePresenceImpl(Object szJids);
    private native int TPV2GetContactsPresenceImpl(Object szJids);
    private native byte[] getChatToolbarSettingListImpl();
    private native byte[] getClassificationLevelListImpl();
    private native byte[] getClassificationLevelImpl(String sessionID);
    private native int getGroupCountImpl();
    private native String fetchManagerInfoByJidImpl(String jid);
    private native String fetchZccQueuesByChannelIdImpl(String sessionId, String limit);
    private native byte[] getChannelPendingListImpl(String channelId);
    private native int getChannelInstantMeetingLimitMembersImpl();
    private native int getChannelMemberLimitImpl();
    private native boolean forceSignonImpl();
    private native byte[] getAllReminderMessagesImpl();
    private native int getReminderMaxNumberImpl();
    private native int getReminderMinTimeoutImpl();
    private native int getReminderMaxTimeoutImpl();
    private native int getReminderNoteMaxLengthImpl();
    private native long getReminderModuleImpl();
    private native int closeReminderV2Impl(String sessionJid, long timeout);
    private native byte[] filterInviteeForRestrictMeetingImpl(String jids, boolean b, byte[] bytes);
    private native int getBuddyCountImpl();
    private native Object createPersonalBuddyGroupImpl(String groupName, Object jids);
    private native byte[] getCMCMeetingListImpl();
    private native boolean IsMeetChatSubChatGroupImpl(String jid);
    private native String getMeetChatSubChatJidFromGroupIdImpl(String jid);
    private native String getMeetChatSubChatGroupIdFromJidImpl(String jid);
    private native byte[] findFirstJoinMeetBuddyByJidAndGuidImpl(String guid);
    private native long findSessionByIdImpl(String sessionId);
    private native long getBuddyAtImpl(int index);
    private native int getBuddyGroupCountImpl();
    private native long getBuddyGroupAtImpl(int pos);
    private native boolean enableVirturalBackgroundAndTouchUPImpl();
    private native boolean getFTEOptionImpl(int flt);
    private native boolean canSubscribePresenceAlertImpl(String jid);
    private native boolean addAvailableAlertBuddyImpl(String jid);
    private native boolean addBuddyByJIDImpl(String jid, String email, String firstName, String lastName, String sessionId);
    private native boolean addBuddyByEmailToXmppImpl(String email);
    private native boolean addBuddyByEmailImpl(String email);
    private native long getBuddyGroupByXmppIDImpl(String groupID);
    private native Object getAllRobotBuddiesImpl(String buddyJid);
    private native String getHotGiphyInfoImpl(String query, int limit, String pos);
    private native String downloadGIFFromGiphyByUrlImpl(String url, String filePath, String filename, String giphyId, boolean sticker, boolean renditions);
    private native boolean checkGiphyFileIsExistImpl(String file_path);
    private native byte[] getGiphyInfoImpl(String fileUrl);
    private native int editIMSettingGetOptionImpl();
    private native String getGiphyInfoByStrImpl(String keyword, String rating, int limit, String offset);
    private native boolean canRemoveBuddyImpl(String jid);
    private native long getBuddyWithJIDImpl(String jid);
    private native long getBuddyWithPbxNumberImpl(String number);
    private native byte[] getAllBuddiesImpl(boolean bHostOnly, boolean bSupportCc, Object[] pbxNumber, String keyword);
    private native long getBuddyWithPhoneNumberImpl(String number);
    private native boolean canSubscribeBuddyImpl(String jid);
    private native boolean ackBuddySubscribeImpl(String url, boolean bskip);
    private native long getBuddyGroupByJidImpl(String jid);
    private native int getPlayableVideoOptionImpl();
    private native int getMyPresenceImpl();
    private native int getMyPresenceStatusImpl();
    private native void addBuddyToLocalImpl(byte[] requestBuddyInfo);
    private native void addChannelToLocalImpl(byte[] channelInfo);
    private native void addManagerBuddyToLocalImpl(String buddyID, String manageID);
    private native int e2eGetAutologoffMinutesImpl();
    private native boolean e2eGetCanEditMessageImpl();
    private native int  e2eGetCanSendMessageCipherImpl();
    private native int e2eGetMyOptionImpl();
    private native int e2eGetMyStateImpl();
    private native boolean e2eIsE2ESessionImpl(String sessionJid);
    private native boolean e2eIsFTEWithBuddyImpl(String jid);
    private native int e2eQuerySessionStateImpl(String sessionJid);
    private native boolean fetchLinkInfoByStringImpl(String content, String id, String conferenceId, String emptyFlag);
    private native int  e2eTryDecodeMessageImpl(String strSessionJID, String msgID);

    private native int getCoWorkersCountImpl();

    private native boolean deleteAllPreviewGroupsImpl();
    private native byte[] addBuddyToGroup2Impl(String groupId, Object member, Object errorDescription, Object channelNotAllowErrorList);
    private native String emojiVersionGetJsonStrImpl();
    private native byte[] GetSenderMeetBuddyInfoImpl(String conferenceID, String buddyJid);
    private native byte[] GetReceiverMeetBuddyInfoImpl(String conferenceID, String buddyJid);
    private native boolean IsMsgSenderMyselfInMeetingImpl(String buddyJid, String messageID);
    private native boolean IsMsgRecieverMyselfInMeetingImpl(String conferenceID, String receiveMsg);
    private native long getFileWithMsgIDAndFileIndexImpl(String sessionId, String messageId, long fileIndex);
    private native Object getAllStarredMessagesImpl(String sessionId);
    private native String getGroupAtImpl(int index);

    private native Object getPendingEmailBuddiesImpl();
    private native String getEmailAddessForSessionImpl(String sessionID);
    private native int getEmailSettingInfoForSessionImpl(String sessionJid);
    private native String fetchPreviewGroupInfoImpl(String szQ, int type);
    private native Object getP2PSessionsImpl(int type);
    private native byte[] getPhoneCallMsgInfoByPhoneCallIDImpl(String phoneCallGUID);
    private native String fetchPreviewGroupInfoWithGroupInvitationImpl(String groupId, int type, String txtGrouInvitation);
    private native Object getRecentProactiveContactsImpl();
    /**
     * Declared as Object rather than List, which is why getMostFrequentSessions casts the result.
     */
    private native Object getMostFrequentSessionsImpl(int sessionType, int sessionCount);
    private native int GetTotalUnreadMessageCountBySettingImpl();
    private native int  GetWorkLocationImpl();
    private native String SetUserWorkLocationImpl(int location);
    private native byte[] MCCLocalSearchParticipantImpl(byte[] mccSearchMessage);
    private native String MCCSyncMessageImpl(byte[] request);
    private native String MCCSyncParticipantImpl(byte[] request);

    private native String getNotificationTokenImpl();

    private native boolean convertShortcutJsonToAppPreviewImpl(String jidApp, String shortcutId, String actionObject);
    private native boolean allowBotsToJoinInChatsAndChannelsImpl();
    private native String deletePersonalBuddyGroupImpl(String szJIds);
    private native byte[] getMyDeviceListImpl();
    private native byte[] getOneChatAppShortcutFromJIDImpl(String Jid);

    private native long getFontStyleVersionImpl();

    private native int getEnableAddZappAccountTypeOptionImpl();
    private native int accountChatGetOptionImpl();
    private native String getGenConfParticipantAvatarPathByUrlImpl(String avatar, long size);
    private native byte[] getCustomizedComposeShortcutsImpl();
    private native String getNormalBuddyJIDForEmailImpl(String email);
    private native int getEnableLargeChannelMemberListOptimizationOptionImpl();
    private native byte[] getGroupTabsImpl(String groupID);
    private native boolean addSessionForOutdatedMsgCheckImpl(String groupId, int timeInSec);
    private native byte[] getLocalStorageTimeIntervalByTypeImpl(int type);
    private native boolean addBuddyToGroupImpl(String groupId, Object jids, Object szJIds);
    private native String addBuddyToPersonalBuddyGroupImpl(Object szJIds, String groupId);

    private native boolean FTCancelImpl(String sessionId, String messageId, long fileIndex, int type);
    private native boolean FTDownloadImpl(String sessionId, String messageId, String filePath, long fileIndex, boolean force);
    private native boolean FTPauseImpl(String sessionId, String messageId, long fileIndex);
    private native boolean FTResumeImpl(String sessionId, String messageId, long fileIndex, String filePath, boolean force);
    /**
     * The argument order must match the call in addAADBuddyToLocal, because almost every parameter
     * is a String.
     */
    private native void addAADBuddyToLocalImpl(String jid, String personId, String firstName, String lastName, String email, String phoneNumber,
                                               String department, String title, String externalOrgName, byte[] rawData, String userKind, String baseUrl);
    private native String archiveChannelImpl(Object channelIds);
    private native String download3rdStorageFileByUrlImpl(byte[] request);
    private native String downloadFileByUrlForAppCardImpl(String fileUrl, String fileParentPath, boolean isFromMM);
    private native Object getAssignedGroupsImpl();
    private native String getChatAppShortcutActionImpl(String contact, String type, int presence);
    private native int getChatSessionCountImpl();
    private native boolean getContactClientCodeImpl(String jid, int code);
    private native int getE2ESessionTypeImpl(String sessionJid);
    private native int getFileTransferInReceiverOptionImpl();
    private native String getManageAppInChannelMoreDetailLinkImpl();
    private native String getMarketplaceURLForMioSupportImpl();
    private native byte[] getRobotCommandBySlashCommandImpl(String sessionJid, String slashCommand);
}
