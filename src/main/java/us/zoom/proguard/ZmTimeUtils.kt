package us.zoom.proguard

import android.content.Context
import android.text.format.DateUtils

object ZmTimeUtils {
    /** Date and time of [timeMillis] in the device's format. */
    @JvmStatic
    fun formatDateTime(context: Context, timeMillis: Long): String =
        DateUtils.formatDateTime(context, timeMillis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR)
}
