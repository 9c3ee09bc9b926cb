package com.belrozo.videobox.fragment.tablet.settings

import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.fragment.MMNotificationsAddContactFragment

/** On tablets: the contacts whose messages always notify, as a dialog over the settings page. */
class MMNotificationsAddContactDialogFragment : MMNotificationsAddContactFragment() {
    companion object {
        @JvmStatic
        fun show(manager: FragmentManager?, requestCode: Int) {
            manager ?: return
            MMNotificationsAddContactDialogFragment().show(manager, MMNotificationsAddContactDialogFragment::class.java.name)
        }
    }
}
