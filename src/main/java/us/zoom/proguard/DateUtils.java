package us.zoom.proguard;

import java.util.Calendar;
import java.util.TimeZone;

/** Day and time-zone arithmetic on epoch milliseconds. */
public final class DateUtils {

    private DateUtils() {
    }

    /** Midnight (00:00:00.000) of the day that holds timeMillis, as seen in the zone timeZoneId. */
    public static long getStartTimeOfDay(long timeMillis, String timeZoneId) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The zone's offset from GMT now, in milliseconds. */
    public static int getTimeZoneOffset(String timeZoneId) {
        return TimeZone.getTimeZone(timeZoneId).getOffset(System.currentTimeMillis());
    }
}
