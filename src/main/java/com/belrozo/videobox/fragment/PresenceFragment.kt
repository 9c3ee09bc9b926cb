package com.belrozo.videobox.fragment

import android.content.Context
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/** The presence page; its helper formats the time left of a notification snooze. */
class PresenceFragment : ZMDialogFragment() {
    companion object {
        /** [minutes] as "2 hours 5 minutes" (hours or minutes left out when 0); "" for none or no context. */
        @JvmStatic
        fun getFormattedHourMinString(context: Context?, minutes: Long): String {
            if (context == null || minutes <= 0) {
                return ""
            }
            val hours = (minutes / 60).toInt()
            val rest = (minutes % 60).toInt()
            val parts = ArrayList<String>()
            if (hours > 0) {
                parts.add(context.resources.getQuantityString(R.plurals.zm_lbl_notification_snoozed_hour_439129, hours, hours))
            }
            if (rest > 0) {
                parts.add(context.resources.getQuantityString(R.plurals.zm_lbl_notification_snoozed_min_439129, rest, rest))
            }
            return parts.joinToString(" ")
        }
    }
}
