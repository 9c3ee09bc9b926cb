/*
 * A dialog fragment whose Start button hands the start to ZmConfMultiInstHelper. showDialog adds
 * it under a fixed tag and does nothing when a fragment with that tag is already in the manager.
 */
package com.belrozo.videobox.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.confapp.meeting.confhelper.ZmConfMultiInstHelper
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/** Asks the host to confirm before the enhanced multi-share starts for the meeting. */
class ConfirmStartEnhanceMultiShareDialog : ZMDialogFragment() {

    /**
     * Start passes true and 0 to setProctoringModeContext. Cancel has a null listener, so it only
     * dismisses the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.zm_host_tools_enhance_multi_share)
            .setMessage(R.string.zm_host_tools_enhance_multi_share_msg)
            .setPositiveButton(R.string.zm_host_tools_start) { _, _ -> ZmConfMultiInstHelper.getInstance().setProctoringModeContext(true, 0) }
            .setNegativeButton(R.string.zm_btn_cancel, null)
            .create()

    companion object {
        private const val TAG = "ConfirmStartEnhanceMultiShareDialog"

        @JvmStatic
        fun showDialog(fm: FragmentManager) {
            // The tag lookup keeps a second tap from stacking another copy over one that is
            // already added.
            if (fm.findFragmentByTag(TAG) == null) ConfirmStartEnhanceMultiShareDialog().show(fm, TAG)
        }
    }
}
