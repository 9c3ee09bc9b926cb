/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): the running meeting as the stand-in keeps it: number, topic, this user as the only attendee. Only what App 1 calls. */
package us.zoom.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InMeetingService {
    private final MeetingService meetingService;
    private final List<InMeetingServiceListener> listeners = new ArrayList<>();
    private final InMeetingShareController shareController = new InMeetingShareController();
    private final InMeetingLiveStreamController liveStreamController = new InMeetingLiveStreamController();
    private final InMeetingAudioController audioController = new InMeetingAudioController();
    private final InMeetingVideoController videoController = new InMeetingVideoController();
    private final InMeetingChatController chatController = new InMeetingChatController();
    private final InMeetingUserInfo me = new InMeetingUserInfo();
    private String meetingNumber;
    private String topic;
    private boolean locked;

    InMeetingService(MeetingService meetingService) {
        this.meetingService = meetingService;
        me.userId = 1;
    }

    void enter(String number, String displayName, boolean host, String topic) {
        meetingNumber = number;
        this.topic = topic;
        me.userName = displayName == null ? "" : displayName;
        me.role = host ? InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST : InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE;
    }

    void leave() {
        meetingNumber = null;
        locked = false;
    }

    public void addListener(InMeetingServiceListener listener) { if (!listeners.contains(listener)) listeners.add(listener); }
    public void removeListener(InMeetingServiceListener listener) { listeners.remove(listener); }
    public boolean isMeetingConnected() { return meetingNumber != null; }
    public boolean isMeetingHost() { return isMeetingConnected() && me.role == InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST; }
    /**
     * Always false here, while the SDK reports whether the current meeting is a webinar.
     */
    public boolean isWebinarMeeting() { return false; }
    /**
     * A number containing non-digits is not rejected: each non-digit becomes 0, so "123-456" gives
     * 1230456. A meeting number longer than a long can hold makes parseLong throw.
     */
    public long getCurrentMeetingNumber() { return meetingNumber == null ? 0 : Long.parseLong(meetingNumber.replaceAll("\\D", "0")); }
    public String getCurrentMeetingID() { return meetingNumber; }
    public String getCurrentMeetingTopic() { return topic; }
    /**
     * Always empty here, while the SDK gives the link of the current meeting.
     */
    public String getCurrentMeetingUrl() { return ""; }
    public long getMyUserID() { return me.userId; }
    public InMeetingUserInfo getMyUserInfo() { return me; }
    public InMeetingUserInfo getUserInfoById(long userId) { return userId == me.userId ? me : null; }
    /**
     * Only this user is ever listed, so the count is 1 in a meeting and 0 outside it, while the
     * SDK lists every attendee.
     */
    public List<Long> getInMeetingUserList() { return isMeetingConnected() ? Collections.singletonList(me.userId) : Collections.emptyList(); }
    public int getInMeetingUserCount() { return getInMeetingUserList().size(); }
    public long activeShareUserID() { return 0; }
    public void leaveCurrentMeeting(boolean end) { meetingService.leaveCurrentMeeting(end); }

    void tell(java.util.function.Consumer<InMeetingServiceListener> event) {
        for (InMeetingServiceListener listener : new ArrayList<>(listeners)) event.accept(listener);
    }

    public boolean changeName(String name, long userId) {
        if (userId != me.userId) {
            return false;
        }
        me.userName = name;
        for (InMeetingServiceListener listener : new ArrayList<>(listeners)) {
            listener.onUserNamesChanged(Collections.singletonList(userId));
        }
        return true;
    }

    public MobileRTCSDKError lockMeeting(boolean lock) {
        if (!isMeetingHost()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        locked = lock;
        for (InMeetingServiceListener listener : new ArrayList<>(listeners)) {
            listener.onMeetingLockStatus(lock);
        }
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    /** Only this user is in a stand-in meeting, so there is no one else to hand roles to. */
    public MobileRTCSDKError makeHost(long userId) { return userId == me.userId ? MobileRTCSDKError.SDKERR_WRONG_USAGE : MobileRTCSDKError.SDKERR_INVALID_PARAMETER; }
    public MobileRTCSDKError assignCohost(long userId) { return makeHost(userId); }
    public MobileRTCSDKError revokeCohost(long userId) { return makeHost(userId); }
    public MobileRTCSDKError reclaimHost() { return MobileRTCSDKError.SDKERR_NO_PERMISSION; }
    public InMeetingShareController getInMeetingShareController() { return shareController; }
    public InMeetingLiveStreamController getInMeetingLiveStreamController() { return liveStreamController; }
    public InMeetingAudioController getInMeetingAudioController() { return audioController; }
    public InMeetingVideoController getInMeetingVideoController() { return videoController; }
    public InMeetingChatController getInMeetingChatController() { return chatController; }
}
