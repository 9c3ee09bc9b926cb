package us.zoom.zmsg.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

import us.zoom.business.buddy.IBuddyExtendInfo;
import us.zoom.business.buddy.model.ZmContact;

/**
 * A person as the chat and phone pages show them: chat id (jid), name, where the contact comes from
 * (team chat, the phone's address book, the cloud directory), its kind (contactType; 1073741824 is a
 * bot) and what those sources add.
 */
public class ZmBuddyMetaInfo implements Serializable {
    /** Why the contact is offered on the dial pad: the call's original callee, or a recent call. */
    public enum DialContactType {
        NONE,
        ORIGINAL_CALLEE,
        RECENTLY
    }

    @Nullable
    private String jid;
    @NonNull
    private DialContactType dialContactType = DialContactType.NONE;
    @Nullable
    private String sortKey;
    @Nullable
    private String contactId;
    @Nullable
    private String screenName;
    @Nullable
    private String accountEmail;
    @Nullable
    private ZmContact contact;
    @Nullable
    private IBuddyExtendInfo buddyExtendInfo;
    private boolean fromPhoneContacts;
    private boolean personalContact;
    private boolean cloudContact;
    private boolean aadContact;
    private final int contactType;
    private boolean externalUser;
    private boolean fromWebSearch;
    private boolean myContact;
    private boolean robot;

    private int accountStatus;
    private boolean zpaContact;
    private boolean zoomRoomContact;
    private boolean roomDevice;
    private boolean extendEmailContact;
    @Nullable
    private String avatarPath;
    @Nullable
    private String avatarLocalPath;

    /** The person [buddy] of [messenger]'s module; null without one. */
    @Nullable
    public static ZmBuddyMetaInfo fromZoomBuddy(@Nullable us.zoom.proguard.ZoomBuddy buddy, @Nullable us.zoom.proguard.Messenger messenger) {
        if (buddy == null) {
            return null;
        }
        ZmBuddyMetaInfo info = new ZmBuddyMetaInfo(buddy.getJid(), buddy.getScreenName());
        info.signature = buddy.getSignature();
        info.personalContact = buddy.isPersonalContact();
        if (buddy instanceof us.zoom.zmsg.ptapp.jnibean.ZoomBuddy) {
            us.zoom.zmsg.ptapp.jnibean.ZoomBuddy chatBuddy = (us.zoom.zmsg.ptapp.jnibean.ZoomBuddy) buddy;
            if (chatBuddy.isRobot()) {
                info.robot = true;
                info.robotCommands = chatBuddy.getRobotCommands();
                info.robotCmdPrefix = chatBuddy.getRobotCmdPrefix();
            }
        }
        return info;
    }

    @Nullable
    private String signature;
    @Nullable
    private java.util.List<com.belrozo.videobox.ptapp.IMProtos.RobotCommand> robotCommands;
    @Nullable
    private String robotCmdPrefix;
    /** As the @mention popup lists it: a contact outside the chat, found for a mention, shown there. */
    private boolean notInChannelMember;
    private boolean metaInfoFromMention;
    private boolean showInCommandPopupView;
    /** A mention group's row, or the popup's divider before contacts outside the chat. */
    private boolean mentionGroup;
    private boolean notInChannelDivider;

    @Nullable
    public String getSignature() {
        return signature;
    }

    /** The app's slash commands (a person has none). */
    @Nullable
    public java.util.List<com.belrozo.videobox.ptapp.IMProtos.RobotCommand> getRobotCommands() {
        return robotCommands;
    }

    @Nullable
    public String getRobotCmdPrefix() {
        return robotCmdPrefix;
    }

    public boolean isNotInChannelMember() {
        return notInChannelMember;
    }

    public void setNotInChannelMember(boolean notInChannelMember) {
        this.notInChannelMember = notInChannelMember;
    }

    public void setMetaInfoFromMention(boolean metaInfoFromMention) {
        this.metaInfoFromMention = metaInfoFromMention;
    }

    public void setShowInCommandPopupView(boolean showInCommandPopupView) {
        this.showInCommandPopupView = showInCommandPopupView;
    }

    public boolean isMentionGroup() {
        return mentionGroup;
    }

    public void setMentionGroup(boolean mentionGroup) {
        this.mentionGroup = mentionGroup;
    }

    public boolean isNotInChannelDivider() {
        return notInChannelDivider;
    }

    public void setNotInChannelDivider(boolean notInChannelDivider) {
        this.notInChannelDivider = notInChannelDivider;
    }

    /** A person not (yet) known by JID, filled in by the caller (name, email), of [messenger]'s module. */
    public ZmBuddyMetaInfo(@Nullable us.zoom.proguard.Messenger messenger) {
        this(null, null);
    }

    public void setScreenName(@Nullable String screenName) {
        this.screenName = screenName;
    }

    @Nullable
    public String getAccountEmail() {
        return accountEmail;
    }

    public void setAccoutEmail(@Nullable String accountEmail) {
        this.accountEmail = accountEmail;
    }

    public ZmBuddyMetaInfo(@Nullable String jid, @Nullable String screenName) {
        this(jid, screenName, 0);
    }

    public ZmBuddyMetaInfo(@Nullable String jid, @Nullable String screenName, int contactType) {
        this.jid = jid;
        this.screenName = screenName;
        this.contactType = contactType;
    }

    /** The chat id; null for a contact not known by JID. */
    public String getJid() {
        return jid;
    }

    public void setJid(@Nullable String jid) {
        this.jid = jid;
    }

    @NonNull
    public DialContactType getDialContactType() {
        return dialContactType;
    }

    public void setDialContactType(@NonNull DialContactType dialContactType) {
        this.dialContactType = dialContactType;
    }

    /** What lists sort the contact by: its screen name unless set. */
    @Nullable
    public String getSortKey() {
        return sortKey != null ? sortKey : screenName;
    }

    public void setSortKey(@Nullable String sortKey) {
        this.sortKey = sortKey;
    }

    /** The contact's id in its source (the address book, a contacts integration); null for chat contacts. */
    @Nullable
    public String getContactId() {
        return contactId;
    }

    public void setContactId(@Nullable String contactId) {
        this.contactId = contactId;
    }

    /** A contact of a contacts integration, with its first number; null for an entry without id. */
    @Nullable
    public static ZmBuddyMetaInfo fromCloudContactInfo(@Nullable com.belrozo.videobox.ptapp.PhoneProtos.CloudContactInfoFeed feed,
                                                       @Nullable us.zoom.proguard.Messenger messenger) {
        if (feed == null || !feed.hasId()) {
            return null;
        }
        ZmBuddyMetaInfo info = new ZmBuddyMetaInfo(null, feed.getName());
        info.contactId = feed.getId();
        info.cloudContact = true;
        com.belrozo.videobox.model.ZmBuddyExtendInfo extendInfo = new com.belrozo.videobox.model.ZmBuddyExtendInfo();
        if (feed.getPhoneNumbersCount() > 0) {
            extendInfo.setBuddyPhoneNumber(feed.getPhoneNumbers(0));
        }
        info.buddyExtendInfo = extendInfo;
        return info;
    }

    @Nullable
    public String getScreenName() {
        return screenName;
    }

    /** The name shown for this person: their screen name. */
    @Nullable
    public String getDisplayName() {
        return screenName;
    }

    /** A contact of mine. */
    public boolean isMyContact() {
        return myContact;
    }

    public void setMyContact(boolean myContact) {
        this.myContact = myContact;
    }

    /** A bot (an app's chat). */
    public boolean isRobot() {
        return robot;
    }

    public void setRobot(boolean robot) {
        this.robot = robot;
    }

    /** A personal contact: one from the phone's address book or one I added myself. */
    public boolean isPersonalContact() {
        return fromPhoneContacts || personalContact;
    }

    /** A contact of the shared global directory (contact type 2), which shows no presence. */
    public boolean isSharedGlobalDirectory() {
        return contactType == 2;
    }

    /** A VIP contact whose video calls are off (contact type 3). */
    public boolean isVIPContactVCDisabled() {
        return contactType == 3;
    }

    /** The address-book contact behind this person, if they come from the phone's contacts. */
    @Nullable
    public ZmContact getContact() {
        return contact;
    }

    public void setContact(@Nullable ZmContact contact) {
        this.contact = contact;
        this.fromPhoneContacts = contact != null;
    }

    public IBuddyExtendInfo getBuddyExtendInfo() {
        return buddyExtendInfo;
    }

    public void setBuddyExtendInfo(@Nullable IBuddyExtendInfo buddyExtendInfo) {
        this.buddyExtendInfo = buddyExtendInfo;
    }

    public boolean isFromPhoneContacts() {
        return fromPhoneContacts;
    }

    /** A Zoom user: a chat contact (with a JID) that did not come from the phone's contacts. */
    public boolean isZoomUser() {
        return jid != null && !jid.isEmpty() && !isFromPhoneContacts();
    }

    /** A contact of the phone system's appliance (ZPA) directory. */
    public boolean isZPAContact() {
        return zpaContact;
    }

    public void setZPAContact(boolean zpaContact) {
        this.zpaContact = zpaContact;
    }

    public boolean isCloudContact() {
        return cloudContact;
    }

    public void setCloudContact(boolean cloudContact) {
        this.cloudContact = cloudContact;
    }

    public boolean isAADContact() {
        return aadContact;
    }

    public void setAADContact(boolean aadContact) {
        this.aadContact = aadContact;
    }

    public int getContactType() {
        return contactType;
    }

    /** Found by a directory search on the web rather than in the user's own contacts. */
    public boolean isFromWebSearch() {
        return fromWebSearch;
    }

    public void setIsFromWebSearch(boolean fromWebSearch) {
        this.fromWebSearch = fromWebSearch;
    }

    public boolean isExternalUser() {
        return externalUser;
    }

    public void setExternalUser(boolean externalUser) {
        this.externalUser = externalUser;
    }


    /** The state of the person's account, as the engine reports it. */
    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    /** A room system's contact. */
    public boolean isZoomRoomContact() {
        return zoomRoomContact;
    }

    public void setZoomRoomContact(boolean zoomRoomContact) {
        this.zoomRoomContact = zoomRoomContact;
    }

    /** A room device. */
    public boolean isRoomDevice() {
        return roomDevice;
    }

    public void setRoomDevice(boolean roomDevice) {
        this.roomDevice = roomDevice;
    }

    /** A contact reached by email only. */
    public boolean ismIsExtendEmailContact() {
        return extendEmailContact;
    }

    public void setExtendEmailContact(boolean extendEmailContact) {
        this.extendEmailContact = extendEmailContact;
    }

    /** Where the person's picture is on the server (null: none). */
    @Nullable
    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(@Nullable String avatarPath) {
        this.avatarPath = avatarPath;
    }

    /** The downloaded copy of the person's picture (null: none). */
    @Nullable
    public String getAvatarLocalPath() {
        return avatarLocalPath;
    }

    public void setAvatarLocalPath(@Nullable String avatarLocalPath) {
        this.avatarLocalPath = avatarLocalPath;
    }
}
