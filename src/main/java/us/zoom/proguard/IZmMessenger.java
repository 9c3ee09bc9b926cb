/*
 * Messenger calls into the native chat engine: sign-on and sign-off, lookups that return long
 * values for buddies, groups, sessions and helpers, account options and feature flags, and calls
 * that send, search, sync, star, remind, sort and edit chat data. Structured data crosses as byte
 * arrays in both directions and lists of ids as List<String>. Several settings go out and come
 * back through matching get and set calls. The interface holds no state and checks no argument, so
 * null, empty or out-of-range values reach the implementation exactly as passed.
 */
package us.zoom.proguard;

import java.util.List;
import java.util.Map;

/** The messenger's calls into the native chat engine; see ZmMessengerNative. */
public interface IZmMessenger {
    /**
     * Two sign-on entries that each return a boolean; signonXmppWithLocalToken and
     * signonXmppWithProxyDomain are the other ways in, and xmppSignOff further down is the way
     * out.
     */
    boolean forceSignon();

    boolean trySignon();

    void signonXmppWithLocalToken();

    /**
     * Returns one JID for an email, while getBuddyJIDsForEmail further down returns a list for the
     * same input.
     */
    String getNormalBuddyJIDForEmail(String email);

    boolean getReadReceiptAccountOption();

    /**
     * Returns a long for a group id; getBuddyGroupByJid below does the same for a buddy's group.
     */
    long getGroupById(String groupId);

    long getBuddyGroupByJid(String buddyJid);

    long getMentionGroupMgr();

    long getChatDeepLinkHandler();

    /**
     * Count paired with getBuddyAt(int); read it first and keep the index below it, since
     * getBuddyAt takes a bare int and nothing here bounds it.
     */
    int getBuddyCount();

    /**
     * Lists the session's failed messages as strings; hasFailedMessage below is the yes-or-no
     * query for the same session id.
     */
    List<String> getSendFailedMessages(String sessionId);

    boolean hasFailedMessage(String sessionId);

    boolean isStreamConflict();

    boolean hasUpOrDownloadingFileRequest();

    /**
     * Returns a boolean, whereas syncAllSubScribeReqAsReaded further down returns an int for its
     * own marking of requests.
     */
    boolean setAllRequestAsReaded();

    List<String> getRecentProactiveContacts();

    /**
     * Alert buddies are managed by JID through this add, the remove below and
     * queryAvailableAlertBuddyAll, which lists them; canSubscribePresenceAlert checks a single
     * JID.
     */
    boolean addAvailableAlertBuddy(String buddyJid);

    boolean removeAvailableAlertBuddy(String buddyJid);

    boolean canSubscribePresenceAlert(String buddyJid);

    /**
     * Returns a boolean, whereas searchBuddyByKeyV2 further down returns a String and takes a
     * session id, JIDs and a callback flag.
     */
    boolean searchBuddyByKey(String searchKey);

    /**
     * Add calls differ by key: this one and addBuddyByEmail take an email, while addBuddyByJID
     * further down takes names, a group and a callback string.
     */
    boolean addBuddyByEmailToXmpp(String email);

    /**
     * Removes by email from the list that getPendingEmailBuddies returns.
     */
    boolean removePendingEmailBuddy(String email);

    boolean isDisableCreatePrivateChannel();

    boolean isEnableShareInviteLink();

    boolean isEnableExternalUserTrustOtherOrg();

    boolean isEnableDeleteMsg();

    boolean isEnableMentionsEnhancement();

    boolean isEnableEditMsg();

    boolean isUnifySearchChannelAndContactEnabled();

    boolean isEnableShowVoiceMailUnderPhoneCallMsg();

    /**
     * A byte count held in a long, so limits past the int range of about 2 GiB still fit;
     * getMaxRawFileSizeInByte4Ext further down is read separately.
     */
    long getMaxRawFileSizeInByte();

    boolean isSpacebarForSentenceCompletionEnabled();

    boolean isPoppedTipsAfterHideTopPinMessage();

    boolean isForwardMessageEnabled();

    boolean isDlpEnabled();

    boolean isDlpNewEnabled();

    boolean isSelectedChatEmojiEnabled();

    boolean isDisableHyperlinks();

    boolean isEnableClassificationLevel();

    boolean isDisableReply();

    boolean isImageFileSharingImprovementsEnabled();

    boolean isShareMsgEnhancementsEnabled();

    boolean isMentionGroupEnhancementEnabled();

    boolean isNativeContactRequestWithNoteEnabled();

    boolean isEnableExternalApprove();

    boolean isAllowWhiteboardPreviewShareToChat();

    boolean isAllowAddPendingContactToRoom();

    boolean isEnableMobileQuickReplyFromNotification();

    /**
     * From here many calls are single-flag reads with no argument; the few that take a JID, such
     * as this one and isZoomRoomContact, answer for that contact only.
     */
    boolean isTerminatedMember(String contactJid);

    boolean isZoomRoomContact(String buddyJid);

    /**
     * Returns a list of strings to act on instead of a flag; checkGiphyFileIsExist and
     * getGiphyInfo below each take a single gif id.
     */
    List<String> checkIfNeedUpdateHotGiphyInfo();

    boolean checkGiphyFileIsExist(String gifId);

    byte[] getGiphyInfo(String gifId);

    /**
     * Option getters here return ints, not booleans, so callers read the value rather than test it
     * as true or false.
     */
    int getGiphyOption();

    int getFileTransferInReceiverOption();

    String getMarketplaceURLForMioSupport();

    boolean deleteAllPreviewGroups();

    boolean isAccountDisableChannelInstantMeeting();

    boolean enableVirturalBackgroundAndTouchUP();

    int getScreenCaptureOption();

    boolean isEnableAudioTranscriptToTxt();

    boolean isEnableDedicatedSentMessage();

    boolean isEnableComposeBoxManualExpand();

    boolean isGroupCountMoreThan100();

    /**
     * Gives the session's erase time as a long; per-type intervals come as bytes from
     * getLocalStorageTimeIntervalByType.
     */
    long getSessionLocalStorageEraseTime(String sessionId);

    boolean isEnableCMCPostMeetingTooltipNewLogic();

    int imChatGetOption();

    int getCodeSnippetOption();

    /**
     * Personal contacts are created from bytes by createPersonalContact, extended by
     * addToExistingPersonalContact and removed here by JID.
     */
    boolean deletePersonalContact(String jid);

    int getReminderMaxNumber();

    /**
     * Takes file info as bytes; getListForFileIntegrationShare returns the list as bytes, and
     * cacheFileIntegrationShareInfo stores share bytes with a request id.
     */
    String getOpenUrlForFileIntegrationShare(byte[] fileInfo);

    byte[] getListForFileIntegrationShare();

    String emojiVersionGetJsonStr();

    /**
     * Setting lookups from here return raw bytes that the caller decodes; the chat-app shortcut
     * groups each have their own getter.
     */
    byte[] getChannelOwnerSpecialSetting(String sessionId);

    byte[] getChatAppContext();

    byte[] getChatAppComposeShortcuts();

    byte[] getChatAppFormatBarShortcuts();

    byte[] getChatAppMessageShortcuts();

    byte[] getChatAppThreadShortcuts();

    byte[] getViewChannelAppsParam();

    int myNotesGetOption();

    /**
     * newBadgeSet and newBadgeGet share the same string key; newBadgeGet returns an int rather
     * than the boolean that newBadgeSet returns, so callers compare its value.
     */
    boolean newBadgeSet(String key);

    boolean e2eGetCanEditMessage();

    boolean clearAllMessagesOfSessionInMeeting(String sessionId);

    /**
     * Starred sessions: starSessionGetAll lists ids, isStarSession tests one, starSessionSetStar
     * changes one and starSessionClearAll empties the set.
     */
    List<String> starSessionGetAll();

    int getCoWorkersCount();

    int newBadgeGet(String key);

    /**
     * One of four lastOpenedSession calls: Set takes a session id and an open flag, IsOpened reads
     * it back, GetAll lists ids and ClearAll drops them.
     */
    boolean lastOpenedSessionClearAll();

    boolean refreshBuddyBigPicture(String buddyJid);

    boolean isGiphyUrlFromZoomService(String url);

    int accountChatGetOption();

    int editIMSettingGetOption();

    int e2eGetAutologoffMinutes();

    String getZoomMeetUserJid(String sessionId);

    String getNotificationToken();

    int getShowChannelExternalTagOption();

    /**
     * Takes the JIDs packed as bytes rather than as a list.
     */
    String searchGroupByBuddyJids(byte[] buddyJids);

    String getValidUrlWhenInsertLink(String url);

    /**
     * Minimum key length as an int; searchBuddy, searchBuddyByKey and searchBuddyByKeyV2 do not
     * apply it, so callers check keys against it themselves.
     */
    int getSearchKeyMinLength();

    String getZoomMeetChannelID();

    String getXmppMicroServiceEndPoint();

    boolean isMyContactOrPending(String buddyJid);

    boolean refreshChatAvailableInfo(String sessionId);

    /**
     * Returns group ids; getAssignedGroupByID turns one of them into a long.
     */
    List<String> getAssignedGroups();

    /**
     * isNeedLoginCSEKeyConnector takes the same session id and answers whether this login is
     * needed.
     */
    void loginCSEKeyConnector(String sessionId);

    int e2eGetMyOption();

    int getAccurateBGMemberCountOption();

    boolean hasBuddyInMyContact();

    /**
     * JID, SIP-phone, PBX-number and phone-number lookups return a long; getBuddyWithNumber and
     * fuzzyGetBuddyWithNumber return bytes and add an includeSelf flag.
     */
    long getBuddyWithJID(String buddyJid);

    List<String> lastOpenedSessionGetAll();

    /**
     * Session count for getSessionAt(int); the same count-then-index pattern holds for
     * getGroupCount with getGroupAt and getBuddyGroupCount with getBuddyGroupAt.
     */
    int getChatSessionCount();

    long getMarkMessageMgr();

    /**
     * Cancels by the url passed in, not by the String that downloadFileByUrl returns.
     */
    boolean cancelDownloadByUrlRequest(String url);

    boolean isChatAvailable(String sessionId);

    int getWorkLocation();

    int getGroupCount();

    boolean isStarSession(String sessionId);

    boolean amIPureFreeAccount();

    boolean isNeedLoginCSEKeyConnector(String sessionId);

    /**
     * notifyOpenRobotChatSession is the separate notice for robot sessions.
     */
    void notifyOpenChatSession(String sessionId);

    long getPublicRoomSearchData();

    boolean isForwardMessageShowAttributeEnabled();

    boolean canSubscribeBuddy(String jid);

    /**
     * checkGroupNameIsExist further down takes a name the same way.
     */
    boolean checkChannelNameExists(String channelName);

    boolean isEnableBookmarkInMeeting();

    boolean isChannelTabsEnabled();

    boolean isConnectionGood();

    void outdatedLocalFileDeleted(String fileId);

    String getDlpAccountPolicyRuleId();

    int getRichTextFormatOption();

    String getAddBuddyEmail();

    /**
     * Identifies the message by session, an int type and a message id, rather than by the
     * session-and-time key that other calls use.
     */
    boolean chatMessageCanBeDeleteInMeeting(String sessionId, int msgType, String msgId);

    /**
     * getMyPresence returns the same int type that setPresence takes; getMyPresenceStatus is a
     * separate int read.
     */
    int getMyPresence();

    /**
     * Paired with unsetMsgUI, and neither takes an argument; the other set...UI calls in this
     * interface take a long and have no unset counterpart here.
     */
    void setMsgUI();

    boolean isEnableDeepLinkPhase3();

    long getZoomPersonalFolderMgr();

    long getBuddyAt(int index);

    long getAddressbookContactBuddyGroup();

    boolean isRealSameOrg(String orgId);

    boolean isEnableOOOPresenceState();

    int reminderGetUnread();

    boolean refreshGroupInfo(String grpJid);

    boolean isEnableBusyPresenceState();

    String fetchUserProfileByJid(String jid);

    long getZoomPresenceHandle();

    boolean isEnableGiphyInFileAndTextMsg();

    /**
     * Returns a String; downloadFileByUrlV2, downloadFileByUrlForAppCard and
     * downloadGIFFromGiphyByUrl further down are the variants with extra flags.
     */
    String downloadFileByUrl(String url, String folder, boolean callback, boolean customFilePath);

    /**
     * Keys the message by session and a long time, like isStarMessage, closeReminderV2 and
     * removeReminder; isStarMessageWithMsgId keys by id instead.
     */
    boolean isMessageReaded(String sessionId, long msgTime);

    List<String> blockUserGetAll();

    /**
     * Round-trips with setSessionSortType: both carry the sort setting as bytes.
     */
    byte[] getSessionSortType();

    boolean clearAllStarMessage();

    String getAddBuddyUrl();

    byte[] makeGroup(byte[] v);

    int getEnableLargeChannelMemberListOptimizationOption();

    boolean isBlockWorkFlowInChannel();

    long getSidebarUnreadCountHandle();

    long getZoomChatBusinessMgr();

    boolean setPresence(int presence);

    int getPlayableVideoOption();

    int getMyPresenceStatus();

    int getGroupInviteLimit();

    /**
     * Edit and delete time limits are separate int reads, with getDeleteMsgLimitTime further down.
     */
    int getEditMsgLimitTime();

    int getBuddyGroupCount();

    long getChatBotList();

    int getFileTransferRestriction();

    long getIndividualChannelStatusMgr();

    long getMyself();

    String getResource();

    List<String> getRoomDevices();

    String getXmppDomain();

    String getZoomMeetPMCChannelID();

    String getSessionAt(int index);

    int groupFileStorageType(String groupId);

    int getRecentForwardMsgMaxCount();

    long getSharedSpaceHelper();

    /**
     * Limits come as separate ints: channel members here, MUC users and group invites nearby, and
     * getGroupLimitCount split by a public flag.
     */
    int getChannelMemberLimit();

    String getZoomMeetUserId(String jid);

    long findSessionById(String sessionId);

    int getMucUserLimit();

    long getZoomMessengerBuddyGroup();

    List<String> getPendingEmailBuddies();

    /**
     * Named like a flag but returns an int, so callers compare the value instead of treating it as
     * true or false; needPromotePotentialSecuritylssueDialog does the same.
     */
    int isArchiveChannelEnabled();

    boolean isChatAppsShortcutsEnabled();

    boolean isChatEmojiEnabled();

    boolean isDisableInternalPresence();

    boolean isEnableHidePushNotificationContent();

    boolean isEnableNewMentionView();

    boolean isEnableNewUnreadStyleInSidebar();

    boolean isEnableRecordMessage();

    boolean isEnableRecordVideoMessage();

    boolean isEnableSidebarNewTabStyle();

    boolean isFileTransferResumeEnabled(String jid);

    /**
     * assignGroupAdmins further down has the same parameter types: a group id and a list.
     */
    boolean assignGroupAdminsV2(String groupId, List<String> admins);

    boolean isAADContact(String jid);

    int getEnableAddZappAccountTypeOption();

    boolean isEnableForwardSessionListFlag();

    boolean isMentionGroupEnabled();

    /**
     * refreshBuddyVCards further down takes a list of JIDs with the same force flag.
     */
    boolean refreshBuddyVCard(String jid, boolean force);

    long getSessionById(String sessionId);

    byte[] getDocumentViewAppConfig();

    boolean isDisableCreatePublicChannel();

    /**
     * Ends what the sign-on calls above start; isForceSignout and getForceSignoutReason report a
     * forced sign-out and its int reason.
     */
    boolean xmppSignOff();

    boolean deleteGroup(String grpJid);

    String getSessionDataFolder(String sessionId);

    int getChannelInstantMeetingLimitMembers();

    int getChannelSuppressRemovalNotificationOption();

    int syncAllSubScribeReqAsReaded();

    String getGroupAt(int index);

    long getBuddyWithSipPhone(String sipPhoneNumber);

    int getPinMessageOption();

    String getManageAppInChannelMoreDetailLink();

    long getTranslationMgr();

    String getAddBuddySubject();

    long getBuddyWithPbxNumber(String phoneNumber);

    /**
     * Three unread totals are read separately: this one, getTotalMarkedUnreadMsgCount and
     * getTotalUnreadMessageCountBySetting.
     */
    int getTotalUnreadMessageCount();

    boolean starSessionClearAll();

    boolean isChatListOptEnabled();

    long getBuddyWithPhoneNumber(String phoneNumber);

    int getTotalMarkedUnreadMsgCount();

    int personalGroupGetOption();

    long getMaxRawFileSizeInByte4Ext();

    boolean isIMChatOptionChanged();

    boolean modifyGroupName(String groupId, String name);

    boolean setPoppedTipsAfterHideTopPinMessage();

    boolean isEnableConsolidatePresence();

    String getContactRequestsSessionID();

    int getUnreadRequestCount();

    void addManagerBuddyToLocal(String jid, String name);

    int e2eQuerySessionState(String sessionId);

    boolean isScheduledMessageEnabled();

    int getTotalUnreadMessageCountBySetting();

    boolean isEnablePersistentMeetingChat();

    boolean setAnnouncementsLocalizationName(String jid, String name);

    boolean isMyContact(String jid);

    boolean isAccountChannelInstantMeetingOnlyOwnerAdmin();

    /**
     * Int reason to go with isStreamConflict.
     */
    int getStreamConflictReason();

    void unsetMsgUI();

    boolean refreshMyDeviceList();

    boolean searchBuddy(String key);

    void notifyOpenRobotChatSession(String sessionId);

    boolean getReadReceiptUserSetting();

    boolean isSentenceCompletionEnabled();

    int getMsgCopyOption();

    byte[] getAllRooms();

    List<String> getAllStarredMessages(String sessionId);

    int getReminderResetUnread();

    long getNewFriendData();

    boolean isEnableParseMsgHighlightInfo();

    boolean removeBuddyFromGroup(String buddyJid, String groupId);

    String getZoomMeetPMCChannelIDBySessionId(String sessionId);

    boolean isPullMessageBeforeXmppLogin();

    long getReminderModule();

    boolean isConvertCMCToChannelEnabled();

    /**
     * DLP calls exchange bytes: this one returns a String for the event it commits, checkDlpPolicy
     * returns bytes, and getDlpAccountPolicyRuleId gives a rule id.
     */
    String commitDlpEvent(byte[] data);

    boolean isNeedFetchSentInvitationList(String jid);

    long getLatestRequestTimeStamp();

    int getAddContactOption();

    boolean isOpLoaded();

    boolean isMyFriend(String jid);

    int getE2EMyState();

    boolean allowBotsToJoinInChatsAndChannels();

    List<String> getBroadcasts();

    long getBuddySearchData();

    boolean isE2EFTEWithBuddy(String buddyJid);

    long getDraftMessageMgr();

    boolean isEnableInviteChannelToNewChannel();

    boolean isSendEmailsToSessionEnabled();

    boolean isEnablePhoneCallMsgSupportReply();

    /**
     * Local adds take bytes for channels and buddies, while addManagerBuddyToLocal takes a JID and
     * a name.
     */
    void addChannelToLocal(byte[] data);

    int getE2ESessionType(String sessionId);

    boolean isEnableDeepLink();

    boolean isExternalLableDisabled();

    boolean isEnableShowMeetingChatTag();

    boolean isLinkUnfurlingBotURL(String url);

    int getUnreadReceiveRequestCount();

    boolean isEnableMyNoteNotificationSetting();

    int getMessageReminderGetOption();

    long getZoomPendingConsentMgr();

    boolean isZoomMeetChannelID(String channelID);

    /**
     * requestVipGroupAddItems, requestVipGroupRemoveItems and requestVipGroupUpdateItems each take
     * one serialized message as bytes and return a String; getVipGroups lists the groups.
     */
    String requestVipGroupRemoveItems(byte[] protoMessageBytes);

    boolean isNewChatDropdownEnabled();

    String getEmailAddessForSession(String sessionId);

    List<String> getRecentForwardMsgSessions();

    boolean getEnableMultiChannelAdminsOption();

    long getDeepLinkManager();

    boolean isForceSignout();

    boolean isDefaultSendMixedMessageEnabled();

    int getStarAADOption();

    boolean isAiFeatureEnabled();

    boolean lastOpenedSessionIsOpened(String id);

    String generateMucIconPath(String jid);

    String requestVipGroupAddItems(byte[] protoMessageBytes);

    boolean setPoppedRequestTips();

    String searchHistoryMessage(byte[] protoMessageBytes);

    boolean isEnableSearchAppOnMobile();

    int getForceSignoutReason();

    boolean isMobileNotificationJumpOptimizationEnabled();

    void setSessionForGettingMoreOfflineMessagesFromXMPPLogin(String sessionId);

    boolean isCustomEmojiInfoPanelEnabled();

    /**
     * syncUcsBuddyGroupAccurateCount, syncUcsBuddyGroupMoreMember and syncUcsBuddyGroupMember
     * return Strings; only the last takes bytes.
     */
    String syncUcsBuddyGroupAccurateCount(String jid);

    int getXMPPConnectDomainType();

    boolean forwardPayloadToAICPlus(String json);

    boolean isE2EE2ESession(String sessionId);

    boolean isPoppedRequestTips();

    boolean isMioLicenseEnabled();

    byte[] getChatToolbarSettingList();

    long getZoomMessengerExternalBuddyGroup();

    boolean isEnableNewStyleOFAudioSent();

    String getMeetChatSubChatJidFromGroupId(String jid);

    boolean isDisableGlobalChannelUnreadCount();

    String fetchGroupExternalUsers(String jid);

    long getChatAIPassager();

    String searchMeetingCardPostMatchGroups(String subGroupName);

    long getAssignedGroupByID(String groupId);

    /**
     * Returns string keys mapped to lists of longs, the shape starMessageSyncMessages takes; that
     * method's wildcard accepts any List<Long> subtype, so this map can be passed straight back.
     */
    Map<String, List<Long>> getStarMessageAll();

    byte[] getClassificationLevelList();

    boolean destroyGroup(String groupId);

    boolean isGiphyEnabledForCSE();

    String getWorkFlowListUrl();

    List<String> getVipGroups();

    boolean isDisableReaction();

    boolean blockUserIsBlocked(String buddyJid);

    boolean isE2ESelectiveModeEnabled();

    int checkUserGroupMeetingPermission(String groupId);

    boolean isRecentChatLocalDataReady();

    boolean isEnableChannelAdminDeleteMsg();

    int getE2ECanSendMessageCipher();

    long getZoomMessengerDocumentView();

    boolean isEnableWorkFlowInChannel();

    int getDeleteMsgLimitTime();

    boolean enableCreatePersonalContacts();

    boolean pmcSyncMeetChatDeepLinkReq(String meetId);

    /**
     * Send calls for text, audio, pictures and video return a String, while sendFile and
     * sendMessage return an int and take Object[] arguments.
     */
    String sendAudio(String audiofile, String sessionId, String myGuid, int type);

    boolean isCompanyContact(String contactId);

    boolean canRemoveBuddy(String buddyJid);

    String sendAudioStream(String jid, String threadID, String myGuid, int type);

    /**
     * Returns cached bytes, while queryPinMessageHistory further down returns a String and takes a
     * query time and a priority.
     */
    byte[] getCachedPinMessageHistory(String channelId);

    boolean isShowPresenceToExternalContacts();

    String refreshGroupDeactivatedMember(String groupId, List<String> deactivatedJids);

    boolean isMeetChatSubChatGroup(String groupId);

    int getFileAndTextMsgOption();

    boolean pauseFT(String sid, String myUid, long operate);

    String sendPicture(String file, String sid, String myUid);

    int getEmailSettingInfoForSession(String sessionId);

    boolean isRealNotSameOrg(String zoomId1, String zoomId2);

    String fetchSentInvitationListForXMS(String jid);

    boolean removeBuddy(String buddyJid, String groupId);

    boolean isEnableMobileSidebarNewTab();

    long getBuddyGroupByType(int type);

    boolean isMentionsPageEnabledOnMobile();

    boolean updateAutoAnswerGroupBuddy(String groupId, boolean share);

    List<String> queryAvailableAlertBuddyAll();

    boolean fetchHistoryMessagesByIDExpress(String sessionId, List<String> messageHighlightIds);

    boolean isHyperlinkPreviewEnabledInE2E();

    /**
     * deleteGroupSubAdmins further down takes the same group id and list.
     */
    boolean addGroupSubAdmins(String groupId, List<String> addMemberList);

    boolean isQuoteReplyPatternEnabled();

    /**
     * Takes a list of JIDs and returns an int; subscribePresenceTPV2 further down adds an int
     * argument to the same list.
     */
    int unsubscribePresenceTPV2(List<String> jids);

    boolean isAllowAddExternalContactToPublicRoom();

    /**
     * Block list: blockUserBlockUsers adds, blockUserUnBlockUsers removes, this call edits with a
     * list of JIDs, blockUserGetAll lists them and blockUserIsBlocked tests one.
     */
    boolean blockUserEditBlockedUsersList(List<String> jids);

    boolean isCSEEnabled();

    String mccSyncMessage(byte[] data);

    boolean isAutoAcceptBuddy(String jid);

    boolean meetingCardPostChannel(byte[] data);

    boolean isMeetChatSessionEnableCMC(String sessionId);

    String deletePersonalBuddyGroup(String groupId);

    boolean isSupportMemlogQuickPaste();

    boolean isAutoAcceptFECCBuddy(String jid);

    long getFontStyleVersion();

    boolean isBuddyWithJIDInGroup(String jid, String groupId);

    long getLeftSidebarUICommonMgr();

    String getCorrectFileLinkForFileIntegrationShare(byte[] data);

    String sendGetHttpMessage(String url);

    boolean isEnableImprovedMentionSortLogic();

    boolean isEnableChannelAddZappInOp();

    boolean isEnableChannelIcon();

    String download3rdStorageFileByUrl(byte[] data);

    List<String> getBuddyJIDsForEmail(String email);

    int e2eTryDecodeMessage(String sessionId, String messageId);

    byte[] getOneChatAppShortcutFromJID(String jid);

    byte[] getMyDeviceList();

    boolean isEnable32KMessageSizeLimitation();

    /**
     * Stores what getChatAppContext returns; both carry the context as bytes.
     */
    void setChatAppContext(byte[] data);

    String getMeetChatSubChatGroupIdFromJid(String jid);

    boolean isMentionNotInChannelEnabled();

    /**
     * addBuddyToGroup2 further down adds phone numbers and returns bytes instead of a boolean.
     */
    boolean addBuddyToGroup(String groupId, List<String> jids, List<String> emails);

    boolean getChannelCanAddSetting(String sessionId);

    /**
     * The bytes read here are in the form that setLastUsedRobotCommand stores.
     */
    byte[] getLastUsedRobotCommand();

    byte[] getSenderMeetBuddyInfo(String sessionId, String messageId);

    long getZoomMessengerNormalMessage();

    String composePayloadByInputActionParams(byte[] params);

    boolean setSessionSortType(byte[] sessionSortType);

    boolean pmcCheckInTeamChatFromMeetingChat(byte[] data);

    boolean addToExistingPersonalContact(byte[] data);

    boolean isEnableScheduleCardOnHeader();

    /**
     * Pairs with setDraftTabPopUpSetting; both carry the setting as bytes.
     */
    byte[] getDraftTabPopUpSetting();

    boolean checkGroupNameIsExist(String groupName);

    boolean setDraftTabPopUpSetting(byte[] setting);

    boolean fetchLinkUnfurlingsByMsg(byte[] data);

    boolean refreshBuddyVCards(List<String> jids, boolean force);

    boolean addBuddyByEmail(String email);

    String webSearchByPhoneNumber(String phoneNumber, String countryCode, String extension);

    /**
     * searchSessionLastMessageCtx further down takes the same list of session ids.
     */
    boolean loadSessionLastMessageCtx(List<String> sessionIds);

    int getGroupLimitCount(boolean isPublic);

    boolean isWhiteboardUrl(String url);

    int getBuddiesPresenceForMUC(String groupId, boolean subscribe);

    boolean searchSessionLastMessageCtx(List<String> sessionIds);

    String syncTopPinMessages(List<String> sessionIds);

    boolean meetingCardDiscard(String sessionId);

    int pmcOpenTeamChatFromMeetingList(byte[] data);

    boolean isAnyBuddyGroupLarge();

    String setUserSignature(String signature);

    List<String> localSearchBuddies(String keyword, String groupId);

    /**
     * Compose shortcuts: getCustomizedComposeShortcuts reads bytes,
     * updateCustomizedComposeShortcutsConfig writes bytes with a version string, and this call
     * resets them.
     */
    boolean resetCustomizedComposeShortcutsConfig();

    byte[] getCustomizedComposeShortcuts();

    String requestVipGroupUpdateItems(byte[] data);

    boolean isXMPPConnectPrimaryDomainWithTooManyTcpTimeout();

    byte[] getGroupTabs(String groupId);

    byte[] getAtMentionSortedListInMeeting(byte[] data);

    boolean isMsgReceiverMyselfInMeeting(String sessionId, String messageId);

    boolean isDraftsMessagesTabEnabled();

    boolean isGroupPendingContact(String jid, String groupId);

    byte[] getWebSettingAccountAdminInviteExternalUsersSettingInfo();

    byte[] addBuddyToGroup2(String groupId, List<String> jids, List<String> emails, List<String> phoneNumbers);

    boolean isE2ESession(String sessionId);

    byte[] getRobotCommandBySlashCommand(String robotJid, String slashCommand);

    String downloadFileForEditCodeSnippet(String sessionId, String messageId, long fileIndex);

    /**
     * Presence reads and subscriptions take lists of JIDs and return ints: this one,
     * tpv2GetContactsPresence, getBuddiesPresence and the TPV2 subscribe pair.
     */
    int subBuddyTempPresence(List<String> jids);

    int tpv2GetContactsPresence(List<String> jids);

    void notifyMissedCall(long time);

    long getBuddyGroupByXmppID(String xmppId);

    boolean blockUserUnBlockUsers(List<String> jids);

    boolean assignGroupAdmins(String groupId, List<String> jids);

    int getReminderMaxTimeout();

    String syncUcsBuddyGroupMoreMember(String groupId);

    boolean getMeetingCardNewNotified();

    boolean removeBuddyFromFECCGroup(String jid, boolean notify);

    List<String> getAllRobotBuddies(String keyword);

    String syncUcsBuddyGroupMember(byte[] data);

    byte[] findFirstJoinMeetBuddyByJidAndGuid(String jid);

    boolean setLastUsedRobotCommand(byte[] command);

    boolean isEnableEnhancementZoomSlashCommand();

    boolean setAppContextMap(byte[] data);

    List<String> localStrictSearchBuddies(String keyword, String groupId);

    byte[] getCMCMeetingList();

    byte[] getPhoneCallMsgInfoByPhoneCallID(String phoneCallId);

    boolean isMsgSenderMyselfInMeeting(String sessionId, String messageId);

    byte[] getChannelPendingList(String sessionId);

    String fetchZccQueuesByChannelId(String channelId, String filter);

    String sendText(String sessionId, String threadId, String text, List<String> atJids, byte[] extraData);

    int personalContactsGetOption();

    byte[] fuzzyGetBuddyWithNumber(String phoneNumber, boolean includeSelf);

    byte[] getBuddyWithNumber(String phoneNumber, boolean includeSelf);

    long getBuddyGroupAt(int index);

    byte[] syncReminderMessages();

    byte[] deleteSingleGiphyInFileAndTextMsg(String sessionId, String messageId, long fileIndex);

    /**
     * Reminder limits come from separate int reads: minimum and maximum timeout, maximum number
     * and note length.
     */
    int getReminderMinTimeout();

    String fetchManagerInfoByJid(String jid);

    String mccSyncParticipant(byte[] data);

    String setUserSignatureData(byte[] data);

    boolean setUserSignatureAsClosedReminder(List<String> ids);

    String unArchiveChannel(List<String> channelIds);

    void updateMucIcon(String groupId, String iconPath);

    boolean isEnableMobileCloudContact();

    String sendVideo(String sessionId, String threadId, String filePath, int fileType);

    boolean isStarMessageWithMsgId(String sessionId, String messageId);

    String getGiphyInfoFromServer(String keyword, String sessionId, String requestId);

    int closeReminderV2(String sessionId, long serverTime);

    int getReminderNoteMaxLength();

    boolean setNeedMigrateDB(boolean needMigrate);

    boolean isStarMessage(String sessionId, long serverTime);

    int removeReminder(String sessionId, long serverTime);

    /**
     * Pairs with removeSessionForOutdatedMsgCheck further down; both take a string and an int.
     */
    boolean addSessionForOutdatedMsgCheck(String sessionId, int messageType);

    /**
     * Returns an int, while removeBuddyFromFECCGroup returns a boolean.
     */
    int addBuddyToFECCGroup(String buddyJid, boolean isOnline);

    List<String> sortSessions(List<String> sessions);

    boolean deleteGroupSubAdmins(String groupId, List<String> admins);

    List<String> getP2PSessions(int sessionType);

    byte[] getMCCLocalSearchParticipant(byte[] serializable);

    byte[] getReceiverMeetBuddyInfo(String meetingId, String recvXmppJid);

    void addBuddyToLocal(byte[] buddyByte);

    int sendFile(String sessionId, String jids, String filePath, Object[] callback);

    boolean starSessionSetStar(String sessionId, boolean isStar);

    String giphyInfo2JsonString(String giphyInfo);

    long getFileWithMsgIDAndFileIndex(String sessionId, String msgId, long fileIndex);

    boolean lastOpenedSessionSet(String currentSessionId, boolean isOpen);

    byte[] getMeetingCardPostMatchSessoins(String postMatchSessoins, boolean aggregaionMode);

    byte[] getAllReminderMessages();

    byte[] getAtMentionSortedList(byte[] jidList);

    String requestAADContactProfile(String xmppId, String callback);

    byte[] getLocalStorageTimeIntervalByType(int localStorageType);

    boolean isEnableViewAppsInMuc();

    /**
     * Ten arguments, several of the same type (three strings, three longs, two booleans), so a
     * swapped pair still compiles; callers keep them in declared order.
     */
    boolean insertSystemMessage(String sessionId, String msgId, String senderId, long timestamp, int timeZone, boolean isPlainText, Object[] parsedContent, long messageId, long replyMessageId, boolean isPrior);

    boolean isShowAppsInReplyBox();

    boolean isEnableJumpLastActiveReplyDraft();

    byte[] getAtMentionSortedListForP2P(byte[] jidList);

    int reminderNotificationReceived(String messageId, long firehoseTime);

    List<String> localSearchPersonalContacts(String messageId, int maxCount);

    byte[] deleteNoAccessWhiteBoardPreview(String sessionId, String messageId, long messageType);

    /**
     * The bot list, add and remove calls all return Strings.
     */
    String chatAppsAddBotsToChannel(String messageId, List<String> botIds);

    boolean removePendingContactsFromGroup(String groupId, List<String> contacts);

    String queryIfUsersInChannelRequest(String channelId, List<String> members);

    List<String> localSearchGroupSessionsByName(String groupName, String channelId);

    byte[] getAIConfSettings(int confSettingType);

    int startMeeting(String messageId, String sessionId, long messageType, int meetingOption, int meetingFlags);

    boolean signonXmppWithProxyDomain(boolean isMatchMe);

    boolean createTaskByServiceHub(String taskId, String uuid);

    String addBuddyToPersonalBuddyGroup(List<String> jids, String groupName);

    boolean createPersonalContact(byte[] contact);

    byte[] getClassificationLevel(String jid);

    String getSetUserWorkLocation(int location);

    String manageEmailForSession(String oldEmailList, boolean useOldEmailListOnly);

    int inviteToMeeting(String meetingId, String sessionId, long serialNumber);

    /**
     * Personal buddy groups are edited by JID lists and group ids through add, remove, move,
     * rename and delete calls that return Strings; this create call returns a list instead.
     */
    List<String> createPersonalBuddyGroup(String groupName, List<String> jids);

    boolean checkAndSyncFileInfoForDocView(byte[] fileInfo2);

    boolean cacheFileIntegrationShareInfo(byte[] shareInfo2,String requestId);

    byte[] checkDlpPolicy(String policyId, String session);

    void setChatToolbarSettingList(byte[] chatToolbarSettingList);

    /**
     * Pairs with unArchiveChannel; both take a list of channel ids and return a String.
     */
    String archiveChannel(List<String> ids);

    int getDocumentViewerSupportFilePreviewStatus(long fileSize);

    boolean deleteSession(String deleteCallback, boolean buddyJid, boolean muc);

    boolean meetingCardSyncDetail(String beginTS, String endTS);

    long getThreadDataProvider();

    String getGenConfParticipantAvatarPathByUrl(String url, long size);

    /**
     * Generic flag read keyed by an int type, beside the many named flag getters.
     */
    boolean isSettingEnabled(int type);

    void setMarkMessageUI(long fileIndex);

    /**
     * Pairs with setAllTabSessionViewType, which takes the view type and a second flag.
     */
    int getAllTabSessionViewType(boolean justSwitchFilter);

    boolean addBuddyByJID(String buddyJid, String firstName, String secondName, String groupName, String evtCallback);

    /**
     * Setter for what getMeetingCardNewNotified reads.
     */
    void setMeetingCardNewNotified(boolean isUnReadNewMeetingCards);

    boolean isSuspiciousWhenOpenLink(String sessionId, String replyChainID);

    void setMessengerGroupUI(long removedSessionId);

    boolean isBotMsgCanBeDeleted(String robotJid, String msgId);

    /**
     * Paired with setSideBarTabMsgBagdeSetting, which writes bytes and a flag instead of reading
     * by JID.
     */
    int getSideBarTabMsgBagdeSetting(String buddyJID, boolean calculateUnread);

    String searchBuddyByKeyV2(String key, String sessionId, String jids, boolean callback);

    /**
     * getFTEOption takes an int and returns a boolean, and this setter also takes an int and
     * returns a boolean.
     */
    boolean setFTEOption(int ftmPowerType);

    boolean convertShortcutJsonToAppPreview(String feature, String shortcutjson, String previewjson);

    /**
     * setContactClientCode further down takes the code, an int and a list of JIDs.
     */
    boolean getContactClientCode(String sessionId, int groupId);

    String fetchPreviewGroupInfo(String str, int timeout);

    List<String> getZRSortListByRoomMeetingSlashCommand(String command, String id);

    boolean ackBuddySubscribe(String groupId, boolean isMucReply);

    void sendAtEventTelemetry(byte[] mSendAtTelemetryEventBytes);

    boolean pmcOpenTeamChatFromMeetingChat(byte[] sidebarOpenChatInfo2);

    /**
     * setSidebarOption writes bytes with two flags; this getter takes one flag.
     */
    byte[] getSidebarOption(boolean cbMucBoolean);

    int queryChatSummaryFromContainer(String sessionId, String oldUUID, String msgUUID);

    boolean downloadFT(String sessionId, String transferId, String sessionId2, long transferId2, boolean messageId);

    String requestUCSGroupId(List<Integer> groupIdList);

    String getHotGiphyInfo(String messageId, int channelViewType, String groupId);

    boolean resumeFT(String session, String sessionId, long newsessionId, String sessionId2, boolean timestamp);

    boolean refreshThreadDataInMeeting(boolean isMeet);

    boolean cancelFT(String transferId, String sessionId, long transferId2, int sessionId2);

    boolean isCustomEmojiEditEnabled();

    void setGroupInvitationUI(long fileSize);

    int sendMessage(byte[] unRenderedContent, Object[] mentions, byte[] messageSession, String messageId);

    List<String> localStrictSearchBuddiesAdvance(String jid, String buddyJid, int keepSelf);

    int subscribePresenceTPV2(List<String> presenceJidList, int needFilterCallback);

    int getBuddiesPresence(List<String> presenceList, boolean isRTN);

    void setMsgE2EUI(long reminderId);

    List<String> sortBuddies2(List<String> recipients, int phraseMaxCount, String jidList);

    boolean setContactClientCode(String clientCode, int updateJids, List<String> jids);

    void notifyDocumentWebViewUptade(byte[] src, boolean push);

    /**
     * One argument is an untyped Object[]; the result comes back as bytes.
     */
    byte[] getAllBuddies(boolean isType, boolean includePendingBuddy, Object[] pbxCodeList, String groupId);

    String chatAppsRemoveBotsFromChannel(String appsxml, List<String> botsJidToMap);

    boolean blockUserBlockUsers(List<String> block_groups);

    void notifySidebarSectionEvent(int start, int range, String sessionId);

    String sendPostHttpMessage(String sessionId, Object[] uploadFlag, Object[] upLoadCallback);

    String downloadFileByUrlV2(String sessionId, String url, boolean susscess, boolean largeFile, boolean isAvatar, boolean cached);

    String downloadFileByUrlForAppCard(String sessionId, String callback, boolean jpsCloudPicApi);

    String downloadGIFFromGiphyByUrl(String sessionId, String query, String previewUrl, String fileExt, boolean sharedPickerView, boolean isEnterpriseSticker);

    int sendMessageForGiphy(Object[] messageSession, byte[] giphyInfo);

    List<String> sortSessionsByKeyAndMsgTime(String keyList, List<String> sessionIds);

    boolean isReminderMessage(String message_id, long msgTime);

    String queryPinMessageHistory(String sessionID, long query_time, int priority);

    String starMessageSyncMessages(Map<String, ? extends List<Long>> syncSessionKeyMessages);

    String modifyPersonalBuddyGroupName(String groupId, String groupName);

    String removeBuddyToPersonalBuddyGroup(List<String> jids, String groupId);

    String moveBuddyFromPersonalBuddyGroup(List<String> jids, String sourceGroupId, String groupId);

    String chatAppsGetBotsList(int timestamp, int receiverId, String configStr);

    boolean getFTEOption(int option);

    String fetchPreviewGroupInfoWithGroupInvitation(String groupId, int type, String txtGrouInvitation);

    /**
     * Twelve arguments, eleven of them strings in a fixed order, so swapping email and phone
     * number still compiles; rawData is the only bytes argument.
     */
    void addAADBuddyToLocal(String jid, String personId, String firstName, String lastName, String email, String phoneNumber, String department, String title, String externalOrgName, byte[] rawData, String userKind, String baseUrl);

    String getChatAppShortcutAction(String contact, String type, int presence);

    boolean updateCustomizedComposeShortcutsConfig(byte[] composeShortcutsConfig, String configVersion);

    boolean removeSessionForOutdatedMsgCheck(String groupId, int timeInSec);

    boolean fetchLinkInfoByString(String content, String id, String conferenceId, String emptyFlag);

    int needPromotePotentialSecuritylssueDialog(String conferenceId, String securitylssue, String reporter);

    /**
     * Setter for getReadReceiptUserSetting; the account-level getReadReceiptAccountOption has no
     * setter here.
     */
    void setReadReceiptUserSetting(boolean enabled);

    void syncChannelInfoToLocalQuickly(byte[] channelInfo);

    String modifyGroupPropertyV2(String groupID, byte[] groupProperty);

    String getGiphyInfoByStr(String szQ, String szRating, int limit, String szPos);

    /**
     * receivers is typed Object, so the compiler does not check it; message ids and highlight ids
     * go in as bytes.
     */
    int forwardMessages(String sessionJid, Object receivers, byte[] messageIds, Object[] forwardMessages, byte[] messageHighlightIds);

    void setMessengerGroupPropertyUI(long mgr);

    List<String> getMostFrequentSessions(int sessionType, int sessionCount);

    boolean updateBotMessageCard(String entryPoint, int cardType, List<String> notifyBots);

    boolean setAllTabSessionViewType(int viewType, boolean showGroupMyNote);

    boolean setSideBarTabMsgBagdeSetting(byte[] content, boolean isEnableSideBarTabMsgBadge);

    boolean setSidebarOption(byte[] content, boolean enable, boolean force);

    /**
     * Takes the JIDs as one String rather than a list, plus a flag and bytes, and returns bytes.
     */
    byte[] filterInviteeForRestrictMeeting(String jids, boolean b, byte[] bytes);
}
