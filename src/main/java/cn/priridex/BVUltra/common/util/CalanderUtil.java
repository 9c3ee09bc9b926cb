/*
 * Writes meetings into the device calendar through the CalendarContract provider, and removes them
 * again. getCycleMeeting parses the local start time, takes the first calendar the provider lists,
 * inserts an event (one-off, or repeating with an RRULE), then optionally inserts an alert
 * reminder for that event's id. removeCaledar deletes events matched on title and exact start
 * instant. Both methods fail quietly on an unparsable start or a permission SecurityException.
 */
package cn.priridex.BVUltra.common.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.prj.sdk.util.DateUtil;

import java.util.Date;
import java.util.TimeZone;

/** Meetings in the device calendar. */
public class CalanderUtil {
    /** repeat: 0 none, 1 daily, 2 weekly, 3 every two weeks, 4 monthly. */
    private static final String[] RULES = {null, "FREQ=DAILY", "FREQ=WEEKLY", "FREQ=WEEKLY;INTERVAL=2", "FREQ=MONTHLY"};

    /**
     * Adds the meeting (start local "yyyy-MM-dd HH:mm:ss", length in ms) to the device's first
     * calendar, with a reminder remindMinutes before (none when 0) and the repeat until cycleEndTime.
     * False when there is no calendar or no permission.
     */
    public static Boolean getCycleMeeting(Context context, String meetingId, String title, String description, String startTime,
                                          int durationMillis, int remindMinutes, String cycleEndTime, int repeat) {
        // An unparsable start returns false before any calendar query is made.
        Date start = DateUtil.str2Date(startTime);
        if (start == null) return false;
        try (Cursor calendars = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            // With no calendar on the device the meeting is not added; the first row's _ID becomes
            // the event's calendar.
            if (calendars == null || !calendars.moveToFirst()) return false;
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendars.getLong(0));
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, start.getTime());
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            // The repeat value picks from RULES: 3 gives "FREQ=WEEKLY;INTERVAL=2". A value of 0, a
            // negative value, or anything from 5 up yields no rule and a one-off event.
            String rule = repeat > 0 && repeat < RULES.length ? RULES[repeat] : null;
            if (rule == null) {
                // A one-off event uses an absolute end time: a start plus 3,600,000 ms ends one
                // hour later.
                event.put(CalendarContract.Events.DTEND, start.getTime() + durationMillis);
            } else {
                Date until = DateUtil.str2Date(cycleEndTime);
                // A repeating event needs a duration instead of an end. The integer division keeps
                // whole minutes: 5,400,000 ms gives "PT90M", and 30,000 ms gives "PT0M".
                event.put(CalendarContract.Events.DURATION, "PT" + durationMillis / 60000 + "M");
                // UNTIL keeps only the date part of cycleEndTime as yyyyMMdd; an unparsable end
                // date leaves the repeat without a limit.
                event.put(CalendarContract.Events.RRULE, rule + (until == null ? "" : ";UNTIL=" + DateUtil.date2Str(until, "yyyyMMdd")));
            }
            Uri added = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (added == null) return false;
            if (remindMinutes > 0) {
                ContentValues reminder = new ContentValues();
                // The provider returns the new event's URI, whose last path segment is the numeric
                // event id the reminder must point to.
                reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(added.getLastPathSegment()));
                reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
                reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            }
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Removes the calendar entries with this title that start at startTime (local "yyyy-MM-dd HH:mm:ss"). */
    public static void removeCaledar(Context context, String title, String startTime, String description) {
        Date start = DateUtil.str2Date(startTime);
        // Without a title or with an unparsable start, nothing is deleted.
        if (TextUtils.isEmpty(title) || start == null) return;
        try {
            // Deletes every event, in any calendar, whose title matches exactly and whose start is
            // that same millisecond instant.
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DTSTART + "=?",
                    new String[]{title, String.valueOf(start.getTime())});
        } catch (SecurityException ignored) {
        }
    }
}
