/*
 * Shows an alert saying a call could not be started, with the error code formatted into the
 * message. showDialog stores the code in the fragment's arguments, so onCreateDialog can read it
 * again after recreation.
 */
package us.zoom.zmsg.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/** A meeting call could not be started: the error code the meeting service returned. */
class StartHangoutFailedDialog : ZMDialogFragment() {
    companion object {
        private const val ARG_ERROR_CODE = "errorCode"

        @JvmStatic
        fun showDialog(fm: FragmentManager?, tag: String?, errorCode: Int) {
            // With no fragment manager, nothing is shown.
            if (fm == null) return
            StartHangoutFailedDialog().apply { arguments = Bundle().apply { putInt(ARG_ERROR_CODE, errorCode) } }.show(fm, tag)
        }
    }

    /**
     * When the arguments are absent, the ?: fallback formats code 0 into the message.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.zm_msg_start_call_failed, arguments?.getInt(ARG_ERROR_CODE) ?: 0))
            .setPositiveButton(R.string.zm_btn_ok, null).create()
}
