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
        Uri.Builder link = Uri.parse(item.ismIsCanStartMeetingForMySelf()
                ? "videobox://meeting/start" : "videobox://meeting/join").buildUpon()
                .appendQueryParameter("confno", String.valueOf(item.getMeetingNo()));
        if (!StringUtils.isEmpty(item.getPassword())) {
            link.appendQueryParameter("pwd", item.getPassword());
        }
        return new ZmFoundationNative().joinMeetingByURL(link.build().toString(), false);
    }
}
