/*
 * Forwards the messaging engine's functions to native code for five interfaces: MessageSdkApi,
 * IZmMessenger, MessengerApi, IZmMessengerApi and ZmMessengerApi. Each public method reads
 * ZmMessageSDKMgr.INSTANCE.isInitialized() at call time and, if it passes, hands its arguments in
 * the same order to a private native method. The Java side holds no mutable state, so nothing here
 * orders calls beyond that flag. Natives that produce collections are declared to return Object,
 * and the wrappers cast the result to List or Map. A few methods break the common pattern:
 * isConnectionGood skips the guard, isMessageReaded falls back to true, some byte-array getters
 * fall back to null, and e2eTryDecodeMessage also rejects empty ids.
 */
package us.zoom.component.sdk.messagesdk.jni.message;

import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr;
import us.zoom.proguard.IZmMessenger;
import us.zoom.proguard.IZmMessengerApi;
import us.zoom.proguard.MessageSdkApi;
import us.zoom.proguard.MessengerApi;
import us.zoom.proguard.ZmMessengerApi;
import us.zoom.proguard.ZmStringUtils;

// Bridges the message SDK to its native layer: most calls return a default value
// while the SDK is not ready and otherwise delegate to the native implementation.
// Each call returns a default value while the message SDK is not initialized.
/**
 * Wraps each MessageSdkApi call and forwards it to the matching Impl method only after
 * ZmMessageSDKMgr reports that it is initialized. Before that, every method returns a fixed
 * fallback: false, 0, an empty string, null or an empty byte array. Because that fallback can also
 * be a real result, callers cannot tell "not initialized" from a genuine false, 0 or empty value.
 *
 * Every MessengerApi call here first checks ZmMessageSDKMgr.INSTANCE.isInitialized(). When that is
 * false it returns a fixed default and never calls the matching Impl method. The defaults are 0
 * for int and long, false for boolean, "" for most String results, null for lists, maps and
 * generateMucIconPath, and a new empty byte[] for byte arrays. Void methods simply return. On that
 * path arguments are not inspected, and nothing is queued for a later retry.
 *
 * Wrapper whose public methods all follow one pattern. Each checks
 * ZmMessageSDKMgr.INSTANCE.isInitialized() and only then calls the matching Impl method, passing
 * its arguments unchanged and in the same order. When the check fails, the method returns a fixed
 * fallback instead: false, 0, 0L, "", a new empty byte array, null for lists, or nothing for void
 * methods. A caller therefore cannot tell "not initialized" apart from a real false, zero or empty
 * result.
 *
 * Java side of the messaging SDK's native bridge. Each public method first checks
 * ZmMessageSDKMgr.INSTANCE.isInitialized() and calls its private native counterpart only if that
 * passes. While the SDK is not initialized, a method returns a fixed fallback (false, "", 0 or
 * null), and a void method returns without doing anything. A native call could return the same
 * fallback value, so callers cannot tell "not initialized" apart from a real negative or empty
 * result.
 *
 * Every member shown here is a private native method, so the Java side holds only declarations and
 * the bodies come from a native library through JNI. The JVM binds each one by its JNI symbol
 * name, which is built from the package, the class name and the method name. Renaming or moving
 * this class, or renaming a method, unbinds it. A call then fails with UnsatisfiedLinkError,
 * unless the native side registers the method by hand with RegisterNatives. Loading the class does
 * not need the library, so a broken binding shows up only on the first call to that method.
 */
public class ZmMessengerNative implements MessageSdkApi, IZmMessenger, MessengerApi, IZmMessengerApi,
        ZmMessengerApi {

    private static final String logTag = "ZmMessengerNative";

    /**
     * Refuses the sign-on with false before initialization. A native sign-on that fails also
     * returns false, so the value alone does not show whether native code ran.
     */
    @Override
    public boolean forceSignon() {
        // The flag is read again on every call and never cached. Forwarding starts as soon as
        // ZmMessageSDKMgr reports initialized and stops whenever it reports otherwise.
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }

        return forceSignonImpl();
    }

    /**
     * Has the same refusal rule as forceSignon but forwards to its own native, trySignonImpl.
     * Nothing in this class makes one sign-on call depend on the other.
     */
    @Override
    public boolean trySignon() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return trySignonImpl();
    }

    /**
     * Void wrapper. Before initialization the request is dropped with no return value and no
     * exception, so the caller cannot learn it was skipped.
     */
    @Override
    public void signonXmppWithLocalToken() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        signonXmppWithLocalTokenImpl();
    }

    @Override
    public String getNormalBuddyJIDForEmail(@NonNull String email) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getNormalBuddyJIDForEmailImpl(email);
    }

    /**
     * Reads the account-level read-receipt option. It is separate from the per-user value handled
     * by getReadReceiptUserSetting and setReadReceiptUserSetting, and all three do nothing or give
     * false before initialization.
     */
    @Override
    public boolean getReadReceiptAccountOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return getReadReceiptAccountOptionImpl();
    }

    /**
     * The long comes from native code and is never interpreted in Java. A 0 from the
     * not-initialized path looks exactly like a 0 from native code.
     */
    @Override
    public long getGroupById(@NonNull String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getGroupByIdImpl(groupId);
    }

    /**
     * Looks up by jid instead of id. The long result is passed through unchanged, with 0 as the
     * pre-initialization value.
     */
    @Override
    public long getBuddyGroupByJid(@NonNull String buddyJid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getBuddyGroupByJidImpl(buddyJid);
    }

    /**
     * Like the other get...Mgr methods, passes through a long from native code; this class keeps
     * no copy of it. Callers must fetch it again after initialization, because an earlier call may
     * have returned 0.
     */
    @Override
    public long getMentionGroupMgr() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getMentionGroupMgrImpl();
    }

    /**
     * A 0 received before initialization stays 0 in the caller. Nothing here refreshes a value
     * handed out earlier.
     */
    @Override
    public long getChatDeepLinkHandler() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }

        return getChatDeepLinkHandlerImpl();
    }

    /**
     * Returns 0 before initialization. A loop for i from 0 to getBuddyCount()-1 that calls
     * getBuddyAt(i) then runs zero times instead of reaching native code.
     */
    @Override
    public int getBuddyCount() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getBuddyCountImpl();
    }

    /**
     * The native result is a plain Object cast to List<String> without a check. A non-List result
     * throws ClassCastException here, while a List holding non-String elements fails only later,
     * when an element is read as a String.
     */
    @Override
    public List<String> getSendFailedMessages(@Nullable String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }

        // Only a non-null native result is cast. A native null is returned as null, the same value
        // as the not-initialized path.
        Object dataArray = getSendFailedMessagesImpl(sessionId);
        if (dataArray != null) {
            return (List<String>) dataArray;
        }

        return null;
    }

    @Override
    public boolean hasFailedMessage(@Nullable String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return hasFailedMessageImpl(sessionId);
    }

    /**
     * Pairs with getStreamConflictReason. Before initialization this reports no conflict and the
     * reason reads 0.
     */
    @Override
    public boolean isStreamConflict() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isStreamConflictImpl();
    }

    /**
     * Before initialization this reads as "no upload or download pending", whatever native state
     * exists.
     */
    @Override
    public boolean hasUpOrDownloadingFileRequest() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return hasUpOrDownloadingFileRequestImpl();
    }

    /**
     * Returns false both when refused here and when native code reports failure. A caller retrying
     * on false keeps retrying until the flag turns true.
     */
    @Override
    public boolean setAllRequestAsReaded() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }

        return setAllRequestAsReadedImpl();
    }

    /**
     * Like every List wrapper in this class, returns null rather than an empty list before
     * initialization, so callers must null-check before iterating.
     */
    @Override
    public List<String> getRecentProactiveContacts() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }

        Object dataArray = getRecentProactiveContactsImpl();
        if (dataArray != null) {
            return (List<String>) dataArray;
        }
        return null;
    }

    /**
     * addAvailableAlertBuddy and removeAvailableAlertBuddy share the same guard. Before
     * initialization neither changes anything, both return false, and queryAvailableAlertBuddyAll
     * returns null.
     */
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

    /**
     * A false fallback reads as "cannot subscribe". This matches the add call's refusal in the
     * same state.
     */
    @Override
    public boolean canSubscribePresenceAlert(@NonNull String buddyJid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return canSubscribePresenceAlertImpl(buddyJid);
    }

    /**
     * searchKey has no nullness annotation and is forwarded unchecked. The boolean reports only
     * whether the search call was accepted by this path or by native code.
     */
    @Override
    public boolean searchBuddyByKey(String searchKey) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }

        return searchBuddyByKeyImpl(searchKey);
    }

    /**
     * Uses a native entry separate from addBuddyByEmail, and the two are not routed through each
     * other here. Both return false before initialization.
     */
    @Override
    public boolean addBuddyByEmailToXmpp(String email) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }

        return addBuddyByEmailToXmppImpl(email);
    }

    /**
     * Removes by email address, not by jid. The false fallback is the same value as a native "not
     * removed".
     */
    @Override
    public boolean removePendingEmailBuddy(@NonNull String email) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return removePendingEmailBuddyImpl(email);
    }

    /**
     * This flag has a negative sense. The false fallback means "not disabled", so before
     * initialization callers see private channel creation as allowed, the opposite of what the
     * isEnable... fallbacks imply.
     */
    @Override
    public boolean isDisableCreatePrivateChannel() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        // The local variable only holds the native result; nothing else is done with it before
        // returning.
        boolean isSet = isDisableCreatePrivateChannelImpl();
        return isSet;
    }

    /**
     * Before initialization this flag reads as disabled.
     */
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

    /**
     * Reads as disabled before initialization. The related time limit from getDeleteMsgLimitTime
     * reads 0 in the same state.
     */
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

    /**
     * Before initialization editing reads as disabled and getEditMsgLimitTime reads 0. The two
     * agree only because both take the common fallback.
     */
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
     * Returns a 0 byte limit before initialization. A check such as size <= limit then fails for
     * every non-empty file; for example, 1024 <= 0 is false.
     */
    @Override
    public long getMaxRawFileSizeInByte() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getMaxRawFileSizeInByteImpl();
    }

    /**
     * Reads as disabled before initialization. isSentenceCompletionEnabled has its own separate
     * native flag.
     */
    @Override
    public boolean isSpacebarForSentenceCompletionEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isSpacebarForSentenceCompletionEnabledImpl();
    }

    /**
     * Getter paired with setPoppedTipsAfterHideTopPinMessage. Before initialization the getter
     * returns false and the setter changes nothing, so the tip state looks "not yet shown".
     */
    @Override
    public boolean isPoppedTipsAfterHideTopPinMessage() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isPoppedTipsAfterHideTopPinMessageImpl();
    }

    /**
     * Forwarding reads as off before initialization. isForwardMessageShowAttributeEnabled is a
     * separate native flag with the same fallback.
     */
    @Override
    public boolean isForwardMessageEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isForwardMessageEnabledImpl();
    }

    /**
     * isDlpEnabled and isDlpNewEnabled call different natives. Both read false before
     * initialization, so they cannot be told apart in that state.
     */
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
     * Negative-sense flag. A false fallback means hyperlinks are not disabled before
     * initialization.
     */
    @Override
    public boolean isDisableHyperlinks() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }

        return isDisableHyperlinksImpl();
    }

    /**
     * Reads as disabled before initialization. getClassificationLevelList and
     * getClassificationLevel then return empty arrays.
     */
    @Override
    public boolean isEnableClassificationLevel() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableClassificationLevelImpl();
    }

    /**
     * Negative-sense flag. The false fallback means replies are not disabled while uninitialized.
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

    /**
     * Returns a feature flag from native code, or false before initialization. The wrapper adds no
     * caching.
     */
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

    /**
     * The false fallback reads as "not allowed", the restrictive sense for this permission-style
     * flag.
     */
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
     * The false fallback reads as "not terminated" for any jid, including a null one, since the
     * jid is not inspected.
     */
    @Override
    public boolean isTerminatedMember(String contactJid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isTerminatedMemberImpl(contactJid);
    }

    /**
     * contactJid-style lookups return false before initialization without looking at the argument.
     */
    @Override
    public boolean isZoomRoomContact(String buddyJid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isZoomRoomContactImpl(buddyJid);
    }

    /**
     * The native side decides whether a refresh is needed and returns the list as Object. A null
     * comes back both from the not-initialized path and from a native null.
     */
    @Override
    public List<String> checkIfNeedUpdateHotGiphyInfo() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object dataArray = checkIfNeedUpdateHotGiphyInfoImpl();
        if (dataArray != null) {
            return (List<String>) dataArray;
        }
        return null;
    }

    /**
     * Checks by gifId through native code. False before initialization does not mean the file is
     * absent on disk.
     */
    @Override
    public boolean checkGiphyFileIsExist(String gifId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return checkGiphyFileIsExistImpl(gifId);
    }

    /**
     * Allocates a new empty array per call on the not-initialized path. A native null is passed
     * through unchanged, so callers that check only length can still meet null.
     */
    @Override
    public byte[] getGiphyInfo(String gifId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getGiphyInfoImpl(gifId);
    }

    /**
     * The option is an int from native code with no range check here. 0 is both the fallback and a
     * possible native value.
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

    /**
     * The "" fallback is an empty URL. Callers that open it without checking isEmpty get an empty
     * string, not null.
     */
    @Override
    public String getMarketplaceURLForMioSupport() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }

        return getMarketplaceURLForMioSupportImpl();
    }

    /**
     * A bulk delete refused before initialization returns false and deletes nothing.
     */
    @Override
    public boolean deleteAllPreviewGroups() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return deleteAllPreviewGroupsImpl();
    }

    /**
     * The account setting reads as "not disabled" before initialization because of the false
     * fallback.
     */
    @Override
    public boolean isAccountDisableChannelInstantMeeting() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isAccountDisableChannelInstantMeetingImpl();
    }

    /**
     * Reads as disabled while uninitialized.
     */
    @Override
    public boolean enableVirturalBackgroundAndTouchUP() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return enableVirturalBackgroundAndTouchUPImpl();
    }

    /**
     * Returns 0 before initialization. This class assigns no meaning to the value.
     */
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
     * Before initialization this threshold check reports false whatever the number of groups.
     */
    @Override
    public boolean isGroupCountMoreThan100() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isGroupCountMoreThan100Impl();
    }

    /**
     * The erase time is a long from native code, with 0 while uninitialized. Callers that compare
     * it against message times see every time as later than 0.
     */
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

    /**
     * imChatGetOption, accountChatGetOption, editIMSettingGetOption and personalGroupGetOption
     * each call their own native and fall back to 0.
     */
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

    /**
     * A 0 maximum before initialization. A check of count < max fails for every count of 0 or
     * more.
     */
    @Override
    public int getReminderMaxNumber() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getReminderMaxNumberImpl();
    }

    /**
     * fileInfo is an opaque byte array that this class never reads. The "" fallback means no URL.
     */
    @Override
    public String getOpenUrlForFileIntegrationShare(byte[] fileInfo) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }

        return getOpenUrlForFileIntegrationShareImpl(fileInfo);
    }

    /**
     * Returns an empty array before initialization. The native may return null on its own, and
     * that is not turned into an empty array here.
     */
    @Override
    public byte[] getListForFileIntegrationShare() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }

        return getListForFileIntegrationShareImpl();
    }

    /**
     * Returns a JSON text from native code as a String. "" before initialization is not valid
     * JSON, so parsers need a guard.
     */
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

    /**
     * Read side of setChatAppContext. Before initialization the getter returns an empty array and
     * the setter drops its input.
     */
    @Override
    public byte[] getChatAppContext() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }

        return getChatAppContextImpl();
    }

    /**
     * Before initialization this returns a new empty array, one of the four shortcut getters that
     * do so.
     */
    @Override
    public byte[] getChatAppComposeShortcuts() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }

        return getChatAppComposeShortcutsImpl();
    }

    /**
     * Unlike the neighbouring shortcut getters, the fallback here is null rather than an empty
     * array, so callers must null-check before reading length.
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

    /**
     * The bytes are opaque to this class; the empty array is the not-initialized value.
     */
    @Override
    public byte[] getViewChannelAppsParam() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }

        return getViewChannelAppsParamImpl();
    }

    /**
     * Returns the option int, 0 before initialization.
     */
    @Override
    public int myNotesGetOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }

        return myNotesGetOptionImpl();
    }

    /**
     * Pairs with newBadgeGet on the same key. Before initialization the set returns false and the
     * get returns 0.
     */
    @Override
    public boolean newBadgeSet(String key) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return newBadgeSetImpl(key);
    }

    /**
     * Before initialization, editing in end-to-end encrypted sessions reads as not allowed.
     */
    @Override
    public boolean e2eGetCanEditMessage() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return e2eGetCanEditMessageImpl();
    }

    /**
     * Clears a session's in-meeting messages through native code. Before initialization nothing is
     * cleared and the result is false.
     */
    @Override
    public boolean clearAllMessagesOfSessionInMeeting(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return clearAllMessagesOfSessionInMeetingImpl(sessionId);
    }

    /**
     * Returns null, not an empty list, when uninitialized. The starSessionSetStar and
     * starSessionClearAll writers are refused in the same state.
     */
    @Override
    public List<String> starSessionGetAll() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object dataArray = starSessionGetAllImpl();
        if (dataArray != null) {
            return (List<String>) dataArray;
        }
        return null;
    }

    /**
     * Returns the count from native code, 0 before initialization.
     */
    @Override
    public int getCoWorkersCount() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getCoWorkersCountImpl();
    }

    /**
     * The int comes from native code for the given key, 0 when uninitialized. The key is not
     * validated here.
     */
    @Override
    public int newBadgeGet(String key) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return newBadgeGetImpl(key);
    }

    /**
     * Clears the set kept by lastOpenedSessionSet. Refused with false before initialization.
     */
    @Override
    public boolean lastOpenedSessionClearAll() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return lastOpenedSessionClearAllImpl();
    }

    /**
     * Only requests a refresh. The boolean reports whether the request was accepted, not that a
     * picture was loaded.
     */
    @Override
    public boolean refreshBuddyBigPicture(String buddyJid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return refreshBuddyBigPictureImpl(buddyJid);
    }

    /**
     * Classifies a URL through native code. Every URL reads false before initialization, including
     * one the native side would accept.
     */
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
     * A 0-minute value is returned before initialization, so a caller that treats 0 as a real
     * timeout gets 0 minutes.
     */
    @Override
    public int e2eGetAutologoffMinutes() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return e2eGetAutologoffMinutesImpl();
    }

    /**
     * "" before initialization. getZoomMeetUserId maps in the opposite direction with the same
     * fallback.
     */
    @Override
    public String getZoomMeetUserJid(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getZoomMeetUserJidImpl(sessionId);
    }

    /**
     * Falls back to null where most String getters in this class use "". Callers that compare the
     * token with equals or read its length must null-check first.
     */
    @Override
    public String getNotificationToken() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        return getNotificationTokenImpl();
    }

    /**
     * Returns 0 before initialization.
     */
    @Override
    public int getShowChannelExternalTagOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getShowChannelExternalTagOptionImpl();
    }

    /**
     * buddyJids is an opaque byte array. The String result is whatever native code returns, or ""
     * before initialization.
     */
    @Override
    public String searchGroupByBuddyJids(byte[] buddyJids) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return searchGroupByBuddyJidsImpl(buddyJids);
    }

    /**
     * The URL passed in is not returned unchanged before initialization; the result is "", so
     * callers that fall back to the input must do so themselves.
     */
    @Override
    public String getValidUrlWhenInsertLink(String url) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getValidUrlWhenInsertLinkImpl(url);
    }

    /**
     * A minimum length of 0 before initialization means any key, even "", passes a length >= min
     * check.
     */
    @Override
    public int getSearchKeyMinLength() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getSearchKeyMinLengthImpl();
    }

    /**
     * getZoomMeetChannelID, getZoomMeetPMCChannelID and getZoomMeetPMCChannelIDBySessionId each
     * call a separate native and return "" when uninitialized.
     */
    @Override
    public String getZoomMeetChannelID() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getZoomMeetChannelIDImpl();
    }

    /**
     * The endpoint string comes from native code, "" before initialization.
     */
    @Override
    public String getXmppMicroServiceEndPoint() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getXmppMicroServiceEndPointImpl();
    }

    /**
     * Broader than isMyContact: it calls a separate native. Both return false before
     * initialization.
     */
    @Override
    public boolean isMyContactOrPending(String buddyJid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isMyContactOrPendingImpl(buddyJid);
    }

    /**
     * Only requests a refresh. isChatAvailable reads the resulting state and is false while
     * uninitialized.
     */
    @Override
    public boolean refreshChatAvailableInfo(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return refreshChatAvailableInfoImpl(sessionId);
    }

    /**
     * The Object from native code is cast to List<String> unchecked. getAssignedGroupByID looks up
     * a single entry.
     */
    @Override
    public List<String> getAssignedGroups() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object dataArray = getAssignedGroupsImpl();
        if (dataArray != null) {
            return (List<String>) dataArray;
        }
        return null;
    }

    /**
     * Void request, dropped silently before initialization. isNeedLoginCSEKeyConnector reads false
     * in the same state.
     */
    @Override
    public void loginCSEKeyConnector(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        loginCSEKeyConnectorImpl(sessionId);
    }

    /**
     * Returns the option int, 0 before initialization. getE2EMyState reads a different native with
     * the same fallback.
     */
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

    /**
     * Before initialization this reads as "no buddy in contacts".
     */
    @Override
    public boolean hasBuddyInMyContact() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return hasBuddyInMyContactImpl();
    }

    /**
     * Returns a long for a jid from native code. 0 means either uninitialized or a native 0.
     */
    @Override
    public long getBuddyWithJID(String buddyJid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getBuddyWithJIDImpl(buddyJid);
    }

    /**
     * Lists what lastOpenedSessionSet recorded. Returns null, not empty, before initialization.
     */
    @Override
    public List<String> lastOpenedSessionGetAll() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object dataArray = lastOpenedSessionGetAllImpl();
        if (dataArray != null) {
            return (List<String>) dataArray;
        }
        return null;
    }

    /**
     * Works with getSessionAt(index). The flag is read on each call, so a count taken while
     * initialized and indexes read after the flag drops give "" for indexes that were in range.
     */
    @Override
    public int getChatSessionCount() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getChatSessionCountImpl();
    }

    /**
     * Passes through the native long without interpreting it.
     */
    @Override
    public long getMarkMessageMgr() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getMarkMessageMgrImpl();
    }

    /**
     * Cancels by URL. false covers both refusal before initialization and a native "nothing
     * cancelled".
     */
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

    /**
     * Forwards to GetWorkLocationImpl with a capital G. JNI symbols are case-sensitive, so the
     * native declaration must keep that spelling.
     */
    @Override
    public int getWorkLocation() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return GetWorkLocationImpl();
    }

    /**
     * Works with getGroupAt(index) like getChatSessionCount with getSessionAt. 0 before
     * initialization makes an index loop run zero times.
     */
    @Override
    public int getGroupCount() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getGroupCountImpl();
    }

    /**
     * Single-session check against the starred set. starSessionGetAll lists the same set and
     * returns null while uninitialized.
     */
    @Override
    public boolean isStarSession(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isStarSessionImpl(sessionId);
    }

    /**
     * The false fallback reads as "not a pure free account".
     */
    @Override
    public boolean amIPureFreeAccount() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return amIPureFreeAccountImpl();
    }

    @Override
    public boolean isNeedLoginCSEKeyConnector(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isNeedLoginCSEKeyConnectorImpl(sessionId);
    }

    /**
     * Void notification, dropped silently before initialization. notifyOpenRobotChatSession is its
     * own native entry.
     */
    @Override
    public void notifyOpenChatSession(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        notifyOpenChatSessionImpl(sessionId);
    }

    /**
     * The long is passed through unchanged, 0 before initialization.
     */
    @Override
    public long getPublicRoomSearchData() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getPublicRoomSearchDataImpl();
    }

    @Override
    public boolean isForwardMessageShowAttributeEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isForwardMessageShowAttributeEnabledImpl();
    }

    /**
     * Before initialization, subscribing reads as not permitted for any jid.
     */
    @Override
    public boolean canSubscribeBuddy(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return canSubscribeBuddyImpl(jid);
    }

    /**
     * A false fallback reads as "name does not exist". A uniqueness check run before
     * initialization therefore passes any name.
     */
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

    /**
     * Reads as disabled while uninitialized.
     */
    @Override
    public boolean isChannelTabsEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isChannelTabsEnabledImpl();
    }

    /**
     * Calls isConnectionGoodImpl directly with no isInitialized check, so it reaches native code
     * even while the SDK reports uninitialized. It is the only wrapper here built that way.
     */
    @Override
    public boolean isConnectionGood() {
        return isConnectionGoodImpl();
    }

    /**
     * Void notice for a file id, dropped before initialization. Nothing is remembered to resend
     * later.
     */
    @Override
    public void outdatedLocalFileDeleted(String fileId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        outdatedLocalFileDeletedImpl(fileId);
    }

    /**
     * "" before initialization, the common String fallback.
     */
    @Override
    public String getDlpAccountPolicyRuleId() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getDlpAccountPolicyRuleIdImpl();
    }

    @Override
    public int getRichTextFormatOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getRichTextFormatOptionImpl();
    }

    /**
     * getAddBuddyEmail, getAddBuddySubject and getAddBuddyUrl each read a separate native. All
     * three give "" when uninitialized.
     */
    @Override
    public String getAddBuddyEmail() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getAddBuddyEmailImpl();
    }

    /**
     * The three arguments pass through in order. msgType is an int that this class forwards
     * without checking its range.
     */
    @Override
    public boolean chatMessageCanBeDeleteInMeeting(String sessionId, int msgType, String msgId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return chatMessageCanBeDeleteInMeetingImpl(sessionId, msgType, msgId);
    }

    /**
     * getMyPresence and getMyPresenceStatus call different natives. Both return 0 before
     * initialization, so the two are indistinguishable in that state.
     */
    @Override
    public int getMyPresence() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getMyPresenceImpl();
    }

    /**
     * setMsgUI and unsetMsgUI are both dropped when uninitialized. A set before initialization is
     * therefore not paired with any native registration.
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
     * The long is passed through unchanged, 0 before initialization.
     */
    @Override
    public long getZoomPersonalFolderMgr() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getZoomPersonalFolderMgrImpl();
    }

    /**
     * The index is not range-checked here. A negative or too-large index goes straight to native
     * code once initialized.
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

    /**
     * Takes one org id; isRealNotSameOrg takes two ids and calls a separate native. Both return
     * false before initialization, so "same" and "not same" both read false.
     */
    @Override
    public boolean isRealSameOrg(String orgId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isRealSameOrgImpl(orgId);
    }

    /**
     * Reads as disabled while uninitialized, like isEnableBusyPresenceState.
     */
    @Override
    public boolean isEnableOOOPresenceState() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableOOOPresenceStateImpl();
    }

    /**
     * Returns the unread reminder count, 0 before initialization. getReminderResetUnread calls a
     * different native.
     */
    @Override
    public int reminderGetUnread() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return reminderGetUnreadImpl();
    }

    /**
     * Only requests a group refresh. false means refused or rejected, not that the data is stale.
     */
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

    /**
     * The String result comes from native code, "" before initialization. Its format is not parsed
     * here.
     */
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

    /**
     * Reads as disabled while uninitialized.
     */
    @Override
    public boolean isEnableGiphyInFileAndTextMsg() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableGiphyInFileAndTextMsgImpl();
    }

    /**
     * The four arguments pass through in order. The "" fallback stands where a native call would
     * return a String.
     */
    @Override
    public String downloadFileByUrl(String url, String folder, boolean callback, boolean customFilePath) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return downloadFileByUrlImpl(url, folder, callback, customFilePath);
    }

    /**
     * Falls back to true here, so before initialization every message reads as already read.
     * Callers counting unread messages see none, unlike the false fallbacks elsewhere.
     */
    @Override
    public boolean isMessageReaded(String sessionId, long msgTime) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return true;
        }
        return isMessageReadedImpl(sessionId, msgTime);
    }

    /**
     * Uses the ternary form of the null-or-cast pattern. The result is the same as the if form
     * used elsewhere.
     */
    @Override
    public List<String> blockUserGetAll() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object list = blockUserGetAllImpl();
        return list != null ? (List<String>) list : null;
    }

    /**
     * Read side of setSessionSortType. Both deal in opaque byte arrays, and the getter returns an
     * empty one before initialization.
     */
    @Override
    public byte[] getSessionSortType() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getSessionSortTypeImpl();
    }

    /**
     * Refused with false before initialization; no starred messages are cleared.
     */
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
     * Takes opaque bytes in and returns opaque bytes. An empty array comes back before
     * initialization whatever v holds.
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

    /**
     * Negative-sense flag. The false fallback means workflows are not blocked before
     * initialization.
     */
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
     * The presence int is forwarded without a range check. Before initialization nothing is set,
     * and getMyPresence keeps returning 0.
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

    /**
     * A 0 limit before initialization. A check of invitees <= limit fails for any non-empty
     * invite.
     */
    @Override
    public int getGroupInviteLimit() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getGroupInviteLimitImpl();
    }

    /**
     * A 0-second edit window before initialization, matching the isEnableEditMsg false fallback.
     */
    @Override
    public int getEditMsgLimitTime() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getEditMsgLimitTimeImpl();
    }

    /**
     * Pairs with getBuddyGroupAt(index). A 0 count before initialization skips any index loop.
     */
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

    /**
     * Returns 0 before initialization.
     */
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

    /**
     * Passes the long through unchanged, 0 before initialization.
     */
    @Override
    public long getMyself() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getMyselfImpl();
    }

    /**
     * "" when uninitialized.
     */
    @Override
    public String getResource() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getResourceImpl();
    }

    /**
     * Unchecked cast of the native Object, in the ternary form. null comes back while
     * uninitialized.
     */
    @Override
    public List<String> getRoomDevices() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object list = getRoomDevicesImpl();
        return list != null ? (List<String>) list : null;
    }

    /**
     * Returns the domain string from native code, "" before initialization.
     */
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
     * The index is not checked here. "" comes back both when uninitialized and for whatever native
     * code returns "" for.
     */
    @Override
    public String getSessionAt(int index) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getSessionAtImpl(index);
    }

    /**
     * The storage type int is 0 before initialization.
     */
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

    /**
     * A 0 limit before initialization. getMucUserLimit and getGroupLimitCount share that fallback.
     */
    @Override
    public int getChannelMemberLimit() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getChannelMemberLimitImpl();
    }

    /**
     * Maps a jid to a user id. The reverse mapping is getZoomMeetUserJid; both return "" when
     * uninitialized.
     */
    @Override
    public String getZoomMeetUserId(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getZoomMeetUserIdImpl(jid);
    }

    /**
     * Looks a session up by id. getSessionById calls a different native with the same arguments
     * and fallback.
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

    /**
     * Returns null before initialization; removePendingEmailBuddy is refused in the same state.
     */
    @Override
    public List<String> getPendingEmailBuddies() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object list = getPendingEmailBuddiesImpl();
        return list != null ? (List<String>) list : null;
    }

    /**
     * Returns an int, not a boolean, despite the is prefix. 0 before initialization.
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

    /**
     * Negative-sense flag. The false fallback means internal presence is not disabled.
     */
    @Override
    public boolean isDisableInternalPresence() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isDisableInternalPresenceImpl();
    }

    /**
     * false before initialization, so notification content does not read as hidden in that state.
     */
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

    /**
     * Takes a jid per call. The false fallback disables resume for every jid.
     */
    @Override
    public boolean isFileTransferResumeEnabled(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isFileTransferResumeEnabledImpl(jid);
    }

    /**
     * admins is passed to a native declared to take Object, so native code receives the same List
     * instance. A null list is forwarded unchanged.
     */
    @Override
    public boolean assignGroupAdminsV2(String groupId, List<String> admins) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return assignGroupAdminsV2Impl(groupId, admins);
    }

    /**
     * false for any jid before initialization.
     */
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

    /**
     * force is forwarded unchanged. refreshBuddyVCards takes a List of jids for the same native
     * flag.
     */
    @Override
    public boolean refreshBuddyVCard(String jid, boolean force) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return refreshBuddyVCardImpl(jid, force);
    }

    /** Hides the session from the chat list (or shows it again); false when the engine refused. */
    public boolean setSessionHidden(String sessionId, boolean hidden) {
        // The guard has the same shape as in the overriding methods.
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return setSessionHiddenImpl(sessionId, hidden);
    }

    /**
     * Declared next to its wrapper instead of with the other natives at the end of the class. JNI
     * binds it by name the same way wherever it sits.
     */
    private native boolean setSessionHiddenImpl(String sessionId, boolean hidden);

    /**
     * Separate native from findSessionById. Both return a long for a sessionId and 0 before
     * initialization.
     */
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

    /**
     * Negative-sense flag. The false fallback leaves public channel creation reading as allowed.
     */
    @Override
    public boolean isDisableCreatePublicChannel() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isDisableCreatePublicChannelImpl();
    }

    /**
     * Before initialization the sign-off is refused and false is returned, so no native sign-off
     * runs.
     */
    @Override
    public boolean xmppSignOff() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return xmppSignOffImpl();
    }

    /**
     * deleteGroup and destroyGroup call different natives and share the false fallback.
     */
    @Override
    public boolean deleteGroup(String grpJid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return deleteGroupImpl(grpJid);
    }

    /**
     * Returns a folder path from native code, or "" before initialization, which is not a usable
     * path.
     */
    @Override
    public String getSessionDataFolder(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getSessionDataFolderImpl(sessionId);
    }

    /**
     * A 0 member limit before initialization.
     */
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
     * Returns an int from native code even though its name reads like an action. 0 before
     * initialization.
     */
    @Override
    public int syncAllSubScribeReqAsReaded() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return syncAllSubScribeReqAsReadedImpl();
    }

    /**
     * The index goes to native code unchecked. "" when uninitialized.
     */
    @Override
    public String getGroupAt(int index) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getGroupAtImpl(index);
    }

    /**
     * Lookup by a SIP number. getBuddyWithPbxNumber and getBuddyWithPhoneNumber are separate
     * natives with the same 0 fallback.
     */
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

    /**
     * Returns the link from native code, "" before initialization.
     */
    @Override
    public String getManageAppInChannelMoreDetailLink() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getManageAppInChannelMoreDetailLinkImpl();
    }

    /**
     * Passes the long through unchanged, 0 before initialization.
     */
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

    /**
     * 0 before initialization. getTotalUnreadMessageCountBySetting and
     * getTotalMarkedUnreadMsgCount read other natives with the same fallback.
     */
    @Override
    public int getTotalUnreadMessageCount() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getTotalUnreadMessageCountImpl();
    }

    /**
     * Refused with false while uninitialized, and the starred session set is left as it was.
     */
    @Override
    public boolean starSessionClearAll() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return starSessionClearAllImpl();
    }

    /**
     * Reads as disabled while uninitialized.
     */
    @Override
    public boolean isChatListOptEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isChatListOptEnabledImpl();
    }

    /**
     * Returns a long for the number, 0 when uninitialized. getBuddyWithNumber returns bytes
     * instead.
     */
    @Override
    public long getBuddyWithPhoneNumber(String phoneNumber) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getBuddyWithPhoneNumberImpl(phoneNumber);
    }

    /**
     * Returns 0 before initialization.
     */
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

    /**
     * A second size limit that calls a different native from getMaxRawFileSizeInByte. Both read 0
     * before initialization.
     */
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

    /**
     * groupId and name are forwarded in that order. false means refused or rejected.
     */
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

    /**
     * Returns the session id from native code as a String, "" before initialization.
     */
    @Override
    public String getContactRequestsSessionID() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getContactRequestsSessionIDImpl();
    }

    /**
     * 0 when uninitialized. getUnreadReceiveRequestCount reads a separate count.
     */
    @Override
    public int getUnreadRequestCount() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getUnreadRequestCountImpl();
    }

    /**
     * Void add, dropped silently before initialization. jid and name are forwarded in that order.
     */
    @Override
    public void addManagerBuddyToLocal(String jid, String name) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        addManagerBuddyToLocalImpl(jid, name);
    }

    /**
     * Returns the session state as an int, 0 before initialization. The value is not interpreted
     * here.
     */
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
     * Forwards to GetTotalUnreadMessageCountBySettingImpl, whose capital G is part of the JNI
     * binding name.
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

    /**
     * Returns false before initialization, and no name is stored.
     */
    @Override
    public boolean setAnnouncementsLocalizationName(String jid, String name) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return setAnnouncementsLocalizationNameImpl(jid, name);
    }

    /**
     * Separate native from isMyFriend and isMyContactOrPending. All three return false when
     * uninitialized.
     */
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

    /**
     * Reads as 0 before initialization, matching isStreamConflict reading false.
     */
    @Override
    public int getStreamConflictReason() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getStreamConflictReasonImpl();
    }

    /**
     * Dropped before initialization, like setMsgUI. A later setMsgUI is not undone by an unset
     * that was dropped earlier.
     */
    @Override
    public void unsetMsgUI() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        unsetMsgUIImpl();
    }

    /**
     * Only a refresh request; getMyDeviceList returns the data as bytes.
     */
    @Override
    public boolean refreshMyDeviceList() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return refreshMyDeviceListImpl();
    }

    /**
     * Returns false both before initialization and when native code reports failure.
     */
    @Override
    public boolean searchBuddy(String key) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return searchBuddyImpl(key);
    }

    @Override
    public void notifyOpenRobotChatSession(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        notifyOpenRobotChatSessionImpl(sessionId);
    }

    /**
     * Per-user read-receipt setting, false while uninitialized. setReadReceiptUserSetting drops
     * writes in the same state.
     */
    @Override
    public boolean getReadReceiptUserSetting() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return getReadReceiptUserSettingImpl();
    }

    /**
     * Reads as disabled while uninitialized.
     */
    @Override
    public boolean isSentenceCompletionEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isSentenceCompletionEnabledImpl();
    }

    /**
     * Forwards to msgCopyGetOptionImpl; the native name does not follow the wrapper name.
     */
    @Override
    public int getMsgCopyOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return msgCopyGetOptionImpl();
    }

    /**
     * Returns an empty array before initialization. The bytes are opaque here.
     */
    @Override
    public byte[] getAllRooms() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getAllRoomsImpl();
    }

    /**
     * Uses a raw (List) cast, which compiles with an unchecked warning. Element types are never
     * checked, so a bad element shows up only when read.
     */
    @Override
    public List<String> getAllStarredMessages(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object ret = getAllStarredMessagesImpl(sessionId);
        if (ret == null) {
            return null;
        }
        return (List) ret;
    }

    /**
     * Although named get, this forwards to reminderResetUnreadImpl, not to the
     * reminderGetUnreadImpl that reminderGetUnread uses.
     */
    @Override
    public int getReminderResetUnread() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return reminderResetUnreadImpl();
    }

    /**
     * Passes the long through unchanged, 0 before initialization.
     */
    @Override
    public long getNewFriendData() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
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

    /**
     * Both ids are forwarded in order. removeBuddy calls a different native with the same
     * signature.
     */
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

    /**
     * false before initialization.
     */
    @Override
    public boolean isPullMessageBeforeXmppLogin() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isPullMessageBeforeXmppLoginImpl();
    }

    /**
     * Passes the long through unchanged, 0 before initialization.
     */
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

    /**
     * data is opaque bytes. The returned String, "" when uninitialized, is not parsed here.
     */
    @Override
    public String commitDlpEvent(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return commitDlpEventImpl(data);
    }

    /**
     * false before initialization.
     */
    @Override
    public boolean isNeedFetchSentInvitationList(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isNeedFetchSentInvitationListImpl(jid);
    }

    /**
     * A 0 timestamp before initialization, which sorts before any real time.
     */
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

    /**
     * Before initialization this reads as not loaded, whatever native state exists.
     */
    @Override
    public boolean isOpLoaded() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isOpLoadedImpl();
    }

    /**
     * false for every jid before initialization.
     */
    @Override
    public boolean isMyFriend(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isMyFriendImpl(jid);
    }

    /**
     * Forwards to e2eGetMyStateImpl, a name that differs from the wrapper's.
     */
    @Override
    public int getE2EMyState() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return e2eGetMyStateImpl();
    }

    /**
     * false before initialization.
     */
    @Override
    public boolean allowBotsToJoinInChatsAndChannels() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return allowBotsToJoinInChatsAndChannelsImpl();
    }

    /**
     * Raw (List) cast of the native result; null passes through unchanged.
     */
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

    /**
     * Forwards to e2eIsFTEWithBuddyImpl; the native name differs from the wrapper's.
     */
    @Override
    public boolean isE2EFTEWithBuddy(String buddyJid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return e2eIsFTEWithBuddyImpl(buddyJid);
    }

    /**
     * Passes the long through unchanged, 0 before initialization.
     */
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

    /**
     * Void add of opaque channel bytes, dropped silently before initialization.
     */
    @Override
    public void addChannelToLocal(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        addChannelToLocalImpl(data);
    }

    /**
     * Returns an int type, 0 before initialization. isE2ESession and isE2EE2ESession are separate
     * boolean natives.
     */
    @Override
    public int getE2ESessionType(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getE2ESessionTypeImpl(sessionId);
    }

    /**
     * isEnableDeepLink and isEnableDeepLinkPhase3 read separate natives and both give false before
     * initialization.
     */
    @Override
    public boolean isEnableDeepLink() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnableDeepLinkImpl();
    }

    /**
     * Negative-sense flag. The false fallback means the external label is not disabled.
     */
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

    /**
     * Classifies a URL through native code. Every URL reads false while uninitialized.
     */
    @Override
    public boolean isLinkUnfurlingBotURL(String url) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isLinkUnfurlingBotURLImpl(url);
    }

    /**
     * Returns 0 before initialization.
     */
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

    /**
     * Passes the long through unchanged, 0 before initialization.
     */
    @Override
    public long getZoomPendingConsentMgr() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getZoomPendingConsentMgrImpl();
    }

    /**
     * Compares a channel id through native code; the getZoomMeetChannelID value is not consulted
     * here.
     */
    @Override
    public boolean isZoomMeetChannelID(String channelID) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isZoomMeetChannelIDImpl(channelID);
    }

    /**
     * requestVipGroupAddItems, requestVipGroupRemoveItems and requestVipGroupUpdateItems all take
     * opaque bytes and return "" before initialization.
     */
    @Override
    public String requestVipGroupRemoveItems(byte[] protoMessageBytes) {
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

    /**
     * Returns "" while uninitialized. manageEmailForSession is the related writer, with the same
     * fallback.
     */
    @Override
    public String getEmailAddessForSession(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getEmailAddessForSessionImpl(sessionId);
    }

    /**
     * Raw (List) cast of the native result; null passes through unchanged.
     */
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

    /**
     * Despite the Option in the name this returns boolean, false when uninitialized.
     */
    @Override
    public boolean getEnableMultiChannelAdminsOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return getEnableMultiChannelAdminsOptionImpl();
    }

    /**
     * Passes the long through unchanged, 0 before initialization.
     */
    @Override
    public long getDeepLinkManager() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getDeepLinkManagerImpl();
    }

    /**
     * Pairs with getForceSignoutReason. false and 0 before initialization.
     */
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

    /**
     * Forwards to starAADGetOptionImpl, a name that differs from the wrapper's.
     */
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

    /**
     * Checks the set written by lastOpenedSessionSet. false while uninitialized, matching the
     * refused writes.
     */
    @Override
    public boolean lastOpenedSessionIsOpened(String id) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return lastOpenedSessionIsOpenedImpl(id);
    }

    /**
     * Falls back to null instead of "" like the neighbouring String getters. Callers building a
     * File from the path must null-check.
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
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return requestVipGroupAddItemsImpl(protoMessageBytes);
    }

    /**
     * Writer paired with isPoppedRequestTips. Refused writes leave the getter reading false.
     */
    @Override
    public boolean setPoppedRequestTips() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return setPoppedRequestTipsImpl();
    }

    /**
     * The request is opaque bytes and the result a String, "" when uninitialized.
     */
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

    /**
     * Returns 0 before initialization, paired with isForceSignout reading false.
     */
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

    /**
     * Void setter for a session id, dropped silently before initialization.
     */
    @Override
    public void setSessionForGettingMoreOfflineMessagesFromXMPPLogin(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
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

    /**
     * Returns a String from native code, or "" when uninitialized.
     */
    @Override
    public String syncUcsBuddyGroupAccurateCount(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return syncUcsBuddyGroupAccurateCountImpl(jid);
    }

    /**
     * Returns 0 before initialization.
     */
    @Override
    public int getXMPPConnectDomainType() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getXMPPConnectDomainTypeImpl();
    }

    /**
     * The JSON text is forwarded without validation. false covers refusal and native rejection.
     */
    @Override
    public boolean forwardPayloadToAICPlus(String json) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return forwardPayloadToAICPlusImpl(json);
    }

    /**
     * Forwards to e2eIsE2ESessionImpl. isE2ESession forwards to a different native,
     * isE2ESessionImpl.
     */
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

    /**
     * Read side of setChatToolbarSettingList. Returns an empty array before initialization.
     */
    @Override
    public byte[] getChatToolbarSettingList() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getChatToolbarSettingListImpl();
    }

    /**
     * Passes the long through unchanged, 0 before initialization.
     */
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

    /**
     * Maps a group id to a jid. getMeetChatSubChatGroupIdFromJid maps the other way; both return
     * "" when uninitialized.
     */
    @Override
    public String getMeetChatSubChatJidFromGroupId(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return getMeetChatSubChatJidFromGroupIdImpl(jid);
    }

    /**
     * Negative-sense flag. The false fallback means the global unread count is not disabled.
     */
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

    /**
     * Passes the long through unchanged, 0 before initialization.
     */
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

    /**
     * A single group by id, 0 when uninitialized. getAssignedGroups lists ids.
     */
    @Override
    public long getAssignedGroupByID(String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getAssignedGroupByIDImpl(groupId);
    }

    /**
     * The Object is cast with a raw (Map). Neither String keys nor List<Long> values are checked,
     * so a wrong type fails only when an entry is read.
     */
    @Override
    public Map<String, List<Long>> getStarMessageAll() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object impl = starMessageGetAllImpl();
        if (impl == null) {
            return null;
        }
        return (Map) impl;
    }

    /**
     * Returns an empty array before initialization.
     */
    @Override
    public byte[] getClassificationLevelList() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getClassificationLevelListImpl();
    }

    /**
     * destroyGroup and deleteGroup call different natives. Both return false before initialization
     * and change nothing.
     */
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

    /**
     * Raw (List) cast of the native result; null passes through unchanged.
     */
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

    /**
     * Negative-sense flag. The false fallback means reactions are not disabled.
     */
    @Override
    public boolean isDisableReaction() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isDisableReactionImpl();
    }

    /**
     * false for every jid before initialization.
     */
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

    /**
     * Returns an int permission code, 0 when uninitialized. This class does not interpret it.
     */
    @Override
    public int checkUserGroupMeetingPermission(String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return checkUserGroupMeetingPermissionImpl(groupId);
    }

    /**
     * Reads as not ready before initialization.
     */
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

    /**
     * Forwards to e2eGetCanSendMessageCipherImpl, 0 when uninitialized.
     */
    @Override
    public int getE2ECanSendMessageCipher() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return e2eGetCanSendMessageCipherImpl();
    }

    /**
     * Passes the long through unchanged, 0 before initialization.
     */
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

    /**
     * A 0 delete window before initialization, consistent with isEnableDeleteMsg reading false.
     */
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

    /**
     * Forwards meetId unchanged. false covers refusal and native failure.
     */
    @Override
    public boolean pmcSyncMeetChatDeepLinkReq(String meetId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return pmcSyncMeetChatDeepLinkReqImpl(meetId);
    }

    /**
     * The four arguments pass through in order. The returned String is "" when uninitialized.
     */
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

    /**
     * Separate native from sendAudio with the same argument shape. Both return "" before
     * initialization.
     */
    @Override
    public String sendAudioStream(String jid, String threadID, String myGuid, int type) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return sendAudioStreamImpl(jid, threadID, myGuid, type);
    }

    /**
     * Returns opaque bytes, or an empty array when uninitialized.
     */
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

    /**
     * deactivatedJids reaches native code as the same List instance, because the native parameter
     * is typed Object.
     */
    @Override
    public String refreshGroupDeactivatedMember(String groupId, List<String> deactivatedJids) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return refreshGroupDeactivatedMemberImpl(groupId, deactivatedJids);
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

    /**
     * Forwards to FTPauseImpl with the three arguments in order. resumeFT, downloadFT and cancelFT
     * use the other FT... natives.
     */
    @Override
    public boolean pauseFT(String sid, String myUid, long operate) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return FTPauseImpl(sid, myUid, operate);
    }

    /**
     * Returns "" before initialization, the common String fallback.
     */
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

    /**
     * Returns false while uninitialized, just as isRealSameOrg does. Both "same" and "not same"
     * therefore read false in that state.
     */
    @Override
    public boolean isRealNotSameOrg(String zoomId1, String zoomId2) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isRealNotSameOrgImpl(zoomId1, zoomId2);
    }

    /**
     * Returns "" when uninitialized. isNeedFetchSentInvitationList reads false in the same state.
     */
    @Override
    public String fetchSentInvitationListForXMS(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return fetchSentInvitationListForXMSImpl(jid);
    }

    /**
     * Both ids are forwarded in order. false means refused or rejected.
     */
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

    /**
     * The type int is forwarded unchecked; the result is a long, or 0 when uninitialized.
     */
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

    /**
     * groupId and share are forwarded in order. false when uninitialized.
     */
    @Override
    public boolean updateAutoAnswerGroupBuddy(String groupId, boolean share) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return updateAutoAnswerGroupBuddyImpl(groupId, share);
    }

    /**
     * Lists what addAvailableAlertBuddy recorded. A raw cast is used, and null comes back before
     * initialization.
     */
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

    /**
     * The id list is passed to native code as the same List instance.
     */
    @Override
    public boolean fetchHistoryMessagesByIDExpress(String sessionId, List<String> messageHighlightIds) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return fetchHistoryMessagesByIDExpressImpl(sessionId, messageHighlightIds);
    }

    @Override
    public boolean isHyperlinkPreviewEnabledInE2E() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isHyperlinkPreviewEnabledInE2EImpl();
    }

    /**
     * The member list is passed as the same List instance. deleteGroupSubAdmins is the
     * counterpart, with the same false fallback.
     */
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

    /**
     * Forwards to TPV2UnsubscribePresenceImpl; the native name differs from the wrapper's.
     */
    @Override
    public int unsubscribePresenceTPV2(List<String> jids) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return TPV2UnsubscribePresenceImpl(jids);
    }

    /**
     * The false fallback reads as "not allowed".
     */
    @Override
    public boolean isAllowAddExternalContactToPublicRoom() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isAllowAddExternalContactToPublicRoomImpl();
    }

    /**
     * blockUserEditBlockedUsersList, blockUserBlockUsers and blockUserUnBlockUsers each pass the
     * jid list as an Object to their own native.
     */
    @Override
    public boolean blockUserEditBlockedUsersList(List<String> jids) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return blockUserEditBlockedUsersListImpl(jids);
    }

    @Override
    public boolean isCSEEnabled() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isCSEEnabledImpl();
    }

    /**
     * Forwards to MCCSyncMessageImpl; mccSyncParticipant uses MCCSyncParticipantImpl.
     */
    @Override
    public String mccSyncMessage(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return MCCSyncMessageImpl(data);
    }

    /**
     * false for every jid before initialization. isAutoAcceptFECCBuddy reads a separate native.
     */
    @Override
    public boolean isAutoAcceptBuddy(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isAutoAcceptBuddyImpl(jid);
    }

    /**
     * data is opaque bytes. false covers refusal and native rejection.
     */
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

    /**
     * Returns "" before initialization.
     */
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

    /**
     * Returns the 0L literal, the same value as the 0 used by other long wrappers.
     */
    @Override
    public long getFontStyleVersion() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0L;
        }
        return getFontStyleVersionImpl();
    }

    /**
     * Both arguments are forwarded in order. false when uninitialized.
     */
    @Override
    public boolean isBuddyWithJIDInGroup(String jid, String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isBuddyWithJIDInGroupImpl(jid, groupId);
    }

    /**
     * Passes the long through unchanged, 0L before initialization.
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
     * The URL is forwarded unchanged, and the result is "" when uninitialized. sendPostHttpMessage
     * takes Object[] arguments.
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
     * Request bytes are opaque, and the result is "" when uninitialized.
     */
    @Override
    public String download3rdStorageFileByUrl(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return download3rdStorageFileByUrlImpl(data);
    }

    /**
     * The cast and null handling match the other List wrappers. getNormalBuddyJIDForEmail returns
     * a single jid for an email.
     */
    @Override
    public List<String> getBuddyJIDsForEmail(String email) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object buddyJIDs = getBuddyJIDsForEmailImpl(email);
        if (buddyJIDs != null) {
            return (List<String>) buddyJIDs;
        }
        return null;
    }

    /**
     * The isInitialized check runs first and short-circuits, so ZmStringUtils is not consulted
     * before initialization. With sessionId "" the result is 0 and native code is not called.
     */
    @Override
    public int e2eTryDecodeMessage(String sessionId, String messageId) {
        // Decoding is skipped when either id is empty.
        if (ZmMessageSDKMgr.INSTANCE.isInitialized() && !ZmStringUtils.isEmptyOrNull(sessionId)
                && !ZmStringUtils.isEmptyOrNull(messageId)) {
            return e2eTryDecodeMessageImpl(sessionId, messageId);
        }
        return 0;
    }

    /**
     * Returns an empty array when uninitialized.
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

    /**
     * Reads as disabled while uninitialized.
     */
    @Override
    public boolean isEnable32KMessageSizeLimitation() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isEnable32KMessageSizeLimitationImpl();
    }

    /**
     * Void setter. Before initialization the bytes are dropped and getChatAppContext keeps
     * returning an empty array.
     */
    @Override
    public void setChatAppContext(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        setChatAppContextImpl(data);
    }

    /**
     * Returns "" when uninitialized.
     */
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
     * Both lists reach native code as Objects, and null lists are forwarded unchanged.
     * addBuddyToGroup2 also takes phone numbers and returns bytes.
     */
    @Override
    public boolean addBuddyToGroup(String groupId, List<String> jids, List<String> emails) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return addBuddyToGroupImpl(groupId, jids, emails);
    }

    /**
     * Despite the get prefix this returns the boolean, false when uninitialized.
     */
    @Override
    public boolean getChannelCanAddSetting(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return getChannelCanAddSettingImpl(sessionId);
    }

    /**
     * Read side of setLastUsedRobotCommand. Empty array before initialization.
     */
    @Override
    public byte[] getLastUsedRobotCommand() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getLastUsedRobotCommandImpl();
    }

    /**
     * Forwards to GetSenderMeetBuddyInfoImpl with a capital G. getReceiverMeetBuddyInfo uses
     * GetReceiverMeetBuddyInfoImpl.
     */
    @Override
    public byte[] getSenderMeetBuddyInfo(String sessionId, String messageId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return GetSenderMeetBuddyInfoImpl(sessionId, messageId);
    }

    /**
     * Passes the long through unchanged, 0L before initialization.
     */
    @Override
    public long getZoomMessengerNormalMessage() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0L;
        }
        return getZoomMessengerNormalMessageImpl();
    }

    /**
     * Unlike most String wrappers, this maps a native null to "", so callers get "" both before
     * initialization and when native code returns null.
     */
    @Override
    public String composePayloadByInputActionParams(byte[] params) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        // The local variable lets a native null be checked before returning.
        String payload = composePayloadByInputActionParamsImpl(params);
        if (payload != null) {
            return payload;
        }
        return "";
    }

    /**
     * Write side of getSessionSortType. Refused writes return false and leave the getter
     * unchanged.
     */
    @Override
    public boolean setSessionSortType(byte[] sessionSortType) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return setSessionSortTypeImpl(sessionSortType);
    }

    /**
     * pmcCheckInTeamChatFromMeetingChat and pmcOpenTeamChatFromMeetingChat take opaque bytes and
     * return boolean. pmcOpenTeamChatFromMeetingList returns an int.
     */
    @Override
    public boolean pmcCheckInTeamChatFromMeetingChat(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return pmcCheckInTeamChatFromMeetingChatImpl(data);
    }

    /**
     * Opaque contact bytes. false when uninitialized.
     */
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

    /**
     * Read side of setDraftTabPopUpSetting. Empty array while uninitialized.
     */
    @Override
    public byte[] getDraftTabPopUpSetting() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getDraftTabPopUpSettingImpl();
    }

    /**
     * Like checkChannelNameExists, the false fallback reads as "name is free" for any name.
     */
    @Override
    public boolean checkGroupNameIsExist(String groupName) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return checkGroupNameIsExistImpl(groupName);
    }

    @Override
    public boolean setDraftTabPopUpSetting(byte[] setting) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return setDraftTabPopUpSettingImpl(setting);
    }

    /**
     * data is opaque bytes, and the boolean reports acceptance only.
     */
    @Override
    public boolean fetchLinkUnfurlingsByMsg(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return fetchLinkUnfurlingsByMsgImpl(data);
    }

    /**
     * The jid list is passed as an Object, with force forwarded unchanged.
     */
    @Override
    public boolean refreshBuddyVCards(List<String> jids, boolean force) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return refreshBuddyVCardsImpl(jids, force);
    }

    /**
     * A separate native from addBuddyByEmailToXmpp. false before initialization.
     */
    @Override
    public boolean addBuddyByEmail(String email) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return addBuddyByEmailImpl(email);
    }

    /**
     * Forwards to webSearchByphoneNumberImpl, with a lowercase p in phone that the JNI name
     * depends on.
     */
    @Override
    public String webSearchByPhoneNumber(String phoneNumber, String countryCode, String extension) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return webSearchByphoneNumberImpl(phoneNumber, countryCode, extension);
    }

    /**
     * The id list is passed to native code as the same List instance.
     */
    @Override
    public boolean loadSessionLastMessageCtx(List<String> sessionIds) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return loadSessionLastMessageCtxImpl(sessionIds);
    }

    /**
     * isPublic is forwarded unchanged. 0 before initialization for either value.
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

    /**
     * Returns an int from native code, 0 when uninitialized.
     */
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
     * The id list is passed as an Object, and the result is "" when uninitialized.
     */
    @Override
    public String syncTopPinMessages(List<String> sessionIds) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return syncTopPinMessagesImpl(sessionIds);
    }

    /**
     * false when uninitialized, and nothing is discarded.
     */
    @Override
    public boolean meetingCardDiscard(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return meetingCardDiscardImpl(sessionId);
    }

    /**
     * Returns an int code, 0 before initialization.
     */
    @Override
    public int pmcOpenTeamChatFromMeetingList(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return pmcOpenTeamChatFromMeetingListImpl(data);
    }

    /**
     * Before initialization this reads as "no large group".
     */
    @Override
    public boolean isAnyBuddyGroupLarge() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isAnyBuddyGroupLargeImpl();
    }

    /**
     * setUserSignature takes a String. setUserSignatureData takes bytes and calls its own native.
     * Both return "" when uninitialized.
     */
    @Override
    public String setUserSignature(String signature) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return setUserSignatureImpl(signature);
    }

    /**
     * keyword and groupId are forwarded in order, and the result is cast unchecked.
     * localStrictSearchBuddies calls a separate native with the same shape.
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

    /**
     * Resets what getCustomizedComposeShortcuts returns. Refused with false before initialization.
     */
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

    /**
     * Opaque request bytes, and "" when uninitialized.
     */
    @Override
    public String requestVipGroupUpdateItems(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return requestVipGroupUpdateItemsImpl(data);
    }

    /**
     * Before initialization this reads as no timeout problem.
     */
    @Override
    public boolean isXMPPConnectPrimaryDomainWithTooManyTcpTimeout() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isXMPPConnectPrimaryDomainWithTooManyTcpTimeoutImpl();
    }

    /**
     * Returns an empty array when uninitialized.
     */
    @Override
    public byte[] getGroupTabs(String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return getGroupTabsImpl(groupId);
    }

    /**
     * Meeting variant of getAtMentionSortedList. Both take and return opaque bytes.
     */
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

    /**
     * Both ids are forwarded in the order received.
     */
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
     * All three lists reach native code as Objects. The result is bytes, and an empty array comes
     * back when uninitialized.
     */
    @Override
    public byte[] addBuddyToGroup2(String groupId, List<String> jids, List<String> emails,
            List<String> phoneNumbers) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return addBuddyToGroup2Impl(groupId, jids, emails, phoneNumbers);
    }

    /**
     * A separate native from isE2EE2ESession. Both return false before initialization.
     */
    @Override
    public boolean isE2ESession(String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return isE2ESessionImpl(sessionId);
    }

    /**
     * Falls back to null, not an empty array. Callers must null-check before reading the result.
     */
    @Override
    public byte[] getRobotCommandBySlashCommand(String robotJid, String slashCommand) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        return getRobotCommandBySlashCommandImpl(robotJid, slashCommand);
    }

    /**
     * Arguments pass in order. fileIndex is a long and is not range-checked here.
     */
    @Override
    public String downloadFileForEditCodeSnippet(String sessionId, String messageId, long fileIndex) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return downloadFileForEditCodeSnippetImpl(sessionId, messageId, fileIndex);
    }

    /**
     * The jid list is passed as an Object, and the result is 0 when uninitialized.
     */
    @Override
    public int subBuddyTempPresence(List<String> jids) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return subBuddyTempPresenceImpl(jids);
    }

    /**
     * Forwards to TPV2GetContactsPresenceImpl. subscribePresenceTPV2 and unsubscribePresenceTPV2
     * use the sibling TPV2 natives.
     */
    @Override
    public int tpv2GetContactsPresence(List<String> jids) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return TPV2GetContactsPresenceImpl(jids);
    }

    /**
     * Void notice with a long time, dropped silently before initialization.
     */
    @Override
    public void notifyMissedCall(long time) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        notifyMissedCallImpl(time);
    }

    @Override
    public long getBuddyGroupByXmppID(String xmppId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0L;
        }
        return getBuddyGroupByXmppIDImpl(xmppId);
    }

    /**
     * Counterpart of blockUserBlockUsers. Refused with false while uninitialized.
     */
    @Override
    public boolean blockUserUnBlockUsers(List<String> jids) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return blockUserUnBlockUsersImpl(jids);
    }

    /**
     * assignGroupAdmins and assignGroupAdminsV2 call different natives with the same argument
     * types.
     */
    @Override
    public boolean assignGroupAdmins(String groupId, List<String> jids) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return assignGroupAdminsImpl(groupId, jids);
    }

    @Override
    public int getReminderMaxTimeout() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getReminderMaxTimeoutImpl();
    }

    /**
     * Returns "" when uninitialized.
     */
    @Override
    public String syncUcsBuddyGroupMoreMember(String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return syncUcsBuddyGroupMoreMemberImpl(groupId);
    }

    /**
     * Read side of setMeetingCardNewNotified. false when uninitialized.
     */
    @Override
    public boolean getMeetingCardNewNotified() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return getMeetingCardNewNotifiedImpl();
    }

    /**
     * notify is forwarded unchanged. The add side, addBuddyToFECCGroup, returns an int.
     */
    @Override
    public boolean removeBuddyFromFECCGroup(String jid, boolean notify) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return removeBuddyFromFECCGroupImpl(jid, notify);
    }

    /**
     * The keyword is forwarded, and the result is cast unchecked with null passing through.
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

    /**
     * Returns opaque bytes, or an empty array when uninitialized.
     */
    @Override
    public byte[] findFirstJoinMeetBuddyByJidAndGuid(String jid) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return findFirstJoinMeetBuddyByJidAndGuidImpl(jid);
    }

    /**
     * Write side of getLastUsedRobotCommand. false when refused.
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
     * Opaque bytes; false when uninitialized.
     */
    @Override
    public boolean setAppContextMap(byte[] data) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return setAppContextMapImpl(data);
    }

    /**
     * A stricter search variant with its own native. localStrictSearchBuddiesAdvance adds an int
     * argument.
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

    /**
     * Returns an empty array when uninitialized.
     */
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

    /**
     * Both Strings are forwarded in order, and "" comes back when uninitialized.
     */
    @Override
    public String fetchZccQueuesByChannelId(String channelId, String filter) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return fetchZccQueuesByChannelIdImpl(channelId, filter);
    }

    /**
     * atJids reaches native code as an Object and extraData as raw bytes. The returned String is
     * "" when uninitialized, so callers cannot tell a refused send from one that produced an empty
     * result.
     */
    @Override
    public String sendText(String sessionId, String threadId, String text, List<String> atJids, byte[] extraData) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return sendTextImpl(sessionId, threadId, text, atJids, extraData);
    }

    /**
     * Returns the option int, 0 before initialization.
     */
    @Override
    public int personalContactsGetOption() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return personalContactsGetOptionImpl();
    }

    /**
     * A fuzzy variant with its own native, sharing getBuddyWithNumber's argument shape and
     * empty-array fallback.
     */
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
     * The index is not range-checked. Use it with getBuddyGroupCount, which reads 0 while
     * uninitialized.
     */
    @Override
    public long getBuddyGroupAt(int index) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0L;
        }
        return getBuddyGroupAtImpl(index);
    }

    /**
     * Returns an empty array when uninitialized. getAllReminderMessages reads a separate native.
     */
    @Override
    public byte[] syncReminderMessages() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return syncReminderMessagesImpl();
    }

    /**
     * Arguments pass in order. The result bytes are an empty array when uninitialized.
     */
    @Override
    public byte[] deleteSingleGiphyInFileAndTextMsg(String sessionId, String messageId, long fileIndex) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return deleteSingleGiphyInFileAndTextMsgImpl(sessionId, messageId, fileIndex);
    }

    /**
     * getReminderMinTimeout and getReminderMaxTimeout both return 0 before initialization, so min
     * equals max in that state.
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

    /**
     * Forwards to MCCSyncParticipantImpl, with the MCC prefix in capitals.
     */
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
     * The id list is passed as an Object; false when uninitialized.
     */
    @Override
    public boolean setUserSignatureAsClosedReminder(List<String> ids) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return setUserSignatureAsClosedReminderImpl(ids);
    }

    /**
     * unArchiveChannel and archiveChannel pass id lists as Objects and return "" before
     * initialization.
     */
    @Override
    public String unArchiveChannel(List<String> channelIds) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return unArchiveChannelImpl(channelIds);
    }

    /**
     * Void update, dropped silently when uninitialized. generateMucIconPath produces a path with a
     * null fallback.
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
     * Arguments pass in order, and the result is "" when uninitialized.
     */
    @Override
    public String sendVideo(String sessionId, String threadId, String filePath, int fileType) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return sendVideoImpl(sessionId, threadId, filePath, fileType);
    }

    /**
     * Checks by message id. isStarMessage checks by server time through its own native.
     */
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
     * Returns an int from native code, 0 when uninitialized.
     */
    @Override
    public int closeReminderV2(String sessionId, long serverTime) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return closeReminderV2Impl(sessionId, serverTime);
    }

    @Override
    public int getReminderNoteMaxLength() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getReminderNoteMaxLengthImpl();
    }

    /**
     * The flag is forwarded unchanged. false when refused.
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
     * Returns an int result, 0 before initialization.
     */
    @Override
    public int removeReminder(String sessionId, long serverTime) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return removeReminderImpl(sessionId, serverTime);
    }

    /**
     * Registers a session for a check. removeSessionForOutdatedMsgCheck undoes it, and both return
     * false while uninitialized.
     */
    @Override
    public boolean addSessionForOutdatedMsgCheck(String sessionId, int messageType) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return addSessionForOutdatedMsgCheckImpl(sessionId, messageType);
    }

    /**
     * Returns an int, unlike removeBuddyFromFECCGroup, which returns a boolean. 0 before
     * initialization.
     */
    @Override
    public int addBuddyToFECCGroup(String buddyJid, boolean isOnline) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return addBuddyToFECCGroupImpl(buddyJid, isOnline);
    }

    /**
     * The input list is passed as an Object, and the result is a separate Object cast to
     * List<String>. The input is never sorted in place here.
     */
    @Override
    public List<String> sortSessions(List<String> sessions) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object result = sortSessionsImpl(sessions);
        if(result != null) {
            return (List<String>) result;
        }
        return null;
    }

    /**
     * The guard is written on one line, with the same effect as the braced form.
     */
    @Override
    public boolean deleteGroupSubAdmins(String groupId, List<String> admins) {

        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) return false;

        return deleteGroupSubAdminsImpl(groupId, admins);
    }

    /**
     * sessionType is forwarded unchanged, and the result is cast unchecked.
     */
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

    /**
     * Forwards to MCCLocalSearchParticipantImpl. An empty array comes back when uninitialized.
     */
    @Override
    public byte[] getMCCLocalSearchParticipant(byte[] serializable) {
        if(!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return MCCLocalSearchParticipantImpl(serializable);
    }

    @Override
    public byte[] getReceiverMeetBuddyInfo(String meetingId, String recvXmppJid) {
        if(!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return GetReceiverMeetBuddyInfoImpl(meetingId, recvXmppJid);
    }

    /**
     * Void add of opaque bytes, dropped silently when uninitialized.
     */
    @Override
    public void addBuddyToLocal(byte[] buddyByte) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        addBuddyToLocalImpl(buddyByte);
    }

    /**
     * The callback array is forwarded as Object[] without inspection. Returns 0 before
     * initialization.
     */
    @Override
    public int sendFile(String sessionId, String jids, String filePath, Object[] callback) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return sendFileImpl(sessionId, jids, filePath, callback);
    }

    /**
     * sessionId and isStar are forwarded in order. starSessionGetAll reads the result.
     */
    @Override
    public boolean starSessionSetStar(String sessionId, boolean isStar) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return starSessionSetStarImpl(sessionId, isStar);
    }

    /**
     * Converts through native code; "" before initialization, not the input string.
     */
    @Override
    public String giphyInfo2JsonString(String giphyInfo) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return giphyInfo2JsonStringImpl(giphyInfo);
    }

    /**
     * Arguments pass in order. The long is passed through unchanged, 0 when uninitialized.
     */
    @Override
    public long getFileWithMsgIDAndFileIndex(String sessionId, String msgId, long fileIndex) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return getFileWithMsgIDAndFileIndexImpl(sessionId, msgId, fileIndex);
    }

    /**
     * The extra parentheses around the call do not change the result.
     */
    @Override
    public boolean lastOpenedSessionSet(String currentSessionId, boolean isOpen) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (lastOpenedSessionSetImpl(currentSessionId, isOpen));
    }

    /**
     * Arguments pass in order; the bytes are opaque.
     */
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

    /**
     * getAtMentionSortedList, getAtMentionSortedListInMeeting and getAtMentionSortedListForP2P
     * each call their own native and return an empty array before initialization.
     */
    @Override
    public byte[] getAtMentionSortedList(byte[] jidList) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return (getAtMentionSortedListImpl(jidList));
    }

    /**
     * Both Strings are forwarded in order. "" when uninitialized.
     */
    @Override
    public String requestAADContactProfile(String xmppId, String callback) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return  (requestAADContactProfileImpl(xmppId,callback));
    }

    /**
     * The type int is forwarded unchanged, and an empty array comes back when uninitialized.
     */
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

    /**
     * The ten arguments pass to native code in declaration order, so reordering them here changes
     * what native code receives. parsedContent is forwarded as Object[] unchecked.
     */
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

    /**
     * Arguments pass in order, and the result is 0 when uninitialized.
     */
    @Override
    public int reminderNotificationReceived(String messageId, long firehoseTime) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return (reminderNotificationReceivedImpl(messageId, firehoseTime));
    }

    /**
     * The String and int are forwarded in order, and the result is cast unchecked to List<String>.
     */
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

    /**
     * The bot id list reaches native code as an Object. chatAppsRemoveBotsFromChannel uses the
     * same shape.
     */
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

    /**
     * members is passed as an Object, and the result is "" when uninitialized.
     */
    @Override
    public String queryIfUsersInChannelRequest(String channelId, List<String> members) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (queryIfUsersInChannelRequestImpl(channelId, members));
    }

    /**
     * Both Strings are forwarded in order, and the result cast is unchecked.
     */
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

    /**
     * The type int is forwarded unchanged; empty array when uninitialized.
     */
    @Override
    public byte[] getAIConfSettings(int confSettingType) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return (getAIConfSettingsImpl(confSettingType));
    }

    /**
     * The five arguments pass in order to startMeetingImpl. Returns 0 before initialization, with
     * no meeting started.
     */
    @Override
    public int startMeeting(String messageId, String sessionId, long messageType, int meetingOption, int meetingFlags) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return (startMeetingImpl(messageId, sessionId, messageType, meetingOption, meetingFlags));
    }

    /**
     * The flag is forwarded unchanged. Refused with false before initialization.
     */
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

    /**
     * The jid list is passed as an Object, and "" comes back when uninitialized.
     */
    @Override
    public String addBuddyToPersonalBuddyGroup(List<String> jids, String groupName) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (addBuddyToPersonalBuddyGroupImpl(jids, groupName));
    }

    /**
     * Opaque contact bytes; false when uninitialized.
     */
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

    /**
     * Despite the get prefix this forwards to SetUserWorkLocationImpl, a native with a capital S.
     * getWorkLocation reads the value through GetWorkLocationImpl.
     */
    @Override
    public String getSetUserWorkLocation(int location) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (SetUserWorkLocationImpl(location));
    }

    @Override
    public String manageEmailForSession(String oldEmailList, boolean useOldEmailListOnly) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (manageEmailForSessionImpl(oldEmailList, useOldEmailListOnly));
    }

    /**
     * Arguments pass in order, and 0 comes back before initialization.
     */
    @Override
    public int inviteToMeeting(String meetingId, String sessionId, long serialNumber) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return (inviteToMeetingImpl(meetingId, sessionId, serialNumber));
    }

    /**
     * groupName and jids are forwarded in that order, and the returned Object is cast to
     * List<String> unchecked.
     */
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

    /**
     * Both arguments are forwarded in order; false when uninitialized.
     */
    @Override
    public boolean cacheFileIntegrationShareInfo(byte[] shareInfo2,String requestId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (cacheFileIntegrationShareInfoImpl(shareInfo2, requestId));
    }

    /**
     * Both Strings are forwarded in order. An empty array before initialization is not a policy
     * verdict.
     */
    @Override
    public byte[] checkDlpPolicy(String policyId, String session) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return (checkDlpPolicyImpl(policyId, session));
    }

    /**
     * Write side of getChatToolbarSettingList, dropped silently before initialization.
     */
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

    /**
     * The size is forwarded as a long, and the result is 0 when uninitialized.
     */
    @Override
    public int getDocumentViewerSupportFilePreviewStatus(long fileSize) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return (getDocumentViewerSupportFilePreviewStatusImpl(fileSize));
    }

    /**
     * All three arguments pass in order to deleteSessionImpl. Binding is by position only,
     * whatever the parameters are called.
     */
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

    /**
     * Passes the long through unchanged, 0L before initialization.
     */
    @Override
    public long getThreadDataProvider() {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0L;
        }
        return (getThreadDataProviderImpl());
    }

    /**
     * Arguments pass in order, and "" comes back when uninitialized.
     */
    @Override
    public String getGenConfParticipantAvatarPathByUrl(String url, long size) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (getGenConfParticipantAvatarPathByUrlImpl(url, size));
    }

    /**
     * The setting type int is forwarded unchanged. Every type reads false before initialization.
     */
    @Override
    public boolean isSettingEnabled(int type) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (isSettingEnabledImpl(type));
    }

    /**
     * Void setter taking a long, dropped before initialization. setMessengerGroupUI, setMsgE2EUI
     * and setGroupInvitationUI follow the same pattern.
     */
    @Override
    public void setMarkMessageUI(long fileIndex) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        setMarkMessageUIImpl(fileIndex);
    }

    /**
     * Read side of setAllTabSessionViewType. 0 before initialization.
     */
    @Override
    public int getAllTabSessionViewType(boolean justSwitchFilter) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return (getAllTabSessionViewTypeImpl(justSwitchFilter));
    }

    /**
     * The five Strings pass in order to addBuddyByJIDImpl. false when refused.
     */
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

    /**
     * Both arguments are forwarded in order. false reads as "not suspicious" before
     * initialization.
     */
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

    /**
     * Read side of setSideBarTabMsgBagdeSetting. Returns 0 when uninitialized.
     */
    @Override
    public int getSideBarTabMsgBagdeSetting(String buddyJID, boolean calculateUnread) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return (getSideBarTabMsgBagdeSettingImpl(buddyJID, calculateUnread));
    }


    /**
     * The four arguments pass in order, and "" comes back when uninitialized.
     */
    @Override
    public String searchBuddyByKeyV2(String key, String sessionId, String jids, boolean callback) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (searchBuddyByKeyV2Impl(key, sessionId, jids, callback));
    }

    /**
     * Write side of getFTEOption. Refused with false while uninitialized.
     */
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

    /**
     * Despite the get prefix this returns a boolean result, false when uninitialized.
     * setContactClientCode is the writer.
     */
    @Override
    public boolean getContactClientCode(String sessionId, int groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (getContactClientCodeImpl(sessionId, groupId));
    }

    /**
     * Arguments pass in order. fetchPreviewGroupInfoWithGroupInvitation calls a separate native.
     */
    @Override
    public String fetchPreviewGroupInfo(String str, int timeout) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (fetchPreviewGroupInfoImpl(str, timeout));
    }

    /**
     * Both Strings are forwarded, and the Object result is cast unchecked.
     */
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

    /**
     * Arguments pass in order; false when uninitialized.
     */
    @Override
    public boolean ackBuddySubscribe(String groupId, boolean isMucReply) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (ackBuddySubscribeImpl(groupId, isMucReply));
    }

    /**
     * Void telemetry send, dropped silently before initialization.
     */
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

    /**
     * Read side of setSidebarOption. The boolean is forwarded, and an empty array comes back when
     * uninitialized.
     */
    @Override
    public byte[] getSidebarOption(boolean cbMucBoolean) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return new byte[0];
        }
        return (getSidebarOptionImpl(cbMucBoolean));
    }

    /**
     * Arguments pass in order, and 0 comes back when uninitialized.
     */
    @Override
    public int queryChatSummaryFromContainer(String sessionId, String oldUUID, String msgUUID) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return (queryChatSummaryFromContainerImpl(sessionId, oldUUID, msgUUID));
    }

    /**
     * The five arguments pass in order to FTDownloadImpl. false when refused.
     */
    @Override
    public boolean downloadFT(String sessionId, String transferId, String sessionId2, long transferId2, boolean messageId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (FTDownloadImpl(sessionId, transferId, sessionId2, transferId2, messageId));
    }

    /**
     * A List<Integer> passed as an Object, so native code receives boxed Integer elements.
     */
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

    /**
     * The five arguments pass in order to FTResumeImpl. false when uninitialized.
     */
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

    /**
     * The four arguments pass in order to FTCancelImpl, whose last parameter is an int.
     */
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

    /**
     * mentions is forwarded as Object[] unchecked. Returns 0 before initialization.
     */
    @Override
    public int sendMessage(byte[] unRenderedContent, Object[] mentions, byte[] messageSession, String messageId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return (sendMessageImpl(unRenderedContent, mentions, messageSession, messageId));
    }

    /**
     * The three arguments pass in order, and the result is cast unchecked.
     */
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

    /**
     * Forwards to TPV2SubscribePresenceImpl with the list as an Object.
     */
    @Override
    public int subscribePresenceTPV2(List<String> presenceJidList, int needFilterCallback) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return (TPV2SubscribePresenceImpl(presenceJidList, needFilterCallback));
    }

    /**
     * The list is passed as an Object, and 0 comes back when uninitialized.
     */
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

    /**
     * The three arguments pass in order. The input list is not modified here, and a new Object
     * result is cast.
     */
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

    /**
     * jids is passed as an Object after the String and int.
     */
    @Override
    public boolean setContactClientCode(String clientCode, int updateJids, List<String> jids) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (setContactClientCodeImpl(clientCode, updateJids, jids));
    }

    /**
     * Void notice with bytes and a flag, dropped silently when uninitialized.
     */
    @Override
    public void notifyDocumentWebViewUptade(byte[] src, boolean push) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        notifyDocumentWebViewUptadeImpl(src, push);
    }

    /**
     * pbxCodeList is forwarded as Object[] unchecked. Returns an empty array when uninitialized.
     */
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

    /**
     * The list reaches native code as an Object. Refused with false when uninitialized.
     */
    @Override
    public boolean blockUserBlockUsers(List<String> block_groups) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return false;
        }
        return (blockUserBlockUsersImpl(block_groups));
    }

    /**
     * Void event with two ints and a String, dropped before initialization.
     */
    @Override
    public void notifySidebarSectionEvent(int start, int range, String sessionId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        notifySidebarSectionEventImpl(start, range, sessionId);
    }

    /**
     * Both Object[] arguments are forwarded unchanged. "" when uninitialized.
     */
    @Override
    public String sendPostHttpMessage(String sessionId, Object[] uploadFlag, Object[] upLoadCallback) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (sendPostHttpMessageImpl(sessionId, uploadFlag, upLoadCallback));
    }

    /**
     * The six arguments pass in order to the V2 native, and "" comes back when uninitialized.
     */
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

    /**
     * The six arguments pass in order. "" when uninitialized.
     */
    @Override
    public String downloadGIFFromGiphyByUrl(String sessionId, String query, String previewUrl,
                                            String fileExt, boolean sharedPickerView, boolean isEnterpriseSticker) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (downloadGIFFromGiphyByUrlImpl(sessionId, query, previewUrl, fileExt, sharedPickerView, isEnterpriseSticker));
    }

    /**
     * messageSession is forwarded as Object[] unchecked, and 0 comes back when uninitialized.
     */
    @Override
    public int sendMessageForGiphy(Object[] messageSession, byte[] giphyInfo) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return 0;
        }
        return (sendMessageForGiphyImpl(messageSession, giphyInfo));
    }

    /**
     * A String key and a list passed as an Object. The result is a separate Object cast to
     * List<String>.
     */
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

    /**
     * Arguments pass in order. false when uninitialized.
     */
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
     * The map is passed as an Object to native code without copying. "" when uninitialized.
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

    /**
     * jids and groupId are forwarded in order. "" when uninitialized.
     */
    @Override
    public String removeBuddyToPersonalBuddyGroup(List<String> jids,
                                                  String groupId) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return "";
        }
        return (removeBuddyToPersonalBuddyGroupImpl(jids, groupId));
    }

    /**
     * The three arguments pass in order. "" when uninitialized.
     */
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

    /**
     * A ternary replaces the if-return form with the same result: false when uninitialized,
     * otherwise the native value.
     */
    @Override
    public boolean getFTEOption(int option) {
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? false
                : getFTEOptionImpl(option);
    }

    @Override
    public String fetchPreviewGroupInfoWithGroupInvitation(String groupId, int type, String txtGrouInvitation) {
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? "" :
                fetchPreviewGroupInfoWithGroupInvitationImpl(groupId, type, txtGrouInvitation);
    }

    /**
     * The twelve arguments pass in declaration order, and rawData is opaque bytes. Dropped
     * silently before initialization.
     */
    @Override
    public void addAADBuddyToLocal(String jid, String personId, String firstName, String lastName, String email, String phoneNumber, String department, String title, String externalOrgName,
                                   byte[] rawData, String userKind, String baseUrl) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        addAADBuddyToLocalImpl(jid, personId, firstName, lastName, email, phoneNumber, department, title, externalOrgName,
                rawData, userKind, baseUrl);
    }

    @Override
    public String getChatAppShortcutAction(String contact, String type, int presence) {
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? "" :
                getChatAppShortcutActionImpl(contact, type, presence);
    }

    /**
     * Returns false when uninitialized. getCustomizedComposeShortcuts reads the stored result.
     */
    @Override
    public boolean updateCustomizedComposeShortcutsConfig(byte[] composeShortcutsConfig, String configVersion) {
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? false :
                updateCustomizedComposeShortcutsConfigImpl(composeShortcutsConfig, configVersion);
    }

    @Override
    public boolean removeSessionForOutdatedMsgCheck(String groupId, int timeInSec) {
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? false :
                removeSessionForOutdatedMsgCheckImpl(groupId, timeInSec);
    }

    @Override
    public boolean fetchLinkInfoByString(String content, String id, String conferenceId, String emptyFlag) {
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? false :
                fetchLinkInfoByStringImpl(content, id, conferenceId, emptyFlag);
    }

    /**
     * The three Strings pass in order, and 0 comes back when uninitialized.
     */
    @Override
    public int needPromotePotentialSecuritylssueDialog(String conferenceId, String securitylssue, String reporter) {
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? 0 :
                needPromotePotentialSecuritylssueDialogImpl(conferenceId, securitylssue, reporter);
    }

    /**
     * Write side of getReadReceiptUserSetting, dropped silently before initialization.
     */
    @Override
    public void setReadReceiptUserSetting(boolean enabled) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        setReadReceiptUserSettingImpl(enabled);
    }

    @Override
    public void syncChannelInfoToLocalQuickly(byte[] channelInfo) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        syncChannelInfoToLocalQuicklyImpl(channelInfo);
    }

    /**
     * Opaque property bytes; "" when uninitialized.
     */
    @Override
    public String modifyGroupPropertyV2(String groupID, byte[] groupProperty) {
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? "" : modifyGroupPropertyV2Impl(groupID, groupProperty);
    }

    @Override
    public String getGiphyInfoByStr(String szQ, String szRating, int limit, String szPos) {
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? "" :
                getGiphyInfoByStrImpl(szQ, szRating, limit, szPos);
    }

    /**
     * receivers is a bare Object and forwardMessages an Object[], both forwarded unchanged.
     * Returns 0 before initialization.
     */
    @Override
    public int forwardMessages(String sessionJid, Object receivers, byte[] messageIds, Object[] forwardMessages, byte[] messageHighlightIds) {
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? 0 :
                forwardMessagesImpl(sessionJid, receivers, messageIds, forwardMessages, messageHighlightIds);
    }

    /**
     * Void setter with a long, dropped silently when uninitialized.
     */
    @Override
    public void setMessengerGroupPropertyUI(long mgr) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return;
        }
        setMessengerGroupPropertyUIImpl(mgr);
    }

    /**
     * The two ints pass in order, and the Object result is cast to List<String>.
     */
    @Override
    public List<String> getMostFrequentSessions(int sessionType, int sessionCount) {
        if (!ZmMessageSDKMgr.INSTANCE.isInitialized()) {
            return null;
        }
        Object obj = getMostFrequentSessionsImpl(sessionType, sessionCount);
        if (obj != null) {
            return (List<String>)obj;
        }
        return null;
    }

    /**
     * notifyBots reaches native code as an Object. false when uninitialized.
     */
    @Override
    public boolean updateBotMessageCard(String entryPoint, int cardType, List<String> notifyBots) {
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? false :
                updateBotMessageCardImpl(entryPoint, cardType, notifyBots);
    }

    /**
     * Write side of getAllTabSessionViewType. false when refused.
     */
    @Override
    public boolean setAllTabSessionViewType(int viewType, boolean showGroupMyNote) {
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? false :
                setAllTabSessionViewTypeImpl(viewType, showGroupMyNote);
    }

    @Override
    public boolean setSideBarTabMsgBagdeSetting(byte[] content, boolean isEnableSideBarTabMsgBadge) {
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? false :
                setSideBarTabMsgBagdeSettingImpl(content,isEnableSideBarTabMsgBadge);
    }

    /**
     * The three arguments pass in order, and false comes back when uninitialized.
     */
    @Override
    public boolean setSidebarOption(byte[] content, boolean enable, boolean force) {
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? false :
                setSidebarOptionImpl(content, enable, force);
    }

    /**
     * Falls back to null, not an empty array, like getRobotCommandBySlashCommand.
     */
    @Override
    public byte[] filterInviteeForRestrictMeeting(String jids, boolean b, byte[] bytes) {
        return !ZmMessageSDKMgr.INSTANCE.isInitialized() ? null :
                filterInviteeForRestrictMeetingImpl(jids, b, bytes);
    }

    /**
     * Returns bytes. getBuddyWithNumber exposes them, and the long-returning lookups below are
     * separate natives.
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

    /**
     * Declared to return Object so native code can hand back any Java object. blockUserGetAll
     * casts it to List<String>.
     */
    private native Object blockUserGetAllImpl();
    /**
     * List arguments are declared as Object. The wrappers pass their List reference unchanged, so
     * native code receives the java.util.List instance itself.
     */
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
    /**
     * Object-returning natives like this are each paired with a wrapper that casts to List and
     * passes null through.
     */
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
    /**
     * The three parameters bind by position to the deleteSession wrapper's arguments.
     */
    private native boolean deleteSessionImpl(String sessionJid, boolean removeMsgs, boolean updateUI);
    private native boolean createTaskByServiceHubImpl(String sessionId,String msgId);
    private native String getContactRequestsSessionIDImpl();
    /**
     * downloadFileByUrlImpl and downloadFileByUrlV2Impl are separate natives with four and six
     * arguments.
     */
    private native String downloadFileByUrlImpl(String fileUrl, String fileParentPath, boolean isFromMM, boolean isRecordingAudio);
    private native String downloadFileByUrlV2Impl(String fileUrl, String fileParentPath, boolean isFromMM, boolean isRecordingAudio, boolean isThumbnail, boolean isSquare);
    private native String downloadFileForEditCodeSnippetImpl(String fileUrl, String fileParentPath, long fileSize);
    private native byte[] fuzzyGetBuddyWithNumberImpl(String number, boolean bHostOnly);
    /**
     * Long result, passed through by getMaxRawFileSizeInByte without a check.
     */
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
    /**
     * Returns an Object that getBuddyJIDsForEmail casts to List<String>.
     */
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

    /**
     * Typed Object for the jid list the wrapper passes.
     */
    private native int getBuddiesPresenceImpl(Object szJids, boolean bAssociated);
    private native int getBuddiesPresenceForMUCImpl(String groupId, boolean bDomainOnly);

    /**
     * forwardMessagesImpl takes Object and Object[] parameters. The forwardMessages wrapper hands
     * them over without inspecting them.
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
    /**
     * The only String native whose wrapper falls back to null instead of "".
     */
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
    /**
     * The three TPV2 natives keep their capital prefix, which the JNI symbol name depends on.
     */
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
    /**
     * Its wrapper's null fallback sits alongside whatever this native returns.
     */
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
    /**
     * Read side of setFTEOptionImpl; getFTEOption reaches it through a ternary guard.
     */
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
    /**
     * Object[] and String parameters, forwarded as is by getAllBuddies.
     */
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
    /**
     * Reached only when the SDK is initialized and both ids pass the emptiness check in
     * e2eTryDecodeMessage.
     */
    private native int  e2eTryDecodeMessageImpl(String strSessionJID, String msgID);

    private native int getCoWorkersCountImpl();

    private native boolean deleteAllPreviewGroupsImpl();
    /**
     * Three Object parameters receive the wrapper's jid, email and phone lists in that order.
     */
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
    private native Object getMostFrequentSessionsImpl(int sessionType, int sessionCount);
    /**
     * The capital G is part of the binding name, as for GetWorkLocationImpl.
     */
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

    /**
     * The FT natives keep their capital prefix. The pauseFT, downloadFT, resumeFT and cancelFT
     * wrappers map onto them.
     */
    private native boolean FTCancelImpl(String sessionId, String messageId, long fileIndex, int type);
    private native boolean FTDownloadImpl(String sessionId, String messageId, String filePath, long fileIndex, boolean force);
    private native boolean FTPauseImpl(String sessionId, String messageId, long fileIndex);
    private native boolean FTResumeImpl(String sessionId, String messageId, long fileIndex, String filePath, boolean force);
    /**
     * Twelve parameters matching the addAADBuddyToLocal wrapper position by position.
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

    private native int getSearchKeyMinLengthImpl();

    private native Object getSendFailedMessagesImpl(String ucsID);

    private native String getSessionAtImpl(int index);

    private native long getSessionByIdImpl(String sessionID);

    private native String getSessionDataFolderImpl(String sesssionId);

    private native long getSessionLocalStorageEraseTimeImpl(String sessionId);

    private native byte[] getSessionSortTypeImpl();

    private native long getSharedSpaceHelperImpl();

    private native int getShowChannelExternalTagOptionImpl();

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
     * Ten parameters, bound by position to the insertSystemMessage wrapper's arguments.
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

    /**
     * Called by isConnectionGood with no initialization check.
     */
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
     * The native behind isMessageReaded, whose wrapper falls back to true.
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

    private native boolean loadSessionLastMessageCtxImpl(Object sessionIDs);

    private native Object localSearchBuddiesImpl(String keyword, String lable);

    private native Object localSearchGroupSessionsByNameImpl(String keyword, String lable);

    private native Object localSearchPersonalContactsImpl(String keyword, int limitcount);

    private native Object localStrictSearchBuddiesAdvanceImpl(String keyword, String lable, int maxcount);

    private native Object localStrictSearchBuddiesImpl(String keyword, String lable);

    private native void loginCSEKeyConnectorImpl(String userId);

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

    private native int needPromotePotentialSecuritylssueDialogImpl(String linkSessionId, String xmlPayload, String eventId);

    private native int newBadgeGetImpl(String badgeKey);

    private native boolean newBadgeSetImpl(String badgeKey);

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

    private native int sendFileImpl(String session_id, String msgId, String file_path, Object[] extra);

    private native String sendGetHttpMessageImpl(String httpGetModel);

    private native int sendMessageForGiphyImpl(Object[] params, byte[] giphyInfo);

    /**
     * sendMessageImpl receives the wrapper's byte arrays, Object[] and String in order.
     */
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

    /**
     * Returns an Object that getStarMessageAll casts to Map.
     */
    private native Object starMessageGetAllImpl();

    private native String starMessageSyncMessagesImpl(Object req);

    private native boolean starSessionClearAllImpl();

    private native Object starSessionGetAllImpl();

    private native boolean starSessionSetStarImpl(String ucsGroupID, boolean setStar);

    private native int startMeetingImpl(String buddyJID, String strMeetingParam, long nMForRoom, int startType, int errocode);

    private native int subBuddyTempPresenceImpl(Object jids);

    private native int syncAllSubScribeReqAsReadedImpl();

    private native void syncChannelInfoToLocalQuicklyImpl(byte[] sessionInfo);

    private native byte[] syncReminderMessagesImpl();

    private native String syncTopPinMessagesImpl(Object messages);

    private native String syncUcsBuddyGroupAccurateCountImpl(String uid);

    private native String syncUcsBuddyGroupMemberImpl(byte[] blimit);

    private native String syncUcsBuddyGroupMoreMemberImpl(String uid);

    /**
     * The native behind trySignon, reached only after the initialization check.
     */
    private native boolean trySignonImpl();

    private native String unArchiveChannelImpl(Object sessionIDs);

    private native void unsetMsgUIImpl();

    private native boolean updateAutoAnswerGroupBuddyImpl(String r_custom, boolean bautoanswer);

    private native boolean updateBotMessageCardImpl(String sessionID, int serverDate, Object action);

    private native boolean updateCustomizedComposeShortcutsConfigImpl(byte[] appId, String userJid);

    private native void updateMucIconImpl(String sessionId, String iconUrl);

    private native String webSearchByphoneNumberImpl(String emailAddress, String phoneNumber, String accoundId);

    /**
     * The native behind xmppSignOff; it is not called while the SDK is uninitialized.
     */
    private native boolean xmppSignOffImpl();
}
