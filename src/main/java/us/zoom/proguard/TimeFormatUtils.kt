package us.zoom.proguard

import android.content.Context
import android.text.format.DateUtils

/** Times as the phone lists show them. */
object TimeFormatUtils {
    /** Today's times as the time of day, older ones as the date. */
    @JvmStatic
    fun formatTime(context: Context, timeMillis: Long): String {
        if (timeMillis <= 0) return ""
        val flags = if (DateUtils.isToday(timeMillis)) DateUtils.FORMAT_SHOW_TIME else DateUtils.FORMAT_SHOW_DATE
        return DateUtils.formatDateTime(context, timeMillis, flags)
    }

    /** A playback position or length in milliseconds as m:ss (h:mm:ss from an hour on). */
    @JvmStatic
    fun formatDuration(millis: Int): String = DateUtils.formatElapsedTime((millis / 1000).toLong())
}
