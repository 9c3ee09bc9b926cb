/*
 * A text panel that is visible only while a permission it is told to check is missing. The check
 * runs at construction and again whenever the window regains focus.
 */
package us.zoom.premeeting.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import us.zoom.videomeetings.R

/**
 * The panel that asks for what meeting reminders need: notifications (when checkNotification)
 * and, when checkAlarm, exact alarms. It hides itself while everything it checks is granted.
 */
class ZmPreMeetingPermissionCheckPanel(
    context: Context,
    private val checkNotification: Boolean,
    private val checkAlarm: Boolean,
) : AppCompatTextView(context) {

    init {
        setText(R.string.zm_meeting_reminder_permission_981625)
        // Sets the first visibility at construction.
        visibility = if (isMissing()) VISIBLE else GONE
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Re-checked each time the window regains focus, for example when the user returns from
        // system settings, so a grant made there hides the panel.
        if (hasWindowFocus) visibility = if (isMissing()) VISIBLE else GONE
    }

    private fun isMissing(): Boolean {
        // Notifications need a runtime grant only from API 33 (TIRAMISU), so older devices never
        // count as missing it.
        val notification = checkNotification && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        // The exact-alarm check applies only from API 31 (S), and a missing AlarmManager counts as
        // granted through ?: true.
        val alarm = checkAlarm && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            !(context.getSystemService(android.app.AlarmManager::class.java)?.canScheduleExactAlarms() ?: true)
        // Either missing check shows the panel. With both flags false, it never shows.
        return notification || alarm
    }
}
