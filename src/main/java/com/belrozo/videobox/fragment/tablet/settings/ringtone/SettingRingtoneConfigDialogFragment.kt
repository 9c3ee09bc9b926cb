package com.belrozo.videobox.fragment.tablet.settings.ringtone

import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.fragment.settings.ringtone.SettingRingtoneConfigFragment

/** On tablets: the ringtone choice, as a dialog over the settings page. */
class SettingRingtoneConfigDialogFragment : SettingRingtoneConfigFragment() {
    companion object {
        @JvmStatic
        fun show(manager: FragmentManager?) {
            manager ?: return
            SettingRingtoneConfigDialogFragment().show(manager, SettingRingtoneConfigDialogFragment::class.java.name)
        }
    }
}
