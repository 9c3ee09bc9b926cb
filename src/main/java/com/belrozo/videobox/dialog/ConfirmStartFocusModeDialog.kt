/*
 * Asks before focus mode starts. Confirming tells the default conference instance to turn focus
 * mode on, and cancelling only closes the dialog. showDialog adds it under a fixed tag and skips
 * when that tag is already in the manager.
 */
package com.belrozo.videobox.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import us.zoom.proguard.ConfInstanceManager
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/** Asks the host to confirm before the focus mode starts for the meeting. */
class ConfirmStartFocusModeDialog : ZMDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.zm_host_tools_focus_mode)
            .setMessage(R.string.zm_host_tools_focus_mode_msg)
            .setPositiveButton(R.string.zm_host_tools_start) { _, _ -> ConfInstanceManager.getInstance().getDefaultInstance().turnMeetingFocusModeOnOff(true) }
            .setNegativeButton(R.string.zm_btn_cancel, null)
            .create()

    companion object {
        private const val TAG = "ConfirmStartFocusModeDialog"

        @JvmStatic
        fun showDialog(fm: FragmentManager) {
            // The lookup uses the same TAG that show registers, so the two must stay equal.
            if (fm.findFragmentByTag(TAG) == null) ConfirmStartFocusModeDialog().show(fm, TAG)
        }
    }
}
