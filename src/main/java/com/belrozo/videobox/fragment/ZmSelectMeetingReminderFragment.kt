/*
 * Lists one row per reminder lead time and checks the one stored in preferences. A tap stores the
 * chosen minutes, flags the activity's SettingsViewModel so other pages can refresh, and closes
 * the page (dismissing it as a dialog, else finishing the activity).
 */
package com.belrozo.videobox.fragment

import android.os.Bundle
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.fragment.settings.SettingListPage
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.proguard.MeetingReminderHelper
import us.zoom.proguard.SettingsViewModel
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R

/** Picks how long before an upcoming meeting its reminder comes; the choice closes the page. */
open class ZmSelectMeetingReminderFragment : SettingListPage() {
    companion object {
        @JvmStatic
        fun show(activity: ZMActivity?, requestCode: Int) {
            activity ?: return
            SimpleActivity.show(activity, ZmSelectMeetingReminderFragment::class.java.name, Bundle(), requestCode, 3, false, 0)
        }
    }

    override val titleRes = R.string.zm_shell4_meeting_reminder

    override fun bindRows(list: LinearLayout) {
        // With nothing stored this reads 0, so no row is checked unless one of the choices equals
        // 0 minutes.
        val selected = PreferenceUtil.readIntValue(MeetingReminderHelper.getPreferenceKey(), 0)
        MeetingReminderHelper.REMINDER_MINUTES.forEach { minutes ->
            addRow(list, MeetingReminderHelper.getReminderText(minutes), minutes == selected) {
                PreferenceUtil.saveIntValue(MeetingReminderHelper.getPreferenceKey(), minutes)
                // The settings page under a dialog (tablets) hears of it through the activity's view model.
                ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())
                    .get(SettingsViewModel::class.java).meetingReminderUpdated.value = true
                // Runs after the save and the flag, so the value is stored before the page goes
                // away.
                close()
            }
        }
    }
}
