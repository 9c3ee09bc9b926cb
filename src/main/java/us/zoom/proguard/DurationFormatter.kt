package us.zoom.proguard

import android.content.Context
import android.text.format.DateFormat
import java.util.Date

/** Formats times for the meeting list in the device's locale and 12/24-hour setting. */
object DurationFormatter {

    /** A time of day in minutes, e.g. "21:05", from milliseconds (an in-person transcript line's time). */
    @JvmStatic
    fun formatTimeMin(timeMillis: Long): String = java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(Date(timeMillis))

    /** A meeting's elapsed time, e.g. "05:07" or "1:05:07". */
    @JvmStatic
    fun formatElapsedTime(seconds: Long): String = android.text.format.DateUtils.formatElapsedTime(seconds)

    /** The time of day, e.g. "9:05 PM" or "21:05". */
    @JvmStatic
    fun format(context: Context, timeMillis: Long): String =
        DateFormat.getTimeFormat(context).format(Date(timeMillis))

    /** The time of day of [time], as [format] gives it (the default short form without a context). */
    @JvmStatic
    fun formatTime(context: Context?, time: java.util.Calendar): String =
        if (context == null) java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(time.time)
        else format(context, time.timeInMillis)

    /** The date and the time of day, e.g. "Mar 3, 2025 9:05 PM". */
    @JvmStatic
    fun formatDateTime(context: Context, timeMillis: Long): String =
        DateFormat.getMediumDateFormat(context).format(Date(timeMillis)) + " " + format(context, timeMillis)

    /** The time of day, as [format] gives it. */
    @JvmStatic
    fun formatTime(context: Context, timeMillis: Long): String = format(context, timeMillis)

    /** The date in the device's medium form, with the year when withYear (else month and day). */
    @JvmStatic
    fun formatDate(context: Context, timeMillis: Long, withYear: Boolean): String =
        if (withYear) DateFormat.getMediumDateFormat(context).format(Date(timeMillis))
        else DateFormat.format(DateFormat.getBestDateTimePattern(java.util.Locale.getDefault(), "MMMd"), timeMillis).toString()

    /** Today's time of day, or the date for an earlier day. */
    @JvmStatic
    fun formatDate(context: Context, timeMillis: Long): String =
        if (android.text.format.DateUtils.isToday(timeMillis)) format(context, timeMillis) else formatDate(context, timeMillis, false)

    /** A length in seconds as m:ss, or h:mm:ss from an hour on. */
    @JvmStatic
    fun formatDuration(seconds: Int): String {
        val s = seconds.coerceAtLeast(0)
        return if (s >= 3600) String.format(java.util.Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
        else String.format(java.util.Locale.US, "%d:%02d", s / 60, s % 60)
    }

    /** A short date with the weekday and month, e.g. "Tue, Dec 15". */
    @JvmStatic
    fun formatDateShortWeekMonth(context: Context, timeMillis: Long): String =
        DateFormat.format(DateFormat.getBestDateTimePattern(java.util.Locale.getDefault(), "EEEMMMd"), timeMillis)
            .toString()

    /** A duration in seconds as the meeting's timer shows it: "MM:SS", or "H:MM:SS" from an hour on. */
    @JvmStatic
    fun formateDuration(seconds: Long): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s)
        else String.format(java.util.Locale.US, "%02d:%02d", m, s)
    }

    @JvmStatic
    fun isToday(timeMillis: Long): Boolean = android.text.format.DateUtils.isToday(timeMillis)

    @JvmStatic
    fun isYesterday(timeMillis: Long): Boolean =
        android.text.format.DateUtils.isToday(timeMillis + android.text.format.DateUtils.DAY_IN_MILLIS)

    /** How many calendar days lie between the two times (negative when [to] is the earlier day). */
    @JvmStatic
    fun differenceInDays(from: Long, to: Long): Long {
        fun day(t: Long) = java.util.Calendar.getInstance().apply {
            timeInMillis = t
            set(java.util.Calendar.HOUR_OF_DAY, 0)
            set(java.util.Calendar.MINUTE, 0)
            set(java.util.Calendar.SECOND, 0)
            set(java.util.Calendar.MILLISECOND, 0)
        }.timeInMillis
        return Math.round((day(to) - day(from)).toDouble() / android.text.format.DateUtils.DAY_IN_MILLIS)
    }

    /** A list's date title: "Today", "Yesterday", else the date (with the year when it is not this year's). */
    @JvmStatic
    fun formatStyleV3(context: Context, timeMillis: Long): String = when {
        isToday(timeMillis) -> context.getString(us.zoom.videomeetings.R.string.zm_today_85318)
        isYesterday(timeMillis) -> context.getString(us.zoom.videomeetings.R.string.zm_yesterday_85318)
        else -> formatDate(
            context, timeMillis,
            java.util.Calendar.getInstance().apply { timeInMillis = timeMillis }.get(java.util.Calendar.YEAR) !=
                java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
        )
    }

    /** Whether the two times fall on the same calendar day. */
    @JvmStatic
    fun isSameDay(time1: Long, time2: Long): Boolean = differenceInDays(time1, time2) == 0L

    /** A meeting's start as the list shows it: the time of day. */
    @JvmStatic
    fun formatStartTime(context: Context, timeMillis: Long): String = format(context, timeMillis)

    /** "Today", "Tomorrow" or "Yesterday" for those days, else the date. */
    @JvmStatic
    fun formatRelativeDate(context: Context, timeMillis: Long): String =
        when (differenceInDays(System.currentTimeMillis(), timeMillis)) {
            0L -> context.getString(us.zoom.videomeetings.R.string.zm_today_85318)
            1L -> context.getString(us.zoom.videomeetings.R.string.zm_lbl_tomorrow_75475)
            -1L -> context.getString(us.zoom.videomeetings.R.string.zm_lbl_yesterday_196942)
            else -> formatDate(context, timeMillis, false)
        }
}
