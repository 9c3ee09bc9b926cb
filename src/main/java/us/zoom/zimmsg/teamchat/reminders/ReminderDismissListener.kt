package us.zoom.zimmsg.teamchat.reminders

import com.belrozo.videobox.ptapp.IMProtos
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zimmsg.reminder.ReminderAdapter

/** Dismiss of a row of the reminders page [fragment]: the messenger closes the reminder (while the page is shown). */
class ReminderDismissListener(private val fragment: IMReactiveRemindersFragment) : ReminderAdapter.DismissListener {
    override fun onDismiss(reminderInfo: IMProtos.ReminderInfo) {
        if (!fragment.isAdded) {
            return
        }
        ZimMsgModule.getInstance().zoomMessenger?.closeReminderV2(reminderInfo.session, reminderInfo.svrTime)
    }
}
