package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.videomeetings.R;

/** The upcoming-meeting reminder: how many minutes before a meeting it comes (0: no reminder). */
public final class MeetingReminderHelper {
    /** The choices, in minutes before the meeting. */
    public static final int[] REMINDER_MINUTES = {0, 5, 10, 15};

    private MeetingReminderHelper() {
    }

    @NonNull
    public static String getPreferenceKey() {
        return "upcoming_meeting_reminder_minutes";
    }

    @NonNull
    public static String getReminderText(int minutes) {
        Context context = ZmBaseApplication.getAppContext();
        if (minutes <= 0) {
            return context.getString(R.string.zm_shell4_reminder_none);
        }
        return context.getString(R.string.zm_shell4_reminder_minutes, minutes);
    }
}
