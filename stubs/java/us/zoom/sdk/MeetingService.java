/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): its meeting service: a start or join opens the meeting screen set with ZoomUIService.setNewMeetingUI and reports the status changes to its listeners. Only what App 1 calls. */
package us.zoom.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Simulates the SDK's meeting service: enter needs a meeting number and a screen set on
 * ZoomUIService, then tells listeners CONNECTING and INMEETING synchronously, before it even
 * returns 0. The real SDK connects to its servers and reports these status changes later. Leaving
 * goes through DISCONNECTING to IDLE in the same way.
 */
public class MeetingService {
    Context context;
    final InMeetingService inMeetingService = new InMeetingService(this);
    private final List<MeetingServiceListener> listeners = new ArrayList<>();
    private MeetingStatus status = MeetingStatus.MEETING_STATUS_IDLE;
    private final InviteRoomSystemHelper inviteRoomSystemHelper = new InviteRoomSystemHelper();

    public void addListener(MeetingServiceListener listener) { if (!listeners.contains(listener)) listeners.add(listener); }
    public void removeListener(MeetingServiceListener listener) { listeners.remove(listener); }
    public MeetingStatus getMeetingStatus() { return status; }
    public InviteRoomSystemHelper getInviteRoomSystemHelper() { return inviteRoomSystemHelper; }
    public void handZoomWebUrl(String url) { }

    public int startMeetingWithParams(Context context, StartMeetingParamsWithoutLogin params, StartMeetingOptions options) {
        return enter(context, params.meetingNo, params.displayName, true, options);
    }

    public int startMeetingWithParams(Context context, StartMeetingParams4NormalUser params, StartMeetingOptions options) {
        return enter(context, params.meetingNo, null, true, options);
    }

    public int joinMeetingWithParams(Context context, JoinMeetingParam4WithoutLogin params, JoinMeetingOptions options) {
        return enter(context, params.meetingNo, params.displayName, false, options);
    }

    /** 0 (success) once the meeting screen is opened; 1 without a meeting number or a meeting screen. */
    private int enter(Context context, String meetingNo, String displayName, boolean host, MeetingOptions options) {
        Class<?> ui = ZoomSDK.getInstance().getZoomUIService().newMeetingUI;
        if (meetingNo == null || meetingNo.trim().isEmpty() || ui == null) {
            return 1;
        }
        inMeetingService.enter(meetingNo.trim(), displayName, host, options == null ? null : options.custom_meeting_id);
        setStatus(MeetingStatus.MEETING_STATUS_CONNECTING);
        context.startActivity(new Intent(context, ui).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        setStatus(MeetingStatus.MEETING_STATUS_INMEETING);
        return 0;
    }

    public void returnToMeeting(Context context) {
        Class<?> ui = ZoomSDK.getInstance().getZoomUIService().newMeetingUI;
        if (status == MeetingStatus.MEETING_STATUS_INMEETING && ui != null) {
            context.startActivity(new Intent(context, ui).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void leaveCurrentMeeting(boolean end) {
        if (status == MeetingStatus.MEETING_STATUS_IDLE) {
            return;
        }
        setStatus(MeetingStatus.MEETING_STATUS_DISCONNECTING);
        inMeetingService.leave();
        NewMeetingActivity.finishCurrent();
        setStatus(MeetingStatus.MEETING_STATUS_IDLE);
    }

    private void setStatus(MeetingStatus next) {
        status = next;
        for (MeetingServiceListener listener : new ArrayList<>(listeners)) {
            listener.onMeetingStatusChanged(next, 0, 0);
        }
    }
}
