/*
 * Declares the per-buddy queries that a chat engine binding must answer: identity, profile text,
 * phone numbers, presence and per-device online flags, per-channel blocks, chat-app options and
 * raw data blobs. The buddy is passed into every call rather than held, so one implementation can
 * answer for any buddy. String, list and byte-array results are nullable and must be checked. Int
 * results are codes whose meanings are not defined here.
 */
package us.zoom.proguard

/** Reads a buddy's fields from the native chat engine; see ZoomBuddyNative. */
interface IZoomBuddyNative {
    /**
     * The key is nullable, so an implementation must settle what a null key matches.
     */
    fun match(zoomBuddy: ZoomBuddy, key: String?): Boolean

    /**
     * Unlike match, this takes a list of keys, plus two flags for whether SIP and PBX numbers take
     * part in the match.
     */
    fun strictMatch(zoomBuddy: ZoomBuddy, keys: List<String>, matchSip: Boolean, matchPbx: Boolean): Boolean

    fun getJid(zoomBuddy: ZoomBuddy): String?

    fun isZoomRoom(zoomBuddy: ZoomBuddy): Boolean

    fun isRoomDevice(zoomBuddy: ZoomBuddy): Boolean

    /**
     * The profile, SIP and additional numbers each have their own call below, and none of them is
     * derived from this one here.
     */
    fun getPhoneNumber(zoomBuddy: ZoomBuddy): String?

    fun getSipPhoneNumber(zoomBuddy: ZoomBuddy): String?

    fun getCloudSIPCallNumberHandle(zoomBuddy: ZoomBuddy): Long

    fun getAccountId(zoomBuddy: ZoomBuddy): String?

    fun getWorkLocation(zoomBuddy: ZoomBuddy): Int

    /**
     * The local paths and isPictureDownloaded are separate queries, so a caller must handle a null
     * path on its own terms.
     */
    fun getLocalPicturePath(zoomBuddy: ZoomBuddy): String?

    fun getLocalBigPicturePath(zoomBuddy: ZoomBuddy): String?

    fun isPictureDownloaded(zoomBuddy: ZoomBuddy): Boolean

    fun getCompanyName(zoomBuddy: ZoomBuddy): String?

    fun getLocation(zoomBuddy: ZoomBuddy): String?

    fun getJobTitle(zoomBuddy: ZoomBuddy): String?

    fun getEmail(zoomBuddy: ZoomBuddy): String?

    fun getFirstName(zoomBuddy: ZoomBuddy): String?

    fun getLastName(zoomBuddy: ZoomBuddy): String?

    fun getPresence(zoomBuddy: ZoomBuddy): Int

    fun getPresenceStatus(zoomBuddy: ZoomBuddy): Int

    fun getTimezoneId(zoomBuddy: ZoomBuddy): String?

    fun getSignature(zoomBuddy: ZoomBuddy): String?

    fun isSMSBlockedByIB(zoomBuddy: ZoomBuddy): Boolean

    /**
     * Nothing here ties this to getCompletedAdditionalNumbers, whose list is nullable, so callers
     * must handle null and an empty list even after this returns true.
     */
    fun hasAdditionalNumbers(zoomBuddy: ZoomBuddy): Boolean

    fun getCompletedAdditionalNumbers(zoomBuddy: ZoomBuddy): List<String>?

    fun getSignData(zoomBuddy: ZoomBuddy): ByteArray?

    fun getMeetingNumber(zoomBuddy: ZoomBuddy): Long

    /**
     * Raw bytes in a format this interface does not define. The caller parses them and must handle
     * null; the same holds for getSignData, getRobotCommandsData and
     * getProfileAdditionalNumbersData.
     */
    fun getRoomDeviceInfoData(zoomBuddy: ZoomBuddy): ByteArray?

    fun getResourceType(zoomBuddy: ZoomBuddy): Int

    fun getManagerJid(zoomBuddy: ZoomBuddy): String?

    fun getManagerName(zoomBuddy: ZoomBuddy): String?

    fun hasManager(zoomBuddy: ZoomBuddy): Boolean

    fun isClientSupportsE2E(zoomBuddy: ZoomBuddy): Boolean

    fun hasOnlineE2EResource(zoomBuddy: ZoomBuddy): Boolean

    fun isNoneFriend(zoomBuddy: ZoomBuddy): Boolean

    /**
     * This is the only query besides the two match calls that takes an input other than the buddy,
     * so its result can depend on myOption and not on the buddy alone.
     */
    fun getE2EAbility(zoomBuddy: ZoomBuddy, myOption: Int): Int

    fun getLastMatchScore(zoomBuddy: ZoomBuddy): Int

    fun isPendingFriend(zoomBuddy: ZoomBuddy): Boolean

    fun getDepartment(zoomBuddy: ZoomBuddy): String?

    fun isChatAppDisableReplyInAppSession(zoomBuddy: ZoomBuddy): Boolean

    /**
     * SMS, IM, phone call and meeting each have their own block query, and nothing here derives
     * one from another.
     */
    fun isIMBlockedByIB(zoomBuddy: ZoomBuddy): Boolean

    fun isPhoneCallBlockedByIB(zoomBuddy: ZoomBuddy): Boolean

    fun isMeetingBlockedByIB(zoomBuddy: ZoomBuddy): Boolean

    fun isShowInClientDirectory(zoomBuddy: ZoomBuddy): Boolean

    fun isDesktopOnline(zoomBuddy: ZoomBuddy): Boolean

    fun isSystemApp(zoomBuddy: ZoomBuddy): Boolean

    fun isAudited(zoomBuddy: ZoomBuddy): Boolean

    fun isAuditRobot(zoomBuddy: ZoomBuddy): Boolean

    /**
     * This is declared apart from isReallyNotSameAccountContact, and nothing here makes either one
     * the negation of the other, so ask the one you need.
     */
    fun isReallySameAccountContact(zoomBuddy: ZoomBuddy): Boolean

    fun isExternalContact(zoomBuddy: ZoomBuddy): Boolean

    fun getRobotCommandsData(zoomBuddy: ZoomBuddy): ByteArray?

    fun isSignatureAsClosedReminder(zoomBuddy: ZoomBuddy): Boolean

    fun getRobotCmdPrefix(zoomBuddy: ZoomBuddy): String?

    fun isReallyNotSameAccountContact(zoomBuddy: ZoomBuddy): Boolean

    fun getPronoun(zoomBuddy: ZoomBuddy): String?

    fun isAvailableAlert(zoomBuddy: ZoomBuddy): Boolean

    fun isAvailable(zoomBuddy: ZoomBuddy): Boolean

    fun getScreenName(zoomBuddy: ZoomBuddy): String?

    fun isSignatureEnableReminder(zoomBuddy: ZoomBuddy): Boolean

    fun isChatAppVisible(zoomBuddy: ZoomBuddy): Boolean

    fun isChatAppInteractive(zoomBuddy: ZoomBuddy): Boolean

    fun isChatAppEnableUploadFileInAppSession(zoomBuddy: ZoomBuddy): Boolean

    fun isChatAppDisableAddEmojiInAppSession(zoomBuddy: ZoomBuddy): Boolean

    fun isChatAppOnlyDisplayCopyItemInAppSession(zoomBuddy: ZoomBuddy): Boolean

    fun isChatAppChannelInviteByMQ(zoomBuddy: ZoomBuddy): Boolean

    fun isChatEligible(zoomBuddy: ZoomBuddy): Boolean

    fun isSignatureOutOfDate(zoomBuddy: ZoomBuddy): Boolean

    /**
     * Online state is asked per device kind (desktop, mobile, pad, PZR), and there is no combined
     * query here.
     */
    fun isPZROnline(zoomBuddy: ZoomBuddy): Boolean

    fun isMobileOnline(zoomBuddy: ZoomBuddy): Boolean

    fun isPersonalContact(zoomBuddy: ZoomBuddy): Boolean

    fun isLegencyBuddy(zoomBuddy: ZoomBuddy): Boolean

    fun isContactCanChat(zoomBuddy: ZoomBuddy): Boolean

    fun isPresenceSynced(zoomBuddy: ZoomBuddy): Boolean

    fun isRobot(zoomBuddy: ZoomBuddy): Boolean

    fun getBuddyId(zoomBuddy: ZoomBuddy): String?

    fun isAddToVIPGroup(zoomBuddy: ZoomBuddy): Boolean

    fun getAccountStatus(zoomBuddy: ZoomBuddy): Int

    fun getBuddyType(zoomBuddy: ZoomBuddy): Int

    fun isPadOnline(zoomBuddy: ZoomBuddy): Boolean

    fun getProfileAdditionalNumbersData(zoomBuddy: ZoomBuddy): ByteArray?

    fun getProfilePhoneNumber(zoomBuddy: ZoomBuddy): String?

    fun getProfileCountryCode(buddy: ZoomBuddy): String?

    fun getVanityUrl(zoomBuddy: ZoomBuddy): String?

    fun getIntroduction(zoomBuddy: ZoomBuddy): String?
}
