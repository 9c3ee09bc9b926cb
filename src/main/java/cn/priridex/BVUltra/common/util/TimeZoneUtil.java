package cn.priridex.BVUltra.common.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

/** The time zones a meeting can be booked in, and the device's own one. */
public class TimeZoneUtil {
    private static final TimeZoneUtil INSTANCE = new TimeZoneUtil();
    private String defaultTimeZoneId;
    private String defaultTimeZoneName;

    public static TimeZoneUtil getTimeZoneUtil() {
        return INSTANCE;
    }

    /** "GMT+08:00" for the device's zone now. */
    public static String getUTCTimeOffsetStr() {
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        return String.format(java.util.Locale.US, "GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    /** Takes the device's zone as the default one of new meetings. */
    public void initDefaultTimezone() {
        TimeZone zone = TimeZone.getDefault();
        defaultTimeZoneId = zone.getID();
        defaultTimeZoneName = zone.getID() + "(" + getUTCTimeOffsetStr() + ")";
    }

    public String getDefaultTimeZoneId() {
        if (defaultTimeZoneId == null) initDefaultTimezone();
        return defaultTimeZoneId;
    }

    public String getDefaultTimeZoneName() {
        if (defaultTimeZoneName == null) initDefaultTimezone();
        return defaultTimeZoneName;
    }

    /** Zone id to its shown name ("Europe/Paris(GMT+01:00)"), for every zone of a region. */
    public Map<String, String> getTimeZoneMap() {
        Map<String, String> map = new LinkedHashMap<>();
        for (String id : TimeZone.getAvailableIDs()) {
            if (!id.contains("/") || id.startsWith("Etc/") || id.startsWith("SystemV/")) continue;
            int minutes = TimeZone.getTimeZone(id).getRawOffset() / 60000;
            map.put(id, String.format(java.util.Locale.US, "%s(GMT%s%02d:%02d)", id, minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60));
        }
        return map;
    }
}
