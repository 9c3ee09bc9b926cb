package com.belrozo.videobox.fragment.tablet.settings

import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.fragment.MMNotificationExceptionGroupsSettingsFragment

/** On tablets: the groups with their own notification setting, as a dialog over the settings page. */
class MMNotificationExceptionGroupsSettingsDialogFragment : MMNotificationExceptionGroupsSettingsFragment() {
    companion object {
        @JvmStatic
        fun show(manager: FragmentManager?, requestCode: Int) {
            manager ?: return
            MMNotificationExceptionGroupsSettingsDialogFragment().show(manager, MMNotificationExceptionGroupsSettingsDialogFragment::class.java.name)
        }
    }
}
