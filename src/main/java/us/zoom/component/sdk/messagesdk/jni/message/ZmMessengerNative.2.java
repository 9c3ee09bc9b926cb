package us.zoom.component.sdk.messagesdk.jni.message;

import java.util.List;

import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr;
import us.zoom.proguard.IZmMessenger;

// Bridges the message SDK to its native layer: most calls return a default value
// while the SDK is not ready and otherwise delegate to the native implementation.
public class ZmMessengerNative implements IZmMessenger {
    private static final String logTag = "ZmMessengerNative";

    /**
     * Boolean getters and actions answer false while the SDK is not initialized. A false result
     * therefore cannot tell a real negative answer apart from a not-ready state. isMessageReaded
     * is the one exception.
     */
    @Override
    public boolean isForwardMessageShowAttributeEnabled() {
        // The readiness check comes first so that no native call is made before initialization.
        // The same guard precedes every delegate except isConnectionGood.
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isForwardMessageShowAttributeEnabledImpl();
    }

    @Override
    public boolean canSubscribeBuddy(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return canSubscribeBuddyImpl(jid);
    }

    @Override
    public boolean checkChannelNameExists(String channelName) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return checkChannelNameExistsImpl(channelName);
    }

    @Override
    public boolean isEnableBookmarkInMeeting() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableBookmarkInMeetingImpl();
    }

    @Override
    public boolean isChannelTabsEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isChannelTabsEnabledImpl();
    }

    /**
     * Unlike every other method here, this one has no initialization check. It reaches the native
     * side even before the SDK is ready and returns whatever the native implementation reports at
     * that moment.
     */
    @Override
    public boolean isConnectionGood() {
        return isConnectionGoodImpl();
    }

    /**
     * Before initialization the notification is dropped, not queued. A file deleted during that
     * window is never reported to the native side.
     */
    @Override
    public void outdatedLocalFileDeleted(String fileId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        outdatedLocalFileDeletedImpl(fileId);
    }

    /**
     * String getters return an empty string, not null, while the SDK is not ready. Once
     * initialized, the native result is returned as is.
     */
    @Override
    public String getDlpAccountPolicyRuleId() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getDlpAccountPolicyRuleIdImpl();
    }

    /**
     * Int getters return 0 before initialization. That cannot be told apart from a native answer
     * of 0, so callers needing the real option must check readiness themselves.
     */
    @Override
    public int getRichTextFormatOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getRichTextFormatOptionImpl();
    }

    @Override
    public String getAddBuddyEmail() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getAddBuddyEmailImpl();
    }

    @Override
    public boolean chatMessageCanBeDeleteInMeeting(String sessionId, int msgType, String msgId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return chatMessageCanBeDeleteInMeetingImpl(sessionId, msgType, msgId);
    }

    @Override
    public int getMyPresence() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getMyPresenceImpl();
    }

    /**
     * Before initialization the registration is silently skipped. A caller that registers too
     * early must call this again once the SDK is ready.
     */
    @Override
    public void setMsgUI() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        setMsgUIImpl();
    }

    @Override
    public boolean isEnableDeepLinkPhase3() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableDeepLinkPhase3Impl();
    }

    /**
     * Handle getters return 0 before initialization. Callers should treat 0 as "no handle" and not
     * pass it on as a live native object.
     */
    @Override
    public long getZoomPersonalFolderMgr() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getZoomPersonalFolderMgrImpl();
    }

    /**
     * The index is forwarded without a range check here. Before initialization every index yields
     * 0.
     */
    @Override
    public long getBuddyAt(int index) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getBuddyAtImpl(index);
    }

    @Override
    public long getAddressbookContactBuddyGroup() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getAddressbookContactBuddyGroupImpl();
    }

    @Override
    public boolean isRealSameOrg(String orgId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isRealSameOrgImpl(orgId);
    }

    @Override
    public boolean isEnableOOOPresenceState() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableOOOPresenceStateImpl();
    }

    @Override
    public int reminderGetUnread() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return reminderGetUnreadImpl();
    }

    @Override
    public boolean refreshGroupInfo(String grpJid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return refreshGroupInfoImpl(grpJid);
    }

    @Override
    public boolean isEnableBusyPresenceState() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableBusyPresenceStateImpl();
    }

    @Override
    public String fetchUserProfileByJid(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return fetchUserProfileByJidImpl(jid);
    }

    @Override
    public long getZoomPresenceHandle() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getZoomPresenceHandleImpl();
    }

    @Override
    public boolean isEnableGiphyInFileAndTextMsg() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableGiphyInFileAndTextMsgImpl();
    }

    @Override
    public String downloadFileByUrl(String url, String folder, boolean callback, boolean customFilePath) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return downloadFileByUrlImpl(url, folder, callback, customFilePath);
    }

    /**
     * This is the only boolean query that answers true while the SDK is not ready. Every message
     * is then reported as read, so nothing counts as unread until initialization completes.
     */
    @Override
    public boolean isMessageReaded(String sessionId, long msgTime) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return true;
        }
        return isMessageReadedImpl(sessionId, msgTime);
    }

    /**
     * List getters return null, not an empty list, both before initialization and when the native
     * side returns null. Callers must null-check before iterating.
     */
    @Override
    public List<String> blockUserGetAll() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        // The native result comes back untyped and is narrowed below.
        Object list = blockUserGetAllImpl();
        // The cast checks only that the object is a List. Element types are erased, so a
        // non-String element would fail only when it is read as a String.
        return list != null ? (List<String>) list : null;
    }

    /**
     * Byte-array getters return a new zero-length array, never null, before initialization.
     * Callers can read its length without a null check in that case.
     */
    @Override
    public byte[] getSessionSortType() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getSessionSortTypeImpl();
    }

    @Override
    public boolean clearAllStarMessage() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return clearAllStarMessageImpl();
    }

    @Override
    public String getAddBuddyUrl() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getAddBuddyUrlImpl();
    }

    /**
     * The input bytes are not looked at before initialization. An empty array comes back, which
     * looks the same as an empty native result.
     */
    @Override
    public byte[] makeGroup(byte[] v) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return makeGroupImpl(v);
    }

    @Override
    public int getEnableLargeChannelMemberListOptimizationOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getEnableLargeChannelMemberListOptimizationOptionImpl();
    }

    @Override
    public boolean isBlockWorkFlowInChannel() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isBlockWorkFlowInChannelImpl();
    }

    @Override
    public long getSidebarUnreadCountHandle() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getSidebarUnreadCountHandleImpl();
    }

    @Override
    public long getZoomChatBusinessMgr() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getZoomChatBusinessMgrImpl();
    }

    /**
     * Before initialization the new presence is discarded and false is returned. Nothing retries
     * it later.
     */
    @Override
    public boolean setPresence(int presence) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return setPresenceImpl(presence);
    }

    @Override
    public int getPlayableVideoOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getPlayableVideoOptionImpl();
    }

    @Override
    public int getMyPresenceStatus() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getMyPresenceStatusImpl();
    }

    @Override
    public int getGroupInviteLimit() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getGroupInviteLimitImpl();
    }

    @Override
    public int getEditMsgLimitTime() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getEditMsgLimitTimeImpl();
    }

    @Override
    public int getBuddyGroupCount() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getBuddyGroupCountImpl();
    }

    @Override
    public long getChatBotList() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getChatBotListImpl();
    }

    @Override
    public int getFileTransferRestriction() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getFileTransferRestrictionImpl();
    }

    @Override
    public long getIndividualChannelStatusMgr() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getIndividualChannelStatusMgrImpl();
    }

    @Override
    public long getMyself() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getMyselfImpl();
    }

    @Override
    public String getResource() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getResourceImpl();
    }

    @Override
    public List<String> getRoomDevices() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object list = getRoomDevicesImpl();
        return list != null ? (List<String>) list : null;
    }

    @Override
    public String getXmppDomain() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getXmppDomainImpl();
    }

    @Override
    public String getZoomMeetPMCChannelID() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getZoomMeetPMCChannelIDImpl();
    }

    /**
     * Before initialization every index yields an empty string, which is indistinguishable from an
     * empty session id.
     */
    @Override
    public String getSessionAt(int index) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getSessionAtImpl(index);
    }

    @Override
    public int groupFileStorageType(String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return groupFileStorageTypeImpl(groupId);
    }

    @Override
    public int getRecentForwardMsgMaxCount() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getRecentForwardMsgMaxCountImpl();
    }

    @Override
    public long getSharedSpaceHelper() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getSharedSpaceHelperImpl();
    }

    @Override
    public int getChannelMemberLimit() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getChannelMemberLimitImpl();
    }

    @Override
    public String getZoomMeetUserId(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getZoomMeetUserIdImpl(jid);
    }

    /**
     * Returns 0 before initialization, the same sentinel as getSessionById.
     */
    @Override
    public long findSessionById(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return findSessionByIdImpl(sessionId);
    }

    @Override
    public int getMucUserLimit() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getMucUserLimitImpl();
    }

    @Override
    public long getZoomMessengerBuddyGroup() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getZoomMessengerBuddyGroupImpl();
    }

    @Override
    public List<String> getPendingEmailBuddies() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object list = getPendingEmailBuddiesImpl();
        return list != null ? (List<String>) list : null;
    }

    /**
     * Despite the "is" prefix, this returns an int. Before initialization it is 0.
     */
    @Override
    public int isArchiveChannelEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return isArchiveChannelEnabledImpl();
    }

    @Override
    public boolean isChatAppsShortcutsEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isChatAppsShortcutsEnabledImpl();
    }

    @Override
    public boolean isChatEmojiEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isChatEmojiEnabledImpl();
    }

    @Override
    public boolean isDisableInternalPresence() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isDisableInternalPresenceImpl();
    }

    @Override
    public boolean isEnableHidePushNotificationContent() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableHidePushNotificationContentImpl();
    }

    @Override
    public boolean isEnableNewMentionView() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableNewMentionViewImpl();
    }

    @Override
    public boolean isEnableNewUnreadStyleInSidebar() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableNewUnreadStyleInSidebarImpl();
    }

    @Override
    public boolean isEnableRecordMessage() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableRecordMessageImpl();
    }

    @Override
    public boolean isEnableRecordVideoMessage() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableRecordVideoMessageImpl();
    }

    @Override
    public boolean isEnableSidebarNewTabStyle() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableSidebarNewTabStyleImpl();
    }

    @Override
    public boolean isFileTransferResumeEnabled(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isFileTransferResumeEnabledImpl(jid);
    }

    /**
     * The admins list is handed over unchanged. It is neither checked nor copied here.
     */
    @Override
    public boolean assignGroupAdminsV2(String groupId, List<String> admins) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return assignGroupAdminsV2Impl(groupId, admins);
    }

    @Override
    public boolean isAADContact(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isAADContactImpl(jid);
    }

    @Override
    public int getEnableAddZappAccountTypeOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getEnableAddZappAccountTypeOptionImpl();
    }

    @Override
    public boolean isEnableForwardSessionListFlag() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableForwardSessionListFlagImpl();
    }

    @Override
    public boolean isMentionGroupEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isMentionGroupEnabledImpl();
    }

    @Override
    public boolean refreshBuddyVCard(String jid, boolean force) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return refreshBuddyVCardImpl(jid, force);
    }

    @Override
    public long getSessionById(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getSessionByIdImpl(sessionId);
    }

    @Override
    public byte[] getDocumentViewAppConfig() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getDocumentViewAppConfigImpl();
    }

    @Override
    public boolean isDisableCreatePublicChannel() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isDisableCreatePublicChannelImpl();
    }

    /**
     * Before initialization no sign-off reaches the native side and false is returned.
     */
    @Override
    public boolean xmppSignOff() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return xmppSignOffImpl();
    }

    @Override
    public boolean deleteGroup(String grpJid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return deleteGroupImpl(grpJid);
    }

    @Override
    public String getSessionDataFolder(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getSessionDataFolderImpl(sessionId);
    }

    @Override
    public int getChannelInstantMeetingLimitMembers() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getChannelInstantMeetingLimitMembersImpl();
    }

    @Override
    public int getChannelSuppressRemovalNotificationOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getChannelSuppressRemovalNotificationOptionImpl();
    }

    /**
     * Returns 0 before initialization. No requests are marked on the native side in that case.
     */
    @Override
    public int syncAllSubScribeReqAsReaded() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return syncAllSubScribeReqAsReadedImpl();
    }

    @Override
    public String getGroupAt(int index) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getGroupAtImpl(index);
    }

    @Override
    public long getBuddyWithSipPhone(String sipPhoneNumber) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getBuddyWithSipPhoneImpl(sipPhoneNumber);
    }

    @Override
    public int getPinMessageOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getPinMessageOptionImpl();
    }

    @Override
    public String getManageAppInChannelMoreDetailLink() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getManageAppInChannelMoreDetailLinkImpl();
    }

    @Override
    public long getTranslationMgr() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getTranslationMgrImpl();
    }

    @Override
    public String getAddBuddySubject() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getAddBuddySubjectImpl();
    }

    @Override
    public long getBuddyWithPbxNumber(String phoneNumber) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getBuddyWithPbxNumberImpl(phoneNumber);
    }

    @Override
    public int getTotalUnreadMessageCount() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getTotalUnreadMessageCountImpl();
    }

    @Override
    public boolean starSessionClearAll() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return starSessionClearAllImpl();
    }

    @Override
    public boolean isChatListOptEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isChatListOptEnabledImpl();
    }

    @Override
    public long getBuddyWithPhoneNumber(String phoneNumber) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getBuddyWithPhoneNumberImpl(phoneNumber);
    }

    @Override
    public int getTotalMarkedUnreadMsgCount() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getTotalMarkedUnreadMsgCountImpl();
    }

    @Override
    public int personalGroupGetOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return personalGroupGetOptionImpl();
    }

    @Override
    public long getMaxRawFileSizeInByte4Ext() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getMaxRawFileSizeInByte4ExtImpl();
    }

    @Override
    public boolean isIMChatOptionChanged() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isIMChatOptionChangedImpl();
    }

    @Override
    public boolean modifyGroupName(String groupId, String name) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return modifyGroupNameImpl(groupId, name);
    }

    @Override
    public boolean setPoppedTipsAfterHideTopPinMessage() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return setPoppedTipsAfterHideTopPinMessageImpl();
    }

    @Override
    public boolean isEnableConsolidatePresence() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableConsolidatePresenceImpl();
    }

    @Override
    public String getContactRequestsSessionID() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getContactRequestsSessionIDImpl();
    }

    @Override
    public int getUnreadRequestCount() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getUnreadRequestCountImpl();
    }

    /**
     * Before initialization the buddy is not added, and the void return gives the caller no signal
     * of that.
     */
    @Override
    public void addManagerBuddyToLocal(String jid, String name) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        addManagerBuddyToLocalImpl(jid, name);
    }

    @Override
    public int e2eQuerySessionState(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return e2eQuerySessionStateImpl(sessionId);
    }

    @Override
    public boolean isScheduledMessageEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isScheduledMessageEnabledImpl();
    }

    /**
     * The delegate name starts with an uppercase letter, unlike the others. It must keep matching
     * the declared delegate exactly when either side is renamed.
     */
    @Override
    public int getTotalUnreadMessageCountBySetting() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return GetTotalUnreadMessageCountBySettingImpl();
    }

    @Override
    public boolean isEnablePersistentMeetingChat() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnablePersistentMeetingChatImpl();
    }

    @Override
    public boolean setAnnouncementsLocalizationName(String jid, String name) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return setAnnouncementsLocalizationNameImpl(jid, name);
    }

    @Override
    public boolean isMyContact(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isMyContactImpl(jid);
    }

    @Override
    public boolean isAccountChannelInstantMeetingOnlyOwnerAdmin() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isAccountChannelInstantMeetingOnlyOwnerAdminImpl();
    }

    @Override
    public int getStreamConflictReason() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getStreamConflictReasonImpl();
    }

    /**
     * Like setMsgUI, this is skipped before initialization. A set and unset pair spanning
     * initialization is therefore not balanced on the native side.
     */
    @Override
    public void unsetMsgUI() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        unsetMsgUIImpl();
    }

    @Override
    public boolean refreshMyDeviceList() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return refreshMyDeviceListImpl();
    }

    @Override
    public boolean searchBuddy(String key) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return searchBuddyImpl(key);
    }

    /**
     * Before initialization the notification is dropped without any signal to the caller.
     */
    @Override
    public void notifyOpenRobotChatSession(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        notifyOpenRobotChatSessionImpl(sessionId);
    }

    @Override
    public boolean getReadReceiptUserSetting() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return getReadReceiptUserSettingImpl();
    }

    @Override
    public boolean isSentenceCompletionEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isSentenceCompletionEnabledImpl();
    }

}
