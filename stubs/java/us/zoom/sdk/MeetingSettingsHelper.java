/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): the meeting settings it keeps for the next meeting. Only what App 1 calls. */
package us.zoom.sdk;

/**
 * Only two settings are kept in this stub; the other setters ignore their argument and
 * isCustomizedMeetingUIEnabled is fixed true, unlike the real helper.
 */
public class MeetingSettingsHelper {
    private boolean showMyMeetingElapseTime;
    private boolean disableShowVideoPreviewWhenJoinMeeting;

    public void enable720p(boolean enable) { }
    public void setMuteMyMicrophoneWhenJoinMeeting(boolean mute) { }
    public void setAutoConnectVoIPWhenJoinMeeting(boolean connect) { }
    public void setTurnOffMyVideoWhenJoinMeeting(boolean off) { }
    public void setNoUserJoinOrLeaveTipEnabled(boolean enabled) { }
    public void setNoInviteH323RoomCallOutEnabled(boolean enabled) { }
    public void setNoInviteH323RoomCallInEnabled(boolean enabled) { }
    public void setClosedCaptionHidden(boolean hidden) { }
    public void setNoLeaveMeetingButtonForHostEnabled(boolean enabled) { }
    public void setGalleryVideoViewDisabled(boolean disabled) { }
    public void setClaimHostWithHostKeyActionEnabled(boolean enabled) { }
    public boolean isCustomizedMeetingUIEnabled() { return true; }
    public boolean isShowMyMeetingElapseTimeEnabled() { return showMyMeetingElapseTime; }
    public void enableShowMyMeetingElapseTime(boolean enable) { showMyMeetingElapseTime = enable; }
    public boolean isDisableShowVideoPreviewWhenJoinMeeting() { return disableShowVideoPreviewWhenJoinMeeting; }
    public void disableShowVideoPreviewWhenJoinMeeting(boolean disable) { disableShowVideoPreviewWhenJoinMeeting = disable; }
}
