package us.zoom.component.sdk.messagesdk.jni.message;

import java.util.List;

import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr;
import us.zoom.proguard.IZmMessengerApi;
import us.zoom.proguard.ZmStringUtils;

// Each call returns a default value while the message SDK is not initialized.
public class ZmMessengerNative implements IZmMessengerApi {
    private static final String logTag = "ZmMessengerNative";

    /**
     * Every method here uses the same default for its return type when the SDK is not initialized:
     * false for boolean, "" for String, 0 or 0L for numbers, and a new empty byte[] for byte
     * arrays. The exceptions are the List methods and getRobotCommandBySlashCommand, which return
     * null. Void methods just return. The defaults also match ordinary results, so a false, "" or
     * 0 does not by itself show that the SDK was down.
     */
    @Override
    public boolean isCSEEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isCSEEnabledImpl();
    }

    @Override
    public String mccSyncMessage(byte[] data) {
        // "" when not initialized, and the data is not passed on.
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return MCCSyncMessageImpl(data);
    }

    @Override
    public boolean isAutoAcceptBuddy(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isAutoAcceptBuddyImpl(jid);
    }

    @Override
    public boolean meetingCardPostChannel(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return meetingCardPostChannelImpl(data);
    }

    @Override
    public boolean isMeetChatSessionEnableCMC(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isMeetChatSessionEnableCMCImpl(sessionId);
    }

    @Override
    public String deletePersonalBuddyGroup(String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return deletePersonalBuddyGroupImpl(groupId);
    }

    @Override
    public boolean isSupportMemlogQuickPaste() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isSupportMemlogQuickPasteImpl();
    }

    @Override
    public boolean isAutoAcceptFECCBuddy(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isAutoAcceptFECCBuddyImpl(jid);
    }

    @Override
    public long getFontStyleVersion() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0L;
        }
        return getFontStyleVersionImpl();
    }

    @Override
    public boolean isBuddyWithJIDInGroup(String jid, String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isBuddyWithJIDInGroupImpl(jid, groupId);
    }

    /**
     * 0L is both the not-initialized value and a possible Impl result, so callers have to treat 0
     * as "no value" before using it.
     */
    @Override
    public long getLeftSidebarUICommonMgr() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0L;
        }
        return getLeftSidebarUICommonMgrImpl();
    }

    @Override
    public String getCorrectFileLinkForFileIntegrationShare(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getCorrectFileLinkForFileIntegrationShareImpl(data);
    }

    /**
     * "" when not initialized, so no request is sent for the url.
     */
    @Override
    public String sendGetHttpMessage(String url) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return sendGetHttpMessageImpl(url);
    }

    @Override
    public boolean isEnableImprovedMentionSortLogic() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableImprovedMentionSortLogicImpl();
    }

    @Override
    public boolean isEnableChannelAddZappInOp() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableChannelAddZappInOpImpl();
    }

    @Override
    public boolean isEnableChannelIcon() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableChannelIconImpl();
    }

    /**
     * "" when not initialized, and no download is started.
     */
    @Override
    public String download3rdStorageFileByUrl(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return download3rdStorageFileByUrlImpl(data);
    }

    /**
     * Unlike the String and byte[] methods, this one returns null rather than an empty value when
     * the SDK is not initialized, so callers must null-check the list.
     */
    @Override
    public List<String> getBuddyJIDsForEmail(String email) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        // The result is held as Object and cast without a type check. A null result goes straight
        // through as null, and the elements are only checked as Strings when a caller reads them.
        Object buddyJIDs = getBuddyJIDsForEmailImpl(email);
        if (buddyJIDs != null) {
            return (List<String>) buddyJIDs;
        }
        return null;
    }

    /**
     * The existing comment covers the empty-id guard. The SDK check comes first, so the ids are
     * not inspected when the SDK is not initialized.
     */
    @Override
    public int e2eTryDecodeMessage(String sessionId, String messageId) {
        // Decoding is skipped when either id is empty.
        if (ZmMessageSDKMgr.INSTANCE.isInitialized() && !ZmStringUtils.isEmptyOrNull(sessionId)
                && !ZmStringUtils.isEmptyOrNull(messageId)) {
            // This is reached only with an initialized SDK and two non-empty ids, because the &&
            // chain stops at the first false test.
            return e2eTryDecodeMessageImpl(sessionId, messageId);
        }
        // 0 covers three cases: not initialized, a null or empty sessionId, and a null or empty
        // messageId. A caller cannot tell which guard stopped the decode.
        return 0;
    }

    /**
     * Each call builds a new zero-length array, so the default is never shared between callers.
     */
    @Override
    public byte[] getOneChatAppShortcutFromJID(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getOneChatAppShortcutFromJIDImpl(jid);
    }

    @Override
    public byte[] getMyDeviceList() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getMyDeviceListImpl();
    }

    @Override
    public boolean isEnable32KMessageSizeLimitation() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnable32KMessageSizeLimitationImpl();
    }

    /**
     * Before init the call is dropped, not queued. Context set at that point is lost and must be
     * set again after the SDK is initialized.
     */
    @Override
    public void setChatAppContext(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        setChatAppContextImpl(data);
    }

    @Override
    public String getMeetChatSubChatGroupIdFromJid(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getMeetChatSubChatGroupIdFromJidImpl(jid);
    }

    @Override
    public boolean isMentionNotInChannelEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isMentionNotInChannelEnabledImpl();
    }

    /**
     * false may just mean the SDK was not initialized, and then no buddy was added.
     */
    @Override
    public boolean addBuddyToGroup(String groupId, List<String> jids, List<String> emails) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return addBuddyToGroupImpl(groupId, jids, emails);
    }

    @Override
    public boolean getChannelCanAddSetting(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return getChannelCanAddSettingImpl(sessionId);
    }

    @Override
    public byte[] getLastUsedRobotCommand() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getLastUsedRobotCommandImpl();
    }

    @Override
    public byte[] getSenderMeetBuddyInfo(String sessionId, String messageId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return GetSenderMeetBuddyInfoImpl(sessionId, messageId);
    }

    @Override
    public long getZoomMessengerNormalMessage() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0L;
        }
        return getZoomMessengerNormalMessageImpl();
    }

    @Override
    public String composePayloadByInputActionParams(byte[] params) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        String payload = composePayloadByInputActionParamsImpl(params);
        // Only this String method turns a null result into "", so callers never see null here. The
        // other String methods pass whatever the Impl call returns straight through.
        if (payload != null) {
            return payload;
        }
        return "";
    }

    /**
     * false when not initialized, and the sort type is not passed on.
     */
    @Override
    public boolean setSessionSortType(byte[] sessionSortType) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return setSessionSortTypeImpl(sessionSortType);
    }

    @Override
    public boolean pmcCheckInTeamChatFromMeetingChat(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return pmcCheckInTeamChatFromMeetingChatImpl(data);
    }

    @Override
    public boolean addToExistingPersonalContact(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return addToExistingPersonalContactImpl(data);
    }

    @Override
    public boolean isEnableScheduleCardOnHeader() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableScheduleCardOnHeaderImpl();
    }

    @Override
    public byte[] getDraftTabPopUpSetting() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getDraftTabPopUpSettingImpl();
    }

    @Override
    public boolean checkGroupNameIsExist(String groupName) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return checkGroupNameIsExistImpl(groupName);
    }

    /**
     * false when not initialized, so the setting is not stored.
     */
    @Override
    public boolean setDraftTabPopUpSetting(byte[] setting) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return setDraftTabPopUpSettingImpl(setting);
    }

    @Override
    public boolean fetchLinkUnfurlingsByMsg(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return fetchLinkUnfurlingsByMsgImpl(data);
    }

    /**
     * false when not initialized, whether force is true or false.
     */
    @Override
    public boolean refreshBuddyVCards(List<String> jids, boolean force) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return refreshBuddyVCardsImpl(jids, force);
    }

    @Override
    public boolean addBuddyByEmail(String email) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return addBuddyByEmailImpl(email);
    }

    @Override
    public String webSearchByPhoneNumber(String phoneNumber, String countryCode, String extension) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return webSearchByphoneNumberImpl(phoneNumber, countryCode, extension);
    }

    @Override
    public boolean loadSessionLastMessageCtx(List<String> sessionIds) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return loadSessionLastMessageCtxImpl(sessionIds);
    }

    /**
     * 0 when not initialized. Used as a limit, this would allow no groups at all.
     */
    @Override
    public int getGroupLimitCount(boolean isPublic) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getGroupLimitCountImpl(isPublic);
    }

    @Override
    public boolean isWhiteboardUrl(String url) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isWhiteboardUrlImpl(url);
    }

    @Override
    public int getBuddiesPresenceForMUC(String groupId, boolean subscribe) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getBuddiesPresenceForMUCImpl(groupId, subscribe);
    }

    @Override
    public boolean searchSessionLastMessageCtx(List<String> sessionIds) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return searchSessionLastMessageCtxImpl(sessionIds);
    }

    /**
     * "" when not initialized, and no sync is started here.
     */
    @Override
    public String syncTopPinMessages(List<String> sessionIds) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return syncTopPinMessagesImpl(sessionIds);
    }

    @Override
    public boolean meetingCardDiscard(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return meetingCardDiscardImpl(sessionId);
    }

    @Override
    public int pmcOpenTeamChatFromMeetingList(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return pmcOpenTeamChatFromMeetingListImpl(data);
    }

    @Override
    public boolean isAnyBuddyGroupLarge() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isAnyBuddyGroupLargeImpl();
    }

    @Override
    public String setUserSignature(String signature) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return setUserSignatureImpl(signature);
    }

    /**
     * Returns null both when not initialized and when the Impl call gives null. The cast below is
     * unchecked, like the other List methods.
     */
    @Override
    public List<String> localSearchBuddies(String keyword, String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object result = localSearchBuddiesImpl(keyword, groupId);
        if (result != null) {
            return (List<String>) result;
        }
        return null;
    }

    @Override
    public boolean resetCustomizedComposeShortcutsConfig() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return resetCustomizedComposeShortcutsConfigImpl();
    }

    @Override
    public byte[] getCustomizedComposeShortcuts() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getCustomizedComposeShortcutsImpl();
    }

    @Override
    public String requestVipGroupUpdateItems(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return requestVipGroupUpdateItemsImpl(data);
    }

    @Override
    public boolean isXMPPConnectPrimaryDomainWithTooManyTcpTimeout() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isXMPPConnectPrimaryDomainWithTooManyTcpTimeoutImpl();
    }

    @Override
    public byte[] getGroupTabs(String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getGroupTabsImpl(groupId);
    }

    @Override
    public byte[] getAtMentionSortedListInMeeting(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getAtMentionSortedListInMeetingImpl(data);
    }

    @Override
    public boolean isMsgReceiverMyselfInMeeting(String sessionId, String messageId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return IsMsgRecieverMyselfInMeetingImpl(sessionId, messageId);
    }

    @Override
    public boolean isDraftsMessagesTabEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isDraftsMessagesTabEnabledImpl();
    }

    @Override
    public boolean isGroupPendingContact(String jid, String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isGroupPendingContactImpl(jid, groupId);
    }

    @Override
    public byte[] getWebSettingAccountAdminInviteExternalUsersSettingInfo() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getWebSettingAccountAdminInviteExternalUsersSettingInfoImpl();
    }

    /**
     * When not initialized this returns a new zero-length array, never null, so callers can check
     * its length without a null check.
     */
    @Override
    public byte[] addBuddyToGroup2(String groupId, List<String> jids, List<String> emails,
            List<String> phoneNumbers) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return addBuddyToGroup2Impl(groupId, jids, emails, phoneNumbers);
    }

    @Override
    public boolean isE2ESession(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isE2ESessionImpl(sessionId);
    }

    /**
     * Every other byte[] method returns an empty array when not initialized, but this one returns
     * null. Callers need a null check, not just a length check.
     */
    @Override
    public byte[] getRobotCommandBySlashCommand(String robotJid, String slashCommand) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        return getRobotCommandBySlashCommandImpl(robotJid, slashCommand);
    }

    @Override
    public String downloadFileForEditCodeSnippet(String sessionId, String messageId, long fileIndex) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return downloadFileForEditCodeSnippetImpl(sessionId, messageId, fileIndex);
    }

    @Override
    public int subBuddyTempPresence(List<String> jids) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return subBuddyTempPresenceImpl(jids);
    }

    @Override
    public int tpv2GetContactsPresence(List<String> jids) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return TPV2GetContactsPresenceImpl(jids);
    }

    /**
     * A missed-call notice sent before init is dropped without any signal to the caller.
     */
    @Override
    public void notifyMissedCall(long time) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        notifyMissedCallImpl(time);
    }

    /**
     * 0L when not initialized, whatever xmppId is passed.
     */
    @Override
    public long getBuddyGroupByXmppID(String xmppId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0L;
        }
        return getBuddyGroupByXmppIDImpl(xmppId);
    }

    /**
     * false when not initialized, with the list of jids not passed on.
     */
    @Override
    public boolean blockUserUnBlockUsers(List<String> jids) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return blockUserUnBlockUsersImpl(jids);
    }

    @Override
    public boolean assignGroupAdmins(String groupId, List<String> jids) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return assignGroupAdminsImpl(groupId, jids);
    }

    /**
     * Returns 0 when not initialized. A real 0 from the Impl call looks the same.
     */
    @Override
    public int getReminderMaxTimeout() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getReminderMaxTimeoutImpl();
    }

    @Override
    public String syncUcsBuddyGroupMoreMember(String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return syncUcsBuddyGroupMoreMemberImpl(groupId);
    }

    @Override
    public boolean getMeetingCardNewNotified() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return getMeetingCardNewNotifiedImpl();
    }

    @Override
    public boolean removeBuddyFromFECCGroup(String jid, boolean notify) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return removeBuddyFromFECCGroupImpl(jid, notify);
    }

    /**
     * null here can mean the SDK is not initialized or that the Impl call returned null. It is
     * never an empty list produced by this method.
     */
    @Override
    public List<String> getAllRobotBuddies(String keyword) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object robotBuddies = getAllRobotBuddiesImpl(keyword);
        if (robotBuddies != null) {
            return (List<String>) robotBuddies;
        }
        return null;
    }

    @Override
    public String syncUcsBuddyGroupMember(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return syncUcsBuddyGroupMemberImpl(data);
    }

    @Override
    public byte[] findFirstJoinMeetBuddyByJidAndGuid(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return findFirstJoinMeetBuddyByJidAndGuidImpl(jid);
    }

    /**
     * false when not initialized, so the command is not recorded as last used.
     */
    @Override
    public boolean setLastUsedRobotCommand(byte[] command) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return setLastUsedRobotCommandImpl(command);
    }

    @Override
    public boolean isEnableEnhancementZoomSlashCommand() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableEnhancementZoomSlashCommandImpl();
    }

    /**
     * false when not initialized, and the map data is not passed on.
     */
    @Override
    public boolean setAppContextMap(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return setAppContextMapImpl(data);
    }

    /**
     * Same null and unchecked-cast handling as localSearchBuddies.
     */
    @Override
    public List<String> localStrictSearchBuddies(String keyword, String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object result = localStrictSearchBuddiesImpl(keyword, groupId);
        if (result != null) {
            return (List<String>) result;
        }
        return null;
    }

    @Override
    public byte[] getCMCMeetingList() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getCMCMeetingListImpl();
    }

    @Override
    public byte[] getPhoneCallMsgInfoByPhoneCallID(String phoneCallId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getPhoneCallMsgInfoByPhoneCallIDImpl(phoneCallId);
    }

    @Override
    public boolean isMsgSenderMyselfInMeeting(String sessionId, String messageId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return IsMsgSenderMyselfInMeetingImpl(sessionId, messageId);
    }

    @Override
    public byte[] getChannelPendingList(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getChannelPendingListImpl(sessionId);
    }

    @Override
    public String fetchZccQueuesByChannelId(String channelId, String filter) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return fetchZccQueuesByChannelIdImpl(channelId, filter);
    }

    /**
     * "" is returned when not initialized, so callers should treat an empty result as nothing
     * sent.
     */
    @Override
    public String sendText(String sessionId, String threadId, String text, List<String> atJids, byte[] extraData) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return sendTextImpl(sessionId, threadId, text, atJids, extraData);
    }

    @Override
    public int personalContactsGetOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return personalContactsGetOptionImpl();
    }

    @Override
    public byte[] fuzzyGetBuddyWithNumber(String phoneNumber, boolean includeSelf) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return fuzzyGetBuddyWithNumberImpl(phoneNumber, includeSelf);
    }

    @Override
    public byte[] getBuddyWithNumber(String phoneNumber, boolean includeSelf) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getBuddyWithNumberImpl(phoneNumber, includeSelf);
    }

    /**
     * Returns 0L for every index when not initialized, including out-of-range ones. The index
     * itself is not checked here.
     */
    @Override
    public long getBuddyGroupAt(int index) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0L;
        }
        return getBuddyGroupAtImpl(index);
    }

    @Override
    public byte[] syncReminderMessages() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return syncReminderMessagesImpl();
    }

    @Override
    public byte[] deleteSingleGiphyInFileAndTextMsg(String sessionId, String messageId, long fileIndex) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return deleteSingleGiphyInFileAndTextMsgImpl(sessionId, messageId, fileIndex);
    }

    /**
     * Returns 0 when not initialized, as getReminderMaxTimeout does. For example, a check of min
     * <= t <= max then admits only t = 0, so any range built before init is empty.
     */
    @Override
    public int getReminderMinTimeout() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getReminderMinTimeoutImpl();
    }

    @Override
    public String fetchManagerInfoByJid(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return fetchManagerInfoByJidImpl(jid);
    }

    @Override
    public String mccSyncParticipant(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return MCCSyncParticipantImpl(data);
    }

    @Override
    public String setUserSignatureData(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return setUserSignatureDataImpl(data);
    }

    /**
     * false when not initialized, with the ids not passed on.
     */
    @Override
    public boolean setUserSignatureAsClosedReminder(List<String> ids) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return setUserSignatureAsClosedReminderImpl(ids);
    }

    /**
     * "" when not initialized. Channels are un-archived only through the Impl call.
     */
    @Override
    public String unArchiveChannel(List<String> channelIds) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return unArchiveChannelImpl(channelIds);
    }

    /**
     * The icon update is dropped if the SDK is not initialized, and the caller gets no result
     * showing it.
     */
    @Override
    public void updateMucIcon(String groupId, String iconPath) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        updateMucIconImpl(groupId, iconPath);
    }

    @Override
    public boolean isEnableMobileCloudContact() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableMobileCloudContactImpl();
    }

    /**
     * "" when not initialized. In that case the file path is not passed on.
     */
    @Override
    public String sendVideo(String sessionId, String threadId, String filePath, int fileType) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return sendVideoImpl(sessionId, threadId, filePath, fileType);
    }

    @Override
    public boolean isStarMessageWithMsgId(String sessionId, String messageId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isStarMessageWithMsgIdImpl(sessionId, messageId);
    }

    @Override
    public String getGiphyInfoFromServer(String keyword, String sessionId, String requestId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getGiphyInfoFromServerImpl(keyword, sessionId, requestId);
    }

    /**
     * 0 when not initialized, the same value as a possible Impl result.
     */
    @Override
    public int closeReminderV2(String sessionId, long serverTime) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return closeReminderV2Impl(sessionId, serverTime);
    }

    /**
     * 0 when not initialized. A length check against this limit would then reject any non-empty
     * note.
     */
    @Override
    public int getReminderNoteMaxLength() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getReminderNoteMaxLengthImpl();
    }

    /**
     * false when not initialized, meaning the flag was not passed on.
     */
    @Override
    public boolean setNeedMigrateDB(boolean needMigrate) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return setNeedMigrateDBImpl(needMigrate);
    }

    @Override
    public boolean isStarMessage(String sessionId, long serverTime) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isStarMessageImpl(sessionId, serverTime);
    }

    /**
     * 0 when not initialized. A caller cannot tell this apart from a native 0.
     */
    @Override
    public int removeReminder(String sessionId, long serverTime) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return removeReminderImpl(sessionId, serverTime);
    }
}
