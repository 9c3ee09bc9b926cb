/*
 * Wraps a set of private JNI functions that read attributes of a buddy object held on the native
 * side, and exposes them through the IZoomBuddyNative interface. Each public override takes a
 * ZoomBuddy and asks ZmMessageSDKMgr whether the message SDK is initialized. Only if it is does
 * the override pass zoomBuddy.nativeHandle to the matching external function; otherwise it returns
 * a fixed fallback. The fallbacks are false for Boolean, 0 or 0L for numbers, an empty string for
 * String? results, and null for List and ByteArray results. The class keeps no state of its own,
 * so readiness is read fresh on every call and any instance behaves like any other.
 */
package us.zoom.component.sdk.messagesdk.jni.buddy

import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr
import us.zoom.proguard.IZoomBuddyNative
import us.zoom.proguard.ZoomBuddy

/**
 * Holds no fields, so every answer comes either from a fresh native call or from a fallback.
 * Nothing is cached between calls, and reading the same buddy twice can give different values if
 * the native side changes in between.
 */
class ZoomBuddyNative : IZoomBuddyNative {

    // Native calls are only made once the message SDK is initialized.
    private fun isMessageSdkReady(): Boolean = ZmMessageSDKMgr.isInitialized()

    /**
     * Forwards the key to native matching unchanged, including null; a null key is not rejected
     * here. Before initialization the answer is false, the same value as a real non-match, so
     * callers cannot tell the two cases apart from the result alone.
     */
    override fun match(zoomBuddy: ZoomBuddy, key: String?): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return matchImpl(zoomBuddy.nativeHandle, key)
    }

    /**
     * The keys list and both flags go to native code exactly as given, and an empty list is passed
     * through rather than answered here. As with match, false may mean either no match or an
     * uninitialized SDK.
     */
    override fun strictMatch(
        zoomBuddy: ZoomBuddy,
        keys: List<String>,
        matchSip: Boolean,
        matchPbx: Boolean
    ): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return strictMatchImpl(zoomBuddy.nativeHandle, keys, matchSip, matchPbx)
    }

    /**
     * Returns an empty string, not null, before initialization, even though the return type allows
     * null. Code that checks only for null will treat this fallback as a JID that is present but
     * empty.
     */
    override fun getJid(zoomBuddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getJidImpl(zoomBuddy.nativeHandle)
    }

    override fun isZoomRoom(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isZoomRoomImpl(zoomBuddy.nativeHandle)
    }

    /**
     * Delegates to getIsRoomDeviceImpl, whose name differs from this method's. Under default JNI
     * linking the native symbol follows the external's name, so renaming the external breaks the
     * link while renaming this override does not.
     */
    override fun isRoomDevice(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return getIsRoomDeviceImpl(zoomBuddy.nativeHandle)
    }

    override fun getPhoneNumber(zoomBuddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getPhoneNumberImpl(zoomBuddy.nativeHandle)
    }

    override fun getSipPhoneNumber(zoomBuddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getSipPhoneNumberImpl(zoomBuddy.nativeHandle)
    }

    /**
     * Returns the Long produced by native code unchanged. The 0L fallback is the same value native
     * code could return for a zero handle, so a caller holding 0L cannot tell which case occurred.
     */
    override fun getCloudSIPCallNumberHandle(zoomBuddy: ZoomBuddy): Long {
        if (!isMessageSdkReady()) {
            return 0L
        }
        return getCloudSIPCallNumberHandleImpl(zoomBuddy.nativeHandle)
    }

    override fun getAccountId(zoomBuddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getAccountIdImpl(zoomBuddy.nativeHandle)
    }

    /**
     * Passes the native Int through without any range check. 0 is both the not-ready fallback and
     * a value native code may itself return.
     */
    override fun getWorkLocation(zoomBuddy: ZoomBuddy): Int {
        if (!isMessageSdkReady()) {
            return 0
        }
        return getWorkLocationImpl(zoomBuddy.nativeHandle)
    }

    override fun getLocalPicturePath(zoomBuddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getLocalPicturePathImpl(zoomBuddy.nativeHandle)
    }

    override fun getLocalBigPicturePath(zoomBuddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getLocalBigPicturePathImpl(zoomBuddy.nativeHandle)
    }

    override fun isPictureDownloaded(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isPictureDownloadedImpl(zoomBuddy.nativeHandle)
    }

    override fun getCompanyName(zoomBuddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getCompanyNameImpl(zoomBuddy.nativeHandle)
    }

    override fun getLocation(zoomBuddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getLocationImpl(zoomBuddy.nativeHandle)
    }

    override fun getJobTitle(zoomBuddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getJobTitleImpl(zoomBuddy.nativeHandle)
    }

    override fun getEmail(zoomBuddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getEmailImpl(zoomBuddy.nativeHandle)
    }

    override fun getFirstName(zoomBuddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getFirstNameImpl(zoomBuddy.nativeHandle)
    }

    override fun getLastName(zoomBuddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getLastNameImpl(zoomBuddy.nativeHandle)
    }

    /**
     * Presence and presence status are read by two separate native calls, so calling both in a row
     * may capture two different moments. Both fall back to 0 when the SDK is not ready.
     */
    override fun getPresence(zoomBuddy: ZoomBuddy): Int {
        if (!isMessageSdkReady()) {
            return 0
        }
        return getPresenceImpl(zoomBuddy.nativeHandle)
    }

    override fun getPresenceStatus(zoomBuddy: ZoomBuddy): Int {
        if (!isMessageSdkReady()) {
            return 0
        }
        return getPresenceStatusImpl(zoomBuddy.nativeHandle)
    }

    override fun getTimezoneId(zoomBuddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getTimezoneIdImpl(zoomBuddy.nativeHandle)
    }

    override fun getSignature(zoomBuddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getSignatureImpl(zoomBuddy.nativeHandle)
    }

    /**
     * Each of the four BlockedByIB checks makes its own native call. For every one of them, false
     * can also mean the SDK was not ready, not only that nothing is blocked.
     */
    override fun isSMSBlockedByIB(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isSMSBlockedByIBImpl(zoomBuddy.nativeHandle)
    }

    override fun hasAdditionalNumbers(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return hasAdditionalNumbersImpl(zoomBuddy.nativeHandle)
    }

    /**
     * Unlike the String getters, this one falls back to null rather than an empty list. The native
     * result is declared as a MutableList and is handed out through the read-only List type
     * without being copied here.
     */
    override fun getCompletedAdditionalNumbers(zoomBuddy: ZoomBuddy): List<String>? {
        if (!isMessageSdkReady()) {
            return null
        }
        return getCompletedAdditionalNumbersImpl(zoomBuddy.nativeHandle)
    }

    /**
     * Returns the native bytes as they are, without parsing them. Before initialization it returns
     * null, whereas the String getters return an empty string.
     */
    override fun getSignData(zoomBuddy: ZoomBuddy): ByteArray? {
        if (!isMessageSdkReady()) {
            return null
        }
        return getSignDataImpl(zoomBuddy.nativeHandle)
    }

    override fun getMeetingNumber(zoomBuddy: ZoomBuddy): Long {
        if (!isMessageSdkReady()) {
            return 0L
        }
        return getMeetingNumberImpl(zoomBuddy.nativeHandle)
    }

    override fun getRoomDeviceInfoData(zoomBuddy: ZoomBuddy): ByteArray? {
        if (!isMessageSdkReady()) {
            return null
        }
        return getRoomDeviceInfoDataImpl(zoomBuddy.nativeHandle)
    }

    override fun getResourceType(zoomBuddy: ZoomBuddy): Int {
        if (!isMessageSdkReady()) {
            return 0
        }
        return getResourceTypeImpl(zoomBuddy.nativeHandle)
    }

    override fun getManagerJid(zoomBuddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getManagerJidImpl(zoomBuddy.nativeHandle)
    }

    override fun getManagerName(zoomBuddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getManagerNameImpl(zoomBuddy.nativeHandle)
    }

    /**
     * hasManager, getManagerJid and getManagerName are three separate native reads. Before
     * initialization hasManager returns false and the other two return empty strings, so all three
     * agree on "no manager" then.
     */
    override fun hasManager(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return hasManagerImpl(zoomBuddy.nativeHandle)
    }

    override fun isClientSupportsE2E(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isClientSupportsE2EImpl(zoomBuddy.nativeHandle)
    }

    override fun hasOnlineE2EResource(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return hasOnlineE2EResourceImpl(zoomBuddy.nativeHandle)
    }

    override fun isNoneFriend(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isNoneFriendImpl(zoomBuddy.nativeHandle)
    }

    /**
     * myOption is forwarded unchanged and the Int result comes straight from native code. Because
     * 0 is also the not-ready fallback, a 0 result is a native answer only if the SDK is known to
     * have been ready.
     */
    override fun getE2EAbility(
        zoomBuddy: ZoomBuddy,
        myOption: Int
    ): Int {
        if (!isMessageSdkReady()) {
            return 0
        }
        return getE2EAbilityImpl(zoomBuddy.nativeHandle, myOption)
    }

    /**
     * Runs no matching of its own. It makes one native read through the handle and returns 0 when
     * the SDK is not ready.
     */
    override fun getLastMatchScore(
        zoomBuddy: ZoomBuddy
    ): Int {
        if (!isMessageSdkReady()) {
            return 0
        }
        return getLastMatchScoreImpl(zoomBuddy.nativeHandle)
    }

    /**
     * Delegates to isPendingImpl; as with isRoomDevice and isAddToVIPGroup, the override and its
     * external have different names, and both must stay paired.
     */
    override fun isPendingFriend(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isPendingImpl(zoomBuddy.nativeHandle)
    }

    override fun getDepartment(zoomBuddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getDepartmentImpl(zoomBuddy.nativeHandle)
    }

    override fun isChatAppDisableReplyInAppSession(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isChatAppDisableReplyInAppSessionImpl(zoomBuddy.nativeHandle)
    }

    override fun isIMBlockedByIB(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isIMBlockedByIBImpl(zoomBuddy.nativeHandle)
    }

    override fun isPhoneCallBlockedByIB(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isPhoneCallBlockedByIBImpl(zoomBuddy.nativeHandle)
    }

    override fun isMeetingBlockedByIB(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isMeetingBlockedByIBImpl(zoomBuddy.nativeHandle)
    }

    override fun isShowInClientDirectory(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isShowInClientDirectoryImpl(zoomBuddy.nativeHandle)
    }

    /**
     * Each device-kind online flag (desktop, mobile, pad, and the PZR flag) is its own native
     * call. When several are combined, they are read at slightly different moments.
     */
    override fun isDesktopOnline(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isDesktopOnlineImpl(zoomBuddy.nativeHandle)
    }

    override fun isSystemApp(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isSystemAppImpl(zoomBuddy.nativeHandle)
    }

    override fun isAudited(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isAuditedImpl(zoomBuddy.nativeHandle)
    }

    override fun isAuditRobot(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isAuditRobotImpl(zoomBuddy.nativeHandle)
    }

    /**
     * This and isReallyNotSameAccountContact are independent native calls. Before initialization
     * both return false, so code that treats them as complements sees neither case as true then.
     */
    override fun isReallySameAccountContact(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isReallySameAccountContactImpl(zoomBuddy.nativeHandle)
    }

    override fun isExternalContact(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isExternalContactImpl(zoomBuddy.nativeHandle)
    }

    override fun getRobotCommandsData(zoomBuddy: ZoomBuddy): ByteArray? {
        if (!isMessageSdkReady()) {
            return null
        }
        return getRobotCommandsDataImpl(zoomBuddy.nativeHandle)
    }

    override fun isSignatureAsClosedReminder(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isSignatureAsClosedReminderImpl(zoomBuddy.nativeHandle)
    }

    override fun getRobotCmdPrefix(zoomBuddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getRobotCmdPrefixImpl(zoomBuddy.nativeHandle)
    }

    override fun isReallyNotSameAccountContact(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isReallyNotSameAccountContactImpl(zoomBuddy.nativeHandle)
    }

    override fun getPronoun(zoomBuddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getPronounImpl(zoomBuddy.nativeHandle)
    }

    override fun isAvailableAlert(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isAvailableAlertImpl(zoomBuddy.nativeHandle)
    }

    override fun isAvailable(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isAvailableImpl(zoomBuddy.nativeHandle)
    }

    override fun getScreenName(zoomBuddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getScreenNameImpl(zoomBuddy.nativeHandle)
    }

    override fun isSignatureEnableReminder(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isSignatureEnableReminderImpl(zoomBuddy.nativeHandle)
    }

    override fun isChatAppVisible(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isChatAppVisibleImpl(zoomBuddy.nativeHandle)
    }

    override fun isChatAppInteractive(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isChatAppInteractiveImpl(zoomBuddy.nativeHandle)
    }

    override fun isChatAppEnableUploadFileInAppSession(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isChatAppEnableUploadFileInAppSessionImpl(zoomBuddy.nativeHandle)
    }

    override fun isChatAppDisableAddEmojiInAppSession(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isChatAppDisableAddEmojiInAppSessionImpl(zoomBuddy.nativeHandle)
    }

    override fun isChatAppOnlyDisplayCopyItemInAppSession(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isChatAppOnlyDisplayCopyItemInAppSessionImpl(zoomBuddy.nativeHandle)
    }

    /**
     * Serves as the second gate in isChatEligible, after isRobot, so changing its fallback also
     * changes that method's result.
     */
    override fun isChatAppChannelInviteByMQ(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isChatAppChannelInviteByMQImpl(zoomBuddy.nativeHandle)
    }

    /**
     * Combines four other overrides in a fixed order (robot, channel invite, visible, interactive)
     * and stops at the first false. It has no readiness check of its own because each callee makes
     * one, so an uninitialized SDK yields false at the first step. Example: if robot is true and
     * invite is false, it returns false after two native calls, and visibility and interactivity
     * are never queried.
     */
    override fun isChatEligible(zoomBuddy: ZoomBuddy): Boolean {
        if (!isRobot(zoomBuddy)) {
            return false
        }
        // Each step repeats the readiness check. Reordering the steps changes how many native
        // calls run but not the result, since all four conditions must be true.
        if (!isChatAppChannelInviteByMQ(zoomBuddy)) {
            return false
        }
        if (!isChatAppVisible(zoomBuddy)) {
            return false
        }
        // The last condition's value is returned directly, so a true result requires all four
        // calls to have returned true.
        return isChatAppInteractive(zoomBuddy)
    }

    override fun isSignatureOutOfDate(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isSignatureOutOfDateImpl(zoomBuddy.nativeHandle)
    }

    override fun isPZROnline(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isPZROnlineImpl(zoomBuddy.nativeHandle)
    }

    override fun isMobileOnline(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isMobileOnlineImpl(zoomBuddy.nativeHandle)
    }

    override fun isPersonalContact(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isPersonalContactImpl(zoomBuddy.nativeHandle)
    }

    override fun isLegencyBuddy(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isLegencyBuddyImpl(zoomBuddy.nativeHandle)
    }

    override fun isContactCanChat(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isContactCanChatImpl(zoomBuddy.nativeHandle)
    }

    override fun isPresenceSynced(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isPresenceSyncedImpl(zoomBuddy.nativeHandle)
    }

    /**
     * Also acts as the first gate of isChatEligible, so changing its fallback changes that
     * method's answer for an uninitialized SDK.
     */
    override fun isRobot(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isRobotImpl(zoomBuddy.nativeHandle)
    }

    /**
     * getBuddyIdImpl is declared to return a nullable String, so this can yield null while the SDK
     * is ready but yields an empty string when it is not.
     */
    override fun getBuddyId(zoomBuddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getBuddyIdImpl(zoomBuddy.nativeHandle)
    }

    /**
     * Calls IsAddToVipGroupImpl, whose capitalization differs from this method's name. The
     * external must keep that exact spelling to stay linked to its native code under default JNI
     * linking.
     */
    override fun isAddToVIPGroup(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return IsAddToVipGroupImpl(zoomBuddy.nativeHandle)
    }

    override fun getAccountStatus(zoomBuddy: ZoomBuddy): Int {
        if (!isMessageSdkReady()) {
            return 0
        }
        return getAccountStatusImpl(zoomBuddy.nativeHandle)
    }

    override fun getBuddyType(zoomBuddy: ZoomBuddy): Int {
        if (!isMessageSdkReady()) {
            return 0
        }
        return getBuddyTypeImpl(zoomBuddy.nativeHandle)
    }

    override fun isPadOnline(zoomBuddy: ZoomBuddy): Boolean {
        if (!isMessageSdkReady()) {
            return false
        }
        return isPadOnlineImpl(zoomBuddy.nativeHandle)
    }

    /**
     * Returns the bytes unparsed and falls back to null, while the companion getProfilePhoneNumber
     * and getProfileCountryCode fall back to empty strings.
     */
    override fun getProfileAdditionalNumbersData(zoomBuddy: ZoomBuddy): ByteArray? {
        if (!isMessageSdkReady()) {
            return null
        }
        return getProfileAdditionalNumbersDataImpl(zoomBuddy.nativeHandle)
    }

    override fun getProfilePhoneNumber(zoomBuddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getProfilePhoneNumberImpl(zoomBuddy.nativeHandle)

    }

    override fun getProfileCountryCode(buddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getProfileCountryCodeImpl(buddy.nativeHandle)

    }

    override fun getVanityUrl(zoomBuddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getVanityUrlImpl(zoomBuddy.nativeHandle)
    }

    override fun getIntroduction(zoomBuddy: ZoomBuddy): String? {
        if (!isMessageSdkReady()) {
            return ""
        }
        return getIntroductionImpl(zoomBuddy.nativeHandle)
    }

    /**
     * Each external below is a JNI entry point that takes the raw handle. Calling one before its
     * native implementation is loaded or registered throws UnsatisfiedLinkError, and the readiness
     * checks in the public wrappers keep them from being reached while the SDK reports that it is
     * not initialized. Under default JNI linking, the native symbol name is built from the
     * package, class and method names, so moving or renaming this class or any external requires
     * matching native changes.
     */
    private external fun getJidImpl(nativeHandle: Long): String

    private external fun getRoomDeviceInfoDataImpl(nativeHandle: Long): ByteArray

    private external fun getResourceTypeImpl(nativeHandle: Long): Int

    private external fun getMeetingNumberImpl(nativeHandle: Long): Long

    private external fun isZoomRoomImpl(nativeHandle: Long): Boolean

    private external fun getAccountIdImpl(nativeHandle: Long): String

    private external fun getWorkLocationImpl(nativeHandle: Long): Int

    private external fun IsAddToVipGroupImpl(nativeHandle: Long): Boolean

    private external fun getPhoneNumberImpl(nativeHandle: Long): String

    private external fun getEmailImpl(nativeHandle: Long): String

    private external fun isSignatureEnableReminderImpl(nativeHandle: Long): Boolean

    private external fun isMioBotImpl(nativeHandle: Long): Boolean

    private external fun isAvailableImpl(nativeHandle: Long): Boolean

    private external fun getRobotCmdPrefixImpl(nativeHandle: Long): String

    private external fun isIMBlockedByIBImpl(nativeHandle: Long): Boolean

    /**
     * This is the only external here declared with a nullable String return; the others declare a
     * non-null String, while the wrappers all expose String?.
     */
    private external fun getBuddyIdImpl(nativeHandle: Long): String?

    private external fun isSMSBlockedByIBImpl(nativeHandle: Long): Boolean

    private external fun getCloudSIPCallNumberHandleImpl(nativeHandle: Long): Long

    private external fun getLocalPicturePathImpl(nativeHandle: Long): String

    private external fun hasManagerImpl(nativeHandle: Long): Boolean

    private external fun isShowInClientDirectoryImpl(nativeHandle: Long): Boolean

    private external fun isSystemAppImpl(nativeHandle: Long): Boolean

    private external fun getJobTitleImpl(nativeHandle: Long): String

    private external fun isChatAppDisableAddEmojiInAppSessionImpl(nativeHandle: Long): Boolean

    private external fun getRobotCommandsDataImpl(nativeHandle: Long): ByteArray

    private external fun getLastMatchScoreImpl(nativeHandle: Long): Int

    private external fun hasAdditionalNumbersImpl(nativeHandle: Long): Boolean

    private external fun getLastNameImpl(nativeHandle: Long): String

    private external fun isSignatureAsClosedReminderImpl(nativeHandle: Long): Boolean

    private external fun getCompanyNameImpl(nativeHandle: Long): String

    private external fun getSipPhoneNumberImpl(nativeHandle: Long): String

    private external fun getIsRoomDeviceImpl(nativeHandle: Long): Boolean

    private external fun isRobotImpl(nativeHandle: Long): Boolean

    private external fun getSignatureImpl(nativeHandle: Long): String

    /**
     * Takes a second Int after the handle. Its parameter list must stay in step with the native
     * side, as must the parameter lists of matchImpl and strictMatchImpl.
     */
    private external fun getE2EAbilityImpl(nativeHandle: Long, myOption: Int): Int

    private external fun isLegencyBuddyImpl(nativeHandle: Long): Boolean

    private external fun getDepartmentImpl(nativeHandle: Long): String

    private external fun isPZROnlineImpl(nativeHandle: Long): Boolean

    private external fun getFirstNameImpl(nativeHandle: Long): String

    private external fun isExternalContactImpl(nativeHandle: Long): Boolean

    private external fun getAccountStatusImpl(nativeHandle: Long): Int

    private external fun isMobileOnlineImpl(nativeHandle: Long): Boolean

    private external fun hasOnlineE2EResourceImpl(nativeHandle: Long): Boolean

    private external fun isClientSupportsE2EImpl(nativeHandle: Long): Boolean

    private external fun isPhoneCallBlockedByIBImpl(nativeHandle: Long): Boolean

    private external fun isAvailableAlertImpl(nativeHandle: Long): Boolean

    private external fun isChatAppInteractiveImpl(nativeHandle: Long): Boolean

    private external fun isNoneFriendImpl(nativeHandle: Long): Boolean

    private external fun getManagerJidImpl(nativeHandle: Long): String

    private external fun isMeetingBlockedByIBImpl(nativeHandle: Long): Boolean

    private external fun isPictureDownloadedImpl(nativeHandle: Long): Boolean

    private external fun getPresenceStatusImpl(nativeHandle: Long): Int

    private external fun getBuddyTypeImpl(nativeHandle: Long): Int

    private external fun isSignatureOutOfDateImpl(nativeHandle: Long): Boolean

    private external fun isContactCanChatImpl(nativeHandle: Long): Boolean

    private external fun getLocationImpl(nativeHandle: Long): String

    private external fun isChatAppOnlyDisplayCopyItemInAppSessionImpl(nativeHandle: Long): Boolean

    private external fun isDesktopOnlineImpl(nativeHandle: Long): Boolean

    private external fun getTimezoneIdImpl(nativeHandle: Long): String

    private external fun isChatAppEnableUploadFileInAppSessionImpl(nativeHandle: Long): Boolean

    private external fun isChatAppChannelInviteByMQImpl(nativeHandle: Long): Boolean

    private external fun getLocalBigPicturePathImpl(nativeHandle: Long): String

    private external fun isAuditRobotImpl(nativeHandle: Long): Boolean

    private external fun getPresenceImpl(nativeHandle: Long): Int

    private external fun getManagerNameImpl(nativeHandle: Long): String

    private external fun isReallyNotSameAccountContactImpl(nativeHandle: Long): Boolean

    private external fun isPadOnlineImpl(nativeHandle: Long): Boolean

    private external fun getPronounImpl(nativeHandle: Long): String

    private external fun isChatAppVisibleImpl(nativeHandle: Long): Boolean

    private external fun isPendingImpl(nativeHandle: Long): Boolean

    private external fun isPersonalContactImpl(nativeHandle: Long): Boolean

    private external fun isChatAppDisableReplyInAppSessionImpl(nativeHandle: Long): Boolean

    /**
     * key keeps its nullability across the JNI boundary, so native code receives null whenever
     * match is given null.
     */
    private external fun matchImpl(nativeHandle: Long, key: String?): Boolean

    /**
     * Declared as MutableList here but exposed by its wrapper as List?, so callers get no mutating
     * methods through the interface type.
     */
    private external fun getCompletedAdditionalNumbersImpl(nativeHandle: Long): MutableList<String>

    private external fun getScreenNameImpl(nativeHandle: Long): String

    /**
     * Receives the Kotlin List object itself, not an array, so native code must read it as a Java
     * object through its interface methods.
     */
    private external fun strictMatchImpl(
        nativeHandle: Long,
        keys: List<String>,
        matchSip: Boolean,
        matchPbx: Boolean
    ): Boolean

    private external fun isPresenceSyncedImpl(nativeHandle: Long): Boolean

    private external fun getIntroductionImpl(nativeHandle: Long): String

    private external fun isReallySameAccountContactImpl(nativeHandle: Long): Boolean

    private external fun getProfilePhoneNumberImpl(nativeHandle: Long): String

    private external fun getProfileCountryCodeImpl(nativeHandle: Long): String

    private external fun getProfileAdditionalNumbersDataImpl(nativeHandle: Long): ByteArray

    private external fun getSignDataImpl(nativeHandle: Long): ByteArray

    private external fun getVanityUrlImpl(nativeHandle: Long): String

    /**
     * Like every other Boolean external, this is reached only through its wrapper, after the
     * readiness check has passed.
     */
    private external fun isAuditedImpl(nativeHandle: Long): Boolean
}
