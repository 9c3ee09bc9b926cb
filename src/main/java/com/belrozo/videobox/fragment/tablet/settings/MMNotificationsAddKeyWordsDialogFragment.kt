package com.belrozo.videobox.fragment.tablet.settings

import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.fragment.MMNotificationsAddKeyWordsFragment

/** On tablets: the keywords that always notify, as a dialog over the settings page. */
class MMNotificationsAddKeyWordsDialogFragment : MMNotificationsAddKeyWordsFragment() {
    companion object {
        @JvmStatic
        fun show(manager: FragmentManager?, requestCode: Int) {
            manager ?: return
            MMNotificationsAddKeyWordsDialogFragment().show(manager, MMNotificationsAddKeyWordsDialogFragment::class.java.name)
        }
    }
}
