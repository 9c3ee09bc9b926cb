package com.belrozo.videobox.fragment.tablet.settings

import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.fragment.ZmSelectMeetingReminderFragment

/** On tablets: the upcoming meeting reminder choice, as a dialog over the settings page. */
class ZmSelectMeetingReminderDialogFragment : ZmSelectMeetingReminderFragment() {
    companion object {
        @JvmStatic
        fun show(manager: FragmentManager?, requestCode: Int) {
            manager ?: return
            ZmSelectMeetingReminderDialogFragment().show(manager, ZmSelectMeetingReminderDialogFragment::class.java.name)
        }
    }
}
