package us.zoom.component.sdk.messagesdk.jni.message;

import java.util.List;
import java.util.Map;

import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr;
import us.zoom.proguard.MessengerApi;

/**
 * Every MessengerApi call here first checks ZmMessageSDKMgr.INSTANCE.isInitialized(). When that is
 * false it returns a fixed default and never calls the matching Impl method. The defaults are 0
 * for int and long, false for boolean, "" for most String results, null for lists, maps and
 * generateMucIconPath, and a new empty byte[] for byte arrays. Void methods simply return. On that
 * path arguments are not inspected, and nothing is queued for a later retry.
 */
public class ZmMessengerNative implements MessengerApi {
    private static final String logTag = "ZmMessengerNative";

    /**
     * The public name and the Impl name differ (msgCopyGetOptionImpl). Trace by the Impl name when
     * following this call.
     */
    @Override
    public int getMsgCopyOption() {
        // The initialization check and the Impl call are two separate steps. No lock is taken in
        // this class, so nothing here keeps the state fixed between them.
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return msgCopyGetOptionImpl();
    }

    @Override
    public byte[] getAllRooms() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            // A new zero-length array is built on each call, so callers get length 0 rather than
            // null on this path. They can iterate without a null check and may modify it without
            // affecting later calls.
            return new byte[0];
        }
        return getAllRoomsImpl();
    }

    @Override
    public List<String> getAllStarredMessages(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        // The result is typed Object and narrowed below. A null from the Impl call is passed on as
        // null, the same value returned before initialization, so callers cannot tell "not ready"
        // from "no data" by the result alone.
        Object ret = getAllStarredMessagesImpl(sessionId);
        if (ret == null) {
            return null;
        }
        // The raw cast only checks at runtime that ret is a List, and throws ClassCastException
        // here if it is not. Element types are never checked, so a non-String element throws only
        // where a caller reads it as a String.
        return (List) ret;
    }

    @Override
    public int getReminderResetUnread() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return reminderResetUnreadImpl();
    }

    @Override
    public long getNewFriendData() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            // Like every long getter in this class, this returns 0 before initialization. A caller
            // cannot distinguish that from a 0 produced by the Impl call itself.
            return 0;
        }
        return getNewFriendDataImpl();
    }

    @Override
    public boolean isEnableParseMsgHighlightInfo() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableParseMsgHighlightInfoImpl();
    }

    @Override
    public boolean removeBuddyFromGroup(String buddyJid, String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return removeBuddyFromGroupImpl(buddyJid, groupId);
    }

    @Override
    public String getZoomMeetPMCChannelIDBySessionId(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getZoomMeetPMCChannelIDBySessionIdImpl(sessionId);
    }

    @Override
    public boolean isPullMessageBeforeXmppLogin() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isPullMessageBeforeXmppLoginImpl();
    }

    @Override
    public long getReminderModule() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getReminderModuleImpl();
    }

    @Override
    public boolean isConvertCMCToChannelEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isConvertCMCToChannelEnabledImpl();
    }

    @Override
    public String commitDlpEvent(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return commitDlpEventImpl(data);
    }

    @Override
    public boolean isNeedFetchSentInvitationList(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isNeedFetchSentInvitationListImpl(jid);
    }

    @Override
    public long getLatestRequestTimeStamp() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getLatestRequestTimeStampImpl();
    }

    @Override
    public int getAddContactOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getAddContactOptionImpl();
    }

    @Override
    public boolean isOpLoaded() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isOpLoadedImpl();
    }

    @Override
    public boolean isMyFriend(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isMyFriendImpl(jid);
    }

    @Override
    public int getE2EMyState() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return e2eGetMyStateImpl();
    }

    @Override
    public boolean allowBotsToJoinInChatsAndChannels() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return allowBotsToJoinInChatsAndChannelsImpl();
    }

    @Override
    public List<String> getBroadcasts() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object ret = getBroadcastsImpl();
        if (ret == null) {
            return null;
        }
        return (List) ret;
    }

    @Override
    public long getBuddySearchData() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getBuddySearchDataImpl();
    }

    @Override
    public boolean isE2EFTEWithBuddy(String buddyJid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return e2eIsFTEWithBuddyImpl(buddyJid);
    }

    @Override
    public long getDraftMessageMgr() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getDraftMessageMgrImpl();
    }

    @Override
    public boolean isEnableInviteChannelToNewChannel() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableInviteChannelToNewChannelImpl();
    }

    @Override
    public boolean isSendEmailsToSessionEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isSendEmailsToSessionEnabledImpl();
    }

    @Override
    public boolean isEnablePhoneCallMsgSupportReply() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnablePhoneCallMsgSupportReplyImpl();
    }

    @Override
    public void addChannelToLocal(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            // The call is dropped when not initialized and the data is not kept. A caller that
            // needs the channel stored must call again after initialization.
            return;
        }
        addChannelToLocalImpl(data);
    }

    @Override
    public int getE2ESessionType(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getE2ESessionTypeImpl(sessionId);
    }

    @Override
    public boolean isEnableDeepLink() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableDeepLinkImpl();
    }

    @Override
    public boolean isExternalLableDisabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isExternalLableDisabledImpl();
    }

    @Override
    public boolean isEnableShowMeetingChatTag() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableShowMeetingChatTagImpl();
    }

    @Override
    public boolean isLinkUnfurlingBotURL(String url) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isLinkUnfurlingBotURLImpl(url);
    }

    @Override
    public int getUnreadReceiveRequestCount() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getUnreadReceiveRequestCountImpl();
    }

    @Override
    public boolean isEnableMyNoteNotificationSetting() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableMyNoteNotificationSettingImpl();
    }

    @Override
    public int getMessageReminderGetOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getMessageReminderGetOptionImpl();
    }

    @Override
    public long getZoomPendingConsentMgr() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getZoomPendingConsentMgrImpl();
    }

    @Override
    public boolean isZoomMeetChannelID(String channelID) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isZoomMeetChannelIDImpl(channelID);
    }

    @Override
    public String requestVipGroupRemoveItems(byte[] protoMessageBytes) {
        // Before initialization no request is issued and "" is returned, so an empty result may
        // mean the request never left this class.
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return requestVipGroupRemoveItemsImpl(protoMessageBytes);
    }

    @Override
    public boolean isNewChatDropdownEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isNewChatDropdownEnabledImpl();
    }

    @Override
    public String getEmailAddessForSession(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getEmailAddessForSessionImpl(sessionId);
    }

    @Override
    public List<String> getRecentForwardMsgSessions() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object ret = getRecentForwardMsgSessionsImpl();
        if (ret == null) {
            return null;
        }
        return (List) ret;
    }

    @Override
    public boolean getEnableMultiChannelAdminsOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return getEnableMultiChannelAdminsOptionImpl();
    }

    @Override
    public long getDeepLinkManager() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getDeepLinkManagerImpl();
    }

    @Override
    public boolean isForceSignout() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isForceSignoutImpl();
    }

    @Override
    public boolean isDefaultSendMixedMessageEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isDefaultSendMixedMessageEnabledImpl();
    }

    @Override
    public int getStarAADOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return starAADGetOptionImpl();
    }

    @Override
    public boolean isAiFeatureEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isAiFeatureEnabledImpl();
    }

    @Override
    public boolean lastOpenedSessionIsOpened(String id) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return lastOpenedSessionIsOpenedImpl(id);
    }

    /**
     * Unlike the other String methods, which return "" before initialization, this one returns
     * null, so callers must null-check the path before using it.
     */
    @Override
    public String generateMucIconPath(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        return generateMucIconPathImpl(jid);
    }

    @Override
    public String requestVipGroupAddItems(byte[] protoMessageBytes) {
        // Same rule as requestVipGroupRemoveItems: "" is returned and nothing is sent when not
        // initialized.
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return requestVipGroupAddItemsImpl(protoMessageBytes);
    }

    @Override
    public boolean setPoppedRequestTips() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return setPoppedRequestTipsImpl();
    }

    @Override
    public String searchHistoryMessage(byte[] protoMessageBytes) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return searchHistoryMessageImpl(protoMessageBytes);
    }

    @Override
    public boolean isEnableSearchAppOnMobile() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableSearchAppOnMobileImpl();
    }

    @Override
    public int getForceSignoutReason() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getForceSignoutReasonImpl();
    }

    @Override
    public boolean isMobileNotificationJumpOptimizationEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isMobileNotificationJumpOptimizationEnabledImpl();
    }

    @Override
    public void setSessionForGettingMoreOfflineMessagesFromXMPPLogin(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            // The session id is not remembered when uninitialized. Setting it before
            // initialization has no effect.
            return;
        }
        setSessionForGettingMoreOfflineMessagesFromXMPPLoginImpl(sessionId);
    }

    @Override
    public boolean isCustomEmojiInfoPanelEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isCustomEmojiInfoPanelEnabledImpl();
    }

    @Override
    public String syncUcsBuddyGroupAccurateCount(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return syncUcsBuddyGroupAccurateCountImpl(jid);
    }

    @Override
    public int getXMPPConnectDomainType() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getXMPPConnectDomainTypeImpl();
    }

    @Override
    public boolean forwardPayloadToAICPlus(String json) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return forwardPayloadToAICPlusImpl(json);
    }

    @Override
    public boolean isE2EE2ESession(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return e2eIsE2ESessionImpl(sessionId);
    }

    @Override
    public boolean isPoppedRequestTips() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isPoppedRequestTipsImpl();
    }

    @Override
    public boolean isMioLicenseEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isMioLicenseEnabledImpl();
    }

    @Override
    public byte[] getChatToolbarSettingList() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getChatToolbarSettingListImpl();
    }

    @Override
    public long getZoomMessengerExternalBuddyGroup() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getZoomMessengerExternalBuddyGroupImpl();
    }

    @Override
    public boolean isEnableNewStyleOFAudioSent() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableNewStyleOFAudioSentImpl();
    }

    @Override
    public String getMeetChatSubChatJidFromGroupId(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getMeetChatSubChatJidFromGroupIdImpl(jid);
    }

    @Override
    public boolean isDisableGlobalChannelUnreadCount() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isDisableGlobalChannelUnreadCountImpl();
    }

    @Override
    public String fetchGroupExternalUsers(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return fetchGroupExternalUsersImpl(jid);
    }

    @Override
    public long getChatAIPassager() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getChatAIPassagerImpl();
    }

    @Override
    public String searchMeetingCardPostMatchGroups(String subGroupName) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return searchMeetingCardPostMatchGroupsImpl(subGroupName);
    }

    @Override
    public long getAssignedGroupByID(String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getAssignedGroupByIDImpl(groupId);
    }

    @Override
    public Map<String, List<Long>> getStarMessageAll() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object impl = starMessageGetAllImpl();
        if (impl == null) {
            return null;
        }
        // As with the List casts, only the Map type itself is checked here. Neither the String
        // keys nor the List<Long> values are verified, so a mismatch throws ClassCastException at
        // the caller's read, not in this method.
        return (Map) impl;
    }

    @Override
    public byte[] getClassificationLevelList() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getClassificationLevelListImpl();
    }

    @Override
    public boolean destroyGroup(String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return destroyGroupImpl(groupId);
    }

    @Override
    public boolean isGiphyEnabledForCSE() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isGiphyEnabledForCSEImpl();
    }

    @Override
    public String getWorkFlowListUrl() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getWorkFlowListUrlImpl();
    }

    @Override
    public List<String> getVipGroups() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object ret = getVipGroupsImpl();
        if (ret == null) {
            return null;
        }
        return (List) ret;
    }

    @Override
    public boolean isDisableReaction() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isDisableReactionImpl();
    }

    @Override
    public boolean blockUserIsBlocked(String buddyJid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return blockUserIsBlockedImpl(buddyJid);
    }

    @Override
    public boolean isE2ESelectiveModeEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isE2ESelectiveModeEnabledImpl();
    }

    @Override
    public int checkUserGroupMeetingPermission(String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return checkUserGroupMeetingPermissionImpl(groupId);
    }

    @Override
    public boolean isRecentChatLocalDataReady() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isRecentChatLocalDataReadyImpl();
    }

    @Override
    public boolean isEnableChannelAdminDeleteMsg() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return IsEnableChannelAdminDeleteMsgImpl();
    }

    @Override
    public int getE2ECanSendMessageCipher() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return e2eGetCanSendMessageCipherImpl();
    }

    @Override
    public long getZoomMessengerDocumentView() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getZoomMessengerDocumentViewImpl();
    }

    @Override
    public boolean isEnableWorkFlowInChannel() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableWorkFlowInChannelImpl();
    }

    @Override
    public int getDeleteMsgLimitTime() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getDeleteMsgLimitTimeImpl();
    }

    @Override
    public boolean enableCreatePersonalContacts() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return enableCreatePersonalContactsImpl();
    }

    @Override
    public boolean pmcSyncMeetChatDeepLinkReq(String meetId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return pmcSyncMeetChatDeepLinkReqImpl(meetId);
    }

    @Override
    public String sendAudio(String audiofile, String sessionId, String myGuid, int type) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return sendAudioImpl(audiofile, sessionId, myGuid, type);
    }

    @Override
    public boolean isCompanyContact(String contactId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isCompanyContactImpl(contactId);
    }

    @Override
    public boolean canRemoveBuddy(String buddyJid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return canRemoveBuddyImpl(buddyJid);
    }

    @Override
    public String sendAudioStream(String jid, String threadID, String myGuid, int type) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return sendAudioStreamImpl(jid, threadID, myGuid, type);
    }

    @Override
    public byte[] getCachedPinMessageHistory(String channelId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getCachedPinMessageHistoryImpl(channelId);
    }

    @Override
    public boolean isShowPresenceToExternalContacts() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isShowPresenceToExternalContactsImpl();
    }

    @Override
    public String refreshGroupDeactivatedMember(String groupId, List<String> list) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return refreshGroupDeactivatedMemberImpl(groupId, list);
    }

    @Override
    public boolean isMeetChatSubChatGroup(String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return IsMeetChatSubChatGroupImpl(groupId);
    }

    @Override
    public int getFileAndTextMsgOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getFileAndTextMsgOptionImpl();
    }

    @Override
    public boolean pauseFT(String sid, String myUid, long operate) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return FTPauseImpl(sid, myUid, operate);
    }

    @Override
    public String sendPicture(String file, String sid, String myUid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return sendPictureImpl(file, sid, myUid);
    }

    @Override
    public int getEmailSettingInfoForSession(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getEmailSettingInfoForSessionImpl(sessionId);
    }

    @Override
    public boolean isRealNotSameOrg(String zoomId1, String zoomId2) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isRealNotSameOrgImpl(zoomId1, zoomId2);
    }

    @Override
    public String fetchSentInvitationListForXMS(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return fetchSentInvitationListForXMSImpl(jid);
    }

    @Override
    public boolean removeBuddy(String buddyJid, String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return removeBuddyImpl(buddyJid, groupId);
    }

    @Override
    public boolean isEnableMobileSidebarNewTab() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableMobileSidebarNewTabImpl();
    }

    @Override
    public long getBuddyGroupByType(int type) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getBuddyGroupByTypeImpl(type);
    }

    @Override
    public boolean isMentionsPageEnabledOnMobile() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isMentionsPageEnabledOnMobileImpl();
    }

    @Override
    public boolean updateAutoAnswerGroupBuddy(String groupId, boolean share) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return updateAutoAnswerGroupBuddyImpl(groupId, share);
    }

    @Override
    public List<String> queryAvailableAlertBuddyAll() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object ret = queryAvailableAlertBuddyAllImpl();
        if (ret == null) {
            return null;
        }
        return (List) ret;
    }

    @Override
    public boolean fetchHistoryMessagesByIDExpress(String sessionId, List<String> list) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return fetchHistoryMessagesByIDExpressImpl(sessionId, list);
    }

    @Override
    public boolean isHyperlinkPreviewEnabledInE2E() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isHyperlinkPreviewEnabledInE2EImpl();
    }

    @Override
    public boolean addGroupSubAdmins(String groupId, List<String> addMemberList) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return addGroupSubAdminsImpl(groupId, addMemberList);
    }

    @Override
    public boolean isQuoteReplyPatternEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isQuoteReplyPatternEnabledImpl();
    }

    @Override
    public int unsubscribePresenceTPV2(List<String> jids) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return TPV2UnsubscribePresenceImpl(jids);
    }

    @Override
    public boolean isAllowAddExternalContactToPublicRoom() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isAllowAddExternalContactToPublicRoomImpl();
    }

    @Override
    public boolean blockUserEditBlockedUsersList(List<String> jids) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return blockUserEditBlockedUsersListImpl(jids);
    }
}
