package us.zoom.proguard

import android.content.Context
import android.text.format.DateUtils

/** Formats the times of the reminders page: when a reminder is due. */
class ReactiveReminderTimeUtils(private val context: Context) {
    fun formatTime(time: Long): String =
        DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
}
