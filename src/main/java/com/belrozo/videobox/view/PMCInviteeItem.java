package com.belrozo.videobox.view;

/** One invitee of a meeting that is in it now: the avatar row's person. */
public class PMCInviteeItem {
    private final String displayName;
    private final String userId;
    private final String picUrl;

    public PMCInviteeItem(String displayName, String userId, String picUrl) {
        this.displayName = displayName;
        this.userId = userId;
        this.picUrl = picUrl;
    }

    public String getDisplayName() { return displayName; }
    public String getUserId() { return userId; }
    public String getPicUrl() { return picUrl; }
}
