package us.zoom.meeting.remotecontrol

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import us.zoom.proguard.Logger2

/** Remote control of my shared screen by others, one per meeting screen; this build offers no remote control yet. */
class RemoteControlViewModel : ViewModel() {
    fun initialize(attachedActivity: FragmentActivity) {
        Logger2.info(TAG, "[initialize] $attachedActivity")
    }

    companion object {
        private const val TAG = "RemoteControlViewModel"

        fun obtain(activity: FragmentActivity): RemoteControlViewModel? =
            ViewModelProvider(activity)[RemoteControlViewModel::class.java]
    }
}
