package us.zoom.component.sdk.messagesdk.jni.message;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr;
import us.zoom.proguard.MessageSdkApi;

/**
 * Wraps each MessageSdkApi call and forwards it to the matching Impl method only after
 * ZmMessageSDKMgr reports that it is initialized. Before that, every method returns a fixed
 * fallback: false, 0, an empty string, null or an empty byte array. Because that fallback can also
 * be a real result, callers cannot tell "not initialized" from a genuine false, 0 or empty value.
 */
public class ZmMessengerNative implements MessageSdkApi {

    private static final String logTag = "ZmMessengerNative";

    @Override
    public boolean forceSignon() {
        // This check must stay ahead of the Impl call, as it does in every method here. A false
        // result means either that the SDK was not initialized or that forceSignonImpl itself
        // returned false.
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }

        return forceSignonImpl();
    }

    @Override
    public boolean trySignon() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return trySignonImpl();
    }

    @Override
    public void signonXmppWithLocalToken() {
        // Before initialization this is a silent no-op. The sign-on is dropped, not queued, so a
        // caller has to call it again once the SDK is initialized.
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        signonXmppWithLocalTokenImpl();
    }

    @Override
    public String getNormalBuddyJIDForEmail(@NonNull String email) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            // Before initialization the result is an empty string, not null, so callers should
            // treat an empty JID as "no JID" rather than checking only for null.
            return "";
        }
        return getNormalBuddyJIDForEmailImpl(email);
    }

    @Override
    public boolean getReadReceiptAccountOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return getReadReceiptAccountOptionImpl();
    }

    @Override
    public long getGroupById(@NonNull String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            // Long results such as this one fall back to 0 when the SDK is not initialized, so a 0
            // from any of these getters also covers the uninitialized case.
            return 0;
        }
        return getGroupByIdImpl(groupId);
    }

    @Override
    public long getBuddyGroupByJid(@NonNull String buddyJid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getBuddyGroupByJidImpl(buddyJid);
    }

    @Override
    public long getMentionGroupMgr() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getMentionGroupMgrImpl();
    }

    @Override
    public long getChatDeepLinkHandler() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }

        return getChatDeepLinkHandlerImpl();
    }

    @Override
    public int getBuddyCount() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getBuddyCountImpl();
    }

    /**
     * The session id is nullable and is passed to the Impl unchanged. Any meaning of a null id is
     * decided there.
     */
    @Override
    public List<String> getSendFailedMessages(@Nullable String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }

        // The Impl result comes back typed as Object and is cast to List<String> here. The cast is
        // unchecked: a value that is not a List fails with ClassCastException, and a non-String
        // element fails only later, where it is read.
        Object dataArray = getSendFailedMessagesImpl(sessionId);
        if (dataArray != null) {
            return (List<String>) dataArray;
        }

        // Null covers both an uninitialized SDK and a null result from the Impl. An empty list can
        // only come from the Impl.
        return null;
    }

    @Override
    public boolean hasFailedMessage(@Nullable String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return hasFailedMessageImpl(sessionId);
    }

    @Override
    public boolean isStreamConflict() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isStreamConflictImpl();
    }

    @Override
    public boolean hasUpOrDownloadingFileRequest() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return hasUpOrDownloadingFileRequestImpl();
    }

    /**
     * Before initialization nothing is marked and false is returned, the same value as a failed
     * call.
     */
    @Override
    public boolean setAllRequestAsReaded() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }

        return setAllRequestAsReadedImpl();
    }

    @Override
    public List<String> getRecentProactiveContacts() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }

        // Same unchecked Object-to-List<String> cast as in getSendFailedMessages. Null here has
        // the same two causes.
        Object dataArray = getRecentProactiveContactsImpl();
        if (dataArray != null) {
            return (List<String>) dataArray;
        }
        return null;
    }

    @Override
    public boolean addAvailableAlertBuddy(@NonNull String buddyJid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return addAvailableAlertBuddyImpl(buddyJid);
    }

    @Override
    public boolean removeAvailableAlertBuddy(@NonNull String buddyJid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return removeAvailableAlertBuddyImpl(buddyJid);
    }

    @Override
    public boolean canSubscribePresenceAlert(@NonNull String buddyJid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return canSubscribePresenceAlertImpl(buddyJid);
    }

    @Override
    public boolean searchBuddyByKey(String searchKey) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }

        return searchBuddyByKeyImpl(searchKey);
    }

    @Override
    public boolean addBuddyByEmailToXmpp(String email) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }

        return addBuddyByEmailToXmppImpl(email);
    }

    @Override
    public boolean removePendingEmailBuddy(@NonNull String email) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return removePendingEmailBuddyImpl(email);
    }

    /**
     * Before initialization this reports false, so private-channel creation reads as not disabled.
     */
    @Override
    public boolean isDisableCreatePrivateChannel() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        boolean isSet = isDisableCreatePrivateChannelImpl();
        return isSet;
    }

    @Override
    public boolean isEnableShareInviteLink() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableShareInviteLinkImpl();
    }

    @Override
    public boolean isEnableExternalUserTrustOtherOrg() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableExternalUserTrustOtherOrgImpl();
    }

    @Override
    public boolean isEnableDeleteMsg() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableDeleteMsgImpl();
    }

    @Override
    public boolean isEnableMentionsEnhancement() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableMentionsEnhancementImpl();
    }

    @Override
    public boolean isEnableEditMsg() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableEditMsgImpl();
    }

    @Override
    public boolean isUnifySearchChannelAndContactEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isUnifySearchChannelAndContactEnabledImpl();
    }

    @Override
    public boolean isEnableShowVoiceMailUnderPhoneCallMsg() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableShowVoiceMailUnderPhoneCallMsgImpl();
    }

    /**
     * Before initialization the limit reads as 0. A caller checking size > limit would then reject
     * any non-empty file; for example, a 1-byte file exceeds 0.
     */
    @Override
    public long getMaxRawFileSizeInByte() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getMaxRawFileSizeInByteImpl();
    }

    @Override
    public boolean isSpacebarForSentenceCompletionEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isSpacebarForSentenceCompletionEnabledImpl();
    }

    @Override
    public boolean isPoppedTipsAfterHideTopPinMessage() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isPoppedTipsAfterHideTopPinMessageImpl();
    }

    @Override
    public boolean isForwardMessageEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isForwardMessageEnabledImpl();
    }

    @Override
    public boolean isDlpEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isDlpEnabledImpl();
    }

    @Override
    public boolean isDlpNewEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isDlpNewEnabledImpl();
    }

    @Override
    public boolean isSelectedChatEmojiEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isSelectedChatEmojiEnabledImpl();
    }

    /**
     * Before initialization this reports false, so hyperlinks read as not disabled.
     */
    @Override
    public boolean isDisableHyperlinks() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }

        return isDisableHyperlinksImpl();
    }

    @Override
    public boolean isEnableClassificationLevel() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableClassificationLevelImpl();
    }

    /**
     * Before initialization this reports false, so reply reads as not disabled.
     */
    @Override
    public boolean isDisableReply() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isDisableReplyImpl();
    }

    @Override
    public boolean isImageFileSharingImprovementsEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isImageFileSharingImprovementsEnabledImpl();
    }

    @Override
    public boolean isShareMsgEnhancementsEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isShareMsgEnhancementsEnabledImpl();
    }

    @Override
    public boolean isMentionGroupEnhancementEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isMentionGroupEnhancementEnabledImpl();
    }

    @Override
    public boolean isNativeContactRequestWithNoteEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isNativeContactRequestWithNoteEnabledImpl();
    }

    @Override
    public boolean isEnableExternalApprove() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableExternalApproveImpl();
    }

    @Override
    public boolean isAllowWhiteboardPreviewShareToChat() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isAllowWhiteboardPreviewShareToChatImpl();
    }

    @Override
    public boolean isAllowAddPendingContactToRoom() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isAllowAddPendingContactToRoomImpl();
    }

    @Override
    public boolean isEnableMobileQuickReplyFromNotification() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableMobileQuickReplyFromNotificationImpl();
    }

    /**
     * The contact JID is passed through without a null or empty check.
     */
    @Override
    public boolean isTerminatedMember(String contactJid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isTerminatedMemberImpl(contactJid);
    }

    @Override
    public boolean isZoomRoomContact(String buddyJid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isZoomRoomContactImpl(buddyJid);
    }

    @Override
    public List<String> checkIfNeedUpdateHotGiphyInfo() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        // Same unchecked cast as the other List getters. Null means either that the SDK is not
        // initialized or that the Impl returned null.
        Object dataArray = checkIfNeedUpdateHotGiphyInfoImpl();
        if (dataArray != null) {
            return (List<String>) dataArray;
        }
        return null;
    }

    @Override
    public boolean checkGiphyFileIsExist(String gifId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return checkGiphyFileIsExistImpl(gifId);
    }

    @Override
    public byte[] getGiphyInfo(String gifId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            // Byte-array getters return a new zero-length array before initialization, so callers
            // get an empty array rather than null. getChatAppFormatBarShortcuts does not follow
            // this.
            return new byte[0];
        }
        return getGiphyInfoImpl(gifId);
    }

    /**
     * Option getters such as this one fall back to 0 before initialization. Any meaning of 0 is
     * decided by the caller, which cannot tell that 0 apart from a real option value of 0.
     */
    @Override
    public int getGiphyOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getGiphyOptionImpl();
    }

    @Override
    public int getFileTransferInReceiverOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getFileTransferInReceiverOptionImpl();
    }

    @Override
    public String getMarketplaceURLForMioSupport() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }

        return getMarketplaceURLForMioSupportImpl();
    }

    @Override
    public boolean deleteAllPreviewGroups() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return deleteAllPreviewGroupsImpl();
    }

    @Override
    public boolean isAccountDisableChannelInstantMeeting() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isAccountDisableChannelInstantMeetingImpl();
    }

    @Override
    public boolean enableVirturalBackgroundAndTouchUP() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return enableVirturalBackgroundAndTouchUPImpl();
    }

    @Override
    public int getScreenCaptureOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getScreenCaptureOptionImpl();
    }

    @Override
    public boolean isEnableAudioTranscriptToTxt() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableAudioTranscriptToTxtImpl();
    }

    @Override
    public boolean isEnableDedicatedSentMessage() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableDedicatedSentMessageImpl();
    }

    @Override
    public boolean isEnableComposeBoxManualExpand() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableComposeBoxManualExpandImpl();
    }

    /**
     * Before initialization this reports false regardless of how many groups exist.
     */
    @Override
    public boolean isGroupCountMoreThan100() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isGroupCountMoreThan100Impl();
    }

    @Override
    public long getSessionLocalStorageEraseTime(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getSessionLocalStorageEraseTimeImpl(sessionId);
    }

    @Override
    public boolean isEnableCMCPostMeetingTooltipNewLogic() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableCMCPostMeetingTooltipNewLogicImpl();
    }

    @Override
    public int imChatGetOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }

        return imChatGetOptionImpl();
    }

    @Override
    public int getCodeSnippetOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }

        return getCodeSnippetOptionImpl();
    }

    @Override
    public boolean deletePersonalContact(@NonNull String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return deletePersonalContactImpl(jid);
    }

    @Override
    public int getReminderMaxNumber() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getReminderMaxNumberImpl();
    }

    /**
     * The byte array is passed through as given; its format is not checked here.
     */
    @Override
    public String getOpenUrlForFileIntegrationShare(byte[] fileInfo) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }

        return getOpenUrlForFileIntegrationShareImpl(fileInfo);
    }

    @Override
    public byte[] getListForFileIntegrationShare() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }

        return getListForFileIntegrationShareImpl();
    }

    @Override
    public String emojiVersionGetJsonStr() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return emojiVersionGetJsonStrImpl();
    }

    @Override
    public byte[] getChannelOwnerSpecialSetting(@NonNull String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getChannelOwnerSpecialSettingImpl(sessionId);
    }

    @Override
    public byte[] getChatAppContext() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }

        return getChatAppContextImpl();
    }

    @Override
    public byte[] getChatAppComposeShortcuts() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }

        return getChatAppComposeShortcutsImpl();
    }

    /**
     * Unlike the other byte-array getters in this class, this one returns null before
     * initialization, so callers must null-check the result before reading its length.
     */
    @Override
    public byte[] getChatAppFormatBarShortcuts() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }

        return getChatAppFormatBarShortcutsImpl();
    }

    @Override
    public byte[] getChatAppMessageShortcuts() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }

        return getChatAppMessageShortcutsImpl();
    }

    @Override
    public byte[] getChatAppThreadShortcuts() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }

        return getChatAppThreadShortcutsImpl();
    }

    @Override
    public byte[] getViewChannelAppsParam() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }

        return getViewChannelAppsParamImpl();
    }

    @Override
    public int myNotesGetOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }

        return myNotesGetOptionImpl();
    }

    @Override
    public boolean newBadgeSet(String key) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return newBadgeSetImpl(key);
    }

    @Override
    public boolean e2eGetCanEditMessage() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return e2eGetCanEditMessageImpl();
    }

    @Override
    public boolean clearAllMessagesOfSessionInMeeting(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return clearAllMessagesOfSessionInMeetingImpl(sessionId);
    }

    @Override
    public List<String> starSessionGetAll() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        // Same unchecked Object-to-List<String> cast as the other List getters.
        Object dataArray = starSessionGetAllImpl();
        if (dataArray != null) {
            return (List<String>) dataArray;
        }
        return null;
    }

    @Override
    public int getCoWorkersCount() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getCoWorkersCountImpl();
    }

    /**
     * Returns 0 before initialization, which is the same value the Impl may return for an unset
     * key.
     */
    @Override
    public int newBadgeGet(String key) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return newBadgeGetImpl(key);
    }

    @Override
    public boolean lastOpenedSessionClearAll() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return lastOpenedSessionClearAllImpl();
    }

    @Override
    public boolean refreshBuddyBigPicture(String buddyJid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return refreshBuddyBigPictureImpl(buddyJid);
    }

    @Override
    public boolean isGiphyUrlFromZoomService(String url) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isGiphyUrlFromZoomServiceImpl(url);
    }

    @Override
    public int accountChatGetOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return accountChatGetOptionImpl();
    }

    @Override
    public int editIMSettingGetOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return editIMSettingGetOptionImpl();
    }

    /**
     * The uninitialized fallback is 0 minutes. Callers that use this value as a timeout get 0
     * before initialization.
     */
    @Override
    public int e2eGetAutologoffMinutes() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return e2eGetAutologoffMinutesImpl();
    }

    @Override
    public String getZoomMeetUserJid(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getZoomMeetUserJidImpl(sessionId);
    }

    /**
     * Unlike the other String getters here, which fall back to "", this one returns null before
     * initialization, so callers need a null check.
     */
    @Override
    public String getNotificationToken() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        return getNotificationTokenImpl();
    }

    @Override
    public int getShowChannelExternalTagOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getShowChannelExternalTagOptionImpl();
    }

    /**
     * The buddy JIDs arrive packed in one byte array and go to the Impl unchanged. The
     * empty-string fallback matches the other String getters.
     */
    @Override
    public String searchGroupByBuddyJids(byte[] buddyJids) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return searchGroupByBuddyJidsImpl(buddyJids);
    }

    @Override
    public String getValidUrlWhenInsertLink(String url) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getValidUrlWhenInsertLinkImpl(url);
    }

    /**
     * Before initialization the minimum reads as 0, so a check like key.length() >= min passes for
     * every key; for example, an empty key gives 0 >= 0.
     */
    @Override
    public int getSearchKeyMinLength() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getSearchKeyMinLengthImpl();
    }

    @Override
    public String getZoomMeetChannelID() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getZoomMeetChannelIDImpl();
    }

    @Override
    public String getXmppMicroServiceEndPoint() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getXmppMicroServiceEndPointImpl();
    }

    @Override
    public boolean isMyContactOrPending(String buddyJid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isMyContactOrPendingImpl(buddyJid);
    }

    @Override
    public boolean refreshChatAvailableInfo(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return refreshChatAvailableInfoImpl(sessionId);
    }

    @Override
    public List<String> getAssignedGroups() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        // Same unchecked cast as the other List getters. Null has both meanings described there.
        Object dataArray = getAssignedGroupsImpl();
        if (dataArray != null) {
            return (List<String>) dataArray;
        }
        return null;
    }

    /**
     * Before initialization no login is attempted, and nothing reports that it was skipped.
     */
    @Override
    public void loginCSEKeyConnector(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        loginCSEKeyConnectorImpl(sessionId);
    }

    @Override
    public int e2eGetMyOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return e2eGetMyOptionImpl();
    }

    @Override
    public int getAccurateBGMemberCountOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getAccurateBGMemberCountOptionImpl();
    }

    @Override
    public boolean hasBuddyInMyContact() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return hasBuddyInMyContactImpl();
    }

    /**
     * Returns 0 when the SDK is not initialized, the same value the Impl can return for a JID it
     * does not find.
     */
    @Override
    public long getBuddyWithJID(String buddyJid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getBuddyWithJIDImpl(buddyJid);
    }

    @Override
    public List<String> lastOpenedSessionGetAll() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        // Same unchecked cast as the other List getters.
        Object dataArray = lastOpenedSessionGetAllImpl();
        if (dataArray != null) {
            return (List<String>) dataArray;
        }
        return null;
    }

    @Override
    public int getChatSessionCount() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getChatSessionCountImpl();
    }

    @Override
    public long getMarkMessageMgr() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getMarkMessageMgrImpl();
    }

    @Override
    public boolean cancelDownloadByUrlRequest(String url) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return cancelDownloadByUrlRequestImpl(url);
    }

    @Override
    public boolean isChatAvailable(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isChatAvailableImpl(sessionId);
    }

    @Override
    public int getWorkLocation() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return GetWorkLocationImpl();
    }

    @Override
    public int getGroupCount() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getGroupCountImpl();
    }

    @Override
    public boolean isStarSession(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isStarSessionImpl(sessionId);
    }

    @Override
    public boolean amIPureFreeAccount() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return amIPureFreeAccountImpl();
    }

    /**
     * A false result before initialization means a caller will not start the key-connector login
     * from this check alone.
     */
    @Override
    public boolean isNeedLoginCSEKeyConnector(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isNeedLoginCSEKeyConnectorImpl(sessionId);
    }

    /**
     * Before initialization the notification is dropped, not stored for later.
     */
    @Override
    public void notifyOpenChatSession(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        notifyOpenChatSessionImpl(sessionId);
    }

    /**
     * Like the other long getters, this returns 0 when the SDK is not initialized.
     */
    @Override
    public long getPublicRoomSearchData() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getPublicRoomSearchDataImpl();
    }

}
