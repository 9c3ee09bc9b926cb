package us.zoom.component.sdk.messagesdk.jni.message;
import us.zoom.proguard.ZmMessengerApi;

/**
 * Every member shown here is a private native method, so the Java side holds only declarations and
 * the bodies come from a native library through JNI. The JVM binds each one by its JNI symbol
 * name, which is built from the package, the class name and the method name. Renaming or moving
 * this class, or renaming a method, unbinds it. A call then fails with UnsatisfiedLinkError,
 * unless the native side registers the method by hand with RegisterNatives. Loading the class does
 * not need the library, so a broken binding shows up only on the first call to that method.
 */
public class ZmMessengerNative implements ZmMessengerApi {

    /**
     * Parameter names are not part of the JNI binding, so they can be renamed freely. Parameter
     * types, their order and the return type form the method's JNI signature, and the native code
     * reads its arguments by that signature. Changing any of them without the matching native
     * change reads arguments wrongly or fails to link.
     */
    private native int getSearchKeyMinLengthImpl();

    private native Object getSendFailedMessagesImpl(String ucsID);

    private native String getSessionAtImpl(int index);

    private native long getSessionByIdImpl(String sessionID);

    private native String getSessionDataFolderImpl(String sesssionId);

    private native long getSessionLocalStorageEraseTimeImpl(String sessionId);

    private native byte[] getSessionSortTypeImpl();

    private native long getSharedSpaceHelperImpl();

    private native int getShowChannelExternalTagOptionImpl();

    /**
     * The method name must stay spelled exactly as it is, because it is part of the native symbol.
     * Correcting "Bagde" here alone would stop the method from linking.
     */
    private native int getSideBarTabMsgBagdeSettingImpl(String sessionID, boolean isMarkUnread);

    private native byte[] getSidebarOptionImpl(boolean isReset);

    private native long getSidebarUnreadCountHandleImpl();

    private native int getStreamConflictReasonImpl();

    private native long getThreadDataProviderImpl();

    private native int getTotalMarkedUnreadMsgCountImpl();

    private native int getTotalUnreadMessageCountImpl();

    private native long getTranslationMgrImpl();

    private native int getUnreadReceiveRequestCountImpl();

    private native int getUnreadRequestCountImpl();

    private native String getValidUrlWhenInsertLinkImpl(String srcolText);

    private native byte[] getViewChannelAppsParamImpl();

    private native Object getVipGroupsImpl();

    private native byte[] getWebSettingAccountAdminInviteExternalUsersSettingInfoImpl();

    private native String getWorkFlowListUrlImpl();

    private native int getXMPPConnectDomainTypeImpl();

    private native String getXmppDomainImpl();

    private native String getXmppMicroServiceEndPointImpl();

    private native Object getZRSortListByRoomMeetingSlashCommandImpl(String userInputText, String searchText);

    private native long getZoomChatBusinessMgrImpl();

    private native String getZoomMeetChannelIDImpl();

    private native String getZoomMeetPMCChannelIDBySessionIdImpl(String sessionId);

    private native String getZoomMeetPMCChannelIDImpl();

    private native String getZoomMeetUserIdImpl(String zoomUserJid);

    private native String getZoomMeetUserJidImpl(String zoomUserId);

    private native long getZoomMessengerBuddyGroupImpl();

    private native long getZoomMessengerDocumentViewImpl();

    private native long getZoomMessengerExternalBuddyGroupImpl();

    private native long getZoomMessengerNormalMessageImpl();

    private native long getZoomPendingConsentMgrImpl();

    private native long getZoomPersonalFolderMgrImpl();

    private native long getZoomPresenceHandleImpl();

    private native String giphyInfo2JsonStringImpl(String giphyCacheInfo);

    private native int groupFileStorageTypeImpl(String myGroupId);

    private native boolean hasBuddyInMyContactImpl();

    private native boolean hasFailedMessageImpl(String ucsID);

    private native boolean hasUpOrDownloadingFileRequestImpl();

    private native int imChatGetOptionImpl();

    /**
     * The ten arguments are read by position on the native side. Swapping two arguments of the
     * same type compiles cleanly but hands the native code the wrong values, so keep this order in
     * step with the native function. Examples are the three Strings, the long timestamps or the
     * booleans.
     */
    private native boolean insertSystemMessageImpl(String ucsID, String buddyUcsID, String guuID, long unixTimestamp, int nMsgType, boolean ifIsUnread, Object[] hashmap, long msgTime, long historyTime, boolean showInChat);

    private native int inviteToMeetingImpl(String buddyJID, String strMeetingParam, long nMForRoom);

    private native boolean isAADContactImpl(String jid);

    private native boolean isAccountChannelInstantMeetingOnlyOwnerAdminImpl();

    private native boolean isAccountDisableChannelInstantMeetingImpl();

    private native boolean isAiFeatureEnabledImpl();

    private native boolean isAllowAddExternalContactToPublicRoomImpl();

    private native boolean isAllowAddPendingContactToRoomImpl();

    private native boolean isAllowWhiteboardPreviewShareToChatImpl();

    private native boolean isAnyBuddyGroupLargeImpl();

    /**
     * Unlike the other is-prefixed queries, this returns int rather than boolean. Changing the
     * declared type changes the JNI return signature and must be done on both sides together.
     */
    private native int isArchiveChannelEnabledImpl();

    private native boolean isAutoAcceptBuddyImpl(String email);

    private native boolean isAutoAcceptFECCBuddyImpl(String email);

    private native boolean isBlockWorkFlowInChannelImpl();

    private native boolean isBotMsgCanBeDeletedImpl(String sessionId, String msgId);

    private native boolean isBuddyWithJIDInGroupImpl(String buddyJID, String groupID);

    private native boolean isCSEEnabledImpl();

    private native boolean isChannelTabsEnabledImpl();

    private native boolean isChatAppsShortcutsEnabledImpl();

    private native boolean isChatAvailableImpl(String buddyJid);

    private native boolean isChatEmojiEnabledImpl();

    private native boolean isChatListOptEnabledImpl();

    private native boolean isCompanyContactImpl(String jidNew);

    private native boolean isConnectionGoodImpl();

    private native boolean isConvertCMCToChannelEnabledImpl();

    private native boolean isCustomEmojiEditEnabledImpl();

    private native boolean isCustomEmojiInfoPanelEnabledImpl();

    private native boolean isDefaultSendMixedMessageEnabledImpl();

    private native boolean isDisableCreatePrivateChannelImpl();

    private native boolean isDisableCreatePublicChannelImpl();

    private native boolean isDisableGlobalChannelUnreadCountImpl();

    private native boolean isDisableHyperlinksImpl();

    private native boolean isDisableInternalPresenceImpl();

    private native boolean isDisableReactionImpl();

    private native boolean isDisableReplyImpl();

    private native boolean isDlpEnabledImpl();

    private native boolean isDlpNewEnabledImpl();

    private native boolean isDraftsMessagesTabEnabledImpl();

    private native boolean isE2ESelectiveModeEnabledImpl();

    private native boolean isE2ESessionImpl(String sessionId);

    private native boolean isEnable32KMessageSizeLimitationImpl();

    private native boolean isEnableAudioTranscriptToTxtImpl();

    private native boolean isEnableBookmarkInMeetingImpl();

    private native boolean isEnableBusyPresenceStateImpl();

    private native boolean isEnableCMCPostMeetingTooltipNewLogicImpl();

    private native boolean isEnableChannelAddZappInOpImpl();

    private native boolean isEnableChannelIconImpl();

    private native boolean isEnableClassificationLevelImpl();

    private native boolean isEnableComposeBoxManualExpandImpl();

    private native boolean isEnableConsolidatePresenceImpl();

    private native boolean isEnableDedicatedSentMessageImpl();

    private native boolean isEnableDeepLinkImpl();

    private native boolean isEnableDeepLinkPhase3Impl();

    private native boolean isEnableDeleteMsgImpl();

    private native boolean isEnableEditMsgImpl();

    private native boolean isEnableEnhancementZoomSlashCommandImpl();

    private native boolean isEnableExternalApproveImpl();

    private native boolean isEnableExternalUserTrustOtherOrgImpl();

    private native boolean isEnableForwardSessionListFlagImpl();

    private native boolean isEnableGiphyInFileAndTextMsgImpl();

    private native boolean isEnableHidePushNotificationContentImpl();

    private native boolean isEnableImprovedMentionSortLogicImpl();

    private native boolean isEnableInviteChannelToNewChannelImpl();

    private native boolean isEnableJumpLastActiveReplyDraftImpl();

    private native boolean isEnableMentionsEnhancementImpl();

    private native boolean isEnableMobileCloudContactImpl();

    private native boolean isEnableMobileQuickReplyFromNotificationImpl();

    private native boolean isEnableMobileSidebarNewTabImpl();

    private native boolean isEnableMyNoteNotificationSettingImpl();

    private native boolean isEnableNewMentionViewImpl();

    private native boolean isEnableNewStyleOFAudioSentImpl();

    private native boolean isEnableNewUnreadStyleInSidebarImpl();

    private native boolean isEnableOOOPresenceStateImpl();

    private native boolean isEnableParseMsgHighlightInfoImpl();

    private native boolean isEnablePersistentMeetingChatImpl();

    private native boolean isEnablePhoneCallMsgSupportReplyImpl();

    private native boolean isEnableRecordMessageImpl();

    private native boolean isEnableRecordVideoMessageImpl();

    private native boolean isEnableScheduleCardOnHeaderImpl();

    private native boolean isEnableSearchAppOnMobileImpl();

    private native boolean isEnableShareInviteLinkImpl();

    private native boolean isEnableShowMeetingChatTagImpl();

    private native boolean isEnableShowVoiceMailUnderPhoneCallMsgImpl();

    private native boolean isEnableSidebarNewTabStyleImpl();

    private native boolean isEnableViewAppsInMucImpl();

    private native boolean isEnableWorkFlowInChannelImpl();

    /**
     * The "Lable" spelling is part of the bound symbol and must be kept as written.
     */
    private native boolean isExternalLableDisabledImpl();

    private native boolean isFileTransferResumeEnabledImpl(String myGroupId);

    private native boolean isForceSignoutImpl();

    private native boolean isForwardMessageEnabledImpl();

    private native boolean isForwardMessageShowAttributeEnabledImpl();

    private native boolean isGiphyEnabledForCSEImpl();

    private native boolean isGiphyUrlFromZoomServiceImpl(String url);

    private native boolean isGroupCountMoreThan100Impl();

    private native boolean isGroupPendingContactImpl(String groupID, String jid);

    private native boolean isHyperlinkPreviewEnabledInE2EImpl();

    private native boolean isIMChatOptionChangedImpl();

    private native boolean isImageFileSharingImprovementsEnabledImpl();

    private native boolean isLinkUnfurlingBotURLImpl(String url);

    private native boolean isMeetChatSessionEnableCMCImpl(String sessionId);

    private native boolean isMentionGroupEnabledImpl();

    private native boolean isMentionGroupEnhancementEnabledImpl();

    private native boolean isMentionNotInChannelEnabledImpl();

    private native boolean isMentionsPageEnabledOnMobileImpl();

    /**
     * Keep "Readed" as written; the name is matched against the native export.
     */
    private native boolean isMessageReadedImpl(String ucsID, long serverDate);

    private native boolean isMioLicenseEnabledImpl();

    private native boolean isMobileNotificationJumpOptimizationEnabledImpl();

    private native boolean isMyContactImpl(String jid);

    private native boolean isMyContactOrPendingImpl(String jid);

    private native boolean isMyFriendImpl(String jid);

    private native boolean isNativeContactRequestWithNoteEnabledImpl();

    private native boolean isNeedFetchSentInvitationListImpl(String groupID);

    private native boolean isNeedLoginCSEKeyConnectorImpl(String userId);

    private native boolean isNewChatDropdownEnabledImpl();

    private native boolean isOpLoadedImpl();

    private native boolean isPoppedRequestTipsImpl();

    private native boolean isPoppedTipsAfterHideTopPinMessageImpl();

    private native boolean isPullMessageBeforeXmppLoginImpl();

    private native boolean isQuoteReplyPatternEnabledImpl();

    private native boolean isRealNotSameOrgImpl(String jidA, String jidB);

    private native boolean isRealSameOrgImpl(String jidNew);

    private native boolean isRecentChatLocalDataReadyImpl();

    private native boolean isReminderMessageImpl(String ucsID, long msgTime);

    private native boolean isScheduledMessageEnabledImpl();

    private native boolean isSelectedChatEmojiEnabledImpl();

    private native boolean isSendEmailsToSessionEnabledImpl();

    private native boolean isSentenceCompletionEnabledImpl();

    /**
     * The setting is chosen by an int code, so any value compiles. Which codes are accepted is
     * decided entirely by the native side.
     */
    private native boolean isSettingEnabledImpl(int nsetting);

    private native boolean isShareMsgEnhancementsEnabledImpl();

    private native boolean isShowAppsInReplyBoxImpl();

    private native boolean isShowPresenceToExternalContactsImpl();

    private native boolean isSpacebarForSentenceCompletionEnabledImpl();

    private native boolean isStarMessageImpl(String ucsID, long msgTime);

    private native boolean isStarMessageWithMsgIdImpl(String ucsID, String msgId);

    private native boolean isStarSessionImpl(String ucsID);

    private native boolean isStreamConflictImpl();

    private native boolean isSupportMemlogQuickPasteImpl();

    private native boolean isSuspiciousWhenOpenLinkImpl(String url, String content);

    private native boolean isTerminatedMemberImpl(String jid);

    private native boolean isUnifySearchChannelAndContactEnabledImpl();

    private native boolean isWhiteboardUrlImpl(String url);

    private native boolean isXMPPConnectPrimaryDomainWithTooManyTcpTimeoutImpl();

    private native boolean isZoomMeetChannelIDImpl(String myGroupId);

    private native boolean isZoomRoomContactImpl(String jid);

    private native boolean lastOpenedSessionClearAllImpl();

    private native Object lastOpenedSessionGetAllImpl();

    private native boolean lastOpenedSessionIsOpenedImpl(String sessionId);

    private native boolean lastOpenedSessionSetImpl(String sessionId, boolean isOpened);

    /**
     * Parameters typed Object or Object[] are not checked by the compiler. The native side expects
     * a particular runtime type, and passing anything else compiles fine but is only caught, if at
     * all, inside native code. The same applies to every Object parameter and Object result in
     * this class. Callers must cast results to what the native side actually returns.
     */
    private native boolean loadSessionLastMessageCtxImpl(Object sessionIDs);

    private native Object localSearchBuddiesImpl(String keyword, String lable);

    private native Object localSearchGroupSessionsByNameImpl(String keyword, String lable);

    private native Object localSearchPersonalContactsImpl(String keyword, int limitcount);

    private native Object localStrictSearchBuddiesAdvanceImpl(String keyword, String lable, int maxcount);

    private native Object localStrictSearchBuddiesImpl(String keyword, String lable);

    private native void loginCSEKeyConnectorImpl(String userId);

    /**
     * The group goes in and comes back as byte arrays whose layout is fixed by the native code.
     * Java does not parse or validate these bytes, so the encoder on the calling side and the
     * native decoder must change together. This holds for every byte[] parameter and result here.
     */
    private native byte[] makeGroupImpl(byte[] Group);

    private native String manageEmailForSessionImpl(String sessionId, boolean generate);

    private native boolean meetingCardDiscardImpl(String sessionID);

    private native boolean meetingCardPostChannelImpl(byte[] group);

    private native boolean meetingCardSyncDetailImpl(String meetingID, String chatID);

    private native boolean modifyGroupNameImpl(String groupID, String groupName);

    private native String modifyGroupPropertyV2Impl(String groupId, byte[] groupContext);

    private native String modifyPersonalBuddyGroupNameImpl(String name, String groupId);

    private native String moveBuddyFromPersonalBuddyGroupImpl(Object jids, String groupId, String newGroupId);

    private native int msgCopyGetOptionImpl();

    private native int myNotesGetOptionImpl();

    /**
     * The name, including "Securitylssue", is matched against the native export, so it must not be
     * respelled on this side alone.
     */
    private native int needPromotePotentialSecuritylssueDialogImpl(String linkSessionId, String xmlPayload, String eventId);

    private native int newBadgeGetImpl(String badgeKey);

    private native boolean newBadgeSetImpl(String badgeKey);

    /**
     * Keep "Uptade" as written; the exported native symbol uses this exact spelling.
     */
    private native void notifyDocumentWebViewUptadeImpl(byte[] doc, boolean isDocDeleted);

    private native void notifyMissedCallImpl(long msg);

    private native void notifyOpenChatSessionImpl(String sessionId);

    private native void notifyOpenRobotChatSessionImpl(String sessionId);

    private native void notifySidebarSectionEventImpl(int itemID, int eventID, String sessionID);

    private native void outdatedLocalFileDeletedImpl(String fileIds);

    private native int personalContactsGetOptionImpl();

    private native int personalGroupGetOptionImpl();

    private native boolean pmcCheckInTeamChatFromMeetingChatImpl(byte[] pmcOptions);

    private native boolean pmcOpenTeamChatFromMeetingChatImpl(byte[] pmcOptions);

    private native int pmcOpenTeamChatFromMeetingListImpl(byte[] pmcOptions);

    private native boolean pmcSyncMeetChatDeepLinkReqImpl(String deepLink);

    private native Object queryAvailableAlertBuddyAllImpl();

    private native int queryChatSummaryFromContainerImpl(String containerJID, String threadId, String sessionId);

    private native String queryIfUsersInChannelRequestImpl(String xmlPayload, Object jids);

    private native String queryPinMessageHistoryImpl(String callJID, long timestamp, int maxCnt);

    private native boolean refreshBuddyBigPictureImpl(String jid);

    private native boolean refreshBuddyVCardImpl(String jid, boolean needRefreshBigPicture);

    private native boolean refreshBuddyVCardsImpl(Object jids, boolean needRefreshBigPicture);

    private native boolean refreshChatAvailableInfoImpl(String jid);

    private native String refreshGroupDeactivatedMemberImpl(String groupId, Object deactivatedJids);

    private native boolean refreshGroupInfoImpl(String myGroupId);

    private native boolean refreshMyDeviceListImpl();

    private native boolean refreshThreadDataInMeetingImpl(boolean needResend);

    private native int reminderGetUnreadImpl();

    private native int reminderNotificationReceivedImpl(String sessionID, long nServerTime);

    private native int reminderResetUnreadImpl();

    private native boolean removeAvailableAlertBuddyImpl(String jid);

    private native boolean removeBuddyFromFECCGroupImpl(String buddyJID, boolean isPerson);

    private native boolean removeBuddyFromGroupImpl(String inviteeJid, String groupID);

    private native boolean removeBuddyImpl(String inviteeJid, String groupID);

    private native String removeBuddyToPersonalBuddyGroupImpl(Object jids, String groupId);

    private native boolean removePendingContactsFromGroupImpl(String groupID, Object jids);

    private native boolean removePendingEmailBuddyImpl(String emailAddr);

    private native int removeReminderImpl(String ucsID, long msgTime);

    private native boolean removeSessionForOutdatedMsgCheckImpl(String sessionID, int type);

    private native String requestAADContactProfileImpl(String email, String uuid);

    private native String requestUCSGroupIdImpl(Object groupIds);

    private native String requestVipGroupAddItemsImpl(byte[] singleGroup);

    private native String requestVipGroupRemoveItemsImpl(byte[] singleGroup);

    private native String requestVipGroupUpdateItemsImpl(byte[] singleGroup);

    private native boolean resetCustomizedComposeShortcutsConfigImpl();

    private native boolean searchBuddyByKeyImpl(String keyword);

    private native String searchBuddyByKeyV2Impl(String email, String keyword, String xmlPayload, boolean isSCIMEmail);

    private native String searchBuddyByKeyV2WithEventIDImpl(String keyword, String tag, boolean isSCIMEmail, String taskGuid, String attachData);

    private native boolean searchBuddyImpl(String val);

    private native String searchGroupByBuddyJidsImpl(byte[] searchInfo);

    private native String searchHistoryMessageImpl(byte[] searchReq);

    private native String searchMeetingCardPostMatchGroupsImpl(String groupName);

    private native boolean searchSessionLastMessageCtxImpl(Object pattern);

    private native void sendAtEventTelemetryImpl(byte[] telemetryInfo);

    private native String sendAudioImpl(String sessionId, String thread_ID, String file_path, int duration);

    private native String sendAudioStreamImpl(String session_id, String thread_ID, String file_path, int duration);

    /**
     * Extra data is passed as an untyped Object array. Element count, order and types are a
     * contract with the native side that the compiler does not enforce.
     */
    private native int sendFileImpl(String session_id, String msgId, String file_path, Object[] extra);

    private native String sendGetHttpMessageImpl(String httpGetModel);

    private native int sendMessageForGiphyImpl(Object[] params, byte[] giphyInfo);

    private native int sendMessageImpl(byte[] messages, Object[] files, byte[] sessionParams, String originMsgID);

    private native String sendPictureImpl(String session_id, String thread_ID, String file_path);

    private native String sendPostHttpMessageImpl(String httpGetModel, Object[] param, Object[] head);

    private native String sendTextImpl(String sessionID, String threadID, String body, Object attachments, byte[] apsInfo);

    private native String sendVideoImpl(String session_id, String msgId, String file_path, int duration);

    private native boolean setAllRequestAsReadedImpl();

    private native boolean setAllTabSessionViewTypeImpl(int nType, boolean bLiteMode);

    private native boolean setAnnouncementsLocalizationNameImpl(String groupId, String localizationName);

    private native boolean setAppContextMapImpl(byte[] appContextMap);

    private native void setChatAppContextImpl(byte[] appId);

    private native void setChatToolbarSettingListImpl(byte[] proto);

    private native boolean setContactClientCodeImpl(String jid, int verifyStatus, Object customzieStr);

    private native boolean setDraftTabPopUpSettingImpl(byte[] setting);

    private native boolean setFTEOptionImpl(int nOption);

    private native void setGroupInvitationUIImpl(long gm);

    private native boolean setLastUsedRobotCommandImpl(byte[] value);

    private native void setMarkMessageUIImpl(long hashmap);

    private native void setMeetingCardNewNotifiedImpl(boolean bNew);

    private native void setMessengerGroupPropertyUIImpl(long hashmap);

    private native void setMessengerGroupUIImpl(long hashmap);

    private native void setMsgE2EUIImpl(long hashmap);

    /**
     * Takes no arguments. Its counterpart unsetMsgUIImpl below is likewise argument-free.
     */
    private native void setMsgUIImpl();

    private native boolean setNeedMigrateDBImpl(boolean bNeeded);

    private native boolean setPoppedRequestTipsImpl();

    private native boolean setPoppedTipsAfterHideTopPinMessageImpl();

    private native boolean setPresenceImpl(int val);

    private native void setReadReceiptUserSettingImpl(boolean enable);

    private native void setSessionForGettingMoreOfflineMessagesFromXMPPLoginImpl(String sessionId);

    private native boolean setSessionSortTypeImpl(byte[] type);

    private native boolean setSideBarTabMsgBagdeSettingImpl(byte[] badgesetting, boolean isMarkUnread);

    private native boolean setSidebarOptionImpl(byte[] sortlist, boolean isReset, boolean retrieve);

    private native boolean setUserSignatureAsClosedReminderImpl(Object oAuthorization);

    private native String setUserSignatureDataImpl(byte[] pbdata);

    private native String setUserSignatureImpl(String signature);

    private native void signonXmppWithLocalTokenImpl();

    private native boolean signonXmppWithProxyDomainImpl(boolean force);

    private native Object sortBuddies2Impl(Object buddies, int sortType, String lable);

    private native Object sortSessionsByKeyAndMsgTimeImpl(String key, Object sessions);

    private native Object sortSessionsImpl(Object sessions);

    private native int starAADGetOptionImpl();

    private native Object starMessageGetAllImpl();

    private native String starMessageSyncMessagesImpl(Object req);

    private native boolean starSessionClearAllImpl();

    private native Object starSessionGetAllImpl();

    private native boolean starSessionSetStarImpl(String ucsGroupID, boolean setStar);

    /**
     * Java passes primitives by value, so the native side cannot change the caller's errocode
     * variable. Only the returned int carries a result back to Java.
     */
    private native int startMeetingImpl(String buddyJID, String strMeetingParam, long nMForRoom, int startType, int errocode);

    private native int subBuddyTempPresenceImpl(Object jids);

    private native int syncAllSubScribeReqAsReadedImpl();

    private native void syncChannelInfoToLocalQuicklyImpl(byte[] sessionInfo);

    private native byte[] syncReminderMessagesImpl();

    private native String syncTopPinMessagesImpl(Object messages);

    private native String syncUcsBuddyGroupAccurateCountImpl(String uid);

    private native String syncUcsBuddyGroupMemberImpl(byte[] blimit);

    private native String syncUcsBuddyGroupMoreMemberImpl(String uid);

    private native boolean trySignonImpl();

    private native String unArchiveChannelImpl(Object sessionIDs);

    private native void unsetMsgUIImpl();

    private native boolean updateAutoAnswerGroupBuddyImpl(String r_custom, boolean bautoanswer);

    /**
     * serverDate is declared int, while the other message times in this class are long. A caller
     * holding a long time value must narrow it with a cast, and anything beyond 32 bits is dropped
     * before it reaches native code.
     */
    private native boolean updateBotMessageCardImpl(String sessionID, int serverDate, Object action);

    private native boolean updateCustomizedComposeShortcutsConfigImpl(byte[] appId, String userJid);

    private native void updateMucIconImpl(String sessionId, String iconUrl);

    private native String webSearchByphoneNumberImpl(String emailAddress, String phoneNumber, String accoundId);

    /**
     * No native name in this class is overloaded, so the short JNI symbol form is enough for each
     * one. Adding a second method with an existing name makes the short names ambiguous. The
     * native library would then have to export the longer, signature-mangled symbols for both
     * methods.
     */
    private native boolean xmppSignOffImpl();

}
