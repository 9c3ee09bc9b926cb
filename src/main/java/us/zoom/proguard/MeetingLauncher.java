package us.zoom.proguard;

import android.content.Context;
import android.net.Uri;

import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.component.sdk.commonsdk.jni.foundation.ZmFoundationNative;

/**
 * Starts (as its host) or joins a listed meeting through the engine's link call, as the instant
 * meeting starts; the engine then opens the meeting screen.
 */
public final class MeetingLauncher {
    private MeetingLauncher() {
    }

    public static boolean startOrJoinMeeting(Context context, ScheduledMeetingItem item) {
        return startOrJoinMeeting(item.ismIsCanStartMeetingForMySelf(), item.getMeetingNo(), item.getPassword());
    }

    /** Starts (start) or joins the meeting of the number, with its password if it has one. */
    public static boolean startOrJoinMeeting(boolean start, long meetingNo, String password) {
        Uri.Builder link = Uri.parse(start ? "videobox://meeting/start" : "videobox://meeting/join").buildUpon()
                .appendQueryParameter("confno", String.valueOf(meetingNo));
        if (!StringUtils.isEmpty(password)) {
            link.appendQueryParameter("pwd", password);
        }
        return new ZmFoundationNative().joinMeetingByURL(link.build().toString(), false);
    }
}
