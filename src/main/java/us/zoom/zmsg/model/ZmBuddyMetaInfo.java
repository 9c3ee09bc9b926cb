package us.zoom.zmsg.model;

import androidx.annotation.Nullable;

/** A contact as the chat pages pass it around: id, name and kind (contactType; 1073741824 is a bot). */
public class ZmBuddyMetaInfo {
    @Nullable
    private final String jid;
    @Nullable
    private final String screenName;
    private final int contactType;
    private boolean externalUser;

    public ZmBuddyMetaInfo(@Nullable String jid, @Nullable String screenName, int contactType) {
        this.jid = jid;
        this.screenName = screenName;
        this.contactType = contactType;
    }

    @Nullable
    public String getJid() {
        return jid;
    }

    @Nullable
    public String getScreenName() {
        return screenName;
    }

    public int getContactType() {
        return contactType;
    }

    public boolean isExternalUser() {
        return externalUser;
    }

    public void setExternalUser(boolean externalUser) {
        this.externalUser = externalUser;
    }
}
