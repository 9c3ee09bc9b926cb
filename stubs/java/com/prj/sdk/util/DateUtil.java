/* Stand-in for the prj sdk utility library that App 1 is built with (not on Maven Central): the members App 1 calls, doing their work. */
package com.prj.sdk.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Dates as the app's backend writes them: "yyyy-MM-dd HH:mm:ss", in GMT on the wire, local on screen. */
public class DateUtil {
    public static final String FULL = "yyyy-MM-dd HH:mm:ss";

    private static SimpleDateFormat format(String pattern, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(TextUtils.isEmpty(pattern) ? FULL : pattern, Locale.US);
        format.setTimeZone(zone);
        return format;
    }

    /** Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; null if it is none of them. */
    private static Date parse(String text, TimeZone zone) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        for (String pattern : new String[]{FULL, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return format(pattern, zone).parse(text.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    public static String date2Str(Date date, String pattern) {
        return date == null ? "" : format(pattern, TimeZone.getDefault()).format(date);
    }

    public static String date2Str(Calendar calendar, String pattern) {
        return date2Str(calendar.getTime(), pattern);
    }

    public static String date2Str(Date date) {
        return date2Str(date, FULL);
    }

    public static Date str2Date(String text) {
        return parse(text, TimeZone.getDefault());
    }

    public static String date2Str(Calendar calendar) {
        return date2Str(calendar.getTime(), FULL);
    }

    public static Date str2Date(String text, String pattern) {
        try {
            return format(pattern, TimeZone.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            return parse(text, TimeZone.getDefault());
        }
    }

    public static Calendar str2Calendar(String text, String pattern) {
        Date date = str2Date(text, pattern);
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static Calendar str2Calendar(String text) {
        return str2Calendar(text, FULL);
    }

    public static String getTodayStr() {
        return date2Str(new Date(), "yyyy-MM-dd");
    }

    public static String getTodayDetailStr() {
        return date2Str(new Date(), FULL);
    }

    public static String getCurTimeStr() {
        return date2Str(new Date(), "yyyy-MM-dd HH:mm");
    }

    /** Milliseconds since the epoch, as text. */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static long getLongTimeStamp() {
        return System.currentTimeMillis();
    }

    /** A local time as GMT, both "yyyy-MM-dd HH:mm:ss". */
    public static String convert2GMTTime(String localTime) {
        Date date = parse(localTime, TimeZone.getDefault());
        return date == null ? "" : format(FULL, TimeZone.getTimeZone("GMT")).format(date);
    }

    /** A GMT time as local time, "yyyy-MM-dd HH:mm:ss" whatever the pattern: the callers cut off ":ss" or read it in theirs. */
    public static String convert2LocalTime(String gmtTime, String pattern) {
        Date date = parse(gmtTime, TimeZone.getTimeZone("GMT"));
        return date == null ? "" : format(FULL, TimeZone.getDefault()).format(date);
    }

    /** A time (local "yyyy-MM-dd HH:mm") of the time zone zoneId as GMT "yyyy-MM-dd HH:mm:ss". */
    public static String convert2GMTTime(String time, String zoneId) {
        Date date = parse(time, TextUtils.isEmpty(zoneId) ? TimeZone.getDefault() : TimeZone.getTimeZone(zoneId));
        return date == null ? "" : format(FULL, TimeZone.getTimeZone("GMT")).format(date);
    }

    /** "2026-12-15" with its weekday: "2026-12-15 星期二" in Chinese, "2026-12-15 Tue" otherwise. */
    public static String convertWithWeektail(String date, boolean chinese) {
        Date day = str2Date(date, "yyyy-MM-dd");
        if (day == null) return date;
        return date + " " + new SimpleDateFormat(chinese ? "EEEE" : "EEE", chinese ? Locale.CHINA : Locale.US).format(day);
    }

    /** "14:30" as "02:30 PM". */
    public static String convert24ToAmPm(String time) {
        Date date = str2Date(time, "HH:mm");
        return date == null ? time : new SimpleDateFormat("hh:mm a", Locale.US).format(date);
    }

    /** "02:30 PM" as "14:30"; a time without AM/PM is kept. */
    public static String convertAmPmTo24Hour(String time) {
        try {
            return new SimpleDateFormat("HH:mm", Locale.US).format(new SimpleDateFormat("hh:mm a", Locale.US).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /** The wall-clock time in GMT of the given moment, as a Date of this zone. */
    public static Date getGmtDate(Date date) {
        return parse(format(FULL, TimeZone.getTimeZone("GMT")).format(date), TimeZone.getDefault());
    }

    /** The time minutes later (earlier when negative), "yyyy-MM-dd HH:mm:ss". */
    public static String dateSubtractandAdd(String time, int minutes) throws ParseException {
        Date date = parse(time, TimeZone.getDefault());
        if (date == null) {
            throw new ParseException("Unparseable date: " + time, 0);
        }
        return date2Str(new Date(date.getTime() + minutes * 60_000L), FULL);
    }

    public static String getFormatDate(String time, String pattern) {
        Date date = parse(time, TimeZone.getDefault());
        return date == null ? "" : date2Str(date, pattern);
    }

    /** The day of the time, "yyyy-MM-dd". */
    public static String getFormatDate(String time) {
        return getFormatDate(time, "yyyy-MM-dd");
    }

    /** The next half hour from now: a new meeting's default start. */
    public static Calendar getDefaultTimeCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int minute = calendar.get(Calendar.MINUTE);
        calendar.add(Calendar.MINUTE, (minute < 30 ? 30 : 60) - minute);
        return calendar;
    }

    /** The hours of a day, "00" to "23". */
    public static String[] getHours() {
        String[] hours = new String[24];
        for (int i = 0; i < 24; i++) {
            hours[i] = NumberUtil.numberComplement(i);
        }
        return hours;
    }

    /** The minutes of an hour, "00" to "59". */
    public static String[] getMinute() {
        String[] minutes = new String[60];
        for (int i = 0; i < 60; i++) {
            minutes[i] = NumberUtil.numberComplement(i);
        }
        return minutes;
    }

    /** The quarter hours of an hour: "00", "15", "30", "45". */
    public static String[] getMinute2() {
        return new String[]{"00", "15", "30", "45"};
    }

    /** 23:59:59 of the date's day. */
    public static Date getEndOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** 00:00 of the day days after the date, in the pattern (the full one by default). */
    public static String getSpecifiedDayZeroTimeStr(String date, int days, String pattern) {
        Calendar calendar = str2Calendar(date, "yyyy-MM-dd");
        if (calendar == null) {
            return "";
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return date2Str(calendar, pattern);
    }

    public static String getSpecifiedDayZeroTimeStr(String date, int days) {
        return getSpecifiedDayZeroTimeStr(date, days, FULL);
    }

    /** The date months after the given one, in the pattern. */
    public static String getSpecifiedMonthDayStr(String date, int months, String pattern) {
        Calendar calendar = str2Calendar(date, "yyyy-MM-dd");
        if (calendar == null) {
            return "";
        }
        calendar.add(Calendar.MONTH, months);
        return date2Str(calendar, pattern);
    }

    /** The local time, plus minutes, as the wall clock of the time zone zoneId. */
    public static String getMeetingEndTimeByZoneId(String localTime, String zoneId, int minutes) {
        Date date = parse(localTime, TimeZone.getDefault());
        if (date == null) {
            return "";
        }
        return format(FULL, TimeZone.getTimeZone(zoneId)).format(new Date(date.getTime() + minutes * 60_000L));
    }

    /** Whether more than minutes have passed since the time (true when there is no time). */
    public static boolean getOffsetLoginFiled(String time, int minutes) {
        Date date = parse(time, TimeZone.getDefault());
        return date == null || System.currentTimeMillis() - date.getTime() > minutes * 60_000L;
    }

    /** The text read strictly in the pattern, local time. */
    public static Date stringToDate(String text, String pattern) throws ParseException {
        if (text == null) {
            throw new ParseException("Unparseable date: null", 0);
        }
        return format(pattern, TimeZone.getDefault()).parse(text);
    }

    /** "14:30" as "14:30:00". */
    public static String stringhmToStringhms(String time) throws ParseException {
        return date2Str(stringToDate(time, "HH:mm"), "HH:mm:ss");
    }

    /** "14:30" on the day "2026-12-15" as "2026-12-15 14:30:00". */
    public static String hmToymdhms(String time, String day) throws ParseException {
        return date2Str(stringToDate(day + " " + time, "yyyy-MM-dd HH:mm"), FULL);
    }

    /** "2026-12-15 14:30:00" as "2026-12-15". */
    public static String ymdhmsToymd(String time) throws ParseException {
        return date2Str(stringToDate(time, FULL), "yyyy-MM-dd");
    }
}
